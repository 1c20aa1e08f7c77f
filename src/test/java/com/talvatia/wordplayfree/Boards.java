/*
 * Builds small hand-made games for tests, finds a path that traces a word by backtracking search,
 * and drives a board view with synthetic touches at tile centres; the cell indices from path feed
 * tap, which sends a down and an up for each tile.
 */
package com.talvatia.wordplayfree;

import android.view.MotionEvent;
import android.view.View;

import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.LetterGrid;
import com.talvatia.wordplayfree.settings.BoardDisplaySettings;
import com.talvatia.wordplayfree.settings.DictionarySettings;
import com.talvatia.wordplayfree.settings.GridSize;
import com.talvatia.wordplayfree.settings.MovementRules;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Test helper: hand-made games, and touches on a board view. */
public final class Boards {
	/** A square game of one-letter tiles, each letter worth its position in the alphabet. */
	public static Game game(String letters, String... words) {
		// The side is the square root rounded down, so 16 letters make a 4 by 4 board; the same
		// side goes to both the display settings and the grid.
		int side = (int)Math.sqrt(letters.length());
		SettingsSnapshot settings = new SettingsSnapshot(
				new DictionarySettings("US English", new boolean[2], new int[] { 3, 9 }),
				new BoardDisplaySettings(new boolean[] { true }, new int[] { side, side }),
				new MovementRules(new boolean[] { true, true, true }), new GridSize(new int[] { 1, 10000 }));
		Map<Character, Integer> values = new TreeMap<Character, Integer>();
		// 'C' gets 'C' - 'A' + 1 = 3.
		for (char c = 'A'; c <= 'Z'; c++) {
			values.put(c, c - 'A' + 1);
		}
		String[] cells = new String[letters.length()];
		for (int i = 0; i < cells.length; i++) {
			// Each cell holds exactly one letter of the input, in row order.
			cells[i] = letters.substring(i, i + 1);
		}
		return new Game(settings, new LetterGrid(cells, side, side), values, new ArrayList<String>(Arrays.asList(words)));
	}

	/** The cells, in order, of a path of neighbouring tiles that spells the word. */
	public static List<Integer> path(LetterGrid board, String word) {
		List<Integer> cells = new ArrayList<Integer>();
		// Returns null when no path spells the word; the list holds the cells only after a
		// successful search.
		return search(board, word, -1, cells) ? cells : null;
	}

	/**
	 * Depth-first backtracking: each cell next to the last one, not yet used and starting the
	 * remaining text is tried and undone when the rest cannot be spelled from it. The first path
	 * found wins.
	 */
	private static boolean search(LetterGrid board, String rest, int last, List<Integer> cells) {
		if (rest.isEmpty()) {
			return true;
		}
		int w = board.getWidth();
		for (int i = 0; i < w * board.getHeight(); i++) {
			// -1 marks the first letter, which may start anywhere; otherwise row and column may
			// each differ by at most one, so on a 4-wide board cell 10 is next to cell 5 but cell
			// 7 is not.
			boolean near = last == -1 || (Math.abs(i % w - last % w) <= 1 && Math.abs(i / w - last / w) <= 1);
			if (near && !cells.contains(i) && rest.startsWith(board.getLetter(i))) {
				cells.add(i);
				// The rest drops the tile's whole text, so a tile of several letters consumes that
				// many.
				if (search(board, rest.substring(board.getLetter(i).length()), i, cells)) {
					return true;
				}
				cells.remove(cells.size() - 1);
			}
		}
		return false;
	}

	/** Sends a touch at the centre of a tile of a board view with the given number of columns. */
	public static void touch(View board, int columns, int action, int cell) {
		// The width sets the tile size for rows too, so tiles are taken to be square: a 400-wide
		// view with 4 columns puts cell 6 at (250, 150).
		float size = board.getWidth() / (float)columns;
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				size * (cell % columns + 0.5f), size * (cell / columns + 0.5f), 0));
	}

	/** Taps each tile in turn, as tap input expects. */
	public static void tap(View board, int columns, List<Integer> cells) {
		for (int cell : cells) {
			touch(board, columns, MotionEvent.ACTION_DOWN, cell);
			touch(board, columns, MotionEvent.ACTION_UP, cell);
		}
	}
}
