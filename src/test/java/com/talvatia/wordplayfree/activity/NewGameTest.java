/*
 * Drives the menu's background game generation. Helpers poll with the main looper idled, set the
 * minimum word count through preferences and a settings broadcast, and replay the wait screen's
 * round trip as Android would, stopping the menu while the wait screen is up and restarting it to
 * deliver the result. One test covers New game starting a queued game at once, after waiting, and
 * when games arrive between the tap and the wait screen; the other writes a user dictionary to
 * external storage and checks that a settings change leaves only games built with it.
 */
package com.talvatia.wordplayfree.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.game.activity.GameActivity;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.WordFinder;
import com.talvatia.wordplayfree.generation.activity.WaitForGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
	/** Waits, running what the background threads post to the main thread, until done. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 1200 rounds of 50 ms sleep, about a minute; it returns without failing when time
		// runs out, leaving the caller's next assertion to fail.
		for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the menu's generator has queued a game. */
	static void awaitGame(MenuActivity menu) throws InterruptedException {
		// A positive count of readyGames permits means New game can start a queued game at once.
		await(() -> menu.readyGames.availablePermits() > 0);
	}

	static Game startedGame(MenuActivity menu) {
		// The next activity started for a result must be the game screen with request code 200;
		// the game it carries is returned.
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(200, started.requestCode);
		return started.intent.getParcelableExtra("game");
	}

	/** Sets the least word count a game must have, and has the menu generate anew. */
	static void setMinWordCount(MenuActivity menu, int count) {
		PreferenceManager.getDefaultSharedPreferences(menu).edit().putInt("minWordCount", count).commit();
		// The broadcast tells the menu the settings changed, and idling lets its receiver run
		// before returning.
		menu.sendBroadcast(new Intent("com.talvatia.wordplayfree.SETTINGS_UPDATED"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Brings up the wait screen; Android stops the menu once it is up. */
	static WaitForGameActivity showWaitScreen(ActivityController<MenuActivity> controller, Intent wait) {
		WaitForGameActivity waiting = Robolectric.buildActivity(WaitForGameActivity.class, wait).setup().get();
		// Pausing and stopping the menu after the wait screen is set up follows the order Android
		// uses when a new screen covers it.
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		return waiting;
	}

	/** Hands the wait screen's result back to the menu as Android does, and returns the game it starts. */
	static Game gameAfterWaiting(ActivityController<MenuActivity> controller, WaitForGameActivity waiting) {
		controller.restart();
		// The wait screen's own intent stands for the request, so the shadow matches it to the
		// request code the menu used.
		shadowOf(controller.get()).receiveResult(waiting.getIntent(), shadowOf(waiting).getResultCode(), null);
		controller.resume();
		return startedGame(controller.get());
	}

	@Test
	public void newGameStartsAGeneratedGameAtOnceOrAfterWaiting() throws Exception {
		// No game can have that many words, so none is queued and New game waits.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putInt("minWordCount", 100000).commit();
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = controller.get();
		menu.findViewById(R.id.menuActivity_newGameButton).performClick();
		ShadowActivity.IntentForResult wait = shadowOf(menu).getNextStartedActivityForResult();
		// 203 is the request code of the wait screen, started because no game was queued.
		assertEquals(203, wait.requestCode);
		WaitForGameActivity waiting = showWaitScreen(controller, wait.intent);
		setMinWordCount(menu, 1);
		// Lowering the minimum lets the generator queue a game, which the wait screen learns of
		// and finishes.
		await(waiting::isFinishing);
		assertEquals("US English", gameAfterWaiting(controller, waiting).getSettings().getDictionary().getLexName());

		awaitGame(menu);
		menu.findViewById(R.id.menuActivity_newGameButton).performClick();
		Game game = startedGame(menu);
		assertEquals(4, game.getBoard().getWidth());
		assertTrue(game.wordCount() >= 1);
		for (Object word : game.getWords()) {
			assertTrue((String)word, ((String)word).length() >= 3);
			// Every word has at least three letters and can be traced on the board, the finder
			// returning nonzero.
			assertNotEquals((String)word, 0L, WordFinder.findPath(game.getSettings(), game.getBoard(), (String)word));
		}

		// Games queued after the tap but before the wait screen listened are announced to it too.
		setMinWordCount(menu, 100000);
		// Raising the minimum again drains the queue, so the next tap must wait.
		await(() -> menu.readyGames.availablePermits() == 0);
		menu.findViewById(R.id.menuActivity_newGameButton).performClick();
		wait = shadowOf(menu).getNextStartedActivityForResult();
		setMinWordCount(menu, 1);
		// Three games are queued before the wait screen starts, so it must finish right away
		// because they are announced to it.
		await(() -> menu.readyGames.availablePermits() == 3);
		waiting = showWaitScreen(controller, wait.intent);
		assertTrue(waiting.isFinishing());
		gameAfterWaiting(controller, waiting);
		controller.destroy();
	}

	@Test
	public void settingsChangeDropsQueuedGamesThatNoLongerFitAndUserDictionariesLoad() throws Exception {
		// A user dictionary on external storage: one file per length from 3 to 9, only the
		// 3-letter one listing a word, and a letter distribution of A alone.
		File dict = new File(Environment.getExternalStorageDirectory(), "Wordplay/dicts/Mine");
		dict.mkdirs();
		for (int length = 3; length <= 9; length++) {
			FileWriter lex = new FileWriter(new File(dict, length + ".lex"));
			lex.write(length == 3 ? "1\nAAA\n" : "0\n");
			lex.close();
		}
		FileWriter dist = new FileWriter(new File(dict, "dist"));
		dist.write("1\nA\n1.0\n");
		dist.close();

		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = controller.get();
		awaitGame(menu);
		PreferenceManager.getDefaultSharedPreferences(menu).edit()
			.putString("lexName", " Mine").putInt("gridWidth", 3).commit();
		// The broadcast makes the menu drop queued games that no longer fit and generate with the
		// new dictionary and 3-wide grid.
		menu.sendBroadcast(new Intent("com.talvatia.wordplayfree.SETTINGS_UPDATED"));
		shadowOf(Looper.getMainLooper()).idle();
		// Waits until the head of the queue is a 3-wide game, so older games are gone from the
		// front.
		await(() -> menu.gameQueue.size() > 0 && ((Game)menu.gameQueue.peek()).getBoard().getWidth() == 3);

		for (Object queued : menu.gameQueue) {
			Game game = (Game)queued;
			assertEquals(" Mine", game.getSettings().getDictionary().getLexName());
			assertEquals(3, game.getBoard().getWidth());
			// With only A on the board and AAA the only word, each game's word list is exactly
			// that one word.
			assertEquals("[AAA]", game.getWords().toString());
		}
		assertFalse(menu.gameQueue.isEmpty());
		controller.destroy();
	}
}
