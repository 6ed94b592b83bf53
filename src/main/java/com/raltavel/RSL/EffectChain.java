/*
 * Runs a two-stage scene transition: a fade overlay plays over the first scene until advance
 * returns false. Then the first scene is told it has left, the second that it is entering, and the
 * fade reverses over the second scene.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

public class EffectChain
{
  public static final int KIND_PLAIN = 0;
  public static final int KIND_TIMED = 1;
  public static final int KIND_LOOP = 2;
  public static final int KIND_CHAIN = 3;
  protected FadeOverlay timer = null;
  Scene first;
  Scene second;

  int kind;
  int param;

  protected EffectChain( Scene first, Scene second, int kind, int param )
  {
    this.first = first;
    this.second = second;
    this.kind = kind;
    this.param = param;

    switch( this.kind )
    {
      case KIND_PLAIN:
        timer = FadeOverlay.fadeBlackDefault( param );
        break;
    }
  }


  public void draw( Canvas canvas, Paint paint )
  {
    if( timer != null )
    {
      if( timer.isReversed() )
      {
        second.draw( canvas, paint );
      }
      else
      {
        first.draw( canvas, paint );
      }
      timer.draw( canvas );
    }
  }

  public boolean update()
  {
    boolean running;

    // Returns false only when the reversed fade ends, which also clears timer; only KIND_PLAIN
    // creates a timer here.
    if( timer == null || timer.advance() )
    {
      running = true;
    }
    else
    {
      if( timer.isReversed() )
      {
        timer = null;
        running = false;
      }
      else
      {
        first.onTransitionOutComplete();
        second.onStartTransitionIn();
        timer.reverse();
        running = true;
      }
    }
    return running;
  }
}
