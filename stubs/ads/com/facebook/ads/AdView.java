/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never loads an ad. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays a plain, empty view. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
