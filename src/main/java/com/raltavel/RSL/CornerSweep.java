/*
 * Animates a four-sided white outline whose corners start on a rectangle and move between shapes
 * derived from that rectangle. Each queue method appends a segment running from the corners the
 * previous segment ends on to new corners. update moves all four corners one frame along the
 * current segment and returns false once the queue is drained, and draw strokes the four edges
 * where update last put them. Target corners are always computed from the original bounds plus a
 * pad, so successive calls replace the shape rather than compounding it.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.raltavel.util.Poolable;

import java.util.ArrayList;

public class CornerSweep implements CanvasDrawable
{


  public static final int MODE_NORMAL = 0;
  public static final int MODE_GROW = 1;
  public static final int MODE_SHRINK = 2;
  public static final int MODE_SKEW = 3;
  public static final int MODE_SPIN = 4;
  
  public static final int FRAME_COUNT = 50;
 
  private ArrayList<Segment> segments =
    new ArrayList<Segment>();
  Segment current = null;
  
  /**
   * Live corner positions, changed in place by update and read by draw.
   */
  Point topLeft;
  Point topRight;
  Point bottomRight;
  Point bottomLeft;
  /**
   * The rectangle all target shapes are measured from; nothing here changes it.
   */
  Rect bounds;
  
  public CornerSweep( Rect bounds )
  {
    this.bounds = bounds;
    this.topLeft = new Point( bounds.left, bounds.top );
    this.topRight = new Point( bounds.right, bounds.top );
    this.bottomRight = new Point( bounds.right, bounds.bottom );
    this.bottomLeft = new Point( bounds.left, bounds.bottom );
    
  }
  /**
   * Start and end corners are the same, so this segment holds the current shape still for duration
   * + 1 frames.
   */
  public void queueInset( int duration )
  {
    segments.add( new Segment(
      getLastTopLeft(),  getLastTopRight(), 
      getLastBottomRight(), getLastBottomLeft(), 
      getLastTopLeft(),  getLastTopRight(), 
      getLastBottomRight(), getLastBottomLeft(), 
      duration
    ));
  }
  /**
   * With bounds (0,0,100,60) and pad 10, the targets are top-left (10,10), top-right (90,-10),
   * bottom-right (90,70) and bottom-left (10,50).
   */
  public void queueSpread( int pad, int duration )
  {
    segments.add( new Segment(
      getLastTopLeft(),   getLastTopRight(),
      getLastBottomRight(), getLastBottomLeft(), 
      new Point( bounds.left + pad, bounds.top + pad ),
      new Point( bounds.right - pad, bounds.top - pad ),
      new Point( bounds.right - pad, bounds.bottom + pad ),
      new Point( bounds.left + pad, bounds.bottom - pad ),
      duration
    ));
  }
  
  @Override
  public void draw( Canvas canvas, Paint paint )
  {
    boolean antialias = paint.isAntiAlias();
    int width = (int)paint.getStrokeWidth();
    paint.setAntiAlias( true );
    paint.setColor( 0xFFFFFFFF );
    paint.setAlpha( 155 );
    paint.setStrokeWidth( 5.0f );
    
    
    canvas.drawLine
      ( topLeft.x, topLeft.y, topRight.x, topRight.y, paint );
    canvas.drawLine
      ( topRight.x, topRight.y, bottomRight.x, bottomRight.y, paint );
    canvas.drawLine
      ( bottomRight.x, bottomRight.y,  bottomLeft.x, bottomLeft.y, paint );
    canvas.drawLine
      ( bottomLeft.x, bottomLeft.y, topLeft.x, topLeft.y, paint );
      
    paint.setStrokeWidth( width );
    paint.setAntiAlias( antialias );
  }
  
  @Override
  public boolean update()
  { 
    if( current == null )
    {
      if( segments.isEmpty() ) return false;
      current = segments.remove( 0 );
    }
    
    // Each coordinate is interpolated keyed on remaining, which starts at duration and drops by
    // one per call; the segment is released once remaining goes below zero, after duration + 1
    // frames.
    topLeft.x = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.toTopLeft.x, current.fromTopLeft.x );
    topLeft.y = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.toTopLeft.y, current.fromTopLeft.y );
      
    topRight.x = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.toTopRight.x, current.fromTopRight.x );
    topRight.y = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.toTopRight.y, current.fromTopRight.y );
      
    bottomRight.x =
      GraphicsUtils.interpolate( 
        current.remaining, 0, current.duration, 
        current.toBottomRight.x, current.fromBottomRight.x );
    bottomRight.y = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.toBottomRight.y, current.fromBottomRight.y );
    
    bottomLeft.x = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.toBottomLeft.x, current.fromBottomLeft.x );
    bottomLeft.y = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.toBottomLeft.y, current.fromBottomLeft.y );
    
    current.remaining--;
    if( current.remaining < 0 )
    {
      current = null;
    }
    
    return true;
  }
  @Override
  public Poolable spawn()
  {
    return null;
  }
  /**
   * Returns every corner exactly to bounds, undoing any earlier shape.
   */
  public void queueOutline( int duration )
  {
    segments.add( new Segment(
      getLastTopLeft(),   getLastTopRight(),
      getLastBottomRight(), getLastBottomLeft(), 
      new Point( bounds.left, bounds.top ),
      new Point( bounds.right, bounds.top ),
      new Point( bounds.right, bounds.bottom ),
      new Point( bounds.left, bounds.bottom ),
      duration
    ));
  }
  /**
   * With bounds (0,0,100,60) and pad 10, the targets are (10,-10), (90,10), (90,50) and (10,70),
   * listed from top-left clockwise.
   */
  public void queueContract( int pad, int duration )
  {
    segments.add( new Segment(
      getLastTopLeft(),   getLastTopRight(),
      getLastBottomRight(), getLastBottomLeft(), 
      new Point( bounds.left + pad, bounds.top - pad ),
      new Point( bounds.right - pad, bounds.top + pad ),
      new Point( bounds.right - pad, bounds.bottom - pad ),
      new Point( bounds.left + pad, bounds.bottom + pad ),
      duration
    ));
  }
    
  /**
   * Corner the next segment starts from: the end of the last queued segment, else of the playing
   * one, else the live corner. The other getLast methods follow the same order.
   */
  public Point getLastTopLeft()
  {
    if( segments.isEmpty() && current != null ) return current.toTopLeft;
    return segments.isEmpty() ? topLeft : segments.get( 
      segments.size() - 1 ).toTopLeft;
  }
  /**
   * With bounds (0,0,100,60) and pad 10, the targets are (10,10), (90,10), (110,50) and (-10,50),
   * so the bottom edge reaches past the bounds.
   */
  public void queueTwist( int pad, int duration )
  {
    segments.add( new Segment(
      getLastTopLeft(),   getLastTopRight(),
      getLastBottomRight(), getLastBottomLeft(), 
      new Point( bounds.left + pad, bounds.top + pad ),
      new Point( bounds.right - pad, bounds.top + pad ),
      new Point( bounds.right + pad, bounds.bottom - pad ),
      new Point( bounds.left - pad, bounds.bottom - pad ),
      duration
    ));
  }
  public Point getLastTopRight()
  {
    if( segments.isEmpty() && current != null ) return current.toTopRight;
    return segments.isEmpty() ? topRight : segments.get( 
      segments.size() - 1 ).toTopRight;
  }
  /**
   * With bounds (0,0,100,60) and pad 10, the targets are (-10,10), (110,10), (90,50) and (10,50),
   * giving a top edge wider than the bottom.
   */
  public void queueSkew( int pad, int duration )
  {
    segments.add( new Segment(
      getLastTopLeft(),   getLastTopRight(),
      getLastBottomRight(), getLastBottomLeft(), 
      new Point( bounds.left - pad, bounds.top + pad ),
      new Point( bounds.right + pad, bounds.top + pad ),
      new Point( bounds.right - pad, bounds.bottom - pad ),
      new Point( bounds.left + pad, bounds.bottom - pad ),
      duration
    ));
  }
  public Point getLastBottomRight()
  {
    if( segments.isEmpty() && current != null ) return current.toBottomRight;
    return segments.isEmpty() ? bottomRight : segments.get( 
      segments.size() - 1 ).toBottomRight;
  }
  public Point getLastBottomLeft()
  {
    if( segments.isEmpty() && current != null ) return current.toBottomLeft;
    return segments.isEmpty() ? bottomLeft : segments.get( 
      segments.size() - 1 ).toBottomLeft;
  }
  
  
  class Segment
  {
    Point fromTopLeft;
    Point fromTopRight;
    Point fromBottomRight;
    Point fromBottomLeft;

    Point toTopLeft;
    Point toTopRight;
    Point toBottomRight;
    Point toBottomLeft;
    int duration;
    int remaining;
    
    Segment( Point fromTopLeft, Point fromTopRight, 
      Point fromBottomRight, Point fromBottomLeft, 
      Point toTopLeft, Point toTopRight, 
      Point toBottomRight, Point toBottomLeft, 
      int duration )
    {
      // Copies every point, so a segment built from the live corners does not follow them when
      // update later moves them in place.
      this.fromTopLeft = new Point( fromTopLeft );
      this.fromTopRight = new Point( fromTopRight );
      this.fromBottomRight = new Point( fromBottomRight );
      this.fromBottomLeft = new Point( fromBottomLeft );

      this.toTopLeft = new Point( toTopLeft );
      this.toTopRight = new Point( toTopRight );
      this.toBottomRight = new Point( toBottomRight );
      this.toBottomLeft = new Point( toBottomLeft );
      
      this.duration = duration;
      this.remaining = duration;
    }
  }
}
