// Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads;

/** What a load asks for; the stand-in serves every request alike. */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
