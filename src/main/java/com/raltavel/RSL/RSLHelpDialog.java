/*
 * An activity that shows the help text one topic at a time. HELP_TOPICS and HELP_CONTENTS are
 * parallel arrays, both indexed by curIndex. The previous and next buttons step the index and are
 * labelled with the neighbouring topic names. refresh() rebuilds the view; it is called after
 * creation, after resume and whenever focus is gained, because the content can only be drawn once
 * the text view has a width. Every topic except the last is drawn to a bitmap by
 * StyledTextRenderer; the last is parsed as HTML. onPause drops the bitmap and then releases the
 * renderer's buffer.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltavel.util.Log2;

public class RSLHelpDialog
    extends Activity
{
  /**
   * Loaded once when the class initializes; each HELP_CONTENTS entry must exist for every topic
   * index used.
   */
  public static final String[] HELP_TOPICS = ResourceHelper.getStringArray(ResourceIds.HelpTextIds.topics);
  public static final String[] HELP_CONTENTS = ResourceHelper.getStringArray(ResourceIds.HelpTextIds.contents);
  private Button prevButton;
  private Button nextButton;
  private ScrollView contentScrollView;
  private TextView topicTextView;                   // displays topic label at top of dialog
  private TextView contentTextView;                 // displays the styled/graphical help text
                                                    //   or embedded HTML output
  private int curIndex;
  private int maxIndex;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log2.log("Help Dialog Opened");

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(ResourceIds.LayoutIds.helpDialog);

    // For 3 topics maxIndex is 2, so curIndex ranges over 0..2.
    maxIndex = HELP_TOPICS.length-1;
    curIndex = 0;
    prevButton = (Button) findViewById(ResourceIds.ViewIds.prevButton);
    nextButton = (Button) findViewById(ResourceIds.ViewIds.nextButton);
    topicTextView = (TextView) findViewById(ResourceIds.ViewIds.helpTopic);
    topicTextView.setTextColor(0xFFFFFFFF);
    contentTextView = (TextView) findViewById(ResourceIds.ViewIds.helpContent);
    contentTextView.setTextColor(0xFFFFFFFF);
    contentTextView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
    contentScrollView = (ScrollView) findViewById(ResourceIds.ViewIds.helpScroll);

    // register listeners for the previous/next buttons
    prevButton.setOnClickListener(
      new Button.OnClickListener() {
        public void onClick(final View v) {
          // The bounds checks stop the index moving past either end; refresh() runs only when the
          // index actually changes.
          if (curIndex > 0) {
            --curIndex;
            refresh();
          }
        }
      });
    nextButton.setOnClickListener(
      new Button.OnClickListener() {
        public void onClick(final View v) {
          if (curIndex < maxIndex) {
            ++curIndex;
            refresh();
          }
        }
      });
  }

  @Override
  protected void onPause() {
    // Both clearing calls are made so the text view no longer holds the rendered bitmap before the
    // buffer is released below.
    if (contentTextView != null) {
      // clear the compound drawables set by refresh()
      contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      contentTextView.setCompoundDrawables(null, null, null, null);
    }
    super.onPause();
    StyledTextRenderer.releaseBuffer();
  }

  @Override
  public void onPostCreate(final Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    refresh();
  }

  @Override
  public void onPostResume() {
    super.onPostResume();
    refresh();
  }

  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus)
      refresh();
  }

  public void refresh() {
    // set up the previous button
    if (curIndex == 0)
      prevButton.setVisibility(View.INVISIBLE);
    else {
      prevButton.setVisibility(View.VISIBLE);
      prevButton.setText(HELP_TOPICS[curIndex-1]);
    }
    // set up the next button
    if ((maxIndex != 0) && (curIndex != maxIndex)) {
      nextButton.setVisibility(View.VISIBLE);
      nextButton.setText(HELP_TOPICS[curIndex+1]);
    }
    else {
      nextButton.setVisibility(View.INVISIBLE);
    }
    // set up the text of the main view
    topicTextView.setText("-" + HELP_TOPICS[curIndex] + "-");
    // Before layout the width is 0, so only the buttons and title are updated; the later refresh
    // calls fill in the content.
    if (contentTextView.getWidth() != 0) {
      contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      if (curIndex != (HELP_TOPICS.length-1)) {
        // The styled text is rendered at the view's current width, and the bitmap is placed as a
        // left compound drawable with the text emptied.
        final BitmapDrawable drawable =
            new BitmapDrawable(StyledTextRenderer.renderAuto(contentTextView.getWidth(),
                                                             -1,
                                                             HELP_CONTENTS[curIndex],
                                                             false,
                                                             0xFF00FF00, null));
        contentTextView.setText("");
        contentTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      }
      else {
        // the last topic is HTML with parentheses in place of angle brackets
        final SpannableStringBuilder helpText =
            (SpannableStringBuilder) Html.fromHtml(new String(HELP_CONTENTS[curIndex])
                                                       .replace('(', '<')
                                                       .replace(')', '>'));
        if (curIndex == maxIndex)
          contentTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        else
          contentTextView.setGravity(Gravity.NO_GRAVITY);
        contentTextView.setText(helpText);
      }
      // Each refresh returns the scroll position to the top of the new content.
      contentScrollView.fullScroll(ScrollView.FOCUS_UP);
    }
  }
}
