/*
 * Dialog preference that picks an integer between a minimum and a maximum with a seek bar. The
 * bar's progress is an offset from the minimum. onProgressChanged snaps the progress to the step
 * and clamps it, and onStopTrackingTouch copies the final position into pendingValue.
 * onDialogClosed persists pendingValue and makes it the current value only on a positive result
 * that the change listener accepts. The summary always shows the current value.
 */
package com.talvatia.wordplayfree.settings.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvatia.wordplayfree.AttrIds;
import com.talvatia.wordplayfree.R;

public class RangePreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{
	private final int minimum;
	private final int maximum;
	private final int step;
	
	/**
	 * value is the last persisted choice; pendingValue holds the dialog's choice until the dialog
	 * closes.
	 */
	private int value;
	private int pendingValue;

	/**
	 * Set while the dialog is bound and cleared on close; onProgressChanged writes into it.
	 */
	private TextView valueTextView;
	
	public RangePreference(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		
		setDialogLayoutResource(R.layout.range_preference_dialog);
		
		//get the specified minimum, maximum and step
		final TypedArray arr = context.obtainStyledAttributes(attributeSet, AttrIds.rangePreference);
		
		// Without attributes, the range is 0 to 100 with step 1.
		minimum = arr.getInt(0, 0);
		maximum = arr.getInt(1, 100);
		step    = arr.getInt(2, 1);
		
		arr.recycle();
	}
	
	public final int getMaximum()
	{
		return maximum;
	}
	
	public final int getMinimum()
	{
		return minimum;
	}

	/** Initializes the seek bar. */
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		
		//find the minimum and maximum text views
		((TextView)view.findViewById(R.id.rangePreferenceDialog_minimumValueTextView))
			.setText(String.valueOf(minimum));
		
		((TextView)view.findViewById(R.id.rangePreferenceDialog_maximumValueTextView))
			.setText(String.valueOf(maximum));
		
		//configure the seek bar
		final SeekBar seekBar = (SeekBar)view.findViewById(R.id.rangePreferenceDialog_seekBar);
	
		// Progress runs from 0 to maximum - minimum; for example, a range of 5..20 gives max 15,
		// and a value of 8 shows as progress 3.
		seekBar.setMax(maximum - minimum);
		seekBar.setProgress(value - minimum);
		seekBar.setOnSeekBarChangeListener(this);
	
		//configure the value text view
		valueTextView = (TextView)view.findViewById(R.id.rangePreferenceDialog_valueTextView);
		valueTextView.setText(String.valueOf(value));

		// Reset on each bind, so a choice from a cancelled dialog does not carry over.
		pendingValue = value;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		TextView summaryTextView = (TextView)view.findViewById(android.R.id.summary);
		
		// The summary shows the stored value, not the pending one, formatted with the
		// summaryFormat string.
		summaryTextView.setText(String.format(
			getContext().getString(R.string.rangePreference_summaryFormat),
			value));
		
		summaryTextView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		valueTextView = null;
		
		// The change listener is asked, and the value stored, only on a positive result.
		if (positiveResult && callChangeListener(pendingValue)) {
			persistInt(pendingValue);
			value = pendingValue;
			notifyChanged();
		}
	}
	
	/** Gets the default value. */
	@Override
	protected Object onGetDefaultValue(TypedArray typedArray, int index) {
		// The default attribute is read as an integer, or 0 if absent.
		return typedArray.getInt(index, 0);
	}
	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		if (progress != 0 && progress != maximum - minimum) {
			// Rounds the value down to a multiple of step, leaving both ends exact: with minimum 5
			// and step 3, progress 6 gives value 11, which becomes 9, so progress is 4.
			progress = (step * ( (minimum+progress)/step)) - minimum;
		}
		
		// The clamp catches snaps that fall below the minimum: with minimum 4 and step 3, progress
		// 1 gives value 5, which becomes 3, so progress is -1 and then 0.
		progress = Math.max(0, progress);
		progress = Math.min(maximum - minimum, progress);
			
		seekBar.setProgress(progress);

		valueTextView.setText(String.valueOf(progress + minimum));
	}

	/** Sets the initial value. */
	@Override
	protected void onSetInitialValue(boolean restoreValue,
			Object defaultValue) {
		// Without a restored value, the default is persisted at once, so later reads of the
		// setting find it.
		final int value = restoreValue 
			? getPersistedInt(0)
			: (Integer)defaultValue;

		if (!restoreValue) {
			persistInt(value);
		}
		
		this.value = value;
	}



	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Read after the listener has snapped the position, so pendingValue is always a snapped
		// absolute value.
		pendingValue = seekBar.getProgress() + minimum;
	}
	
}
