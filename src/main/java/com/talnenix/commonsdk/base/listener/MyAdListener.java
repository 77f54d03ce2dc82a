package com.talnenix.commonsdk.base.listener;

/**
 * What the game hears of a banner or an interstitial.
 */
public interface MyAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(String msg);

    void onShowSuccess();

    void onAdOpened();

    void onClick(String type);

    void onAdClosed();
}
