package com.talvatia.wordplayfree.scoring;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents a high score table for a single dictionary and game
 * type combination.
 */
public final class HighScoreTable
{
	/**
	 * The name of the associated SQLite database.
	 */
	private final String databaseName;

	/**
	 * The suffix that uniquely identifies this high score table.
	 */
	private final String tableSuffix;

	/**
	 * The underlying SQLite database.
	 */
	private final SQLiteDatabase database;

	/**
	 * The underlying score entries.
	 */
	private final List<ScoreEntry> entries;

	/**
	 * Creates a new high score table with a context, database name and a
	 * suffix.
	 * 
	 * @param context
	 *            The context of the database.
	 * @param databaseName
	 *            The name of the backing database.
	 * @param tableSuffix
	 *            The suffix that distinguishes the table name.
	 */
	public HighScoreTable(Context context, String databaseName, String tableSuffix)
	{
		this.databaseName = databaseName;
		this.tableSuffix = tableSuffix;
		this.database = context.openOrCreateDatabase(this.databaseName,
				Context.MODE_PRIVATE, null);
		// The table name is "high_scores_" plus the suffix, e.g. "high_scores_pct". The suffix is
		// formatted straight into the SQL, so it must be a plain identifier.
		this.database.execSQL(String.format(
			"CREATE TABLE IF NOT EXISTS %s%s (NAME VARCHAR, CSCORE INTEGER, PSCORE INTEGER);",
			"high_scores_", this.tableSuffix));
		this.entries = new ArrayList<ScoreEntry>();
		Cursor cursor = this.database.query(String.format("%s%s",
			"high_scores_", this.tableSuffix), null,
			null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			ScoreEntry entry = new ScoreEntry(cursor.getString(0), cursor
				.getInt(1), cursor.getInt(2));
			// Rows come back in no set order, so each one is inserted at its sorted position to
			// keep the list best first.
			this.entries.add(findInsertionIndex(entry), entry);
			cursor.moveToNext();
		}
		cursor.close();
	}
	
	/**
	 * Finds the index that an entry would be inserted into the list if it
	 * were inserted.
	 * 
	 * @param entry
	 *            The entry to insert.
	 * 
	 * @return The index where the entry would be inserted into the score list.
	 */
	private int findInsertionIndex(ScoreEntry entry)
	{
		// Requires entries sorted by ScoreEntry.compareTo. On a tie, binarySearch may return the
		// index of any equal entry.
		int index = Collections.binarySearch(entries, entry);
		if (index < 0)
		{
			// A miss returns -(insertion point) - 1; for example, -3 becomes index 2.
			index = -index - 1;
		}
		return index;
	}

	/**
	 * Add a new score to the list.
	 * 
	 * @param name
	 *            The name to associate with the score.
	 * @param criterionScore
	 *            The criterion score.
	 * @param pointScore
	 *            The point score.
	 * 
	 * @return The index of the score if it was added, or -1
	 *         if the score was discarded.
	 */
	public final int addScore(String name, int criterionScore, int pointScore)
	{
		ScoreEntry entry = new ScoreEntry(name, criterionScore, pointScore);
		int index = findInsertionIndex(entry);
		this.entries.add(index, entry);
		// Keeps at most six entries. The seventh is dropped, and that may be the entry just added.
		if (this.entries.size() > 6)
		{
			this.entries.remove(6);
		}
		// ScoreEntry does not override equals, so this finds this exact object. It returns -1 when
		// the object was the one dropped.
		return this.entries.indexOf(entry);
	}

	/**
	 * Clears the scores from the database.
	 */
	public final void clear()
	{
		this.database.execSQL(String
			.format("DELETE FROM %s%s;", "high_scores_",
				this.tableSuffix));
	}

	/**
	 * Determine if a score is a top score.
	 */
	public final boolean isTopScore(int criterionScore, int pointScore)
	{
		// True when the score would land in the first six places, including a tie with an entry
		// already there.
		return this.findInsertionIndex(new ScoreEntry("", criterionScore,
				pointScore)) < 6;
	}

	/**
	 * Frees the resources used by this high score table.
	 */
	public final void close()
	{
		this.database.close();
	}

	/**
	 * Gets the score entries.
	 * 
	 * @return The score entries.
	 */
	public final List<ScoreEntry> getEntries()
	{
		// This is the live list, not a copy, so changes to it are written by the next save.
		return this.entries;
	}

	/**
	 * Saves the current score entries into the database.
	 */
	public final void save()
	{
		// Rewrites the whole table from memory. Values are bound as parameters, so names need no
		// escaping.
		this.database.execSQL(String.format("DELETE FROM %s%s;", "high_scores_", this.tableSuffix));
		for (ScoreEntry entry : this.entries)
		{
			this.database.execSQL(String.format(
					"INSERT INTO %s%s VALUES (?, ?, ?);",
					"high_scores_",
					this.tableSuffix),
					new Object[] { entry.getName(),
					entry.getCriterionScore(), entry.getPointScore() });
		}
	}
}
