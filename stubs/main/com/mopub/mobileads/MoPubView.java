package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the MoPub ad banner, a View inflated from layout XML: loadAd records a request for
 * the ad unit set by setAdUnitId (no network, no ad is fetched), destroy marks it destroyed, and
 * getActivity is the activity whose layout holds it.
 */
public class MoPubView extends View {
    private String adUnitId;
    private String requestedAdUnitId;
    private boolean destroyed;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        requestedAdUnitId = adUnitId;
    }

    public void destroy() {
        destroyed = true;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** The ad unit of the latest loadAd; null before any. */
    public String getRequestedAdUnitId() {
        return requestedAdUnitId;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
