package com.talvatia.wordplayfree;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether the full version is installed with the same signature as this package
 */

public final class PackageSignatures {
	public static boolean hasMatchingSignature(final Context context) {
		final String paidPackage = "com.talvatia.wordplay";
		final String freePackage = "com.talvatia.wordplayfree";
		// checkSignatures gives a non-match result when the paid package isn't installed, so this
		// then returns false.
		final int sigMatch = context.getPackageManager().checkSignatures(
		    freePackage, paidPackage);
		return sigMatch == PackageManager.SIGNATURE_MATCH;
	}
}
