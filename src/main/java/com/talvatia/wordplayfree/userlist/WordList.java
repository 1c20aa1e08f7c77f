package com.talvatia.wordplayfree.userlist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.talvatia.wordplayfree.R;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of words stored in a database. */
public final class WordList
{
	private final String databaseName;
	private final String tableName;
	
	private final SQLiteDatabase database;
	
	/**
	 * In-memory copy of the table in load order; every add and remove updates both.
	 */
	private final List words;
	
	public WordList(Context context, String databaseName, String tableName)
	{
		this.databaseName = databaseName;
		this.tableName = tableName;
		
		database = context.openOrCreateDatabase(
			this.databaseName,
			Context.MODE_PRIVATE,
			null);

		database.execSQL(String.format(
			"CREATE TABLE IF NOT EXISTS %s (WORD VARCHAR);",
			tableName));
		
		words = new ArrayList();
		
		//load the words already in the database
		Cursor cursor = database.query(
			this.tableName,
			null,
			null,
			null,
			null,
			null,
			null);

		// An empty table leaves the cursor after the last row, so the loop adds nothing.
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			words.add(cursor.getString(0));
			cursor.moveToNext();
		}
		
		cursor.close();
	}

	/** Releases any open database handles associated with this word list. */
	public final void close() {
		database.close();
	}
	
	/** Removes a word from this list. */
	public final void removeWord(String word)
	{
		// DELETE removes every matching row, but List.remove drops only the first equal entry.
		// That suffices while addWord keeps words unique.
		database.execSQL(String.format(
			"DELETE FROM %s WHERE WORD=?;",
			tableName),
			new Object[] { word });
		
		words.remove(word);
	}

	/** Adds a word to this list. If an equivalent word already exists, it won't be added. */
	public final boolean addWord(Context context, final String word, boolean verbose)
	{
		boolean wordAdded;
		
		// The match is exact, case included.
		if (words.contains(word)) {
			if (verbose) {
				Toast.makeText(
					context,
					context.getString(R.string.toastMessage_wordAlreadyInList),
					Toast.LENGTH_SHORT).show();
			}
			
			wordAdded = false;
		} else {
			words.add(word);
			
			database.execSQL(String.format(
				"INSERT INTO %s VALUES (?);",
				tableName),
				new Object[] { word });
			
			wordAdded = true;
			
			if (verbose) {
				Toast.makeText(
					context,
					context.getString(R.string.toastMessage_wordAddedToList),
					Toast.LENGTH_SHORT).show();
			}
			
		}
		
		return wordAdded;
	}
	
	/** Returns the words in this list. */
	public final List getWords() {
		// Returns the live list, not a copy, so it changes with later adds and removes.
		return words;
	}
}
