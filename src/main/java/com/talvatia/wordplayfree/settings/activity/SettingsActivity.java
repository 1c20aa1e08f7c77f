/*
 * Shows the preference screen, choosing the full or free layout by the package signature check,
 * and wires each action preference to its click listener. Changes to the listed dictionary, grid,
 * movement and word count keys trigger a SETTINGS_UPDATED broadcast. A return from either
 * dictionary activity ends this screen with result code 102.
 */
package com.talvatia.wordplayfree.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.talvatia.wordplayfree.PackageSignatures;
import com.talvatia.wordplayfree.R;

public class SettingsActivity 
    extends PreferenceActivity
    implements Preference.OnPreferenceChangeListener {

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only request codes 206 and 207, used by the import and manage dictionary listeners, close
	// the screen; the child's resultCode and data are ignored.
	switch (requestCode) {
	case 206:
	case 207:
      setResult(102);
      finish();
      break;
	default:
      break;
	}
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (PackageSignatures.hasMatchingSignature(this)) {
        addPreferencesFromResource(R.xml.settings);
    } else {
        addPreferencesFromResource(R.xml.settings_free);
    }

    // findPreference returns null for a key that is missing from the loaded layout, so every key
    // looked up here must exist in both settings and settings_free.
    Preference importDictionaryPref = 
      findPreference("importUserDictionaryPref");
    importDictionaryPref.setOnPreferenceClickListener(
        new ImportDictionaryListener(this));

    Preference manageDictionariesPref = 
      findPreference("manageUserDictionariesPref");
    manageDictionariesPref.setOnPreferenceClickListener(
        new ManageUserDictionariesListener(this));

    Preference manageWordListsPref = findPreference("manageWordListsPref");
    manageWordListsPref.setOnPreferenceClickListener(
        new ManageWordListsListener(this));

    Preference customColorPref = findPreference("setCustomColorPref");
    customColorPref.setOnPreferenceClickListener(
        new CustomColorClickListener(this));

    Preference viewHighScoresPref = findPreference("viewHighScoresPref");
    viewHighScoresPref.setOnPreferenceClickListener(
        new ViewHighScoresListener(this));

    Preference clearHighScoresPref = findPreference("clearHighScoresPref");
    clearHighScoresPref.setOnPreferenceClickListener(
        new ClearHighScoresListener(this));

    // freeVersionNotePref is looked up only when the free layout is loaded.
    if (!PackageSignatures.hasMatchingSignature(this)) {
        Preference freeVersionNotePref = findPreference("freeVersionNotePref");
        freeVersionNotePref
                .setOnPreferenceClickListener(new FreeVersionNoteListener(this));
    }

    String[] keysThatTriggerSettingsChange = new String[] {
        "lexName",
        "minWordLen", "maxWordLen",
        "gridWidth", "allowNonSquareGrid", "gridHeight",
        "blocksMustBeAdjacent", "mayBend", "mayMoveDiagonally",
        "minWordCount", "limitWordCount", "maxWordCount",
    	"useQuInsteadOfQ"
    };
    for (String key : keysThatTriggerSettingsChange) {
      Preference preference = findPreference(key);
      preference.setOnPreferenceChangeListener(this);
    }
  }

  @Override
  public boolean onPreferenceChange(Preference pref, Object newValue) {
    Intent intent = new Intent();
    intent.setAction("com.talvatia.wordplayfree.SETTINGS_UPDATED");
    sendBroadcast(intent);
    return true;
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Nothing is saved between instances.
  }


}
