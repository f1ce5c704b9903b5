// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a load makes the video
// ready at once, a show plays it to its end and reports the reward.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // Ready and reported within this call; the SDK loads over the network and reports later.
        loaded = true;
        Log.i(MobileAds.TAG, "rewarded video loaded: " + adUnitId);
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i(MobileAds.TAG, "rewarded video shown");
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        // Always rewarded, and the whole playback runs inside show; the SDK rewards only a video
        // that is watched through.
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
