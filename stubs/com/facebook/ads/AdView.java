// Stand-in for the ad service's SDK, which is not rebuilt here: a banner of the size's height that
// shows a plain grey placeholder; loadAd tells the listener that the ad loaded, and destroy lets the
// listener go.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        int height = Math.round(size.height * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // Reports a load at once; the real SDK loads asynchronously.
            listener.onAdLoaded(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
