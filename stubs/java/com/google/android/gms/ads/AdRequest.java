package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest. No request ever reaches an ad server, so it carries
 * nothing; loads made with it end in a no-fill error.
 */
public class AdRequest {

    /** The error code a load reports when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    /** Stand-in for AdRequest.Builder. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
