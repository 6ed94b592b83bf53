/*
 * Tracks press state for one rectangle of touch input. onTouch maps a MotionEvent's screen
 * coordinates into the parent rect's frame, subtracts a content offset, and tests the result
 * against touchRect. Hits inside drive a small state machine on the pressed field, dispatching to
 * onDown, onMove and onUp. Leaving the rect while pressed dispatches onCancel instead. Each on*
 * method forwards to whichever of the three listeners is set.
 */
package com.raltavel.RSL;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * <p/>
 * <p> Touchregions represent a localized area on screen that accepts input.
 * <p/>
 * <p> Touchregion notifies press, release and event listeners, so
 * different parts of an application can react to the same region.
 * <p/>
 * <p> All touch event notification operates in relative screen coordinates -
 * relative to the parent rect the touchregion was created in.
 */
public class TouchRegion
{
  public interface PressListener
  {
    void onPress( TouchRegion t );
  }

  public interface ReleaseListener
  {
    void onRelease( TouchRegion t );
  }

  public interface EventListener
  {
    void onEvent( TouchRegion t, TouchPhase phase, MotionEvent event );
  }

  public enum TouchPhase
  {
    DOWN,
    UP,
    CANCEL,
    MOVE;
  }

  private ReleaseListener upListener;
  private PressListener pressListener;
  private EventListener eventListener;

  private Rect touchRect;
  private Rect parentRect;
  /**
   * Extra shift subtracted after the parent origin in onTouch; the contentOrigin constructor
   * stores the caller's Point itself, so later changes to it move the hit area.
   */
  private Point touchOffset= new Point( 0, 0 );
  private boolean pressed = false;

  public TouchRegion( int x, int y, int width, int height )
  {
    touchRect = GraphicsUtils.rectFromSize( x, y, width, height );
    // Without a parent rect, coordinates are taken relative to the full screen size from
    // RSLMainApp.
    parentRect = new Rect( 0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT );
  }

  public TouchRegion( int x, int y, int width, int height,
                      Rect fromRect )
  {
    touchRect = GraphicsUtils.rectFromSize( x, y, width, height );
    // Stored by reference, so changes to fromRect, including those made through offsetParent,
    // shift this region's hit test.
    parentRect = fromRect;
  }

  public TouchRegion( Rect touchRect )
  {
    this.touchRect = new Rect( touchRect );
    parentRect = new Rect( 0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT );
  }

  public TouchRegion( Rect touchRect,
                      Rect fromRect )
  {
    this.touchRect = new Rect( touchRect );
    parentRect = fromRect;
  }

  public TouchRegion( Rect touchRect,
                      Rect fromRect,
                      int xPad,
                      int yPad )
  {
    // Grows the rect on every side: (10, 10, 50, 30) with xPad 5 and yPad 3 becomes (5, 7, 55,
    // 33).
    this.touchRect = new Rect( touchRect.left - xPad,
                               touchRect.top - yPad,
                               touchRect.right + xPad,
                               touchRect.bottom + yPad );
    parentRect = fromRect;
  }

  public TouchRegion( Rect touchRect, Rect fromRect, Point contentOrigin )
  {
    this.touchRect = new Rect( touchRect );
    parentRect = fromRect;
    touchOffset = contentOrigin;
  }

  public void offsetParent( int dx, int dy )
  {
    // offsetTo sets the parent's top-left to (dx, dy) outright, keeping its size, rather than
    // adding to the current position.
    parentRect.offsetTo( dx, dy );
  }

  public void setUpListener( ReleaseListener listener )
  {
    upListener = listener;
  }

  public void setPressListener( PressListener pressListener )
  {
    this.pressListener = pressListener;
  }

  public void setEventListener( EventListener eventListener )
  {
    this.eventListener = eventListener;
  }

  public boolean isPressed()
  {
    return pressed;
  }

  public boolean onTouch( MotionEvent motionEvent )
  {
    boolean hit = false;

    // Converts to region-relative coordinates: an event at x 150 with parent left 100 and offset x
    // 10 gives tX 40.
    int tX = Math.round(
      motionEvent.getX() - parentRect.left - touchOffset.x );
    int tY = Math.round(
      motionEvent.getY() - parentRect.top - touchOffset.y );
    int type = motionEvent.getAction();

    if( touchRect.contains( tX, tY ) )
    {
      switch( type )
      {
        case MotionEvent.ACTION_DOWN:
          // A second DOWN while already pressed is reported as a move, not as a new press.
          if( pressed )
          {
            onMove( motionEvent );
          }
          else
          {
            onDown( motionEvent );
          }
          pressed = true;
          break;

        case MotionEvent.ACTION_MOVE:
          if( pressed )
          {
            onMove( motionEvent );
          }
          break;

        case MotionEvent.ACTION_UP:
          if( pressed )
          {
            // pressed is cleared before the listeners run, so isPressed reads false inside
            // onRelease.
            pressed = false;
            onUp( motionEvent );
          }
          break;
      }
      // Any action inside counts as a hit, including actions no case handles and a MOVE without a
      // prior press.
      hit = true;
    }
    else
    {
      // Leaving the rect while pressed ends the press with a CANCEL event only; the release
      // listener is not called.
      if( pressed )
      {
        pressed = false;
        onCancel( motionEvent );
      }
    }
    return hit;
  }

  public Rect getTouchRect()
  {
    return touchRect;
  }

  public void onDown( MotionEvent motionEvent )
  {
    if( this.pressListener != null )
    {
      pressListener.onPress( this );
    }
    if( this.eventListener != null )
    {
      eventListener.onEvent( this, TouchPhase.DOWN, motionEvent );
    }

  }

  public int getLeft()
  {
    return touchRect.left;
  }

  public void onMove( MotionEvent motionEvent )
  {
    if( this.pressListener != null )
    {
      // The press listener fires again on every move, not just on the initial down.
      pressListener.onPress( this );
    }
    if( this.eventListener != null )
    {
      eventListener.onEvent( this, TouchPhase.MOVE, motionEvent );
    }

  }

  public int getTop()
  {
    return touchRect.top;
  }

  public void onUp( MotionEvent motionEvent )
  {
    if( this.upListener != null )
    {
      upListener.onRelease( this );
    }
    if( this.eventListener != null )
    {
      eventListener.onEvent( this, TouchPhase.UP, motionEvent );
    }
  }

  public int getRight()
  {
    return touchRect.right;
  }

  public void onCancel( MotionEvent motionEvent )
  {
    if( this.eventListener != null )
    {
      eventListener.onEvent( this, TouchPhase.CANCEL, motionEvent );
    }
  }

  public int getBottom()
  {
    return touchRect.bottom;
  }

  public int getWidth()
  {
    return touchRect.width();
  }

  public int getHeight()
  {
    return touchRect.height();
  }

  @Override
  public java.lang.String toString()
  {
    return
      "touchRect = " + touchRect +
        " parentRect " + parentRect +
        " touchRectOffset " + touchOffset;
  }
}
