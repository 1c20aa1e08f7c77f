/*
 * Moves legacy high scores from text files in the Wordplay/scores directory on external storage
 * into SQLite score tables. importAll lists that directory and passes each file to importFile,
 * which parses its lines, opens the HighScoreTable named by the file name, adds each entry through
 * addScore so at most six are kept in rank order, saves, and deletes the text file. The directory
 * removal is attempted after every file has been handled.
 */
package com.talvatia.wordplayfree.scoring;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Imports legacy high scores.
 */
public final class ScoreImporter
{
	/**
	 * Imports all High Scores.
	 */
	public static void importAll(Context context)
	{
		File scoreRoot = Environment.getExternalStorageDirectory();
		// A null listing means the root isn't a readable directory, so no import is tried.
		if (scoreRoot.list() != null)
		{
			File scoreDirectory = new File(scoreRoot, "Wordplay/scores/");
			String[] scoreFiles = scoreDirectory.list();
			if (scoreFiles != null)
			{
				for (String file : scoreFiles)
				{
					importFile(context, scoreDirectory, file);
				}
				// Directory deletion succeeds only once it is empty, so it is removed only if
				// every file delete worked.
				scoreDirectory.delete();
			}
		}
	}

	/**
	 * Imports a single legacy file.
	 */
	private static void importFile(Context context, File scoreDirectory,
			String fileName)
	{
		File scoreFile = new File(scoreDirectory, fileName);
		List<ScoreEntry> entries = new ArrayList<ScoreEntry>();
		try
		{
			FileInputStream stream = new FileInputStream(scoreFile);
			InputStreamReader reader = new InputStreamReader(stream);
			BufferedReader br = new BufferedReader(reader);
			// Each line is "name,criterionScore,pointScore"; a line with fewer than three fields,
			// or a score that is not a number, is skipped.
			for (String line = br.readLine(); line != null; line = br.readLine())
			{
				StringTokenizer tokens = new StringTokenizer(line, ",");
				try
				{
					String name = tokens.nextToken();
					int criterionScore = Integer.parseInt(tokens.nextToken());
					int pointScore = Integer.parseInt(tokens.nextToken());
					entries.add(new ScoreEntry(name, criterionScore, pointScore));
				}
				catch (NoSuchElementException | NumberFormatException ex)
				{
					ex.printStackTrace();
				}
			}
			br.close();
			reader.close();
			stream.close();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		int fileNameLength = fileName.length();
		// For "english.pct" the database is "english" and the criterion "pct"; the separator
		// character is dropped.
		String databaseName = fileName.substring(0, fileNameLength - 4);
		String criterion = fileName.substring(fileNameLength - 3, fileNameLength);
		HighScoreTable scores = new HighScoreTable(context, databaseName,
				criterion);
		for (ScoreEntry entry : entries)
		{
			scores.addScore(entry.getName(), entry.getCriterionScore(), entry
					.getPointScore());
		}
		scores.save();
		scores.close();
		scoreFile.delete();
	}

	/**
	 * Not allow instantiation. This a utility class.
	 */
	private ScoreImporter()
	{
	}
}
