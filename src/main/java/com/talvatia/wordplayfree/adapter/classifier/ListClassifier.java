package com.talvatia.wordplayfree.adapter.classifier;

import java.util.List;

/**
 * Gives an item a classification based on its position in a list of items
 * and the flag stored at the same position in a parallel list
 */

public final class ListClassifier implements StatusClassifier {
	private final List words;
	private final List flags;

	/**
	 * Constructor for ListClassifier. Classification is:
	 * - 0 if item is not in the first list
	 * - 2 if item is in the first list and the flag at its index is true
	 * - 1 if item is in the first list and the flag at its index is false
	 *
	 * @param words     list of items
	 * @param flags     list of Boolean flags, parallel to words
	 */
	public ListClassifier(final List words, final List flags) {
		this.words = words;
		this.flags = flags;
	}

	@Override
	public final int classify(final Object o) {
		// indexOf uses equals and finds the first match, so a duplicated word takes the first
		// one's flag.
		int index = words.indexOf(o);
		if (index == -1) {
			return 0;
		} else {
			// Flags must be non-null Booleans at least as long as words; a null flag throws on
			// unboxing.
			return (Boolean) flags.get(index) ? 2 : 1;
		}
	}
}
