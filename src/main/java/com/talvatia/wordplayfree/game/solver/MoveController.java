/*
 * Decides what a selected cell does to the shared GridState. The cell the subclass names as anchor
 * pops the last path cell. Any other cell is appended only if WordFinder.isValidStep accepts it,
 * given the settings, the board width, the last and previous cells and the path mask. commit only
 * resets the state.
 */
package com.talvatia.wordplayfree.game.solver;

import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.generation.WordFinder;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

public abstract class MoveController {

    private final SettingsSnapshot settings;
    private final GridState state;

    public MoveController(SettingsSnapshot settings, GridState state) {
        this.settings = settings;
        this.state = state;
    }

    public abstract int getAnchorIndex();

    public final GridState getState() {
        return this.state;
    }

    public final void applyCell(int nextCell) {
        int anchor = getAnchorIndex();
        if (nextCell == anchor) {
            // Whichever cell the anchor names, the pop removes the last cell of the path.
            state.popCell();
        } else {
            int width = settings.getBoard().getWidth();
            int previous = state.getPreviousCell();
            int last = state.getLastCell();
            long pathMask = state.getPathMask();
            if (WordFinder.isValidStep(settings, width, nextCell, last, previous, pathMask)) {
                state.appendCell(nextCell);
            }
        }
    }

    public final void commit() {
        state.reset();
    }
}
