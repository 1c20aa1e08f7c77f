// Stand-in for the MobFox SDK: the ad listener.
package com.mobfox.sdk;

public interface BannerListener {
	/** The request failed. */
	void bannerLoadFailed();

	/** There was no ad. */
	void noAdFound();

	/** An ad was loaded. */
	void bannerLoadSucceeded();
}
