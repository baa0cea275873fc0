// Stand-in for the Google Mobile Ads SDK, which is not served here: loading an ad succeeds at once,
// and showing one opens and closes it at once, each told to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener mListener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (mListener != null) mListener.onAdLoaded();
	}

	public void show() {
		if (mListener != null) {
			mListener.onAdOpened();
			mListener.onAdClosed();
		}
	}
}
