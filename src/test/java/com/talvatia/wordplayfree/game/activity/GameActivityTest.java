/*
 * Exercises the game screen on a fixed 4×4 board holding CAT, CATS, COD and DOG: tap and drag
 * input, hot blocks replayed from an earlier run, rotation and recreation, the end-of-game
 * dialogs, and how scored points are drawn. Every game starts from an intent carrying the game
 * and, for replays, the earlier run's progress. Preferences are written before start() because the
 * screen reads them when it is created. Cells are numbered row by row from 0 at the top left, so
 * on the shown board 0, 1, 2 spell CAT and 4, 8 continue C down to COD.
 */
package com.talvatia.wordplayfree.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.wordplayfree.Boards;
import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.generation.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	// C A T S
	// O X X X
	// D O G X
	// X X X X
	private final Game game = Boards.game("CATSOXXXDOGXXXXX", "CAT", "CATS", "COD", "DOG");

	private ActivityController<GameActivity> start(GameProgress oldProgress) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("game", game);
		if (oldProgress != null) {
			intent.putExtra("oldProgress", oldProgress);
		}
		return Robolectric.buildActivity(GameActivity.class, intent).setup();
	}

	/**
	 * Writes values as strings, the form these list preferences store.
	 */
	private static void set(String key, Object value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putString(key, value.toString()).commit();
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * item is the child index in the more-options popup; the hot-block test uses 0 for help, 1 for
	 * restart and 2 for the score in the title.
	 */
	private static void moreOption(GameActivity play, int item) {
		play.findViewById(R.id.gameActivity_moreOptionsButton).performClick();
		((ViewGroup)shadowOf(play.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
	}

	@Test
	public void hotBlockScoresItsMultiplierMovesOnAndReplaysTheEarlierRunsCells() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putBoolean("useHotBlocks", true).commit();
		set("hotBlockInterval", 10);
		set("hotBlockMultiplier", 3);
		// The earlier run found DOG and left hot blocks at cells 1, 9 and 15, which this run must
		// replay in that order.
		GameProgress earlier = new GameProgress(60, new ArrayList<Object>(Arrays.asList("DOG")),
				new ArrayList<Object>(Arrays.asList(false)), new ArrayList<Object>(Arrays.asList(1, 9, 15)),
				new ArrayList<Object>(Arrays.asList(0)));
		GameActivity play = start(earlier).get();
		assertEquals(1, play.gameProgress.getCell(0));

		// CAT runs through cell 1, the hot one, so the word is flagged hot.
		Boards.tap(play.gridView, 4, Arrays.asList(0, 1, 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(true), play.gameProgress.getFlags());
		assertTrue(play.getTitle().toString(), play.getTitle().toString().endsWith("1 of 4 words (then 1) · 72 points"));
		// A hot word also vibrates for 50 ms.
		assertEquals(50L, shadowOf((Vibrator)play.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The used hot block moved to the earlier run's next cell, and the clock moves it again.
		assertEquals(2, play.gameProgress.getCellCount());
		assertEquals(9, play.gameProgress.getCell(1));
		// After 11 seconds the 10-second interval has moved the block again, to the run's third
		// cell, 15.
		idle(11);
		assertEquals(15, play.gameProgress.getCell(2));
		idle(10);
		// Past the earlier run's three cells, the next interval still adds a fourth.
		assertEquals(4, play.gameProgress.getCellCount());

		// More options: help, score in title, and restart, whose result 105 hands this run back.
		moreOption(play, 0);
		assertEquals("file:///android_asset/gi.html", shadowOf(play).getNextStartedActivity().getStringExtra("url"));
		moreOption(play, 2);
		assertFalse(play.getTitle().toString().contains("points"));
		moreOption(play, 1);
		// Restart returns 105 with the game and this run, the pair the menu uses to replay.
		assertEquals(105, shadowOf(play).getResultCode());
		assertTrue(play.isFinishing());
		Intent result = shadowOf(play).getResultIntent();
		assertEquals(game, result.getParcelableExtra("oldGame"));
		assertEquals(play.gameProgress, result.getParcelableExtra("oldProgress"));
	}

	@Test
	public void tapsAddAndTakeBackLettersAndDragInputClearsThePathWhenLifted() {
		GameActivity tapped = start(null).get();
		TextView word = tapped.findViewById(R.id.gameActivity_wordTextView);
		// C and A go in, cell 10 is not next to A and is ignored, and tapping A again takes it
		// back, leaving C.
		Boards.tap(tapped.gridView, 4, Arrays.asList(0, 1, 10, 1));
		assertEquals("C", word.getText().toString());
		// The path continues from C, so O then D completes COD.
		Boards.tap(tapped.gridView, 4, Arrays.asList(4, 8));
		assertEquals(Arrays.asList("COD"), tapped.gameProgress.getWords());

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putBoolean("useAlternateInput", true).commit();
		GameActivity dragged = start(null).get();
		word = dragged.findViewById(R.id.gameActivity_wordTextView);
		Boards.touch(dragged.gridView, 4, MotionEvent.ACTION_DOWN, 0);
		// Dragging over C A T S and back onto T drops S; CAT and CATS both count as found along
		// the way.
		for (int cell : new int[] { 1, 2, 3, 2 }) {
			Boards.touch(dragged.gridView, 4, MotionEvent.ACTION_MOVE, cell);
		}
		assertEquals("CAT", word.getText().toString());
		assertEquals(Arrays.asList("CAT", "CATS"), dragged.gameProgress.getWords());
		Boards.touch(dragged.gridView, 4, MotionEvent.ACTION_UP, 2);
		// Lifting the finger clears the traced word.
		assertEquals("", word.getText().toString());
	}

	@Test
	public void theGameSurvivesRotationAndRecreationEndsWhenAllWordsAreFoundAndBackCanQuit() {
		ActivityController<GameActivity> controller = start(null);
		GameActivity play = controller.get();
		play.findViewById(R.id.gameActivity_rotateButton).performClick();
		// Rotated a quarter turn, C A T S runs down the last column.
		Boards.tap(play.gridView, 4, Arrays.asList(3, 7, 11));
		assertEquals(Arrays.asList("CAT"), play.gameProgress.getWords());

		play = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("CAT"), play.gameProgress.getWords());
		// The traced path survives too; tapping the last tile takes it back.
		Boards.tap(play.gridView, 4, Arrays.asList(15, 15, 11, 7, 3));
		// Rotated, the top row reads X D O C, so 3, 2, 1 spell COD and the repeated taps take it
		// back.
		Boards.tap(play.gridView, 4, Arrays.asList(3, 2, 1, 1, 2, 3));
		// 1, 5, 9 run D, O, G down the second column.
		Boards.tap(play.gridView, 4, Arrays.asList(1, 5, 9));
		assertEquals(Arrays.asList("CAT", "CATS", "COD", "DOG"), play.gameProgress.getWords());
		AlertDialog allFound = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("All words found", shadowOf(allFound).getTitle().toString());
		// The negative button on the all-found dialog ends the game with 101.
		allFound.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(101, shadowOf(play).getResultCode());

		GameActivity quit = start(null).get();
		quit.onBackPressed();
		// Back asks first; the dialog's negative button quits with RESULT_CANCELED.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(quit.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(quit).getResultCode());
	}

	@Test
	public void aRecreatedScreenWhoseTimeIsUpAsksAgainTakesNoWordsAndStaysUpright() throws Exception {
		ActivityController<GameActivity> controller = start(null);
		// The clock runs a little slow under Robolectric.
		idle(310);
		AlertDialog timeUp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Time is up", shadowOf(timeUp).getTitle().toString());

		// Recreation shows a fresh time-up dialog rather than reusing the old one.
		GameActivity play = controller.recreate().get();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(timeUp, again);
		assertTrue(again.isShowing());
		assertEquals("Time is up", shadowOf(again).getTitle().toString());
		// Once time is up, taps add no words.
		Boards.tap(play.gridView, 4, Arrays.asList(0, 1, 2));
		assertTrue(play.gameProgress.getWords().isEmpty());
		assertTrue(play.getTitle().toString().startsWith("0:00 · 0 of 4 words"));
		// The board takes the screen's width, so the list and buttons need the portrait height.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				play.getPackageManager().getActivityInfo(play.getComponentName(), 0).screenOrientation);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pointsScoredAreOutlinedSoTheyReadOverWhiteSelectedTiles() {
		// CAT's white selected tiles lie just above the middle of the board, where the points show.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
			.putExtra("game", Boards.game("XXXXCATXXXXXXXXX", "CAT", "XXX"));
		GameActivity play = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		Boards.tap(play.gridView, 4, Arrays.asList(4, 5, 6));
		shadowOf(Looper.getMainLooper()).idle();
		// NATIVE graphics mode draws for real, so pixels can be read back.
		Bitmap bitmap = Bitmap.createBitmap(play.gridView.getWidth(), play.gridView.getHeight(), Bitmap.Config.ARGB_8888);
		play.gridView.draw(new Canvas(bitmap));
		int dark = 0;
		// Scans the middle half across and the second quarter down, where the points show over the
		// tiles.
		for (int y = bitmap.getHeight() / 4; y < bitmap.getHeight() / 2; y++) {
			for (int x = bitmap.getWidth() / 4; x < bitmap.getWidth() * 3 / 4; x++) {
				int pixel = bitmap.getPixel(x, y);
				// A pixel counts as dark when it is fully opaque and each colour channel is under
				// 0x40; masking with 0xC0C0C0 keeps each channel's top two bits.
				dark += (pixel >>> 24 == 0xFF && (pixel & 0xC0C0C0) == 0) ? 1 : 0;
			}
		}
		// More than 50 such pixels means a dark outline was drawn around the points.
		assertTrue(dark + " dark pixels", dark > 50);
	}
}
