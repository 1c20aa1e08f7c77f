package com.talvatia.wordplayfree.userlist.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.talvatia.wordplayfree.R;

import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

/** Handles presses to the "add words" button in the list editing menu. **/
final class AddWordsClickListener implements DialogInterface.OnClickListener
{
	private final EditText textField;
	
	private UserListEditActivity activity;
	
	AddWordsClickListener(UserListEditActivity activity,
			              EditText textField)
	{
		this.activity = activity;
		this.textField = textField;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		// split string into word list
		boolean invalidWordFound = false;

		// Upper-cased so duplicate checks match however the user typed the word; in English, so that
		// an i stays I in every locale.
		String inputString = textField.getText().toString().toUpperCase(Locale.ENGLISH);
		// Only spaces separate words, and runs of spaces yield no empty tokens.
		StringTokenizer wordFinder = new StringTokenizer(inputString, " ");
		while (wordFinder.hasMoreTokens()) {
			String word = wordFinder.nextToken().trim();
			// Accepted words have 3 to 9 characters, all from the dictionary's letters. Invalid
			// ones are skipped and reported once, after the loop.
			boolean validWord = StringUtils.containsOnly(word, activity.dictionary.getLetters())
						&& word.length() >= 3 && word.length() <= 9;

			if (!validWord) {
				invalidWordFound = true;
				continue;
			}

			// Duplicates just return false, with no toast, because verbose is false.
			boolean success = activity.wordList.addWord(activity, word, false);

			if (success) {
				activity.getListView().invalidateViews();

				// Maintain selection.
				if (activity.selectionIsPastLast) {
					activity.selectedPosition = activity.words.size() - 1;
					activity.selectionIsPastLast = false;
				}
			}
		}

		if (invalidWordFound) {
			Toast.makeText(
				activity,
				activity.getString(R.string.userListEditActivity_ignoredInvalidWords),
				Toast.LENGTH_SHORT)
			.show();
		}
	}
}
