/*
 * Pairs a DeferredMoveHandler, which applies a cell only when a run of selects named just that
 * cell, with a LastMoveController, which pops the last cell when it is selected again.
 */
package com.talvatia.wordplayfree.game.solver;

import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

public final class StandardMoveFactory implements MoveFactory {

    public final MoveHandler createHandler(MoveController controller) {
        return new DeferredMoveHandler(controller);
    }

    public final MoveController createController(SettingsSnapshot settings, GridState gridState) {
        return new LastMoveController(settings, gridState);
    }
}
