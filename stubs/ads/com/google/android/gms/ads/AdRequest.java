// Stand-in for the ads SDK's AdRequest, which is not served here: it carries nothing.
package com.google.android.gms.ads;

/**
 * The agent string is dropped here, unlike the SDK's builder.
 */
public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
