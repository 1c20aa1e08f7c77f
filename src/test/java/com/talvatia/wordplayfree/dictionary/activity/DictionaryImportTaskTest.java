/*
 * Runs the dictionary import task on the test thread by calling doInBackground, then reads what it
 * wrote under Wordplay/dicts/T and the broadcasts it sent. run() writes the input to a file in app
 * storage, or points at a missing path when given null, and reports the broadcast count with the
 * last action. The count grows across calls within one test because the shadow application keeps
 * every broadcast. An import writes length-numbered .lex files, each a word count followed by the
 * words with "0" for an empty one, plus a dist file of letter count followed by letters
 * alternating with running shares.
 */
package com.talvatia.wordplayfree.dictionary.activity;

import android.content.Intent;
import android.os.Environment;

import com.talvatia.wordplayfree.activity.NewGameTest;
import com.talvatia.wordplayfree.dictionary.ExternalFrequencyTable;
import com.talvatia.wordplayfree.dictionary.FrequencyTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryImportTaskTest {
	final File wordplay = new File(Environment.getExternalStorageDirectory(), "Wordplay");
	/**
	 * A fresh importer for each test, since JUnit builds a new instance per test method; it serves
	 * as the context and the source of broadcasts.
	 */
	final ImportUserDictionaryActivity importer = Robolectric.setupActivity(ImportUserDictionaryActivity.class);

	/** Imports the text (no file when null) under the name and returns what was broadcast. */
	String run(String name, String text) throws Exception {
		File file = new File(importer.getFilesDir(), "in.txt");
		if (text != null) {
			Files.write(file.toPath(), text.getBytes());
		}
		// Calling doInBackground directly means the import has finished before the broadcasts are
		// read.
		new DictionaryImportTask(importer, name, text == null ? "/none" : file.getPath()).doInBackground();
		List<Intent> sent = shadowOf(importer.getApplication()).getBroadcastIntents();
		return sent.size() + " " + sent.get(sent.size() - 1).getAction();
	}

	String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(wordplay, "dicts/T/" + path).toPath()));
	}

	/** Under a Turkish locale too, where a lower-case i would upper-case to a dotted capital. */
	@Test
	@Config(qualifiers = "tr")
	public void keepsUpperCasedWordsOfThreeToNineLettersWithTheirLetterShares() throws Exception {
		assertEquals("1 com.talvatia.wordplayfree.IMPORT_COMPLETE",
				run("T", "abcde\nFGHIJ\nfghij\nab\nabcdefghij\nab-cd\n"));
		// ABCDE and FGHIJ survive: fghij repeats FGHIJ once upper-cased, ab is too short, the
		// ten-letter word is too long and ab-cd has a hyphen.
		assertEquals("2\nABCDE\nFGHIJ\n", read("5.lex"));
		assertEquals("0\n", read("3.lex"));
		assertEquals("0\n", read("9.lex"));
		// Ten letters of a tenth each: summed floats overshoot 1.0, the last one is exactly 1.0.
		String[] dist = read("dist").split("\n");
		assertEquals(21, dist.length);
		assertEquals("10", dist[0]);
		assertEquals(0.5f, Float.parseFloat(dist[10]), 1e-6f);
		assertEquals("1.0", dist[20]);
		// Loading the written dist back gives the ten letters in order.
		FrequencyTable table = new ExternalFrequencyTable("T");
		table.load(importer);
		assertEquals("ABCDEFGHIJ", new String(table.getLetters()));
	}

	@Test
	public void refusedImportsWriteNothingAndToastFailure() throws Exception {
		String failed = " com.talvatia.wordplayfree.IMPORT_FAILED";
		// No word passes here: ab is too short, it's has an apostrophe and the ten-letter word is
		// too long.
		assertEquals(1 + failed, run("T", "ab\nit's\nabcdefghij\n"));
		// A name with a parent-folder step is refused.
		assertEquals(2 + failed, run("../x", "cat\n"));
		// A missing input file fails as well.
		assertEquals(3 + failed, run("T", null));
		// None of the three refused imports created the Wordplay folder.
		assertFalse(wordplay.exists());
		// A dictionary file that cannot be written fails the import as well.
		new File(wordplay, "dicts/T/5.lex").mkdirs();
		assertEquals(4 + failed, run("T", "cat\n"));

		// The wait screen runs the import once it listens, turns the failure into its result, and
		// the importer toasts it.
		Intent toWait = new Intent(importer, WaitForImportActivity.class)
			.putExtra("dictName", "../x").putExtra("filePath", new File(importer.getFilesDir(), "in.txt").getPath());
		WaitForImportActivity wait = Robolectric.buildActivity(WaitForImportActivity.class, toWait).setup().get();
		NewGameTest.await(wait::isFinishing);
		assertTrue(wait.isFinishing());
		// The wait screen's result is handed to the importer under request 204, which toasts the
		// failure and finishes.
		importer.onActivityResult(204, shadowOf(wait).getResultCode(), null);
		assertEquals("Import failed.", ShadowToast.getTextOfLatestToast());
		assertTrue(importer.isFinishing());
	}
}
