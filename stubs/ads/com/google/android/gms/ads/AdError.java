// Stand-in for the ads SDK's AdError, which is not served here.
package com.google.android.gms.ads;

/**
 * Carries no code or message here, unlike the SDK's AdError.
 */
public class AdError {
}
