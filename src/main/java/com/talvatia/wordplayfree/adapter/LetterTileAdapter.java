/*
 * Adapter for list rows that shows each item's text on a tile tinted by one classifier. The
 * constructor prepares three tinted copies of one block drawable, and getView lets ArrayAdapter
 * bind the text before setting the background from the item's class.
 */
package com.talvatia.wordplayfree.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.adapter.classifier.StatusClassifier;

import java.util.List;

/**
 * Adapter showing each item in a single TextView whose tile background
 * is picked by a classifier
 */

public final class LetterTileAdapter extends ArrayAdapter {
	private final StatusClassifier classifier;
	private final Drawable[] tileDrawables;

	public LetterTileAdapter(Context context, List words,
			StatusClassifier statusClassifier) {
		super(context, R.layout.single_element_list_item, words);
		this.classifier = statusClassifier;

		tileDrawables = new Drawable[3];
		Resources resources = context.getResources();

		// mutate() gives each copy its own state, so the three color filters don't change one
		// another or other uses of ic_block; MULTIPLY tints the block toward the given color.
		tileDrawables[0] = resources.getDrawable(R.drawable.ic_block).mutate();
		tileDrawables[0].setColorFilter(resources
				.getColor(R.color.itemColor_Dark),
				PorterDuff.Mode.MULTIPLY);

		tileDrawables[1] = resources.getDrawable(R.drawable.ic_block).mutate();
		tileDrawables[1].setColorFilter(resources
				.getColor(R.color.itemColor_Blue),
				PorterDuff.Mode.MULTIPLY);

		tileDrawables[2] = resources.getDrawable(R.drawable.ic_block).mutate();
		tileDrawables[2].setColorFilter(resources
				.getColor(R.color.itemColor_Red),
				PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		TextView textView = (TextView)view.findViewById(android.R.id.text1);
		// The classifier must return 0 for dark, 1 for blue or 2 for red; ListClassifier, for
		// example, returns 2 for a listed item flagged true.
		textView.setBackgroundDrawable(tileDrawables[classifier.classify(getItem(position))]);

		return view;
	}
}
