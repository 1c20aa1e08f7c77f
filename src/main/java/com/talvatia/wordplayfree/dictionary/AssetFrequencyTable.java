/*
 * Supplies FrequencyTable with the dist file of a dictionary packed into the app's assets, so load
 * reads the letters and cumulative probabilities from there.
 */
package com.talvatia.wordplayfree.dictionary;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * A <code>FrequencyTable</code> where the <code>dist</code> file resides in the
 * <code>assets</code> directory.
 */
public final class AssetFrequencyTable extends FrequencyTable {
    public AssetFrequencyTable(String dictName) {
        super(dictName);
    }

    @Override
    protected final InputStream openStream(Context context, String dictName) throws IOException {
        // The path is relative to the assets root, so dictName "US English" opens dicts/US
        // English/dist; a missing asset raises IOException, which load catches and prints.
        return context.getAssets().open(
                String.format("dicts/%s/dist", dictName)
        );
    }
}
