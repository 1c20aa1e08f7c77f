// Stand-in for the AdMob SDK: an ad size.
package com.google.ads;

public class AdSize {
	/** The banner size. */
	public static final AdSize BANNER = new AdSize();
}
