package com.talvatia.wordplayfree.scoring.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.scoring.ScoreEntry;

import java.util.List;

/**
 * This class represents an adapter for score lists.
 */
public final class ScoreListAdapter extends BaseAdapter
{
	/**
	 * The LayoutInflater used by this adapter.
	 */
	private final LayoutInflater inflater;
	
	/**
	 * The scores associated with this page.
	 */
	private final List<ScoreEntry> scores;
	
	/**
	 * The highlighted index.
	 */
	private final int highlightedIndex;
	
	/**
	 * A format string for the criterion component of the score.
	 */
	private final String criterionFormat;
	
	/**
	 * A format string for the point score component of the score.
	 */
	private final String pointScoreFormat;
	
	/**
	 * The background images for a row.
	 */
	private final Drawable[] backgrounds;
	
	/**
	 * Constructs a new ScoreListAdapter.
	 * 
	 * @param context
	 *            The context of the adapter.
	 * @param scores
	 *            The scores for the page.
	 * @param criterionFormat
	 *            The criterion format string.
	 * @param highlightedIndex
	 *            The index of the score to highlight.
	 */
	public ScoreListAdapter(Context context, List<ScoreEntry> scores, String criterionFormat, int highlightedIndex)
	{
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.scores = scores;
		this.highlightedIndex = highlightedIndex;
		this.criterionFormat = criterionFormat;
		this.pointScoreFormat = context.getString(R.string.scoreListAdapter_pointScoreFormat);
		// Index 0 is the normal row background and index 1 the highlighted one. Both are the same
		// image with a different tint, each mutated so the tints don't share one drawable state.
		this.backgrounds = new Drawable[2];
		this.backgrounds[0] = context.getResources().getDrawable(R.drawable.ic_block).mutate();
		this.backgrounds[0].setColorFilter(context.getResources().getColor(R.color.itemColor_Dark), PorterDuff.Mode.MULTIPLY);
		this.backgrounds[1] = context.getResources().getDrawable(R.drawable.ic_block).mutate();
		this.backgrounds[1].setColorFilter(context.getResources().getColor(R.color.itemColor_Blue), PorterDuff.Mode.MULTIPLY);
	}
	
	/**
	 * Gets the score entry for a specified position in the list.
	 * 
	 * @param position
	 *            The position of the entry in the list.
	 * 
	 * @return The score entry.
	 */
	private ScoreEntry getScore(int position)
	{
		return scores.get(position);
	}
	
	/**
	 * Gets the number of entries in the score list.
	 * 
	 * @return The number of entries in the score list.
	 */
	@Override
	public final int getCount()
	{
		return this.scores.size();
	}
	
	/**
	 * Gets the item for a specific position in the list.
	 */
	@Override
	public final Object getItem(int position)
	{
		return this.getScore(position);
	}
	
	/**
	 * Gets the item ID for a specific position in the list.
	 */
	@Override
	public final long getItemId(int position)
	{
		// The position is used as the ID, so IDs do not stay with an entry if the list changes.
		return position;
	}

	/**
	 * Gets the view.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		// Reuses convertView when given. Otherwise it inflates without attaching, because the
		// ListView adds the row itself.
		if (v == null)
		{
			v = inflater.inflate(R.layout.score_list_item, parent, false);
		}
		TextView nameTextView = (TextView)v.findViewById(R.id.scoreListItem_nameTextView);
		TextView criterionTextView = (TextView)v.findViewById(R.id.scoreListItem_criterionScoreTextView);
		TextView pointTextView = (TextView)v.findViewById(R.id.scoreListItem_pointScoreTextView);
		ScoreEntry scoreEntry = this.getScore(position);
		nameTextView.setText(scoreEntry.getName());
		// Both format strings must accept a single int argument.
		criterionTextView.setText(String.format(criterionFormat, scoreEntry.getCriterionScore()));
		pointTextView.setText(String.format(pointScoreFormat, scoreEntry.getPointScore()));
		LinearLayout rootLinearLayout = (LinearLayout)v.findViewById(R.id.scoreListItem_scoreTupleRootView);
		// Every bound row resets its background, since a recycled view still carries the tint of
		// the row it last showed. A highlightedIndex of -1 matches no row.
		if (position == this.highlightedIndex)
		{
			rootLinearLayout.setBackgroundDrawable(backgrounds[1]);
		}
		else
		{
			rootLinearLayout.setBackgroundDrawable(backgrounds[0]);
		}
		return v;
	}
}
