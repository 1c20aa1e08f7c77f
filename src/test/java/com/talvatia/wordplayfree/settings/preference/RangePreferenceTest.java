/*
 * Tests the seek-bar dialog of RangePreference. Each bar position shows a value snapped to the
 * preference's step and held within its minimum and maximum. For the minWordLen and maxWordLen
 * settings, each preference's range is also bounded by the other's stored value.
 */
package com.talvatia.wordplayfree.settings.preference;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.settings.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RangePreferenceTest {
	/** Binds a fresh dialog view, moves the bar to each progress and returns the values shown. */
	static String slide(RangePreference pref, int... progresses) {
		// A fresh view for each call keeps one slide from carrying state into the next;
		// onBindDialogView wires the bar to the value text.
		View view = LayoutInflater.from(pref.getContext()).inflate(R.layout.range_preference_dialog, null);
		pref.onBindDialogView(view);
		SeekBar bar = view.findViewById(R.id.rangePreferenceDialog_seekBar);
		String shown = "";
		for (int progress : progresses) {
			// Setting the progress updates the shown value, which is read after each step.
			bar.setProgress(progress);
			shown += ((TextView)view.findViewById(R.id.rangePreferenceDialog_valueTextView)).getText() + " ";
		}
		return shown;
	}

	@Test
	public void valuesSnapToTheStepAndStayWithinTheOtherSetting() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// From 2 to 10 in steps of 3: values snap down to 3, 6, 9; both ends stay reachable.
		RangePreference stepped = new RangePreference(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.minimum, "2").addAttribute(R.attr.maximum, "10")
				.addAttribute(R.attr.step, "3").build());
		// The shown values fit value = 2 + progress: 4 snaps to 3, 7 to 6, 9 stays, and 10 is the
		// maximum and is kept.
		assertEquals("3 2 3 6 9 10 ", slide(stepped, 1, 0, 2, 5, 7, 8));
		// Minimum 2, step 5: 3 snaps to 0, below the minimum, and is held at 2.
		RangePreference coarse = new RangePreference(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.minimum, "2").addAttribute(R.attr.maximum, "12")
				.addAttribute(R.attr.step, "5").build());
		// 6 snaps to 5 and 11 to 10, while 12 is the maximum and is kept.
		assertEquals("2 5 10 12 ", slide(coarse, 1, 4, 9, 10));

		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("minWordLen", 4).putInt("maxWordLen", 6).commit();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		// With maxWordLen stored as 6, the bar shows 3 and 5, and a move toward 9 is held at 6.
		assertEquals("3 5 6 ", slide((RangePreference)settings.findPreference("minWordLen"), 0, 2, 6));
		// With minWordLen stored as 4, progress 0 shows 4, while progress 6 shows 9 and progress 2
		// shows 5.
		assertEquals("4 9 5 ", slide((RangePreference)settings.findPreference("maxWordLen"), 0, 6, 2));
	}
}
