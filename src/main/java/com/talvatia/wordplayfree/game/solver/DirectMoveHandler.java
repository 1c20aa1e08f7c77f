/*
 * Passes each selected cell straight to the controller; finish commits, which resets the grid
 * state.
 */
package com.talvatia.wordplayfree.game.solver;

public final class DirectMoveHandler extends MoveHandler {

    public DirectMoveHandler(MoveController controller) {
        super(controller);
    }

    public final void select(int cellIndex) {
        getController().applyCell(cellIndex);
    }

    public final void finish() {
        getController().commit();
    }
}
