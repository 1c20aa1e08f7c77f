// Stand-in for the MobFox SDK: the ad listener.
package com.mobfox.sdk;

public interface d {
	/** The request failed. */
	void a();

	/** There was no ad. */
	void b();

	/** An ad was loaded. */
	void c();
}
