/*
 * Drives one full round through the real activities under Robolectric. The menu hands its queued
 * game to a game screen, the test traces the first listed word, lets the clock run out, and
 * follows the results back. Each activity is built from the intent the previous one started, and
 * results are delivered by hand with receiveResult. Order therefore matters: the summary's result
 * must reach the game before the game's own result is relayed to the menu. The last part checks
 * that result 105, carrying the old game and progress, makes the menu replay that same game.
 */
package com.talvatia.wordplayfree.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvatia.wordplayfree.Boards;
import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.game.activity.GameActivity;
import com.talvatia.wordplayfree.game.activity.SummaryActivity;
import com.talvatia.wordplayfree.generation.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {
	@Test
	public void aGameFromTheMenuIsPlayedToItsSummaryAndOnToTheNextGame() throws Exception {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = controller.get();
		NewGameTest.awaitGame(menu);
		menu.findViewById(R.id.menuActivity_newGameButton).performClick();
		// The menu starts the game for a result, so the shadow records it; this same intent is
		// later the key under which results are fed back to the menu.
		Intent start = shadowOf(menu).getNextStartedActivityForResult().intent;
		Game game = start.getParcelableExtra("game");
		GameActivity play = Robolectric.buildActivity(GameActivity.class, start).setup().get();

		String word = (String)game.getWords().get(0);
		View board = ((ViewGroup)play.findViewById(R.id.gameActivity_gridContainer)).getChildAt(0);
		// Taps the cells that spell the word on the first child of the grid container, using the
		// board width to turn cell indices into positions.
		Boards.tap(board, game.getBoard().getWidth(), Boards.path(game.getBoard(), word));
		ListView found = play.findViewById(R.id.gameActivity_foundWordsListView);
		assertEquals(word, found.getAdapter().getItem(0));
		String title = play.getTitle().toString();
		// Right after the first word the clock still reads 5:00, and the title counts one word and
		// that word's score.
		assertTrue(title, title.startsWith("5:00 · 1 of " + game.wordCount() + " words · " + game.wordScore(word) + " points"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(play.getTitle().toString().startsWith("4:59"));
		// Bounded at 400 one-second steps so a clock that never reaches 0:00 ends the loop instead
		// of hanging; 400 leaves slack over the 300 seconds of a 5:00 game.
		for (int second = 0; second < 400 && !play.getTitle().toString().startsWith("0:00"); second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		AlertDialog timeUp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Time is up", shadowOf(timeUp).getTitle().toString());
		timeUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Dismissing the time-up dialog starts the summary for a result, carrying this run as
		// gameProgress.
		ShadowActivity.IntentForResult summary = shadowOf(play).getNextStartedActivityForResult();
		assertEquals(SummaryActivity.class.getName(), summary.intent.getComponent().getClassName());
		GameProgress progress = summary.intent.getParcelableExtra("gameProgress");
		// The move count is expected to equal 300, the number of seconds on the 5:00 clock that
		// ran out.
		assertEquals(300, progress.getMoveCount());
		assertEquals(word, progress.getWords().get(0));

		// New game on the summary: the game finishes with 101 and the menu starts the next one.
		shadowOf(play).receiveResult(summary.intent, 101, null);
		assertTrue(play.isFinishing());
		assertEquals(101, shadowOf(play).getResultCode());
		// The result intent the game set is relayed to the menu under the original start intent,
		// as the system would do on return.
		shadowOf(menu).receiveResult(start, 101, shadowOf(play).getResultIntent());
		NewGameTest.startedGame(menu);

		// A local challenge (105) replays the game against this run.
		shadowOf(menu).receiveResult(start, 105, new Intent().putExtra("oldGame", game).putExtra("oldProgress", progress));
		Intent replay = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(game, replay.getParcelableExtra("game"));
		GameActivity again = Robolectric.buildActivity(GameActivity.class, replay).setup().get();
		// The replay's title shows the earlier run's word count in parentheses: one word.
		assertTrue(again.getTitle().toString(), again.getTitle().toString().contains("words (then 1)"));
		controller.destroy();
	}
}
