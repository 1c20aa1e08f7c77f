package com.talvatia.wordplayfree.scoring;

/**
 * An entry in a high score table.
 */
public final class ScoreEntry implements java.lang.Comparable<ScoreEntry>
{
	/**
	 * The criterion score of the entry.
	 */
	private final int criterionScore;
	
	/**
	 * The name associated with this entry.
	 */
	private final String name;
	
	/**
	 * The point score of the entry.
	 */
	private final int pointScore;
	
	/**
	 * Constructs a new score entry.
	 * 
	 * @param name
	 *            The name associated with this entry.
	 * @param criterionScore
	 *            The criterion score of the entry.
	 * @param pointScore
	 *            The point score of the entry.            
	 */
	public ScoreEntry(String name, int criterionScore, int pointScore)
	{
		this.name = name;
		this.criterionScore = criterionScore;
		this.pointScore = pointScore;
	}

	/**
	 * Gets the criterion score for this score.
	 * 
	 * @return The criterion score.
	 */
	public final int getCriterionScore()
	{
		return this.criterionScore;
	}
	
	/**
	 * Gets the name associated with the score.
	 * 
	 * @return The name associated with the score.
	 */
	public final String getName()
	{
		return this.name;
	}
	
	/**
	 * Gets the point score for this score.
	 * 
	 * @return The point score.
	 */
	public final int getPointScore()
	{
		return this.pointScore;
	}

	/**
	 * Compare this score to another.
	 */
	@Override
	public final int compareTo(ScoreEntry other)
	{
		// Orders best first: a higher criterion score sorts earlier, and the point score breaks
		// ties. For example, (90, 200) precedes (90, 150), which precedes (80, 999). Returns 0
		// only when both scores match, whatever the names.
		if (this.criterionScore < other.criterionScore)
		{
			return 1;
		}
		else if (this.criterionScore > other.criterionScore)
		{
			return -1;
		}
		else
		{
			if (this.pointScore < other.pointScore)
			{
				return 1;
			}
			else if (this.pointScore > other.pointScore)
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
	}
}
