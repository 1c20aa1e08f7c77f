/*
 * Pairs a DirectMoveHandler, which applies each selected cell at once, with a
 * PreviousMoveController, which pops the last cell when the cell before it is selected.
 */
package com.talvatia.wordplayfree.game.solver;

import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

public final class AlternateMoveFactory implements MoveFactory {

    public final MoveHandler createHandler(MoveController controller) {
        return new DirectMoveHandler(controller);
    }

    public final MoveController createController(SettingsSnapshot settings, GridState gridState) {
        return new PreviousMoveController(settings, gridState);
    }
}
