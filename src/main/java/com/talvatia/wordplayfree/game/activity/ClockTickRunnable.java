package com.talvatia.wordplayfree.game.activity;

/**
 * Handles the clock ticker.
 * 
 */
final class ClockTickRunnable implements Runnable
{
	/// The reference to the activity controlling this runnable.
	private GameActivity activity;

	/**
	 * Internal constructor to the runnable.
	 * 
	 * @param theActivity the GameActivity to control.
	 */
	ClockTickRunnable(GameActivity theActivity)
	{
		super();
		this.activity = theActivity;
	}

	/**
	 * Updates the current game progress to indicate the clock has ticked, then
	 * kicks off the next update.
	 */
	@Override
	public final void run()
	{
		this.activity.gameProgress.advance();

		final long rateMillis = 1000L;
		// Reposts timerTickRunnable rather than this, advancing once per second for as long as
		// that field holds the ticker.
		this.activity.handler.postDelayed(this.activity.timerTickRunnable, rateMillis);
	}
}
