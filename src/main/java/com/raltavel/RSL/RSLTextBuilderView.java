/*
 * Shows text laid out by a TextBuilder, sizes the view's height to fit that text, and outlines the
 * view's bounds. setText lays the string out at the current view width, then resize moves the
 * frame so its height matches the text height. paint draws two outlines and then the laid-out text
 * from the top-left corner. Each touch sets one of six strings of growing length, chosen at
 * random.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.raltavel.RSL.ui.TextBuilder;
import com.raltavel.util.Log2;

public class RSLTextBuilderView extends RSLAnimationView {

    /**
     * Holds the current layout; setText replaces its contents, and both paint and resize read from
     * it.
     */
    private TextBuilder textBuilder = new TextBuilder();

    public RSLTextBuilderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RSLTextBuilderView(Context context) {
        super(context);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        event.getAction();
        // Each case passes a longer string, so repeated touches change the text height and
        // therefore the frame height.
        switch (MathUtil.randomIntInRange(0,5)) {
            case 0:
                setText("aslkdja aslkdja aslkdja aslkdja ");
                break;
            case 1:
                setText("aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja ");
                break;
            case 2:
                setText("aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja ");
                break;
            case 3:
                setText("aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja ");
                break;
            case 4:
                setText("aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja ");
                break;
            case 5:
                setText("aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja aslkdja ");
                break;

        }
        Log2.log(x + " " + y);
        // Returning false leaves the event unconsumed, so after ACTION_DOWN Android sends no
        // further events of that gesture to this view.
        return false;
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        Log2.log("bounds: " + getLeft() + " " + getTop() + " " + getWidth() + " " + getHeight());
        paint.setColor(0xFF00FF00);
        DrawUtils.strokeRect(canvas, paint, 0, 0, getWidth(), getHeight());
        paint.setColor(0xFFFF0000);
        // The second outline starts one pixel in from the first, so the red stroke sits inside the
        // green one.
        DrawUtils.strokeRect(canvas, paint, 1, 1, getWidth()-1, getHeight()-1);

        textBuilder.draw(canvas, 0, 0);
    }

    public void resize() {

        // Keeps left, top and width and sets the height to the text height; left 10, top 20, width
        // 300 and text height 80 give the frame (10, 20, 310, 100).
        setFrame(getLeft(), getTop(), getLeft() + getWidth(), getTop() + textBuilder.getHeight());
    }

    public void setText(String string) {
        // Layout uses the current width, so resize must come after it to read the new text height.
        textBuilder.layout(getWidth(), string);
        resize();
    }

    @Override
    public boolean update() {
        return true;
    }
}
