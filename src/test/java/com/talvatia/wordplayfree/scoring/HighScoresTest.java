/*
 * Tests for HighScoreTable, which is stored per dictionary name and criterion ("pct" or "ppm"),
 * and for the screens around it. The tests cover the name prompt in SummaryActivity and the
 * ScoresActivity tabs, each of which runs as its own CriterionScoresActivity. They also cover the
 * menu and settings entries, clearing the tables, and importing legacy score files from external
 * storage. Tables are built through a helper that saves them; callers close them before an
 * activity reads the same table.
 */
package com.talvatia.wordplayfree.scoring;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.wordplayfree.PrefClick;
import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.activity.MenuActivity;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.game.activity.SummaryActivity;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.LetterGrid;
import com.talvatia.wordplayfree.scoring.activity.CriterionScoresActivity;
import com.talvatia.wordplayfree.scoring.activity.ScoresActivity;
import com.talvatia.wordplayfree.settings.*;
import com.talvatia.wordplayfree.settings.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {
	private final Context c = RuntimeEnvironment.getApplication();

	/**
	 * Scores come in triples of name, criterion score and point score; the table is saved before
	 * it is returned, and the caller closes it.
	 */
	private HighScoreTable table(String db, String criterion, Object... scores) {
		HighScoreTable t = new HighScoreTable(c, db, criterion);
		for (int i = 0; i < scores.length; i += 3) {
			t.addScore((String)scores[i], (Integer)scores[i + 1], (Integer)scores[i + 2]);
		}
		t.save();
		return t;
	}

	private static String entries(HighScoreTable t) {
		String s = "";
		for (ScoreEntry e : t.getEntries()) {
			// Each entry is written as name, criterion score, "/", then points, e.g. "Bo90/40 ".
			s += e.getName() + e.getCriterionScore() + "/" + e.getPointScore() + " ";
		}
		return s;
	}

	/** The rows of a tab's table, the highlighted one marked with '*'. */
	private static String tab(ScoresActivity scores, String tag) {
		// The tab's content intent is launched as its own activity, and its rows are read through
		// the list adapter.
		Intent i = shadowOf(shadowOf(scores.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		CriterionScoresActivity a = Robolectric.buildActivity(CriterionScoresActivity.class, i).setup().get();
		String s = "";
		for (int r = 0; r < a.getListAdapter().getCount(); r++) {
			ViewGroup row = (ViewGroup)a.getListAdapter().getView(r, null, a.getListView());
			// The highlighted row is recognised by the blue color filter on its background.
			int tint = ((PorterDuffColorFilter)row.getBackground().getColorFilter()).getColor();
			s += tint == a.getResources().getColor(R.color.itemColor_Blue) ? "*" : "";
			for (int k = 0; k < 3; k++) {
				s += ((TextView)row.getChildAt(k)).getText() + " ";
			}
		}
		return s;
	}

	@Test
	public void qualifyingScoreIsNamedAndHighlightedInBothTabs() {
		table("US English", "pct", "Bo", 90, 40).close();
		SettingsSnapshot s = new SettingsSnapshot(new DictionarySettings("US English", new boolean[2], new int[] { 3, 9 }),
			new BoardDisplaySettings(new boolean[1], new int[] { 2, 2 }), new MovementRules(new boolean[] { true, true, true }),
			new GridSize(new int[] { 1, 100 }));
		Map<Character, Integer> values = new TreeMap<Character, Integer>();
		for (char l : "ACST".toCharArray()) {
			values.put(l, 5);
		}
		// Every letter is worth 5, so ACT 15 + CAT 15 + CATS 20 gives the board's 50 points.
		Game g = new Game(s, new LetterGrid(new String[] { "C", "A", "T", "S" }, 2, 2), values, Arrays.asList("ACT", "CAT", "CATS"));
		GameProgress p = new GameProgress(60, new ArrayList(Arrays.asList("CAT")), new ArrayList(Arrays.asList(false)), new ArrayList(), new ArrayList());
		Intent i = new Intent(c, SummaryActivity.class).putExtra("game", g).putExtra("gameProgress", p);
		// This first launch uses default preferences, so no name prompt appears.
		Robolectric.buildActivity(SummaryActivity.class, i).setup();
		// High scores are off by default.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("keepHighScores", true).commit();
		SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, i).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText)shadowOf(d).getView()).setText("Ann");
		// Confirming the name saves the score and starts ScoresActivity.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
		// CAT scores 15 of the board's 50 points in one minute.
		assertEquals("Bo 90% 40 pts *Ann 30% 15 pts ", tab(scores, "scorePercentageCriterion"));
		assertEquals("*Ann 15/min 15 pts ", tab(scores, "pointsPerMinuteCriterion"));
	}

	@Test
	public void menuAndSettingsOpenTablesOrToastAndSettingsClearThem() {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		View more = menu.get().findViewById(R.id.menuActivity_moreOptionsButton);
		// Item 0 of the menu popup is the high-scores entry.
		Runnable highScoresItem = () -> {
			more.performClick();
			((ViewGroup)shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		};
		highScoresItem.run();
		// With every table empty, a toast is shown instead of the scores screen.
		assertEquals("No high scores yet.", ShadowToast.getTextOfLatestToast());
		table("US English", "ppm", "Bo", 9, 45).close();
		table("US English", "pct", "Bo", 9, 45).close();
		highScoresItem.run();
		Intent shown = shadowOf(menu.get()).getNextStartedActivity();
		menu.destroy();
		assertEquals("Bo 9/min 45 pts ", tab(Robolectric.buildActivity(ScoresActivity.class, shown).setup().get(), "pointsPerMinuteCriterion"));

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		PrefClick.click(settings, "viewHighScoresPref");
		// The settings entry starts the same intent as the menu, compared by URI.
		assertEquals(shown.toUri(0), shadowOf(settings).getNextStartedActivity().toUri(0));
		PrefClick.click(settings, "clearHighScoresPref");
		// Clearing empties both criterion tables.
		assertEquals("", entries(new HighScoreTable(c, "US English", "ppm")) + entries(new HighScoreTable(c, "US English", "pct")));
		PrefClick.click(settings, "viewHighScoresPref");
		assertEquals("No high scores yet.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void tableKeepsBestSixInOrderAndTopScoreBoundary() {
		// Entries sort by criterion score, then by points, both descending: among the 50s, c50/3
		// comes before f50/2, which comes before a50/1.
		HighScoreTable t = table("T", "pct", "a", 50, 1, "b", 70, 1, "c", 50, 3, "d", 90, 0, "e", 60, 2, "f", 50, 2);
		// The table is full and its lowest entry is a50/1, so 50/0 does not qualify, while a tie
		// at 50/1 does.
		assertFalse(t.isTopScore(50, 0));
		assertTrue(t.isTopScore(50, 1));
		assertEquals(-1, t.addScore("g", 50, 0));
		// h ties a50/1 and goes in ahead of it at index 5, which pushes a out; i at index 1 later
		// pushes h out, and g returns -1 and is not added.
		assertEquals(5, t.addScore("h", 50, 1));
		assertEquals(1, t.addScore("i", 80, 0));
		t.save();
		t.close();
		// The table is reopened from storage after save and close.
		assertEquals("d90/0 i80/0 b70/1 e60/2 c50/3 f50/2 ", entries(new HighScoreTable(c, "T", "pct")));
	}

	private static File legacy(String name, String lines) throws Exception {
		// Legacy files sit under external storage in Wordplay/scores, named
		// "<dictionary>.<criterion>", with one "name,criterion,points" line per score.
		File dir = new File(Environment.getExternalStorageDirectory(), "Wordplay/scores");
		dir.mkdirs();
		return Files.write(new File(dir, name).toPath(), lines.getBytes()).toFile();
	}

	@Test
	public void legacyScoresImportedWhenMenuStarts() throws Exception {
		File pct = legacy("US English.pct", "Ann,80,120\nBo,95,90\n");
		legacy("US English.ppm", "Ann,30,120\n");
		// Starting the menu runs the import.
		Robolectric.buildActivity(MenuActivity.class).setup().destroy();
		assertEquals("Bo95/90 Ann80/120 ", entries(new HighScoreTable(c, "US English", "pct")));
		assertEquals("Ann30/120 ", entries(new HighScoreTable(c, "US English", "ppm")));
		// The whole legacy directory is removed after the import.
		assertFalse(pct.getParentFile().exists());
	}

	@Test
	public void importSkipsShortLinesAndMergesWithStoredScores() throws Exception {
		table("Mine", "ppm", "Ed", 55, 1).close();
		// Lines with fewer than three fields, blank lines and non-numeric scores are skipped;
		// "Di,60,6,extra" still imports as Di60/6.
		File ppm = legacy("Mine.ppm", "Cy,50,5\nshort,1\n\nNoScores\nAl,ten,3\nDi,60,6,extra\n");
		ScoreImporter.importAll(c);
		// The imported scores merge with the stored Ed entry in sorted order.
		assertEquals("Di60/6 Ed55/1 Cy50/5 ", entries(new HighScoreTable(c, "Mine", "ppm")));
		assertFalse(ppm.exists());
	}
}
