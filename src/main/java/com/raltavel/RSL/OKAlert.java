/*
 * Shows a title and a message in an activity of its own. show() packs the title, the text and the
 * links flag into the Intent's extras, onCreate reads them back to build the screen, and OK closes
 * it.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * A message with an OK button.
 */
public class OKAlert extends Activity
{
	public static void show(String title, String text)
	{
		// With this form, web addresses in the text are not turned into links.
		show(title, text, false);
	}

	/** links: web addresses in the text can be followed */
	public static void show(int titleId, String text, boolean links)
	{
		show(ResourceHelper.getString(titleId), text, links);
	}

	private static void show(String title, String text, boolean links)
	{
		Intent intent = new Intent(RSLMainApp.app, OKAlert.class);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		intent.putExtra("links", links);
		RSLMainApp.app.startActivityOnUIThread(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		setContentView(ResourceIds.LayoutIds.okAlert);
		TextView text = (TextView) findViewById(ResourceIds.ViewIds.textContent);
		// The auto-link mask is set before setText, because a TextView applies the mask when its
		// text is set.
		if (getIntent().getBooleanExtra("links", false)) text.setAutoLinkMask(Linkify.WEB_URLS);
		text.setText(getIntent().getStringExtra("text"));
		findViewById(ResourceIds.ViewIds.okButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
