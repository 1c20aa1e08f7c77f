package com.talvatia.wordplayfree.game.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that opens the game summary.
 * 
 */
final class GameDialogConfirmListener implements DialogInterface.OnClickListener
{
	/// The GameActivity instance reacting to this dialog.
	private GameActivity activity;

	/**
	 * Constructor for the listener.
	 * 
	 * @param theActivity a reference to the GameActivity instance.
	 */
	GameDialogConfirmListener(GameActivity theActivity)
	{
		super();
		this.activity = theActivity;
	}

	/**
	 * The listener for the dialog. Opens the summary of the game.
	 * 
	 * @param dialog unused.
	 * @param which unused.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.openSummary();
	}
}
