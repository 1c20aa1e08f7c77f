/*
 * Screen that shows one user word list for a dictionary and lets the user add and remove words.
 * onCreate reads the dictionary name, the table name and the dialog texts from the intent extras,
 * loads the dictionary's frequency table and opens the WordList. The WordList's own words list
 * backs the tile adapter, so changes to it show once the list view is invalidated.
 * selectedPosition and selectionIsPastLast track the selection across clicks, removals and saved
 * state. AddWordsClickListener, built for the add dialog, reads and updates these package-visible
 * fields.
 */
package com.talvatia.wordplayfree.userlist.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.adapter.LetterTileAdapter;
import com.talvatia.wordplayfree.adapter.classifier.ZeroClassifier;
import com.talvatia.wordplayfree.dictionary.DictionarySourceFactory;
import com.talvatia.wordplayfree.dictionary.FrequencyTable;
import com.talvatia.wordplayfree.userlist.WordList;

import java.util.List;

/** Provides list adding and editing capabilities to the user. */
public class UserListEditActivity
	extends ListActivity
	implements OnClickListener
{
	private String dictionaryName;
	
	private String dialogMessage;
	private CharSequence dialogTitle;
	
	private String tableName;
	
	/**
	 * Package-visible so AddWordsClickListener can check the letters of typed words against it.
	 */
	FrequencyTable dictionary;
	
	WordList wordList;
	List words;
	
	/**
	 * Index of the chosen row, or ListView.INVALID_POSITION when nothing is chosen.
	 */
	int selectedPosition;
	
	/**
	 * Set when the selected last row is removed; the next added word then becomes the selection.
	 */
	boolean selectionIsPastLast;

	private void bindClickListener(int viewId)
	{
		View button = findViewById(viewId);
		button.setOnClickListener(this);
	}
	
	//process button presses
	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.userListEditActivity_addWordsButton:
				// A new text field for each dialog; the listener reads it when OK is pressed.
				final EditText editText = new EditText(this);
				
				DialogInterface.OnClickListener okayClickListener = new AddWordsClickListener(this, editText);
				new AlertDialog.Builder(this)
					.setTitle(dialogTitle)
					.setMessage(dialogMessage)
					.setView(editText)
					.setPositiveButton(getString(android.R.string.ok), okayClickListener)
					.setNegativeButton(getString(android.R.string.cancel), null)
					.show();
				break;

			case R.id.userListEditActivity_removeWordButton:
				if (selectedPosition != ListView.INVALID_POSITION) {
					ListView listView = getListView();
					// Removal goes through WordList, which changes the same list the adapter
					// shows, so invalidating the views is enough to redraw.
					wordList.removeWord((String)listView.getItemAtPosition(selectedPosition));

					listView.invalidateViews();

					// Last element.
					if (selectedPosition == words.size()) {
						selectedPosition = ListView.INVALID_POSITION;
						selectionIsPastLast = true;
					}
				}
				break;
		}
	}
	
	//handles activity creation
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
				
		//restore selection
		if (savedInstanceState == null) {
			selectedPosition = ListView.INVALID_POSITION;
			selectionIsPastLast = false;
		} else {
			selectedPosition = savedInstanceState.getInt("selectedItemPosition");
			selectionIsPastLast = savedInstanceState.getBoolean("selectionIsPastLast");
		}
		
		final Bundle extras = getIntent().getExtras();
		
		dictionaryName = extras.getString("dictionaryName");
		tableName = extras.getString("tableName");
		
		dialogTitle = extras.getString("dialogTitle");
		dialogMessage = extras.getString("dialogMessage");
		// The dictionary is loaded before any word can be added, since adding checks letters
		// against it.
		dictionary = DictionarySourceFactory.create(dictionaryName).createFrequencyTable();
		dictionary.load(this);
		// The dictionary name doubles as the database name, so each dictionary keeps its lists in
		// its own database.
		wordList = new WordList(this, dictionaryName, tableName);
		words = wordList.getWords();

		setContentView(R.layout.user_list_edit);
				
		//bind button listeners
		bindClickListener(R.id.userListEditActivity_addWordsButton);
		bindClickListener(R.id.userListEditActivity_removeWordButton);
		
		//set up the list
		LetterTileAdapter tileAdapter = new LetterTileAdapter(
			this,
			words,
			new ZeroClassifier());
		
		setListAdapter(tileAdapter);
		
		// Single choice keeps one row marked, matching selectedPosition.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	protected void onDestroy() {
		// Closes the word list's database handle before the activity is torn down.
		wordList.close();
		
		super.onDestroy();
	}

	/** Called when an item on the list is clicked. */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		selectedPosition = position;
	}

	
	@Override
	public void onSaveInstanceState(Bundle safekeepingBundle) {
		// The keys match those read back in onCreate.
		safekeepingBundle.putInt("selectedItemPosition", selectedPosition);
		safekeepingBundle.putBoolean("selectionIsPastLast", selectionIsPastLast);
		
		super.onSaveInstanceState(safekeepingBundle);
	}
}
