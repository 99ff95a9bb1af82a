package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError: an error code and its message.
 */
public class AdError {

    /** What every load reports: no ad is ever served. */
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
