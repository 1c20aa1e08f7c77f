/*
 * Base for input handlers: select takes cell indices and finish closes a run of selects, both
 * acting through the wrapped controller.
 */
package com.talvatia.wordplayfree.game.solver;

public abstract class MoveHandler {

    private final MoveController controller;

    public MoveHandler(MoveController controller) {
        this.controller = controller;
    }

    protected final MoveController getController() {
        return controller;
    }

    public abstract void select(int cellIndex);

    public abstract void finish();
}
