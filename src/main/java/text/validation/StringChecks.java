package text.validation;

public final class StringChecks {
	/**
	 * Checks each UTF-16 unit, so the empty string gives true and characters outside the BMP fail,
	 * since surrogate units are not letters or digits.
	 */
	public static boolean isAlphanumeric(final String word) {
		boolean nonAlphanumericCharacterFound = false;
		for (int i = 0, len = word.length(); i < len; ++i) {
			if (!Character.isLetterOrDigit(word.charAt(i))) {
				nonAlphanumericCharacterFound = true;
				break;
			}
		}
		return !nonAlphanumericCharacterFound;
	}

	/**
	 * Empty string gives true; an empty allowed array rejects any non-empty string.
	 */
	public static boolean containsOnly(final String string,
			final char[] allowed) {
		// assume no illegal characters at first
		boolean foundIllegalCharacter = false;

		outerloop:
		// visit each character in the String
		for (int i = 0, len = string.length(); i < len; ++i) {

			// compare it against each allowed character
			final char c = string.charAt(i);
			for (int j = 0, jlen = allowed.length; j < jlen; ++j) {
				if (allowed[j] == c) {
					continue outerloop;
				}
			}

			// it's not in the allowed set; we have found an illegal character
			foundIllegalCharacter = true;
			break;
		}
		return !foundIllegalCharacter;
	}
}
