/*
 * Returns class 0 for any item, including null, without reading it.
 */
package com.talvatia.wordplayfree.adapter.classifier;

/**
 * Gives every item classification 0
 */

public final class ZeroClassifier implements StatusClassifier {
	@Override
	public final int classify(final Object o) {
		return 0;
    }
}
