/*
 * An ImageButton whose onDraw catches any Exception thrown by the normal drawing and passes it to
 * Log2.logException, so the error does not leave the draw pass. The three constructors forward
 * unchanged to the matching ImageButton constructors.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.raltavel.util.Log2;

/**
 * Subclass of ImageButton that logs exceptions that occur in onDraw().
 */
public class RSLImageButton
    extends ImageButton
{
  public RSLImageButton(final Context context) {
    super(context);
  }

  public RSLImageButton(final Context context,
                        final AttributeSet attrs) {
    super(context, attrs);
  }

  public RSLImageButton(final Context context,
                        final AttributeSet attrs,
                        final int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    try {
      super.onDraw(canvas);
    }
    catch (final Exception exception) {
      Log2.logException(exception);
    }
  }
}
