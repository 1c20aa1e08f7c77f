package com.talvatia.wordplayfree.game.activity;

/**
 * Applies a pending update to the game grid view.
 * 
 */
final class DeferredGameUpdate implements Runnable
{
	/// The GameActivity instance that activated this runnable.
	private GameActivity activity;

	/// The grid position of the new "hot" letter block, or -1 for none.
	private final int position;

	/// The number of points to pass to the grid view.
	private final int points;

	/**
	 * The update to the game grid display after a user makes a move.
	 * 
	 * @param theActivity the GameActivity whose grid is updated.
	 * @param thePosition the grid position to mark, or -1 for none.
	 * @param thePoints the points to pass to the grid view.
	 */
	DeferredGameUpdate(GameActivity theActivity, int thePosition, int thePoints)
	{
		super();

		// Holds the activity until the posted runnable runs.
		this.activity = theActivity;
		this.position = thePosition;
		this.points = thePoints;
	}

	/**
	 * Applies the update to the grid view.
	 */
	@Override
	public final void run()
	{
		// -1 means no new hot block. The points are passed to the grid view either way.
		if (this.position != -1)
		{
			this.activity.gridView.setHotBlock(this.position);
		}

		this.activity.gridView.addPoints(this.points);
	}
}
