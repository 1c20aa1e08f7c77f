package com.talvatia.wordplayfree.adapter.classifier;

/**
 * Gives an item a classification
 */

public interface StatusClassifier {
	/**
	 * Adapters index drawable arrays with the result, so keep it within 0–2.
	 */
	int classify (final Object o);
}
