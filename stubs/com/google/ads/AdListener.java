// Stand-in for the AdMob SDK: the ad listener.
package com.google.ads;

public interface AdListener {
	/** An ad was received. */
	void onReceiveAd();

	/** No ad was received. */
	void onFailedToReceiveAd();
}
