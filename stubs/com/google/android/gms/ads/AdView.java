// Stand-in for the ads SDK's AdView (the ad service is not rebuilt): a plain placeholder that shows
// the word "Ad"; loadAd asks nothing of the network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs; the SDK's loadAd fetches an ad over the network.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner " + adUnitId + " loaded");
    }
}
