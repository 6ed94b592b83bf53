/*
 * Shows one bitmap from a list of icons as a button and, when tapped, launches RSLIconSelector so
 * the user can pick another. The list goes to the selector through RSLMainApp.weakHashMap under
 * its hash code. The chosen index comes back through startActivityForResult and reaches the picker
 * only through handleActivityResult, which stores the index and swaps the shown bitmap. Icons must
 * be added with addIcon before any value is set.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.raltavel.util.Log2;

import java.util.ArrayList;

public class RSLIconPicker
    extends RSLImageButton
{
  private ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
  private int value;
  /**
   * Each picker takes its own request code so handleActivityResult can tell its results apart from
   * those meant for other pickers.
   */
  private int requestCode = RSLMainApp.getNextRequestCode();
  /**
   * Set on click and cleared only when a matching result arrives, so repeated taps while the
   * selector is up launch just one selector.
   */
  private volatile boolean isOpen = false;

  public RSLIconPicker(final Context context,
                       final AttributeSet attrs) {
    this(context, attrs, 60);
  }

  public RSLIconPicker(final Context context,
                       final AttributeSet attrs,
                       final int buttonSize) {
    super(context, attrs);

    setOnClickListener(new OnClickListener() {
      public void onClick(final View v) {
        if (!isOpen) {
          isOpen = true;
          Log2.log("onClick");
          final Intent iconSelectorIntent = new Intent(RSLMainApp.app, RSLIconSelector.class);
          // hand the icons to RSLIconSelector through a map keyed by their hash code
          RSLMainApp.weakHashMap.put(icons.hashCode(), icons);
          // ArrayList.hashCode is computed from the elements, so this key matches the one used in
          // the put above only while the list is unchanged.
          iconSelectorIntent.putExtra("com.raltavel.RSL.iconsRef", icons.hashCode());
          iconSelectorIntent.putExtra("com.raltavel.RSL.buttonSize", buttonSize);
          RSLMainApp.app.startActivityForResult(iconSelectorIntent, requestCode);
        }
      }
    });
  }

  public void addIcon(final Bitmap bitmap) {
    icons.add(bitmap);
  }

  public int getSelected() {
    return value;
  }

  public int getValue() {
    return value;
  }

  public boolean handleActivityResult(final int requestCode,
                                  final int resultCode,
                                  final Intent data) {
    boolean result;
    if (requestCode == this.requestCode) {
      // A cancelled selector, for example one closed with the back key, leaves value unchanged but
      // still clears isOpen; a missing extra yields index 0.
      if (resultCode == Activity.RESULT_OK)
        setValue(data.getIntExtra("result", 0));
      isOpen = false;
      result = true;
    }
    else {
      result = false;
    }
    return result;
  }

  @Override
  public void onDraw(final Canvas canvas) {
    try {
      super.onDraw(canvas);
    }
    catch (final Exception exception) {
      Log2.logException(exception);
    }
  }

  public void setSelected(final int value) {
    this.value = value;
    setImageBitmap(icons.get(this.value));
    postInvalidate();
    invalidate();
  }

  /**
   * value must be an index into the icons added so far, or icons.get throws.
   */
  public void setValue(final int value) {
    this.value = value;
    setImageBitmap(icons.get(this.value));
    invalidate();           // cause the graphical display to be updated at the next opportunity
  }
}
