package com.talnenix.commonsdk.base.listener;

/**
 * What the game hears of a rewarded video.
 */
public interface MyRewardListener {

    void onRewardedReadyAd();

    void onRewardedVideoAdFailedToLoad(String msg);

    void onRewardedVideoCompleted();

    void onRewardedVideoClickAd();

    void onRewarded(String result, String position);

    void onRewardedVideoAdClosed(String result);
}
