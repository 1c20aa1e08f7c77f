// Stand-in for the text codec shipped in the MobFox SDK that the app uses for challenge pastes:
// Base64 of UTF-8 without line breaks.
package com.mobfox.sdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class k {
	private k() {
	}

	/** Encodes text. */
	public static String a(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	/** Decodes what a(String) made. */
	public static String b(String text) {
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}
}
