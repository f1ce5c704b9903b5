// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the reward of a video.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the SDK's RewardItem gives getType and getAmount.
 */
public class RewardItem {
}
