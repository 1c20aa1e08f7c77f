/*
 * Robolectric tests for the end-of-game summary screen. Each test builds the same 3x3 game and a
 * hand-made GameProgress, puts both into an Intent, and starts SummaryActivity from it, either
 * directly or through GameActivity.openSummary. The tests then check the summary line, the word
 * list and its tile icons, the board highlighting, the activity results, the popup menu and the
 * online challenge upload. The click helpers idle the main looper after every tap, so posted work
 * finishes before the assertions run. The challenge test routes HTTP through local ports using
 * JVM-wide proxy properties, and clears them in a finally block.
 */
package com.talvatia.wordplayfree.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.activity.NewGameTest;
import com.talvatia.wordplayfree.activity.WebViewActivity;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.game.ProgressListener;
import com.talvatia.wordplayfree.game.grid.LetterTile;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.LetterGrid;
import com.talvatia.wordplayfree.settings.BoardDisplaySettings;
import com.talvatia.wordplayfree.settings.DictionarySettings;
import com.talvatia.wordplayfree.settings.GridSize;
import com.talvatia.wordplayfree.settings.MovementRules;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;
import com.talvatia.wordplayfree.userlist.WordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import paste.PasteServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {
	/** C A T / QU I D / E O G with words AID, CAT, QUID; adjacent, bending, no diagonal steps. */
	static Game game() {
		// Each token is a letter followed by its value, so "Q10" splits into 'Q' and 10 and
		// multi-digit values parse correctly.
		TreeMap<Character, Integer> values = new TreeMap<Character, Integer>();
		for (String s : "A1 C3 D2 E1 G2 I1 O1 Q10 T1 U1".split(" ")) {
			values.put(s.charAt(0), Integer.parseInt(s.substring(1)));
		}
		// "QU" is a single cell, so the nine tokens fill the 3x3 grid and QUID runs along the
		// middle row in only three cells.
		return new Game(new SettingsSnapshot(new DictionarySettings("US English", new boolean[2], new int[] { 3, 9 }),
				new BoardDisplaySettings(new boolean[] { true }, new int[] { 3, 3 }),
				new MovementRules(new boolean[] { true, true, false }), new GridSize(new int[] { 1, 10000 })),
				new LetterGrid("C A T QU I D E O G".split(" "), 3, 3), values,
				new ArrayList<String>(Arrays.asList("AID", "CAT", "QUID")));
	}

	/** Progress after moves ticks with the given words, "word!" marking a hot one, and cells. */
	static GameProgress progress(int moves, String words, Integer... cells) {
		// The word and hot-flag lists start empty and are filled through addWord below; the cells
		// list is passed in as given.
		GameProgress p = new GameProgress(moves, new ArrayList(), new ArrayList(), new ArrayList(Arrays.asList(cells)), new ArrayList());
		// The listener is set before any addWord call, and its callbacks do nothing.
		p.setListener(new ProgressListener() {
			public void onProgressAdvanced() {
			}

			public void onWordAdded(String w, boolean hot) {
			}
		});
		// A trailing "!" marks a word hot and is stripped, so "CAT!" adds CAT as hot.
		for (String w : words.split(" ")) {
			p.addWord(w.replace("!", ""), w.endsWith("!"), true);
		}
		return p;
	}

	static Activity summary(GameProgress p) {
		// SummaryActivity reads these two extra keys; setup() drives the activity through create,
		// start and resume.
		Intent i = new Intent().putExtra("game", game()).putExtra("gameProgress", p);
		return Robolectric.buildActivity(SummaryActivity.class, i).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main looper, so callers see its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks item i of the more-options popup. */
	static void moreOptions(Activity a, int id, int i) {
		click(a, id);
		((ViewGroup)shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the online challenge's upload to answer: returns the share intent, or null after a toast. */
	static Intent challenge(Activity a) throws InterruptedException {
		// Resetting first stops a toast from an earlier attempt from ending the wait at once.
		ShadowToast.reset();
		// peek leaves the started intent queued, so the get below returns it; if only a toast
		// arrived, get returns null.
		NewGameTest.await(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	/** The cells whose tiles are selected on the summary's board, e.g. "000111000". */
	private static String lit(Activity a) throws Exception {
		// The tile's private selected flag is read through reflection.
		Field selected = LetterTile.class.getDeclaredField("selected");
		selected.setAccessible(true);
		// The board is the container's first child and its tiles are in row-major order, so string
		// index i is cell i: "111000000" is the top row.
		ViewGroup board = (ViewGroup)((ViewGroup)a.findViewById(R.id.summaryActivity_gridContainer)).getChildAt(0);
		String s = "";
		for (int i = 0; i < board.getChildCount(); i++) {
			s += selected.getBoolean(board.getChildAt(i)) ? "1" : "0";
		}
		return s;
	}

	private static int tile(ListView list, int row) {
		View v = list.getAdapter().getView(row, null, list);
		// The row is rendered through the adapter, and the resource id its text background was
		// created from tells which icon it shows.
		return shadowOf(v.findViewById(android.R.id.text1).getBackground()).getCreatedFromResId();
	}

	/** Under a Turkish locale too, where QUID would lower-case with a dotless i. */
	@Test
	@Config(qualifiers = "tr")
	public void summaryOfAGameAgainstItsPreviousRun() throws Exception {
		// The earlier run took 15 ticks and found only AID, with cell 4 recorded.
		Intent gi = new Intent().putExtra("game", game()).putExtra("oldProgress", progress(15, "AID", 4));
		GameActivity ga = Robolectric.buildActivity(GameActivity.class, gi).setup().get();
		ga.gameProgress.addWord("QUID", false, true);
		ga.gameProgress.addWord("CAT", true, true);
		// Advancing the clock 5.5 seconds gives the "0:05" reported below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		ga.openSummary();
		Intent si = shadowOf(ga).getNextStartedActivity();
		Activity s = Robolectric.buildActivity(SummaryActivity.class, si).setup().get();

		// Default settings: no high-score name asked, scoring on with multiplier 3 (CAT is hot)
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Worked numbers: QUID is 10+1+1+2=14 and hot CAT is (3+1+1)x3=15, so 29; the old AID
		// scored 4, so +25. "of 23" is all three words unmultiplied (14+5+4), and 0:05 against
		// 0:15 gives -0:10.
		assertEquals("Found 2 (+1) of 3 words in 0:05 (-0:10)\nScore: 29 (+25) of 23 points",
				text(s, R.id.summaryActivity_gameSummaryTextView));
		assertEquals(View.VISIBLE, s.findViewById(R.id.summaryActivity_comparisonHeaderContainer).getVisibility());
		ListView list = (ListView)s.findViewById(android.R.id.list);
		assertEquals(R.drawable.ic_block_10, tile(list, 0));
		assertEquals(R.drawable.ic_block_02, tile(list, 1));
		assertEquals(R.drawable.ic_block_01, tile(list, 2));

		assertEquals("000000000", lit(s));
		// Clicking row 1 lights CAT's path; clicking row 2 moves the highlight to QUID.
		list.performItemClick(null, 1, 1);
		assertEquals("111000000", lit(s));
		list.performItemClick(null, 2, 2);
		assertEquals("000111000", lit(s));
		// A first click on a row only highlights and starts nothing.
		assertNull(shadowOf(s).getNextStartedActivity());
		// A second click on the row already lit opens the word's definition, with the word in
		// plain ASCII lower case.
		list.performItemClick(null, 2, 2);
		assertEquals("http://wapedia.mobi/enwiktionary/quid", shadowOf(s).getNextStartedActivity().getStringExtra("url"));

		// The block button stores the lit word, QUID, in the blocked list of the game's
		// dictionary.
		click(s, R.id.summaryActivity_blockWordButton);
		WordList blocked = new WordList(s, "US English", "blocked_words");
		assertEquals(Arrays.asList("QUID"), blocked.getWords());
		blocked.close();

		click(s, R.id.summaryActivity_newGameButton);
		assertTrue(s.isFinishing());
		// New game finishes the summary with result code 101.
		assertEquals(101, shadowOf(s).getResultCode());
	}

	@Test
	public void moreOptionsFullClearAndAdBanner() throws Exception {
		int more = R.id.summaryActivity_moreOptionsButton;
		// All three words were found, so the congratulations dialog is shown.
		Activity s = summary(progress(30, "AID CAT QUID"));
		assertEquals(s.getString(R.string.summaryActivity_congratulationsDialogTitle),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		moreOptions(s, more, 0);
		assertTrue(s.isFinishing());
		assertEquals(105, shadowOf(s).getResultCode());

		// The controller is kept so the activity can be recreated later and driven through the
		// rest of its lifecycle.
		ActivityController<SummaryActivity> c = Robolectric.buildActivity(SummaryActivity.class,
				new Intent().putExtra("game", game()).putExtra("gameProgress", progress(30, "CAT"))).setup();
		s = c.get();
		assertEquals(1, ((ViewGroup)s.findViewById(R.id.summaryActivity_adViewFlipperContainer)).getChildCount());
		// The banner leaves the board and the word list room.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.get().getListView().getHeight() > 0);
		// Without oldProgress, the comparison header is hidden.
		assertEquals(View.GONE, s.findViewById(R.id.summaryActivity_comparisonHeaderContainer).getVisibility());
		moreOptions(s, more, 2);
		Activity help = Robolectric.buildActivity(WebViewActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/gss.html", shadowOf((WebView)help.findViewById(R.id.webViewActivity_webView)).getLastLoadedUrl());

		// A service that takes the upload and never answers, until it drops the connection
		ServerSocket silent = new ServerSocket(0);
		new Thread(() -> { try { Thread.sleep(5000); silent.close(); } catch (Exception e) { } }).start();
		// These JVM-wide properties send plain HTTP through the given local port, first to the
		// silent socket and later to PasteServer.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		PasteServer server = PasteServer.start(0);
		try {
			// The screen answers the tap while the upload waits
			moreOptions(s, more, 1);
			assertNull(ShadowToast.getLatestToast());
			// Closing the socket makes the pending upload fail, which gives the challengeFailed
			// toast and no share intent.
			silent.close();
			assertNull(challenge(s));
			assertEquals(s.getString(R.string.toastMessage_challengeFailed), ShadowToast.getTextOfLatestToast());
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
			moreOptions(s, more, 1);
			Intent share = challenge(s);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			String text = share.getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(text.endsWith(": " + ((SummaryActivity)s).challengeId));

			// Recreated, the summary keeps the lit word and the challenge, which is not uploaded again
			((ListView)s.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
			// Port 1 makes any new upload fail, so the unchanged share text below shows that the
			// stored challenge was reused.
			System.setProperty("http.proxyPort", "1");
			s = c.recreate().get();
			assertEquals("010011000", lit(s));
			moreOptions(s, more, 1);
			assertEquals(text, challenge(s).getStringExtra(Intent.EXTRA_TEXT));
		} finally {
			server.stop();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// The controller runs through the remaining lifecycle calls, so teardown runs with the
		// challenge state in place.
		c.pause().resume().pause().stop().destroy();
	}

	/** The summary line takes the multiplier of the settings, shows losses, and no score when scoring is off. */
	@Test
	public void summaryLineRules() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The multiplier is stored as a string, the form the summary reads it in.
		prefs.edit().putString("hotBlockMultiplier", "5").commit();
		Intent i = new Intent().putExtra("game", game()).putExtra("gameProgress", progress(75, "CAT!"))
				.putExtra("oldProgress", progress(5, "AID QUID!"));
		int id = R.id.summaryActivity_gameSummaryTextView;
		// CAT hot is 5x5=25; the old run's AID 4 plus hot QUID 14x5=70 makes 74, so -49. One word
		// against two gives -1, and 75 against 5 ticks gives 1:15 (+1:10).
		assertEquals("Found 1 (-1) of 3 words in 1:15 (+1:10)\nScore: 25 (-49) of 23 points",
				text(Robolectric.buildActivity(SummaryActivity.class, i).setup().get(), id));
		// With scoring off, the score line is dropped entirely.
		prefs.edit().putBoolean("enableScoring", false).commit();
		assertEquals("Found 1 (-1) of 3 words in 1:15 (+1:10)", text(Robolectric.buildActivity(SummaryActivity.class, i).setup().get(), id));
	}

	/** The game and progress survive the Parcel that carries them between screens. */
	@Test
	public void gameAndProgressParcelRoundTrip() {
		Parcel parcel = Parcel.obtain();
		GameProgress p = progress(42, "CAT! QUID", 4, 7, 1);
		// The game and the progress are written in order and read back in the same order after the
		// position is rewound to 0.
		game().writeToParcel(parcel, 0);
		p.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Game g = (Game)Game.CREATOR.createFromParcel(parcel);
		// The round trip is checked through serialize() strings and settings comparisons.
		assertEquals(game().serialize(), g.serialize());
		assertTrue(g.getSettings().getRules().isSameAs(game().getSettings().getRules()));
		assertTrue(g.matchesSettings(game().getSettings()));
		assertEquals(p.serialize(), ((GameProgress)GameProgress.CREATOR.createFromParcel(parcel)).serialize());
		parcel.recycle();
	}
}
