/*
 * Lists the icons handed over by RSLIconPicker as a vertical, scrollable column of fixed-size
 * buttons and returns the index of the tapped one. onCreate takes the list out of
 * RSLMainApp.weakHashMap using the key from the intent. Tapping a button sets RESULT_OK with the
 * index in the "result" extra and finishes. The back key, or a missing list, finishes without
 * setResult, so the caller sees RESULT_CANCELED.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RSLIconSelector
    extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    final Intent intent = getIntent();
    final int iconsRef = intent.getIntExtra("com.raltavel.RSL.iconsRef", 0);
    // remove rather than get, so the list is handed over only once; a later launch with the same
    // key finds nothing and closes at once.
    final ArrayList<Bitmap> icons = (ArrayList<Bitmap>) RSLMainApp.weakHashMap.remove(iconsRef);
    if (icons == null)
      finish();
    else {
      // 60 matches the picker's default size and is used when the extra is absent.
      final int buttonSize = intent.getIntExtra("com.raltavel.RSL.buttonSize", 60);
      final ScrollView scrollView = new ScrollView(this);
      scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                               LinearLayout.LayoutParams.WRAP_CONTENT));
      final LinearLayout scrollableLayout = new LinearLayout(this);
      scrollableLayout.setOrientation(LinearLayout.VERTICAL);
      scrollableLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                     LinearLayout.LayoutParams.WRAP_CONTENT));
      final LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

      final RSLImageButton[] buttons = new RSLImageButton[icons.size()];
      for (int i=0; i<icons.size(); ++i) {
        buttons[i] = new RSLImageButton(RSLIconSelector.this);
        // Minimum and maximum are both buttonSize, so each cell is held to that size.
        buttons[i].setMinimumWidth(buttonSize);
        buttons[i].setMinimumHeight(buttonSize);
        buttons[i].setMaxWidth(buttonSize);
        buttons[i].setMaxHeight(buttonSize);
        // FIT_XY stretches each bitmap to fill its button, so icons of different sizes fill cells
        // of the same size.
        buttons[i].setScaleType(ImageView.ScaleType.FIT_XY);
        buttons[i].setImageBitmap(icons.get(i));
        // A final copy of i is needed because the anonymous listener can capture only final
        // locals; it is the index returned for this button.
        final int position = i;
        buttons[i].setOnClickListener(new View.OnClickListener() {
          public void onClick(final View v) {
            final Intent data = new Intent();
            data.putExtra("result", position);
            RSLIconSelector.this.setResult(RESULT_OK, data);
            RSLIconSelector.this.finish();
          }
        });
        scrollableLayout.addView(buttons[i], layoutParams);
      }
      scrollView.addView(scrollableLayout);
      final LinearLayout layout = new LinearLayout(this);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.addView(scrollView, layoutParams);
      addContentView(layout, layoutParams);
    }
  }

  @Override
  public boolean onKeyDown(final int keyCode,
                           final KeyEvent event) {
    boolean result;
    // Back is consumed here and finishes without a result, so the picker gets a cancel and keeps
    // its current value.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      result = true;
    }
    else
      result = super.onKeyDown(keyCode, event);
    return result;
  }
}
