// Stand-in for the ad service's SDK (com.google.android.gms.ads), which is not rebuilt here: it
// serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	/**
	 * This does nothing, unlike the SDK.
	 */
	public static void initialize(Context context, String applicationId) {
	}
}
