/*
 * Menu popup action that asks the player for a challenge code. It dismisses the popup first, then
 * opens a dialog holding an EditText, and the dialog's OK button runs ChallengeAcceptListener with
 * that same field.
 */
package com.talvatia.wordplayfree.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.talvatia.wordplayfree.R;

import ui.widget.quickaction.QuickActionBar;

/**
 * Listener to open challenge code dialog in main menu
 */
final class ChallengeCodeClickListener implements View.OnClickListener {
	private MenuActivity activity;
	private final QuickActionBar popupMenu;

	ChallengeCodeClickListener(MenuActivity activity, QuickActionBar popupMenu) {
		this.activity = activity;
		this.popupMenu = popupMenu;
	}

	@Override
	public final void onClick(final View v) {
		popupMenu.dismiss();

		// A new field is made on each click, and the dialog's Cancel button has no listener, so it
		// only closes the dialog.
		EditText edit = new EditText(activity);
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.menuActivity_inputChallengeCodeTitle))
				.setMessage(activity.getString(R.string.menuActivity_inputChallengeCodeMessage))
				.setView(edit)
				.setPositiveButton(activity.getString(android.R.string.ok), new ChallengeAcceptListener(activity, edit))
				.setNegativeButton(activity.getString(android.R.string.cancel), null)
				.show();
	}
}
