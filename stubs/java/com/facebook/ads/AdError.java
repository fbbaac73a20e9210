/* Stand-in for Facebook Audience Network's AdError. */
package com.facebook.ads;

public final class AdError {
    /**
     * Only NO_FILL is defined, unlike Audience Network's AdError, which also has NETWORK_ERROR and
     * SERVER_ERROR.
     */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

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
