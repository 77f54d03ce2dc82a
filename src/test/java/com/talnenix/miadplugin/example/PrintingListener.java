/*
 * Implements both listener interfaces, so one instance can serve banner, interstitial and rewarded
 * ads. Each callback goes through hear, which prints it with the listener's name and appends it to
 * heard. Each entry is the method name followed by its arguments, separated by spaces, so tests
 * can compare heard with plain strings.
 */
package com.talnenix.miadplugin.example;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints each callback that the plug-in gives, and keeps it in heard.
 */
public class PrintingListener implements MyAdListener, MyRewardListener {

    /**
     * Public and mutable; entries keep the order in which callbacks arrived, and this class never
     * clears them.
     */
    public final List<String> heard = new ArrayList<>();
    private final String mName;

    public PrintingListener(String name) {
        mName = name;
    }

    private void hear(String callback) {
        System.out.println(mName + " listener hears " + callback);
        heard.add(callback);
    }

    @Override
    public void onAdLoaded() {
        hear("onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(String msg) {
        hear("onAdFailedToLoad " + msg);
    }

    @Override
    public void onShowSuccess() {
        hear("onShowSuccess");
    }

    @Override
    public void onAdOpened() {
        hear("onAdOpened");
    }

    @Override
    public void onClick(String type) {
        hear("onClick " + type);
    }

    @Override
    public void onAdClosed() {
        hear("onAdClosed");
    }

    @Override
    public void onRewardedReadyAd() {
        hear("onRewardedReadyAd");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(String msg) {
        hear("onRewardedVideoAdFailedToLoad " + msg);
    }

    @Override
    public void onRewardedVideoCompleted() {
        hear("onRewardedVideoCompleted");
    }

    @Override
    public void onRewardedVideoClickAd() {
        hear("onRewardedVideoClickAd");
    }

    /**
     * For example, result 1 at position level_end gives onRewarded 1 level_end.
     */
    @Override
    public void onRewarded(String result, String position) {
        hear("onRewarded " + result + " " + position);
    }

    @Override
    public void onRewardedVideoAdClosed(String result) {
        hear("onRewardedVideoAdClosed " + result);
    }
}
