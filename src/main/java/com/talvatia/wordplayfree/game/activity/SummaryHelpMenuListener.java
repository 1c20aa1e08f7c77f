package com.talvatia.wordplayfree.game.activity;

import android.content.Intent;
import android.view.View;

import ui.widget.quickaction.QuickActionBar;

import com.talvatia.wordplayfree.activity.WebViewActivity;

/**
 * Listener for the "help" menu option.
 * 
 */
final class SummaryHelpMenuListener implements View.OnClickListener
{
	/// The SummaryActivity this listener will be bound to.
	private SummaryActivity activity;

	/// The QuickActionBar this listener dismisses after activating.
	private final QuickActionBar actionBar;

	/**
	 * Internal constructor for the handler.
	 * 
	 * @param theActivity the SummaryActivity that raises this handler.
	 * @param theActionBar the QuickActionBar to dismiss after acting.
	 */
	SummaryHelpMenuListener(SummaryActivity theActivity, QuickActionBar theActionBar)
	{
		super();

		this.activity = theActivity;
		this.actionBar = theActionBar;
	}

	/**
	 * Handles clicking the "show game help" item.
	 * 
	 * @param v unused.
	 */
	@Override
	public final void onClick(View v)
	{
		this.actionBar.dismiss();
		final Intent intent = new Intent(this.activity, WebViewActivity.class);
		// The summary help is a bundled asset shown by WebViewActivity through its "url" extra.
		// The game screen opens a different asset the same way.
		intent.putExtra("url", "file:///android_asset/gss.html");
		this.activity.startActivity(intent);
	}
}
