package com.talvatia.wordplayfree.game.activity;

import android.content.Intent;
import android.view.View;

import ui.widget.quickaction.QuickActionBar;

import com.talvatia.wordplayfree.activity.WebViewActivity;

/**
 * Listener for the "help" menu option.
 * 
 */
final class GameHelpMenuListener implements View.OnClickListener
{
	/// The GameActivity this listener will be bound to.
	private GameActivity activity;

	/// The QuickActionBar this listener dismisses after activating.
	private final QuickActionBar actionBar;

	/**
	 * Internal constructor for the handler.
	 * 
	 * @param theActivity the GameActivity that raises this handler.
	 * @param theActionBar the QuickActionBar to dismiss after acting.
	 */
	GameHelpMenuListener(GameActivity theActivity, QuickActionBar theActionBar)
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
		// The help page is a bundled asset shown by WebViewActivity through its "url" extra. The
		// summary screen uses a different asset the same way.
		intent.putExtra("url", "file:///android_asset/gi.html");
		this.activity.startActivity(intent);
	}
}
