// Stand-in for the AdMob SDK: an ad request (carries nothing).
package com.google.ads;

public class AdRequest {
}
