package com.raltavel.RSL;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * What an Action waits for. A touch target (ofId) matches a MotionEvent whose
 * action is its id inside its area; type 0 is a timer whose id counts frames
 * down (see Action.isTriggered()).
 */
public class TouchTarget
{
    public static final int TYPE_TOUCH = 1;

    public int type;
    public int id;
    private Rect area;

    public static TouchTarget ofId( Rect area, int id, Object ... extra )
    {
        TouchTarget t = new TouchTarget();
        t.type = TYPE_TOUCH;
        t.id = id;
        t.area = area;
        return t;
    }

    public boolean matches( MotionEvent event )
    {
        return type == TYPE_TOUCH && event.getAction() == id
            && area.contains( Math.round( event.getX() ), Math.round( event.getY() ) );
    }
}
