/*
 * Applies a cell only when every select between two finish calls names the same cell. For example,
 * select(4), select(4), finish applies 4, while select(4), select(5), finish applies nothing.
 * Either way, finish clears the pending cell back to the -2 mark and never commits.
 */
package com.talvatia.wordplayfree.game.solver;

public final class DeferredMoveHandler extends MoveHandler {

    private int pendingIndex = -2;
    private boolean valid = true;

    public DeferredMoveHandler(MoveController controller) {
        super(controller);
    }

    public final void select(int cellIndex) {
        if (pendingIndex == -2) {
            pendingIndex = cellIndex;
        } else if (pendingIndex != cellIndex) {
            valid = false;
        }
    }

    public final void finish() {
        if (!valid || pendingIndex == -2) {
            valid = true;
        } else {
            getController().applyCell(pendingIndex);
        }
        pendingIndex = -2;
    }
}
