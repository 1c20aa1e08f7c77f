/*
 * Adapter for list rows whose tile background encodes two classifications at once. The constructor
 * loads nine tile drawables in a 3x3 layout. getView lets ArrayAdapter bind the text, then picks
 * the background from the letter and word classifiers' results for the same item.
 */
package com.talvatia.wordplayfree.adapter;

import android.content.Context;
import android.content.res.Resources;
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
 * is picked by combining the results of two classifiers
 */

public final class GridTileAdapter extends ArrayAdapter {
	private final StatusClassifier letterClassifier;
	private final StatusClassifier wordClassifier;
	private final Drawable[] tileDrawables;

	/**
	 * The word classifier comes before the letter classifier in the arguments; both must return 0,
	 * 1 or 2.
	 */
	public GridTileAdapter(Context context, List letters,
			StatusClassifier statusClassifierWords,
			StatusClassifier statusClassifierLetters) {
		super(context, R.layout.single_element_list_item, letters);

		this.letterClassifier = statusClassifierLetters;
		this.wordClassifier = statusClassifierWords;

		tileDrawables = new Drawable[9];
		Resources resources = context.getResources();

		// The array index is 3*row+col, where the drawable name's first digit is the row and its
		// second digit the column.
		tileDrawables[0] = resources.getDrawable(R.drawable.ic_block_00);
		tileDrawables[1] = resources.getDrawable(R.drawable.ic_block_01);
		tileDrawables[2] = resources.getDrawable(R.drawable.ic_block_02);
		tileDrawables[3] = resources.getDrawable(R.drawable.ic_block_10);
		tileDrawables[4] = resources.getDrawable(R.drawable.ic_block_11);
		tileDrawables[5] = resources.getDrawable(R.drawable.ic_block_12);
		tileDrawables[6] = resources.getDrawable(R.drawable.ic_block_20);
		tileDrawables[7] = resources.getDrawable(R.drawable.ic_block_21);
		tileDrawables[8] = resources.getDrawable(R.drawable.ic_block_22);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		TextView textView = (TextView)view.findViewById(android.R.id.text1);
		// The letter class picks the row and the word class the column: letter 1 and word 2 give
		// index 5, ic_block_12. Each class must be 0 to 2 to stay inside the nine entries, and the
		// row layout must contain text1.
		textView.setBackgroundDrawable(tileDrawables
				[3 * letterClassifier.classify(getItem(position)) + wordClassifier.classify(getItem(position))]);

		return view;
	}
}
