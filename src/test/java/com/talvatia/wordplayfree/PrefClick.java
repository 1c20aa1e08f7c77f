/*
 * Finds the rows of the preferences list whose item is the preference with the key, compared by
 * identity, and performs a click on each; an unknown key clicks nothing.
 */
package com.talvatia.wordplayfree;

import android.os.Looper;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import static org.robolectric.Shadows.shadowOf;

/** Clicks the settings row that shows a preference. */
public final class PrefClick {
	public static void click(PreferenceActivity a, String key) {
		// Running pending main-thread work first lets the list show its rows before they are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = a.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == a.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
	}
}
