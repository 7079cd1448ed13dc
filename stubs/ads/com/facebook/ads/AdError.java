/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never loads an ad. */
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "";
    }
}
