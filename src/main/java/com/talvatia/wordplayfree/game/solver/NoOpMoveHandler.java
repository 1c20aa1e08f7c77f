/*
 * Ignores all input and holds a null controller, so getController returns null.
 */
package com.talvatia.wordplayfree.game.solver;

public final class NoOpMoveHandler extends MoveHandler {

    public NoOpMoveHandler() {
        super(null);
    }

    public final void select(int cellIndex) {}

    public final void finish() {}
}
