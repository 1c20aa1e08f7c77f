/*
 * Builds a matching handler and controller pair; each handler wraps the controller it is given.
 */
package com.talvatia.wordplayfree.game.solver;

import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

public interface MoveFactory {

    MoveHandler createHandler(MoveController controller);

    MoveController createController(SettingsSnapshot settings, GridState state);
}
