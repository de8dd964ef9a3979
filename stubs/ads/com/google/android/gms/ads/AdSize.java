// Stand-in for the Mobile Ads SDK, which no registry here serves: no ad is fetched or shown.
package com.google.android.gms.ads;

/** A banner's size; the stand-in banner wraps its content whatever the size. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
