// Stand-in for the Facebook Audience Network error. The stand-in ads never fail, so none is made.
package com.facebook.ads;

public class AdError {

    private String errorMessage;

    /**
     * Always null here, since nothing sets errorMessage; the real class returns its message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
