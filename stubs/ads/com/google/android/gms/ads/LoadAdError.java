// Stand-in for the ads SDK's LoadAdError, which is not served here.
package com.google.android.gms.ads;

/**
 * Not a subclass of AdError here, unlike the SDK's LoadAdError.
 */
public class LoadAdError {
}
