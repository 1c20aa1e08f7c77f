package com.talvatia.wordplayfree.game.activity;

import android.view.View;

import ui.widget.quickaction.QuickActionBar;

/**
 * Listener for the "restart last game" menu option.
 * 
 */
final class RestartGameMenuListener implements View.OnClickListener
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
	RestartGameMenuListener(GameActivity theActivity, QuickActionBar theActionBar)
	{
		super();

		this.activity = theActivity;
		this.actionBar = theActionBar;
	}

	/**
	 * Handles clicking the "restart last game" item.
	 * 
	 * @param v unused.
	 */
	@Override
	public final void onClick(View v)
	{
		// The popup is dismissed before restartLastGame runs, so it does not stay over the new
		// game.
		this.actionBar.dismiss();
		this.activity.restartLastGame();
	}
}
