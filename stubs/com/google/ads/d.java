// Stand-in for the AdMob SDK: the ad listener.
package com.google.ads;

public interface d {
	/** An ad was received. */
	void d();

	/** No ad was received. */
	void e();
}
