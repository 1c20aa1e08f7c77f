// Stand-in for the AdMob SDK banner view: shows nothing, uses no network, and answers every ad
// request with "failed to receive" (AdListener.onFailedToReceiveAd()).
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	/** Sets the ad listener. */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad: there are none, so the listener hears "failed to receive". */
	public void loadAd(AdRequest request) {
		// The listener hears this synchronously, before loadAd returns, unlike AdMob, whose AdView
		// reports only after a network request.
		if (listener != null)
			listener.onFailedToReceiveAd();
	}

	/** Stops loading. */
	public void stopLoading() {
	}

	/** Takes a banner's height, 50dp, whatever room it is offered. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}
}
