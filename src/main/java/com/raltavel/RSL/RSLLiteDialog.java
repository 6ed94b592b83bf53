/*
 * Shows an untitled layout with a message and three buttons, each wired in onCreate to a handler
 * that ends with finish. The buy handler opens the buyUrl string through a view intent, the play
 * handler only closes the dialog, and the SlideMe handler shows an OKAlert before closing.
 */
package com.raltavel.RSL;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog offering buy, play and SlideMe choices.
 */
public class RSLLiteDialog
    extends android.app.Activity
{
  public Button buyButton;
  public Button playButton;
  public Button slideMeButton;

  public void onBuyClick() {
    // When called from a click listener on the UI thread, runOnUiThread runs the block at once, so
    // the view intent starts before the finish below.
    runOnUiThread(new Runnable() {
      public void run() {
        final String text = ResourceHelper.getString(ResourceIds.StringIds.buyUrl);
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
        startActivity(intent);
      }
    });
    finish();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // requestWindowFeature must come before setContentView, and findViewById below finds the views
    // only after the layout is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(ResourceIds.LayoutIds.liteDialog);

    ((TextView)findViewById(ResourceIds.ViewIds.liteMessage)).setText(ResourceIds.StringIds.liteMessage);
    buyButton = (Button) findViewById(ResourceIds.ViewIds.liteBuyButton);
    buyButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(final View v) {
        onBuyClick();
      }
    });
    playButton = (Button) findViewById(ResourceIds.ViewIds.litePlayButton);
    playButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(final View v) {
        onPlayClick();
      }
    });
    slideMeButton = (Button) findViewById(ResourceIds.ViewIds.liteSlideMeButton);
    slideMeButton.setOnClickListener(new Button.OnClickListener() {
      public void onClick(final View v) {
        onSlideMeClick();
      }
    });
  }

  public void onPlayClick() {
      finish();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void onSlideMeClick() {
    OKAlert.show(ResourceIds.StringIds.slideMeTitle,
                 ResourceHelper.getString(ResourceIds.StringIds.slideMeMessage),
                 true);
    finish();
  }
}
