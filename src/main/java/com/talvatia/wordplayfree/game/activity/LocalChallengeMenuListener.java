package com.talvatia.wordplayfree.game.activity;

import android.view.View;

import ui.widget.quickaction.QuickActionBar;

/**
 * Listener for the "local challenge" menu option.
 * 
 */
final class LocalChallengeMenuListener implements View.OnClickListener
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
	LocalChallengeMenuListener(SummaryActivity theActivity, QuickActionBar theActionBar)
	{
		super();

		this.activity = theActivity;
		this.actionBar = theActionBar;
	}

	/**
	 * Handles clicking the "create local challenge" item.
	 * 
	 * @param v unused.
	 */
	@Override
	public final void onClick(View v)
	{
		this.actionBar.dismiss();
		// Must stay distinct from SummaryActivity's new-game result code 101, which the same
		// activity can set.
		this.activity.setResult(105); // result code for a local challenge
		this.activity.finish();
	}
}
