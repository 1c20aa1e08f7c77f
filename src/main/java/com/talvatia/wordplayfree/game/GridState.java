/*
 * Holds the letter grid, a cursor cell (-1 when unset) and a path of cell indices whose letters,
 * joined, make the current word. Each change to the path or cursor, each rotation and each reset
 * calls the GridListener, so setListener must come first. Move controllers read the last cell, the
 * previous cell and the path mask from here to judge steps.
 */
package com.talvatia.wordplayfree.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvatia.wordplayfree.generation.LetterGrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GridState implements Parcelable {

    private final List path;
    private GridListener listener;
    private LetterGrid grid;
    private int cursor;

    GridState(LetterGrid grid, int cursor, List path) {
        this.grid = grid;
        this.cursor = cursor;
        this.path = path;
    }

    public final int getLastCell() {
        int len = path.size();
        return len == 0 ? -1 : (Integer) path.get(len - 1);
    }

    public final int getPreviousCell() {
        int len = path.size();
        return len <= 1 ? -1 : (Integer) path.get(len - 2);
    }

    public final String getWord() {
        StringBuilder sb = new StringBuilder();
        for (int cell : (List<Integer>)path) {
            sb.append(grid.getLetter(cell));
        }
        return sb.toString();
    }

    public final void clearPath() {
        while (!path.isEmpty()) popCell();
    }

    public final long getPathMask() {
        long mask = 0L;
        for (int cell : (List<Integer>)path) {
            // Sets one bit per cell. Java masks long shift distances to six bits, so the mask is
            // distinct per cell only for indices 0 to 63.
            mask |= 1L << cell;
        }
        return mask;
    }

    public final boolean isCursorInPath() {
        return path.contains(cursor);
    }

    public final boolean isInPath(int cell) {
        return path.contains(cell);
    }

    // Turns the path, the cursor and the letters of the grid a quarter turn
    public final void rotate() {
        // The path and cursor are rotated first because rotateIndex reads the width and height of
        // the grid still in place. Replacing the grid first would make it use the swapped
        // dimensions.
        for (int i = 0; i < path.size(); ++i) {
            int idx = (Integer) path.get(i);
            path.set(i, rotateIndex(idx));
        }
        if (cursor != -1) cursor = rotateIndex(cursor);
        LetterGrid oldGrid = grid;
        String[] letters = new String[oldGrid.getWidth() * oldGrid.getHeight()];
        int width = oldGrid.getWidth();
        int height = oldGrid.getHeight();
        for (int row = 0; row < height; ++row) {
            for (int col = 0; col < width; ++col) {
                // Cell (row, col) moves to col * height + (height - 1 - row). In a grid 3 wide and
                // 2 high, cell 1 at row 0, col 1 goes to 2 * 2 - 1 = 3.
                letters[(col + 1) * height - (row + 1)] = oldGrid.getLetter(row * width + col);
            }
        }
        grid = new LetterGrid(letters, height, width);
        listener.onRotated();
    }

    private int rotateIndex(int x) {
        int x0 = x % grid.getWidth();
        int y0 = x / grid.getWidth();
        return (x0 + 1) * grid.getHeight() - (y0 + 1);
    }

    public final void reset() {
        // Only notifies the listener; the path and cursor stay as they are.
        listener.onReset();
    }

    public final void popCell() {
        // Expects a nonempty path. Removes the last cell and reports it to the listener.
        int prevSize = path.size() - 1;
        int prevCell = (Integer) path.get(prevSize);
        path.remove(prevSize);
        listener.onLetterRemoved(prevCell);
    }

    public final void setCursor(int x) {
        int oldCursor = cursor;
        cursor = x;
        listener.onCursorMoved(oldCursor, cursor);
    }

    public final void randomizeCursor(Random random) {
        int oldCursor = cursor;
        cursor = random.nextInt(grid.getWidth() * grid.getHeight());
        listener.onCursorMoved(oldCursor, cursor);
    }

    public final void appendCell(int x) {
        // A cell is added only while the word has fewer than nine characters; otherwise the call
        // does nothing and no listener fires.
        if (getWord().length() < 9) {
            path.add(x);
            listener.onLetterAdded(x);
        }
    }

    public final boolean isCursorAt(int x) {
        return cursor == x;
    }

    public final LetterGrid getGrid() {
        return grid;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        grid.writeToParcel(dest);
        // Only the grid and the cursor are written. The path is not, so GridStateCreator restores
        // an empty path.
        dest.writeIntArray(new int[] { cursor });
    }

    public final void setListener(GridListener listener) {
        this.listener = listener;
    }

    public static final Parcelable.Creator CREATOR = new GridStateCreator();

    public final static GridState create(LetterGrid grid) {
        return new GridState(grid, -1, new ArrayList());
    }
}
