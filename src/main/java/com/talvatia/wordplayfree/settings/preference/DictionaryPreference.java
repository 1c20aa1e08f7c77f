/*
 * Adds the file names found in the Wordplay/dicts folder on external storage to a list
 * preference's choices. The entries and values declared for the preference come first. Each file
 * then adds its name as an entry, and the same name with a leading space as its value. Nothing
 * changes when external storage cannot be listed.
 */
package com.talvatia.wordplayfree.settings.preference;

import android.content.Context;
import android.os.Environment;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.io.File;

public class DictionaryPreference extends ListPreference {
	public DictionaryPreference(Context context, AttributeSet attributes) {
		super(context, attributes);
		File basePath = Environment.getExternalStorageDirectory();
		if (basePath.list() != null) {
			//get expected values
			CharSequence []oldEntries = getEntries();
			CharSequence []oldValues = getEntryValues();
			int oldLength = oldEntries.length;
			//get values on device
			File dir = new File(basePath, "Wordplay/dicts/");
			// The folder is created if absent; if it still cannot be listed, it counts as zero
			// files.
			dir.mkdirs();
			String[] names = dir.list();
			int newLength = names == null ? 0 : names.length;
			
			CharSequence[] entries = new CharSequence[oldLength + newLength];
			CharSequence[] values = new CharSequence[oldLength + newLength];
			System.arraycopy(oldEntries, 0, entries, 0, oldLength);
			System.arraycopy(oldValues, 0, values, 0, oldLength);
			for(int i = 0; i < newLength; i++) {
				entries[oldLength+i] = names[i];
				values[oldLength+i] = " " + names[i];
			}
			setEntries(entries);
			setEntryValues(values);
		}
	}
}
