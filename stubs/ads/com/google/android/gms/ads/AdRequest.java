// Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** What a load asks for: the test devices it names. */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(testDevices));
        }
    }
}
