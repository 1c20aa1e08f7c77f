/*
 * Callbacks that GridState fires after path, cursor, rotation or reset changes.
 */
package com.talvatia.wordplayfree.game;

public interface GridListener {
    void onLetterAdded(int cellIndex);
    void onLetterRemoved(int cellIndex);
    void onCursorMoved(int oldCellIndex, int newCellIndex);
    void onRotated();
    void onReset();
}
