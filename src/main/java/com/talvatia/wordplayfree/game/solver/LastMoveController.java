/*
 * Uses the last path cell as the anchor, so selecting the cell just added removes it. With an
 * empty path the anchor is -1.
 */
package com.talvatia.wordplayfree.game.solver;

import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

public final class LastMoveController extends MoveController {

    public LastMoveController(SettingsSnapshot settings, GridState gridState) {
        super(settings, gridState);
    }

    public final int getAnchorIndex() {
        return getState().getLastCell();
    }
}
