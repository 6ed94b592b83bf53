/*
 * Runs queued Actions one at a time. next() takes the oldest, activates it and reports onStart.
 * update() and onTouch() report end or removal of the current action to the QueueListener. draw()
 * paints the current action while it is pending, and its successor while it is active.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;

public class ItemQueue {
	public Action current;
	
	public interface QueueListener {
		void onStart(Action action);
		void onEnd(Action action);
		void onRemove(Action action);
	}
	
	QueueListener listener;
	public static final int ZERO_X=0;
	public static final int ZERO_Y=0;
	ArrayList<Action> queue=new ArrayList<Action>();
	
	public ItemQueue(QueueListener listener) {
		this.listener=listener;
	}
	
	public void draw(Canvas c,Paint paint) {
		if (current!=null) {
			if (current.successor!=null && current.state==Action.STATE_ACTIVE)
				current.successor.draw(c,ZERO_X,ZERO_Y, paint);
			if (current.isPending())
				current.draw(c, paint);
		}
	}
	
	public void enqueue(Action action) {
		queue.add(action);
	}

	/**
	 * Never advances the queue itself; it returns whether actions are still waiting, so the caller
	 * calls next() to move on.
	 */
	public boolean update() {
		if (current!=null) {
			if (current.isPending() && !current.updateEffect()) {
				current.finish();
				listener.onEnd(current);
			}
			if (current.isFinished()) {
				listener.onRemove(current);
			}
			if (current.isTriggered()) 
				listener.onEnd(current);
		}
		return !queue.isEmpty();
	}
	
	public boolean onTouch(MotionEvent event) {
		if (current!=null && current.handleTouch(event)) {
			listener.onEnd(current);
		}
			
		return false;
	}
	
	/**
	 * Clears current first, so an empty queue leaves it null.
	 */
	public Action next() {
		current=null;
		if (queue.size()>0) {
			current=queue.remove(0);
			current.activate();
			listener.onStart(current);
		}
		return current;
	}

}
