/*
 * Uses the cell before the last as the anchor, so selecting it again pops the last cell. With
 * fewer than two cells the anchor is -1.
 */
package com.talvatia.wordplayfree.game.solver;

import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

public final class PreviousMoveController extends MoveController {

    public PreviousMoveController(SettingsSnapshot settings, GridState gridState) {
        super(settings, gridState);
    }

    public final int getAnchorIndex() {
        return getState().getPreviousCell();
    }
}
