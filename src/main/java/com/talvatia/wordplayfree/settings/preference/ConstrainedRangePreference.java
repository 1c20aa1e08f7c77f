/*
 * Narrows a RangePreference's seek bar to bounds read from two other integer settings. Each time
 * the dialog is bound, the bounds are read again from the default shared preferences. If a setting
 * is missing, the preference's own minimum or maximum is used instead. Every progress change is
 * then clamped to these bounds before the parent snaps it to the step and shows it.
 */
package com.talvatia.wordplayfree.settings.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.talvatia.wordplayfree.AttrIds;

/** A range preference whose range is constrained by integers in settings. */
public class ConstrainedRangePreference extends RangePreference
{
	/**
	 * Names of integer settings that hold the lower and upper bound; read from attributes 0 and 1
	 * of AttrIds.constrainedRangePreference.
	 */
	private final String minimumKey;
	private final String maximumKey;
	
	/**
	 * Bounds as absolute values, not seek bar offsets; they only hold values once a dialog has
	 * been bound.
	 */
	private int minimumValue;
	private int maximumValue;
	
	public ConstrainedRangePreference(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		
		final TypedArray arr = context.obtainStyledAttributes(attributeSet, AttrIds.constrainedRangePreference);
			
		minimumKey = arr.getString(0);
		maximumKey = arr.getString(1);
			
		arr.recycle();
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		// If the setting is absent, the bound falls back to the full range, so the clamp below has
		// no effect on that side.
		minimumValue = prefs.getInt(minimumKey, getMinimum());
		maximumValue = prefs.getInt(maximumKey, getMaximum());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is an offset from getMinimum(): with minimum 2, stored bounds 4..8 and progress
		// 1, the value 3 is below 4, so progress becomes 2.
		if (getMinimum() + progress < minimumValue) {
			progress = minimumValue - getMinimum();
		} else if (getMinimum() + progress > maximumValue) {
			progress = maximumValue - getMinimum();
		}
		
		// The clamped position is written back so the thumb cannot rest outside the stored bounds.
		seekBar.setProgress(progress);
		
		super.onProgressChanged(seekBar, progress, fromUser);
	}
}
