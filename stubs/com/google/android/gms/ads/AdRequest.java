// Stand-in for the ad service's SDK (com.google.android.gms.ads), which is not rebuilt here: a
// request that no server ever receives.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		/**
		 * The id is dropped here, while the SDK's builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
