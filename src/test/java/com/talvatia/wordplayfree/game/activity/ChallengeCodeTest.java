/*
 * Tests sharing a game as a challenge code through a local paste server, and accepting codes in
 * the menu. HTTP traffic reaches the server because the JVM's http.proxyHost and http.proxyPort
 * are set. tearDown clears them, stops the server and destroys the menu after every test. accept()
 * types a code into the menu's dialog and returns the game intent started under request 200, or
 * null. The decoded paste is a '#'-framed text of settings and serialized game and progress,
 * separated by non-breaking spaces.
 */
package com.talvatia.wordplayfree.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.EditText;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.activity.MenuActivity;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.generation.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import paste.PasteServer;

import static com.talvatia.wordplayfree.game.activity.SummaryActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengeCodeTest {
	private PasteServer server;
	private ActivityController<MenuActivity> menu;

	private void proxy(int port) throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (menu != null) {
			menu.destroy();
		}
	}

	/** A paste body as the app uploads it: the Base64 of the challenge text in UTF-8. */
	private static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** Types the code into the menu's challenge-code dialog; returns the game started (request 200) or null. */
	private Intent accept(String code) {
		Activity m = menu.get();
		// Item 1 of the menu's more-options popup opens the challenge-code dialog.
		moreOptions(m, R.id.menuActivity_moreOptionsButton, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText)shadowOf(dialog).getView()).setText(code);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(m).getNextStartedActivityForResult();
		// Anything started must use request 200.
		assertTrue(started == null || started.requestCode == 200);
		return started == null ? null : started.intent;
	}

	@Test
	public void challengeFromSummaryPlaysWithTheChallengersGameAndSettings() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Challenger settings: a 120-second limit and hot blocks every 7 seconds with multiplier
		// 4.
		prefs.edit().putString("timeLimit", "120").putBoolean("useHotBlocks", true)
				.putString("hotBlockInterval", "7").putString("hotBlockMultiplier", "4").commit();
		GameProgress p = progress(42, "CAT! QUID", 4, 7);
		SummaryActivity s = (SummaryActivity)summary(p);
		server = PasteServer.start(0);
		proxy(server.getPort());
		moreOptions(s, R.id.summaryActivity_moreOptionsButton, 1);
		String text = challenge(s).getStringExtra(Intent.EXTRA_TEXT);
		// The code is the last space-separated word of the share text.
		String code = text.substring(text.lastIndexOf(' ') + 1);

		// Clearing the preferences makes the accepted game depend only on what the code carries.
		prefs.edit().clear().commit();
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// Spaces and a newline around the code must still be accepted.
		Intent intent = accept(" " + code + "\n");
		assertEquals(game().serialize(), ((Game)intent.getParcelableExtra("game")).serialize());
		assertEquals(p.serialize(), ((GameProgress)intent.getParcelableExtra("oldProgress")).serialize());
		assertTrue(intent.getBooleanExtra("useScoring", false));

		GameActivity ga = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// 2:00 comes from the challenger's 120-second limit, not from the cleared preferences.
		assertEquals("2:00 · 0 of 3 words (then 0) · 0 points", ga.getTitle().toString());
		// The hot blocks replay the challenger's cells; a hot CAT scores 5 * 4
		assertEquals(4, ga.gameProgress.getCell(0));
		ga.gameProgress.addWord("CAT", true, true);
		assertEquals(7, ga.gameProgress.getCell(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
		// After 7.5 seconds the clock shows 1:53, that is 120 − 7 seconds, and one more hot block
		// has appeared, giving three cells.
		assertEquals("1:53 · 1 of 3 words (then 0) · 20 points", ga.getTitle().toString());
		assertEquals(3, ga.gameProgress.getCellCount());
	}

	@Test
	public void badCodesAndAnUnreachableServiceToast() throws Exception {
		// Fields are joined by non-breaking spaces and framed by '#'; each bad code below differs
		// from this text in one way.
		String good = "#\u00a0300\u00a0true\u00a0false\u00a010\u00a03\u00a0" + game().serialize()
				+ progress(9, "CAT", 4).serialize() + "#";
		PasteServer.Pastes pastes = new PasteServer.Pastes();
		// In order: an id with no paste, a body that is not Base64, a payload cut 12 characters
		// short, a numeric field replaced by x, and fields replaced by 40000.
		String[] codes = {
			"no-such-paste",
			pastes.newPaste("None", "%%%"),
			pastes.newPaste("None", encode(good.substring(0, good.length() - 12))),
			pastes.newPaste("None", encode(good.replace("\u00a0true\u00a03\u00a03", "\u00a0true\u00a0x\u00a03"))),
			pastes.newPaste("None", encode(good.replace("\u00a0true\u00a03\u00a03", "\u00a0true\u00a040000\u00a040000"))),
		};
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		server = PasteServer.start(0);
		proxy(server.getPort());
		// The unchanged payload starts a game, so each later refusal comes from the single change
		// made.
		assertNotNull(accept(pastes.newPaste("None", encode(good))));
		for (String code : codes) {
			// Reset so an earlier toast cannot satisfy the check.
			ShadowToast.reset();
			assertNull(code, accept(code));
			assertEquals(code, menu.get().getString(R.string.toastMessage_challengeAcceptFailed), ShadowToast.getTextOfLatestToast());
		}
		// Nothing listens on port 1, so fetching any code fails and must toast as well.
		proxy(1);
		ShadowToast.reset();
		assertNull(accept(codes[2]));
		assertEquals(menu.get().getString(R.string.toastMessage_challengeAcceptFailed), ShadowToast.getTextOfLatestToast());
	}
}
