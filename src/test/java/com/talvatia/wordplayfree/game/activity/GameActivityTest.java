package com.talvatia.wordplayfree.game.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.LetterGrid;
import com.talvatia.wordplayfree.generation.WordFinder;
import com.talvatia.wordplayfree.settings.BoardDisplaySettings;
import com.talvatia.wordplayfree.settings.DictionarySettings;
import com.talvatia.wordplayfree.settings.GridSize;
import com.talvatia.wordplayfree.settings.MovementRules;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	static Game game(String letters, String... words) {
		int side = (int)Math.sqrt(letters.length());
		SettingsSnapshot settings = new SettingsSnapshot(new DictionarySettings("US English", new boolean[2], new int[] { 3, 9 }),
				new BoardDisplaySettings(new boolean[] { true }, new int[] { side, side }),
				new MovementRules(new boolean[] { true, true, true }), new GridSize(new int[] { 1, 10000 }));
		Map<Character, Integer> values = new TreeMap<Character, Integer>();
		for (char c = 'A'; c <= 'Z'; c++) values.put(c, 1);
		String[] cells = new String[letters.length()];
		for (int i = 0; i < cells.length; i++) cells[i] = letters.substring(i, i + 1);
		return new Game(settings, new LetterGrid(cells, side, side), values, Arrays.asList(words));
	}

	@Test
	public void explore() {
		Game g = game("CATSXXXXXXXXXXXX", "CAT", "CATS", "SAT");
		Intent i = new Intent().putExtra("game", g);
		i.setClassName("com.talvatia.wordplayfree", GameActivity.class.getName());
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, i).setup();
		GameActivity a = c.get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("title " + a.getTitle() + " size " + a.gridView.getWidth());
		int cell = a.gridView.getWidth() / 4;
		for (int t : new int[] { 0, 1, 2 }) {
			float x = cell * (t % 4) + cell / 2f, y = cell * (t / 4) + cell / 2f;
			a.gridView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			a.gridView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("title " + a.getTitle() + " words " + a.gameProgress.getWords());
	}
}
