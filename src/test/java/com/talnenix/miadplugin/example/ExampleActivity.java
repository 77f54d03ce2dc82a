package com.talnenix.miadplugin.example;

import android.app.Activity;
import android.os.Bundle;

import com.talnenix.miadplugin.MiADAdapter;

/**
 * The example host app's screen: drives a MiADAdapter as a game's ad manager does.
 */
public class ExampleActivity extends Activity {

    private static final String REWARD_ID = "example_reward_id";
    private final MiADAdapter mAdapter = new MiADAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter.setBannerListener(new PrintingListener("banner"));
        mAdapter.setInterstitialListener(new PrintingListener("interstitial"));
        mAdapter.setRewardListener(new PrintingListener("reward"));
        mAdapter.initAd(this, "example_app_id");
        mAdapter.initBanner(this, "example_banner_id", 0);
        mAdapter.loadBanner(this, 1, "example_banner_id", "banner");
        mAdapter.showBanner();
        mAdapter.loadInterstitial("example_interstitial_id");
        mAdapter.loadReward(this, REWARD_ID);
    }

    /**
     * Shows the interstitial and the rewarded video, each when it is ready.
     */
    void showReadyAds() {
        if (mAdapter.isReadyInterstitial()) {
            mAdapter.showInterstitial(this);
        }
        if (mAdapter.isReady(REWARD_ID)) {
            mAdapter.showReward(this, "level_end");
        }
    }
}
