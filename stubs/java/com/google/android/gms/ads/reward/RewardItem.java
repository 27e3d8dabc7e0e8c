// Stand-in for Google Mobile Ads' RewardItem: the reward of one watched video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
