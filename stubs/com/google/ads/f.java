// Stand-in for the AdMob SDK: an ad size.
package com.google.ads;

public class f {
	/** The banner size. */
	public static final f a = new f();
}
