package com.talvatia.wordplayfree.game.activity;

import android.view.View;

import ui.widget.quickaction.QuickActionBar;

/**
 * Listener for the "toggle score" menu option.
 * 
 */
final class ToggleOptionMenuListener implements View.OnClickListener
{
	/// The activity this handler will toggle options on.
	private GameActivity activity;

	/// The action bar to dismiss once activated.
	private final QuickActionBar actionBar;

	/**
	 * Internal constructor for the handler.
	 * 
	 * @param theActivity the GameActivity to toggle.
	 * @param theActionBar the QuickActionBar that raises this event.
	 */
	ToggleOptionMenuListener(GameActivity theActivity, QuickActionBar theActionBar)
	{
		super();

		this.activity = theActivity;
		this.actionBar = theActionBar;
	}

	/**
	 * Handles clicking the "toggle score in title" item.
	 * 
	 * @param v unused.
	 */
	@Override
	public final void onClick(View v)
	{
		this.actionBar.dismiss();
		// Flips the flag on this activity only. updateTitle redraws the title right away.
		this.activity.scoreInTitle = (!this.activity.scoreInTitle);
		this.activity.updateTitle();
	}
}
