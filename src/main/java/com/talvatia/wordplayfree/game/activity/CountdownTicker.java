package com.talvatia.wordplayfree.game.activity;

/**
 * A runnable that fades the score text step by step until it is gone.
 * 
 */
final class CountdownTicker implements Runnable
{
	/// The activity that triggers this runnable.
	private GameActivity activity;

	/**
	 * Internal constructor for the ticker.
	 * 
	 * @param theActivity the GameActivity that triggers this runnable.
	 */
	CountdownTicker(GameActivity theActivity)
	{
		super();
		this.activity = theActivity;
	}

	/**
	 * Updates the score text.
	 */
	@Override
	public final void run()
	{
		// Continue ticking down
		this.activity.scoreAlpha -= 5;
		this.activity.fadeScoreText();

		final int delayInMillis = 20;
		// Fades 5 alpha units every 20 ms. For example, 100 fades out in 20 steps, about 400 ms.
		// It stops once alpha reaches 0 or below.
		if (this.activity.scoreAlpha > 0)
		{
			this.activity.handler.postDelayed(this, delayInMillis);
		}
	}
}
