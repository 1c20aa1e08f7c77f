// Stand-in for the AmbilWarna colour picker library: an AlertDialog with a colour preview and
// red, green and blue SeekBars; OK hands the colour to the listener, Cancel does nothing.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour is picked with red, green and blue sliders here, unlike AmbilWarna, which uses a hue bar
 * and a saturation-value square. Its listener also has onCancel, which this listener lacks and
 * Cancel never reaches.
 */
public class AmbilWarnaDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
	/** The listener told the chosen colour. */
	public interface OnAmbilWarnaListener {
		/** Called with the chosen (opaque) colour when OK is pressed. */
		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final Context context;
	private final OnAmbilWarnaListener listener;
	private final SeekBar[] bars = new SeekBar[3];
	private final TextView preview;
	private final LinearLayout layout;

	public AmbilWarnaDialog(Context context, int initialColor, OnAmbilWarnaListener listener) {
		this.context = context;
		this.listener = listener;
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		preview = new TextView(context);
		preview.setHeight(3 * pad);
		layout.addView(preview);
		int[] start = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		String[] names = { "Red", "Green", "Blue" };
		for (int i = 0; i < 3; i++) {
			TextView label = new TextView(context);
			label.setText(names[i]);
			layout.addView(label);
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(start[i]);
			bars[i].setOnSeekBarChangeListener(this);
			layout.addView(bars[i]);
		}
		preview.setBackgroundColor(color());
	}

	private int color() {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	/** Shows the dialog. */
	public void show() {
		new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.onOk(this, color());
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		preview.setBackgroundColor(color());
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
