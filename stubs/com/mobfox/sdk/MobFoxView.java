// Stand-in for the MobFox SDK banner view: shows nothing, uses no network, and answers every ad
// request with "no ad" (d.b()).
package com.mobfox.sdk;

import android.app.Activity;
import android.view.View;

public class MobFoxView extends View {
	private d listener;

	public MobFoxView(Activity activity, String publisherId, n mode) {
		super(activity);
	}

	/** Sets the ad listener. */
	public void a(d listener) {
		this.listener = listener;
	}

	/** Requests an ad: there are none, so the listener hears "no ad". */
	public void b() {
		if (listener != null)
			listener.b();
	}

	/** Pauses. */
	public void c() {
	}

	/** Takes a banner's height, 50dp, whatever room it is offered. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}
}
