// Stand-in for the Google Mobile Ads SDK, which is not served here: no ads are fetched or shown.
// The callbacks the game overrides, each doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdLoaded() {}
	public void onAdOpened() {}
}
