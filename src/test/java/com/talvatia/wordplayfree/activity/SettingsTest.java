/*
 * Tests the settings screen and the user-dictionary screens it opens, each built directly with
 * Robolectric from the intent the previous screen started, with the main looper drained after each
 * tap. Static helpers open settings, read the default shared preferences, tap a preference row and
 * wait for the menu's background game queue. dict() lays down a minimal dictionary folder under
 * external storage, so removal can be tested without importing. User dictionaries are stored in
 * the lexName preference with a leading space while US English is stored bare, and removing the
 * chosen one resets lexName to US English.
 */
package com.talvatia.wordplayfree.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.dictionary.activity.ImportUserDictionaryActivity;
import com.talvatia.wordplayfree.dictionary.activity.UserDictionaryListEditActivity;
import com.talvatia.wordplayfree.dictionary.activity.WaitForImportActivity;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.scoring.HighScoreTable;
import com.talvatia.wordplayfree.settings.ColorSettings;
import com.talvatia.wordplayfree.settings.activity.SettingsActivity;
import com.talvatia.wordplayfree.settings.preference.RangePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Folder holding one subfolder per user dictionary; tests create, fill or block it.
	 */
	final File dicts = new File(Environment.getExternalStorageDirectory(), "Wordplay/dicts");

	static void idle() {
		// Runs everything posted to the main looper, so dialogs, toasts and started activities are
		// in place before asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SettingsActivity open(Intent intent) {
		// A null intent is passed by tests that open settings on their own rather than from the
		// menu.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		idle();
		return settings;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Taps a preference's row in the settings list and returns what it started for a result. */
	static IntentForResult click(PreferenceActivity settings, String key) {
		// Rows are found by identity: the index of the adapter item that is the very object
		// findPreference(key) returns, so the key must sit on the root screen.
		ListAdapter adapter = settings.getPreferenceScreen().getRootAdapter();
		int i = 0;
		while (adapter.getItem(i) != settings.findPreference(key)) {
			i++;
		}
		// Clicking by position goes through the list's item-click path, as a real tap on that row
		// would.
		settings.getListView().performItemClick(null, i, 0);
		idle();
		// Null when the preference opened a dialog rather than an activity.
		return shadowOf(settings).getNextStartedActivityForResult();
	}

	/** Waits until the menu has queued three games of the given width. */
	static void awaitQueue(MenuActivity menu, int width) throws InterruptedException {
		// Polls every 100 ms for up to 1200 rounds, about two minutes, because the menu fills its
		// queue off the main thread.
		for (int t = 0; t < 1200; t++) {
			Thread.sleep(100);
			int fit = 0;
			// Counts queued games whose board has the wanted width; success needs exactly three
			// such games and three permits in readyGames.
			for (Object g : menu.gameQueue.toArray()) {
				fit += ((Game)g).getBoard().getWidth() == width ? 1 : 0;
			}
			if (fit == 3 && menu.readyGames.availablePermits() == 3) {
				return;
			}
		}
		fail("no three games " + width + " wide");
	}

	File dict(String name) throws Exception {
		File dir = new File(dicts, name);
		dir.mkdirs();
		// The dist file holds a letter count, then letters alternating with running shares, here
		// one letter A with share 1.0; 3.lex holds a word count of zero.
		Files.write(new File(dir, "dist").toPath(), "1\nA\n1.0\n".getBytes());
		Files.write(new File(dir, "3.lex").toPath(), "0\n".getBytes());
		return dir;
	}

	@Test
	public void changedGridWidthRestartsGenerationWithFittingGames() throws Exception {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// Before settings change, the queue holds 4-wide games.
		awaitQueue(menu.get(), 4);
		menu.get().findViewById(R.id.menuActivity_changeSettingsButton).performClick();
		SettingsActivity settings = open(shadowOf(menu.get()).getNextStartedActivityForResult().intent);

		click(settings, "gridWidth");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar bar = dialog.findViewById(R.id.rangePreferenceDialog_seekBar);
		bar.setProgress(3);
		((RangePreference)settings.findPreference("gridWidth")).onStopTrackingTouch(bar);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// Progress 3 is saved as width 5, an offset of two from the bar.
		assertEquals(5, prefs().getInt("gridWidth", 0));
		// After the dialog closes, the menu must refill its queue with three 5-wide games.
		awaitQueue(menu.get(), 5);
		menu.destroy();
	}

	@Test
	public void customColourAndClearedHighScores() {
		SettingsActivity settings = open(null);
		click(settings, "setCustomColorPref");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar)((ViewGroup)shadowOf(picker).getView()).getChildAt(2)).setProgress(10);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The custom colour only applies once the scheme preference is Custom.
		prefs().edit().putString("colorScheme", "Custom").commit();
		assertEquals(0xFF0A60C0, ColorSettings.fromPreferences(prefs(), settings.getResources()).getSchemeColor());

		for (String suffix : new String[] { "ppm", "pct" }) {
			// Fills both high-score tables kept for the dictionary, ppm and pct, so clearing must
			// empty each one.
			new HighScoreTable(settings, "US English", suffix).addScore("Ann", 5, 50);
		}
		click(settings, "clearHighScoresPref");
		assertEquals("High scores cleared.", ShadowToast.getTextOfLatestToast());
		for (String suffix : new String[] { "ppm", "pct" }) {
			assertTrue(new HighScoreTable(settings, "US English", suffix).getEntries().isEmpty());
		}
	}

	@Test
	public void importedDictionaryIsListedWhenTheMenuReopensSettings() throws Exception {
		File text = File.createTempFile("words", ".txt");
		Files.write(text.toPath(), "cat\ndog\nhorse\n".getBytes());
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		menu.get().findViewById(R.id.menuActivity_changeSettingsButton).performClick();
		SettingsActivity settings = open(shadowOf(menu.get()).getNextStartedActivityForResult().intent);
		// The import preference starts the importer for a result, which the test later answers by
		// hand.
		IntentForResult toImport = click(settings, "importUserDictionaryPref");
		ImportUserDictionaryActivity importer = Robolectric.buildActivity(ImportUserDictionaryActivity.class,
				toImport.intent).setup().get();
		importer.findViewById(R.id.importUserDictionaryActivity_selectFileButton).performClick();
		// Answers the importer's file picker with the temporary word file's uri.
		shadowOf(importer).receiveResult(shadowOf(importer).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
		((EditText)importer.findViewById(R.id.importUserDictionaryActivity_dictionaryNameEditText)).setText("Mine");
		importer.findViewById(R.id.importUserDictionaryActivity_importButton).performClick();
		IntentForResult toWait = shadowOf(importer).getNextStartedActivityForResult();
		WaitForImportActivity wait = Robolectric.buildActivity(WaitForImportActivity.class, toWait.intent).setup().get();
		// The import runs in the background, so the test waits until the wait screen finishes
		// itself.
		NewGameTest.await(wait::isFinishing);

		// Only three-letter words go into 3.lex, so HORSE is left out; the file starts with its
		// count, 2.
		assertEquals("2\nCAT\nDOG\n", new String(Files.readAllBytes(new File(dicts, "Mine/3.lex").toPath())));
		assertTrue(wait.isFinishing());
		shadowOf(importer).receiveResult(toWait.intent, shadowOf(wait).getResultCode(), null);
		assertEquals("Dictionary imported.", ShadowToast.getTextOfLatestToast());
		assertTrue(importer.isFinishing());
		// Even a cancelled result from the importer finishes settings, whose result code then
		// makes the menu open settings again, so the list is read fresh.
		shadowOf(settings).receiveResult(toImport.intent, Activity.RESULT_CANCELED, null);
		assertTrue(settings.isFinishing());
		shadowOf(menu.get()).receiveResult(new Intent(menu.get(), SettingsActivity.class),
				shadowOf(settings).getResultCode(), null);
		ListPreference lexName = (ListPreference)open(
				shadowOf(menu.get()).getNextStartedActivityForResult().intent).findPreference("lexName");
		assertArrayEquals(new CharSequence[] { "US English", "Mine" }, lexName.getEntries());
		// Entry values mark user dictionaries with a leading space, while the titles show the bare
		// name.
		assertArrayEquals(new CharSequence[] { "US English", " Mine" }, lexName.getEntryValues());
		menu.destroy();
	}

	@Test
	public void removingTheChosenUserDictionaryFallsBackToUsEnglish() throws Exception {
		File mine = dict("Mine");
		// The chosen dictionary is stored with the leading space that marks user dictionaries.
		prefs().edit().putString("lexName", " Mine").commit();
		SettingsActivity settings = open(null);
		IntentForResult toManage = click(settings, "manageUserDictionariesPref");
		UserDictionaryListEditActivity list = Robolectric.buildActivity(UserDictionaryListEditActivity.class,
				toManage.intent).setup().get();
		assertEquals("Mine", list.getListAdapter().getItem(0));
		list.getListView().performItemClick(null, 0, 0);
		list.findViewById(R.id.userDictionaryListEditActivity_removeDictionaryButton).performClick();

		assertFalse(mine.exists());
		// Removing the chosen dictionary resets lexName to US English.
		assertEquals("US English", prefs().getString("lexName", null));
		assertEquals(0, list.getListAdapter().getCount());
		shadowOf(settings).receiveResult(toManage.intent, Activity.RESULT_CANCELED, null);
		// Back from the manager, settings sets result 102 even though the manager returned
		// cancelled.
		assertEquals(102, shadowOf(settings).getResultCode());
	}

	@Test
	public void aDictionaryFolderThatCannotBeMadeListsNoUserDictionaries() throws Exception {
		// An empty file at the Wordplay path stops the dicts folder from being made, so only the
		// built-in US English is offered.
		Files.write(dicts.getParentFile().toPath(), new byte[0]);
		SettingsActivity settings = open(null);
		assertArrayEquals(new CharSequence[] { "US English" }, ((ListPreference)settings.findPreference("lexName")).getEntries());
		IntentForResult toManage = click(settings, "manageUserDictionariesPref");
		UserDictionaryListEditActivity list = Robolectric.buildActivity(UserDictionaryListEditActivity.class,
				toManage.intent).setup().get();
		assertEquals(0, list.getListAdapter().getCount());
	}

	@Test
	public void removalResetsOnlyTheChosenDictionaryAndSelectsTheNext() throws Exception {
		dict("A");
		dict("B");
		dict("C");
		UserDictionaryListEditActivity list = Robolectric.setupActivity(UserDictionaryListEditActivity.class);
		String[] names = new String[3];
		for (int i = 0; i < 3; i++) {
			// Names are read from the list order rather than assumed, because the steps below
			// depend on positions.
			names[i] = (String)list.getListAdapter().getItem(i);
		}
		prefs().edit().putString("lexName", " " + names[1]).commit();
		// With no row selected, remove deletes nothing.
		list.findViewById(R.id.userDictionaryListEditActivity_removeDictionaryButton).performClick();
		assertEquals(3, dicts.list().length);

		list.getListView().performItemClick(null, 0, 0);
		list.findViewById(R.id.userDictionaryListEditActivity_removeDictionaryButton).performClick();
		assertFalse(new File(dicts, names[0]).exists());
		// Removing a dictionary that is not the chosen one leaves lexName alone.
		assertEquals(" " + names[1], prefs().getString("lexName", null));
		// The next dictionary moved into the selected row.
		list.findViewById(R.id.userDictionaryListEditActivity_removeDictionaryButton).performClick();
		assertArrayEquals(new String[] { names[2] }, dicts.list());
		// That second removal hit the chosen dictionary, so lexName falls back.
		assertEquals("US English", prefs().getString("lexName", null));

		prefs().edit().putString("lexName", " " + names[2]).commit();
		// Remove all clears every folder and, with the chosen dictionary among them, resets
		// lexName.
		list.findViewById(R.id.userDictionaryListEditActivity_removeAllButton).performClick();
		assertEquals(0, dicts.list().length);
		assertEquals("US English", prefs().getString("lexName", null));
	}
}
