package com.talvatia.wordplayfree.game.activity;

import android.content.DialogInterface;

/**
 * A dialog listener that finishes the game activity.
 * 
 */
final class FinishGameDialogListener implements DialogInterface.OnClickListener
{
	/// The GameActivity instance to finish at the end of this dialog.
	private GameActivity activity;

	/**
	 * Constructor for the listener.
	 * 
	 * @param theActivity a reference to the GameActivity instance to finish.
	 */
	FinishGameDialogListener(GameActivity theActivity)
	{
		super();
		this.activity = theActivity;
	}

	/**
	 * The listener for the dialog. Closes the game activity.
	 * 
	 * @param dialog unused.
	 * @param which unused.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Finishes without setting a result, unlike GameDialogCancelListener, which calls
		// finishWithResult.
		this.activity.finish();
	}
}
