package com.talvatia.wordplayfree.game.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that finishes the game activity with its result.
 * 
 */
final class GameDialogCancelListener implements DialogInterface.OnClickListener
{
	/// The GameActivity instance reacting to this dialog.
	private GameActivity activity;

	/**
	 * Constructor for the listener.
	 * 
	 * @param theActivity a reference to the GameActivity instance to finish.
	 */
	GameDialogCancelListener(GameActivity theActivity)
	{
		super();
		this.activity = theActivity;
	}

	/**
	 * The listener for the dialog. Finishes the game activity with its result.
	 * 
	 * @param dialog unused.
	 * @param which unused.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Closes through finishWithResult rather than finish(), unlike FinishGameDialogListener.
		this.activity.finishWithResult();
	}
}
