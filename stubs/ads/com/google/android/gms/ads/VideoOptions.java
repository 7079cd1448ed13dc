/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it never loads an ad. */
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
