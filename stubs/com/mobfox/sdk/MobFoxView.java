// Stand-in for the MobFox SDK banner view: shows nothing, uses no network, and answers every ad
// request with "no ad" (BannerListener.noAdFound()).
package com.mobfox.sdk;

import android.app.Activity;
import android.view.View;

public class MobFoxView extends View {
	private BannerListener listener;

	public MobFoxView(Activity activity, String publisherId, Mode mode) {
		super(activity);
	}

	/** Sets the ad listener. */
	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	/** Requests an ad: there are none, so the listener hears "no ad". */
	public void loadNextAd() {
		if (listener != null)
			listener.noAdFound();
	}

	/** Pauses. */
	public void pause() {
	}

	/** Takes a banner's height, 50dp, whatever room it is offered. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}
}
