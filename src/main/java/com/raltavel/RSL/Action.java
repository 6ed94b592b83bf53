/*
 * Tracks one game action through a small state machine: activate moves it from idle to active, and
 * only after that can handleTouch (a touch matching its target) or isTriggered (no target, or a
 * type 0 target counting down) fire it. Firing finishes the action at once when it has no effect.
 * When it has an effect, firing marks it pending, and the caller runs updateEffect and draw until
 * it calls finish. The caller then reads getSuccessor and params.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * <p>An Action represents a change to the state of the game that is
 * triggered by a touch on its target or by its timer.
 *
 * <p>An action may play an effect before it finishes, and may lead to a
 * successor caption.
 */
public class Action
{
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PENDING = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_SPENT = 5;

    protected TouchTarget target;
    protected Caption successor;
    protected CanvasDrawable effect;
    protected int state = STATE_IDLE;
    /**
     * Free-form arguments from the varargs constructors; getFirstInt and getIntParam read them as
     * Integers.
     */
    public Object[] params;

    public Action( TouchTarget target, CanvasDrawable effect,
                   Object ... params )
    {
        this.target = target;
        successor = null;
        this.params = params;
        this.effect = effect;
    }
    public Action( TouchTarget target, Caption mSuccessor,
                   CanvasDrawable effect,
                   Object ... params )
    {
        this.target = target;
        successor = mSuccessor;
        this.params = params;
        this.effect = effect;
    }
    /**
     * Constructors without an effect argument leave effect null, so the action finishes the moment
     * it fires.
     */
    public Action( TouchTarget target, Caption mSuccessor,
                   Object ... params )
    {
        this.target = target;
        successor = mSuccessor;
        this.params = params;
    }
    public Action( TouchTarget target,
                   Object ... params )
    {
        this.target = target;
        successor = null;
        this.params = params;
    }

    /**
     * Returns -1 when params is null or empty, or when its first element is not an Integer.
     */
    public int getFirstInt()
    {
        int v = -1;
        if( params != null && params.length > 0 )
        {
            if( params[0] instanceof Integer )
            {
                v = (Integer)params[0];
            }
        }
        return v;
    }

    /**
     * No checks: mIndex must be in range and hold an Integer, or the index or the cast throws.
     */
    public int getIntParam( int mIndex )
    {
        return (Integer)params[ mIndex ];
    }

    /**
     * Only valid while an effect is set, as when the action is pending.
     */
    public void draw( Canvas canvas, Paint paint )
    {
        effect.draw( canvas, paint );

    }

    public void setSuccessor( Caption mCaption )
    {
        this.successor = mCaption;
    }

    /**
     * Returns true only when the touch finishes the action outright; a match that starts an effect
     * returns false even though state becomes pending.
     */
    public boolean handleTouch( MotionEvent motionEvent )
    {
        boolean handled = false;
        if( state == STATE_ACTIVE && target != null )
        {
            if( target.matches( motionEvent ) )
            {
                if( effect == null )
                {
                    state = STATE_FINISHED;
                    handled = true;
                }
                else {
                    state = STATE_PENDING;
                }
            }
        }
        return handled;
    }
    public void activate()
    {
        this.state = STATE_ACTIVE;
    }


    public boolean isTriggered()
    {
        boolean handled = false;
        // The countdown only decrements on calls made while active with a type 0 target; with id 3
        // the checks see 3, 2, 1 and 0, so it fires on the fourth call.
        if( state == STATE_ACTIVE )
        {
            // without a target the action fires at once; a timer target counts down first
            if( target == null || ( target.type == 0 && target.id-- <= 0 ) )
            {
                if( effect == null )
                {
                    state = STATE_FINISHED;
                    handled = true;
                }
                else {
                    state = STATE_PENDING;
                }
            }
        }
        return handled;
    }

    public Caption getSuccessor()
    {
        return successor;
    }

    public boolean isFinished()
    {
        return state == STATE_FINISHED;
    }

    public boolean updateEffect()
    {
        return effect.update();
    }

    public boolean isPending()
    {
        return state == STATE_PENDING;
    }

    public void finish()
    {
        this.state = STATE_FINISHED;
    }
}
