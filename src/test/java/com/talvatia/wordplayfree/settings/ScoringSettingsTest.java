/*
 * Checks how ScoringSettings and HotBlockSettings read the default preferences. Turning scoring
 * off makes both keepHighScores and useHotBlocks read as false, even though their stored values
 * stay true.
 */
package com.talvatia.wordplayfree.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScoringSettingsTest {
	private static String read(SharedPreferences prefs) {
		ScoringSettings scoring = ScoringSettings.fromPreferences(prefs);
		return scoring.getEnableScoring() + " " + scoring.getKeepHighScores() + " "
			+ HotBlockSettings.fromPreferences(prefs).getUseHotBlocks();
	}

	@Test
	public void highScoresAndHotBlocksAreKeptOnlyWhileScoringIsOn() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The defaults are scoring on, high scores off and hot blocks off.
		assertEquals("true false false", read(prefs));
		prefs.edit().putBoolean("keepHighScores", true).putBoolean("useHotBlocks", true).commit();
		assertEquals("true true true", read(prefs));
		prefs.edit().putBoolean("enableScoring", false).commit();
		assertEquals("false false false", read(prefs));
	}
}
