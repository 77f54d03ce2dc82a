/*
 * Declares the calls an ad manager makes on an adapter: initAd for the app, then an init, a load
 * and a show for each of banner, interstitial, rewarded video and native ads. Banner, interstitial
 * and rewarded ads also have a readiness check and a listener setter. Banner, interstitial and
 * native ads have calls to hide or close them and to destroy them. Banner and interstitial events
 * go to a MyAdListener, rewarded ones to a MyRewardListener, and onDestory names no ad kind.
 */
package com.talnenix.commonsdk.base.adapter;

import android.app.Activity;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;

/**
 * The calls that a game's ad manager makes on an ad network's adapter.
 */
public abstract class AbstractADAdapter {

    public abstract void initAd(Activity ctx, String appid);

    public abstract void initBanner(Activity ctx, String bannerid, int position);

    public abstract void initInterstitial(Activity ctx, String interstitialId);

    public abstract void initReward(Activity ctx, String rewardId);

    public abstract void initNative(Activity activity, String nativeId);

    public abstract void setBannerListener(MyAdListener myAdListener);

    public abstract void setInterstitialListener(MyAdListener myAdListener);

    public abstract void setRewardListener(MyRewardListener myRewardListener);

    public abstract void loadBanner(Activity ctx, int showCount, String bannerId, String type);

    public abstract boolean isReadyBanner();

    public abstract void showBanner();

    public abstract void hideBanner(Activity ctx);

    public abstract void setBannerAlign(int position);

    public abstract void destroyBanner();

    public abstract void loadInterstitial(String interstitialID);

    public abstract boolean isReadyInterstitial();

    public abstract void showInterstitial(Activity ctx);

    public abstract void closeInterstitial();

    public abstract void destroyInterstitial();

    public abstract void loadReward(Activity ctx, String rewardId);

    /**
     * Of the readiness checks, only the rewarded one takes an ad id.
     */
    public abstract boolean isReady(String rewardId);

    public abstract void showReward(Activity ctx, String position);

    public abstract void loadNative(String nativeid);

    public abstract void showNative(float x, float y, float w, float h);

    public abstract void hideNative();

    public abstract void destroyNative();

    public abstract void onDestory();
}
