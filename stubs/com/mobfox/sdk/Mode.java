// Stand-in for the MobFox SDK: the request mode.
package com.mobfox.sdk;

public enum Mode {
	LIVE
}
