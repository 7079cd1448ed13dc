/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never loads an ad. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty and so, like an unfilled banner, takes no room. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
