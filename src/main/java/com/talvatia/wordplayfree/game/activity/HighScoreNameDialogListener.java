package com.talvatia.wordplayfree.game.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.scoring.activity.ScoresActivity;

/**
 * Handles the results of a user entering the high score name.
 * 
 */
final class HighScoreNameDialogListener implements DialogInterface.OnClickListener
{
	/// The SummaryActivity this listener will be bound to.
	private SummaryActivity activity;

	/// The user's achieved score percentage value.
	private final int scorePercentage;

	/// The user's achieved score per minute.
	private final int pointsPerMinute;

	/// The user's achieved absolute score.
	private final int pointScore;

	/// The field the user enters the name in.
	private final EditText nameField;

	/**
	 * The scores are captured when the dialog is built, from the values computed in
	 * SummaryActivity.onCreate.
	 */
	HighScoreNameDialogListener(
			SummaryActivity activity,
			EditText aNameField,
			int aScorePercentage,
			int aPointsPerMinute,
			int aPointScore)
	{
		super();

		this.activity = activity;
		this.nameField = aNameField;
		this.scorePercentage = aScorePercentage;
		this.pointsPerMinute = aPointsPerMinute;
		this.pointScore = aPointScore;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Input that is empty or only whitespace falls back to the default name resource, the same
		// name the dialog message shows.
		final String nameString = this.nameField.getText().toString().trim();

		final String finalName =
			(nameString.length() == 0 ?
			this.activity.getString(R.string.summaryActivity_meName) :
			nameString);

		final Intent intent = new Intent(this.activity, ScoresActivity.class);
		// False marks the screen as opened after a game, carrying a score to record rather than
		// just listing scores.
		intent.putExtra("fromSettingsMenu", false);
		// The dictionary name selects the score tables, matching the ones SummaryActivity checked.
		intent.putExtra("dictionaryName", activity.game.getSettings().getDictionary().getLexName());
		intent.putExtra("name", finalName);
		intent.putExtra("scorePercentage", this.scorePercentage);
		intent.putExtra("pointsPerMinute", this.pointsPerMinute);
		intent.putExtra("pointScore", this.pointScore);
		this.activity.startActivity(intent);
	}
}
