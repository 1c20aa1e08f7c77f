/*
 * Reads the single "useAlternateInput" preference, defaulting to false when the key is unset, and
 * keeps it in an immutable object that can be built only through fromPreferences.
 */
package com.talvatia.wordplayfree.settings;

import android.content.SharedPreferences;

public final class AlternateInputSettings {
    public static AlternateInputSettings fromPreferences(SharedPreferences preferences) {
        boolean doUseAlternateInput = preferences.getBoolean("useAlternateInput", false);
        return new AlternateInputSettings(doUseAlternateInput);
    }
    private final boolean useAlternateInput;

    private AlternateInputSettings(boolean doUseAlternateInput) {
        useAlternateInput = doUseAlternateInput;
    }
    public final boolean getUseAlternateInput() {
        return useAlternateInput;
    }
}
