/*
 * Plain preference with no behaviour beyond Preference; it can be built from layout attributes
 * with or without a default style.
 */
package com.talvatia.wordplayfree.settings.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class DummyPreference extends Preference {
	public DummyPreference(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public DummyPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
