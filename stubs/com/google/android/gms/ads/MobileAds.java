// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network work.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static final String TAG = "Ads";

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new object on each call; the SDK hands out one shared instance.
        return new RewardedVideoAd();
    }
}
