/*
 * Animates a translucent white disc with a ring around it by playing a queue of segments, each
 * moving the center and radius from a start to an end over a frame count. The queue methods chain
 * each new segment from where the previous one ends. update advances the current segment one frame
 * per call and returns false once nothing is left, and draw paints the values update last set.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.util.Poolable;

import java.util.ArrayList;

public class CircleTween implements CanvasDrawable
{
  public static final int DURATION_LONG = 30;
  public static final int DURATION_SHORT = 20;
  public static final int STEP_SMALL = 5;
  public static final int STEP_LARGE = 10;
 
  private ArrayList<Segment> segments =
    new ArrayList<Segment>();
  /**
   * The segment being played; null between segments.
   */
  Segment current = null;
  public int centerX;
  public int centerY;
  int radius;
  
  
  public CircleTween( int x, int y, int radius )
  {
    this.centerX = x;
    this.centerY = y;
    this.radius = radius;
    
  }
  
  public void queuePause( int duration )
  {
    segments.add( new Segment(
      getLastX(),  getLastY(), 
      getLastX(),  getLastY(), 
      getLastRadius(), getLastRadius(), 
      duration
    ));
  }
  public void queueMoveTo( int endX, int endY, int duration )
  {
    segments.add( new Segment(
      getLastX(),   getLastY(),
      endX,  endY, 
      getLastRadius(), getLastRadius(), 
      duration
    ));
    
  }
      
  
  
  @Override
  public void draw( Canvas canvas, Paint paint )
  {
    // Anti-aliasing and stroke width are saved here and restored at the end, so the shared Paint
    // keeps those two settings.
    boolean antialias = paint.isAntiAlias();
    int width = (int)paint.getStrokeWidth();
    paint.setAntiAlias( true );
    paint.setColor( 0xFFFFFFFF );
    paint.setAlpha( 155 );
    DrawUtils.fillOvalInts( canvas, paint, 
      centerX - radius, centerY - radius, 
      centerX + radius, centerY + radius 
    );
    paint.setAlpha( 200 );
    paint.setStrokeWidth( 5.0f );
    DrawUtils.strokeOvalInts( canvas, paint, 
      centerX - radius, centerY - radius, 
      centerX + radius, centerY + radius 
    );
    
      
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

    // Each value is interpolated keyed on remaining, which starts at duration and falls by one per
    // frame.
    centerX = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.endX, current.startX );
    centerY = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.endY, current.startY );
    radius = GraphicsUtils.interpolate( 
      current.remaining, 0, current.duration, 
      current.endRadius, current.startRadius );
      
      
    
    // The segment is dropped only once remaining goes below zero, so it spans duration + 1 calls;
    // with duration 20, remaining runs 20 down to 0, giving 21 frames.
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
   * Ends STEP_LARGE below the last queued radius, so from 40 it shrinks to 30, and repeated calls
   * keep stacking.
   */
  public void queueShrink( int duration )
  {
    segments.add( new Segment(
      getLastX(),   getLastY(),
      getLastX(),   getLastY(),
      getLastRadius(), getLastRadius() - STEP_LARGE, 
      duration
    ));
  }
  /**
   * End X of the last queued segment, else of the playing one, else the current center; getLastY
   * and getLastRadius follow the same order.
   */
  public int getLastX()
  {
     if( segments.isEmpty() && current != null ) return current.endX;
     return segments.isEmpty() ? centerX : segments.get( 
        segments.size() - 1 ).endX;
  }
  public void queueGrow( int duration )
  {
    segments.add( new Segment(
      getLastX(),   getLastY(),
      getLastX(),   getLastY(),
      getLastRadius(), getLastRadius() + STEP_LARGE, 
      duration
    ));
  }
  public int getLastY()
  {
     if( segments.isEmpty() && current != null ) return current.endY;
     return segments.isEmpty() ? centerY : segments.get( 
        segments.size() - 1 ).endY;
  }
  

    
  public int getLastRadius()
  {
    if( segments.isEmpty() && current != null ) return current.endRadius;
    return segments.isEmpty() ? radius : segments.get( 
      segments.size() - 1 ).endRadius;
  }
  
  
  
  class Segment
  {
    int startX;
    int startY;

    int endX;
    int endY;
    int startRadius;
    int endRadius;
    int duration;
    int remaining;
    
    Segment( 
      int startX, int startY,
      int endX, int endY,
      int startRadius, int endRadius,
      int duration )
    {
      this.startX = startX;
      this.startY = startY;
      this.endX = endX;
      this.endY = endY;
      this.startRadius = startRadius;
      this.endRadius = endRadius;
      this.duration = duration;
      this.remaining = duration;
    }
  }
}
