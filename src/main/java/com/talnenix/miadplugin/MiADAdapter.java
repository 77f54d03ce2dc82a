/*
 * Wraps the Mimo ad SDK behind the shared AbstractADAdapter contract for banner, interstitial and
 * rewarded-video ads. Each ad kind follows the same flow: an init or set call stores ids, position
 * or a listener, a load call builds an SDK worker whose listener updates a ready flag and forwards
 * events to the stored listener, and show or isReady calls then act on that worker. Banners render
 * into a container view added over the activity content; interstitials attach to the window decor
 * view; rewarded video uses its own worker. onDestory releases all three workers and drops any
 * pending delayed load.
 */
package com.talnenix.miadplugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talnenix.commonsdk.base.adapter.AbstractADAdapter;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class MiADAdapter extends AbstractADAdapter {

    /**
     * Stored by initAd and used later by loadInterstitial, so initAd must run before any
     * interstitial load.
     */
    private Activity mActivity;
    /**
     * Rebuilt on every loadBanner call; showBanner, hideBanner and setBannerAlign all act on
     * whichever container the latest load created.
     */
    private RelativeLayout mBannerContainer;
    /**
     * A Gravity vertical value; it is combined with CENTER_HORIZONTAL whenever the banner's layout
     * gravity is set.
     */
    private int mBannerPosition;

    private String TAG = "MiADAdapter";
    /**
     * These flags are static, so every adapter instance shares them; loadBanner and
     * setBannerHasLoad write mHBannerHasLoad, while the other two change only through their static
     * setters.
     */
    public static boolean mHBannerHasLoad = false;
    public static boolean mHBannerHasShow = false;
    public static boolean mHBannerHasHide = false;


    /**
     * Bound to the main looper so the delayed first interstitial load runs on the UI thread; no
     * messages are handled, and only postDelayed and the cleanup in onDestory use it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void setInterstitialListener(MyAdListener myAdListener) {
        interListener = myAdListener;
    }

    @Override
    public boolean isReadyInterstitial() {
        Log.e(TAG, "mi isReadyInterstitial:" + mIsReadyInters);
        return mIsReadyInters;
    }

    @Override
    public void setBannerListener(MyAdListener myAdListener) {
        bannerListener = myAdListener;
    }

    @Override
    public boolean isReadyBanner() {
        LogUtils.e(TAG, "UpSDKADAdapter banner isReadyBanner:" + mIsReadyBanner);
        return mIsReadyBanner;
    }


    @Override
    public void initAd(Activity ctx, String appid) {
        mActivity = ctx;
        LogUtils.e(TAG, "initAd :" + appid);
    }


    /**
     * Rounds to the nearest pixel for positive values, e.g. 320 dp at density 2.0 gives 640.5,
     * which truncates to 640, and 50 dp at density 3.0 gives 150.5, which truncates to 150.
     */
    private int dp2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void initBanner(Activity ctx, String bannerid, int position) {
        // Gravity.NO_GRAVITY (0) is replaced by Gravity.BOTTOM when loadBanner runs.
        mBannerPosition = position;
        LogUtils.e(TAG, "initBanner :" + mBannerPosition);

    }

    @Override
    public void initInterstitial(Activity ctx, String interstitialId) {
        LogUtils.e(TAG, "initInterstitial :" + interstitialId);


    }

    @Override
    public void initReward(Activity ctx, String rewardId) {

        Log.e(TAG, "initReward:" + rewardId);
    }

    @Override
    public void initNative(Activity activity, String nativeId) {

    }

    @Override
    public void setRewardListener(MyRewardListener myRewardListener) {
        mMyRewardListener = myRewardListener;
    }


    @Override
    public void loadBanner(Activity ctx, int showCount, String bannerId, String type) {
        try {
            Log.e(TAG, "loadBanner start:" + mHBannerHasLoad + "  unitid:" + bannerId);
            // Cleared before the reload starts; only the new worker's onAdLoaded sets it true
            // again.
            mIsReadyBanner = false;
            // The activity's content root is a FrameLayout, which is why the container gets
            // FrameLayout.LayoutParams below.
            ViewGroup bannerParent = ctx.findViewById(android.R.id.content);
            // Each call replaces the previous banner: its worker is recycled and its container
            // removed, so showBanner, hideBanner and setBannerAlign affect the only container.
            if (mBannerAdWorker != null) {
                mBannerAdWorker.recycle();
            }
            if (mBannerContainer != null && mBannerContainer.getParent() != null) {
                ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
            }
            mBannerContainer = new RelativeLayout(ctx);
            if (mBannerPosition == Gravity.NO_GRAVITY) {
                mBannerPosition = Gravity.BOTTOM;
            }
            // Fixed 320 x 50 dp banner slot; at density 2.0 that is 640 x 100 px.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(dp2px(ctx, 320), dp2px(ctx, 50));
            flp.gravity = mBannerPosition | Gravity.CENTER_HORIZONTAL;
            // FrameLayout applies the top margin only when the vertical gravity is top; with the
            // default BOTTOM it has no effect.
            flp.topMargin = dp2px(ctx, 30);
            mBannerContainer.setLayoutParams(flp);

            // Kept hidden even though the ad is loaded and shown into it, so nothing appears on
            // screen until showBanner makes it visible.
            mBannerContainer.setVisibility(View.GONE);
            bannerParent.addView(mBannerContainer);


            // The worker renders into the container, and its callbacks keep mIsReadyBanner in step
            // and forward events to bannerListener if one is set.
            mBannerAdWorker = AdWorkerFactory.getAdWorker(ctx, mBannerContainer, new MimoAdListener() {

                @Override
                public void onAdPresent() {
                    // Ready means loaded but not yet presented, so presenting the ad clears the
                    // flag.
                    mIsReadyBanner = false;
                    if (bannerListener != null) {
                        bannerListener.onShowSuccess();
                        bannerListener.onAdOpened();
                    }

                    LogUtils.e(TAG, "miad banner onAdPresent");

                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "miad banner onAdFailed:" + s);
                    mIsReadyBanner = false;
                    if (bannerListener != null) {
                        bannerListener.onAdFailedToLoad(s);
                    }
                }

                @Override
                public void onAdDismissed() {

                    if (bannerListener != null) {
                        bannerListener.onAdClosed();
                    }
                    LogUtils.e(TAG, "miad banner onAdDismissed");
                }

                @Override
                public void onAdClick() {
                    if (bannerListener != null) {
                        bannerListener.onClick("banner");
                    }
                    LogUtils.e(TAG, "miad banner onAdClick");
                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdLoaded(int i) {
                    Log.i(TAG, "miad banner onAdLoaded:" + i);
                    mIsReadyBanner = true;
                    if (bannerListener != null) {
                        bannerListener.onAdLoaded();
                    }
                }
            }, AdType.AD_BANNER);
            // Loads and renders in a single call; the visible result still depends on showBanner
            // because the container starts GONE.
            mBannerAdWorker.loadAndShow(bannerId);
            mHBannerHasLoad = true;

            Log.e(TAG, "loadBanner end======");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBannerAlign(int position) {
        try {
            LogUtils.e(TAG, "mi setBannerAlign :" + position);
            // Saved so the next loadBanner reuses it; unlike loadBanner, a value of NO_GRAVITY
            // here is applied as is, giving only CENTER_HORIZONTAL and so a top-aligned banner.
            mBannerPosition = position;
            if (mBannerContainer != null) {
                // The cast holds because loadBanner always gives the container
                // FrameLayout.LayoutParams.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
                lp.gravity = mBannerPosition | Gravity.CENTER_HORIZONTAL;
                mBannerContainer.setLayoutParams(lp);
                LogUtils.e(TAG, "mi setBannerAlign mNativeBannerView setGravity");
            } else {
                LogUtils.e(TAG, "mi setBannerAlign mNativeBannerView is null return");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Delay in milliseconds before the first interstitial load.
     */
    private static final long LOAD_INTERSTITIAL_DELAY = 5000;


    ///首次加载插屏时延时
    private static boolean mFirstLoadInterstitial = true;

    @Override
    public void loadNative(String nativeid) {
    }

    @Override
    public void loadInterstitial(final String interstitialID) {

        try {
            Log.e(TAG, "loadInterstitial start:" + mFirstLoadInterstitial + " interstitialID:" + interstitialID);
            mIsReadyInters = false;
            // A new worker replaces the field on each call, even while an earlier delayed load is
            // still pending; that runnable loads whatever worker the field holds when it fires.
            mInterstitialAdWorker = AdWorkerFactory.getAdWorker(mActivity,
                    (ViewGroup) mActivity.getWindow().getDecorView(),
                    new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            mIsReadyInters = false;
                            if (interListener != null) {
                                interListener.onAdOpened();
                                interListener.onShowSuccess();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (interListener != null) {
                                interListener.onClick("intertitial");
                            }

                        }

                        @Override
                        public void onAdDismissed() {
                            Log.e(TAG, "INTER  onAdDismissed ");
                            if (interListener != null) {
                                interListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.e(TAG, "INTER  onAdFailed: " + s);
                            mIsReadyInters = false;
                            if (interListener != null) {
                                interListener.onAdFailedToLoad(s);
                            }
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.e(TAG, "INTER  onAdLoaded");
                            mIsReadyInters = true;
                            if (interListener != null) {
                                interListener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }
                    }, AdType.AD_INTERSTITIAL);


            // For example, if the first call finds the SDK not ready, the flag stays true and the
            // next call waits the full 5000 ms again.
            if (mFirstLoadInterstitial) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "loadInterstitial 5秒到 开始load");
                        doLoadInterstitial(interstitialID);
                    }
                }, LOAD_INTERSTITIAL_DELAY);
            } else {
                Log.e(TAG, "loadInterstitial load 不是首次,直接load");
                doLoadInterstitial(interstitialID);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void doLoadInterstitial(String interstitialID) {
        try {
            //先判断sdk是否初始化完成
            if (!MimoSdk.isSdkReady()) {
                // Failure is reported through the listener and the first-load flag stays true, so
                // the next attempt is delayed again.
                Log.e(TAG, "loadInterstitial  failed");
                if (interListener != null) {
                    interListener.onAdFailedToLoad("sdk not ready");
                }
            } else {
                //先判断插屏是否已经准备好
                if (mInterstitialAdWorker != null && !mInterstitialAdWorker.isReady()) {
                    // If the worker is already ready, nothing is loaded and no callback fires.
                    mInterstitialAdWorker.load(interstitialID);
                    mFirstLoadInterstitial = false;//曾经加载过
                    Log.e(TAG, "loadInterstitial load end");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadReward(Activity ctx, String rewardId) {

        try {
            Log.e(TAG, "loadReward:" + rewardId);
            // Each call builds a new worker for the given id and replaces the field; showReward
            // and isReady use only the most recent one.
            mLandscapeVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(ctx, rewardId, AdType.AD_REWARDED_VIDEO);
            mLandscapeVideoAdWorker.setListener(new RewardVideoListener());
            mLandscapeVideoAdWorker.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void showNative(float x, float y, float w, float h) {

    }

    @Override
    public void hideNative() {

    }

    @Override
    public void destroyNative() {

    }


    @Override
    public void showBanner() {
        try {
            Log.e(TAG, "showBanner start");
            // Acts on the container created by the latest loadBanner call; the ad itself was
            // already rendered into it during that load.
            mBannerContainer.setVisibility(View.VISIBLE);
            Log.e(TAG, "showBanner end");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void closeInterstitial() {

    }

    @Override
    public void destroyInterstitial() {

    }

    @Override
    public void hideBanner(Activity ctx) {

        Log.e(TAG, "hideBanner start");
        if (mBannerContainer != null) {
            mBannerContainer.setVisibility(View.GONE);
        }
        Log.e(TAG, "hideBanner end");
    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void showInterstitial(Activity ctx) {
        try {
            Log.e(TAG, "showInterstitial ");
            // When no ready worker exists the call does nothing and no listener event fires.
            if (mInterstitialAdWorker != null && mInterstitialAdWorker.isReady()) {
                mInterstitialAdWorker.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String mRewardEventPosition;

    @Override
    public void showReward(Activity ctx, String position) {
        try {
            Log.e(TAG, "showReward start:" + position);
            // Kept so that onAdDismissed can report which placement earned the reward.
            mRewardEventPosition = position;
            if (mLandscapeVideoAdWorker != null) {
                mLandscapeVideoAdWorker.show();
                Log.e(TAG, "showReward end" + position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isReady(String rewardId) {
        Log.e(TAG, "isReady start");
        try {
            if (mLandscapeVideoAdWorker != null) {
                boolean isReady = mLandscapeVideoAdWorker.isReady();
                Log.e(TAG, "isReady end:" + isReady);
                return isReady;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestory() {
        try {
            // Drops a first interstitial load that is still waiting.
            mHandler.removeCallbacksAndMessages(null);
            // Each worker is recycled only if it was created; any exception here is swallowed.
            if (mBannerAdWorker != null)
                mBannerAdWorker.recycle();
            if (mInterstitialAdWorker != null)
                mInterstitialAdWorker.recycle();
            if (mLandscapeVideoAdWorker != null)
                mLandscapeVideoAdWorker.recycle();

        } catch (Exception e) {

        }

    }


    /**
     * Writes the class-wide flag shared by every instance; loadBanner also sets it to true after
     * loadAndShow.
     */
    public static void setBannerHasLoad(boolean b) {
        mHBannerHasLoad = b;
        Log.e("MiADAdapter", "setBannerHasLoad:" + b);

    }

    public static void setBannerHasShow(boolean b) {

        mHBannerHasShow = b;
        Log.e("MiADAdapter", "setBannerHasShow:" + b);
    }

    public static void setBannerHasHide(boolean b) {
        mHBannerHasHide = b;
        Log.e("MiADAdapter", "setBannerHasHide:" + b);
    }

    private IAdWorker mBannerAdWorker;
    private IAdWorker mInterstitialAdWorker;
    private boolean mIsReadyBanner;
    private boolean mIsReadyInters;

    IRewardVideoAdWorker mLandscapeVideoAdWorker;
    private MyAdListener bannerListener;
    private MyAdListener interListener;
    private MyRewardListener mMyRewardListener;

    /**
     * Passed both as the reward result and as the close argument in onAdDismissed.
     */
    private static final String REWARD_SUCCESS = "1";

    /**
     * Translates Mimo rewarded-video callbacks into MyRewardListener calls; start, pause, present
     * and stimulate events are only logged.
     */
    private class RewardVideoListener implements MimoRewardVideoListener {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart 游戏规定不用通知出去");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            // Completion is reported but grants nothing; the reward is issued on dismissal.
            Log.i(TAG, "onVideoComplete");
            if (mMyRewardListener != null) {
                mMyRewardListener.onRewardedVideoCompleted();
            }

        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent 游戏规定不用通知出去");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
            if (mMyRewardListener != null) {
                mMyRewardListener.onRewardedVideoClickAd();
            }

        }

        @Override
        public void onAdDismissed() {
            // The reward is granted on every dismissal whether or not onVideoComplete fired
            // earlier, followed by the close event, both carrying REWARD_SUCCESS.
            Log.e(TAG, "onAdDismissed");
            if (mMyRewardListener != null) {
                Log.e(TAG, "激励回调 游戏规定整个时候才奖励");
                mMyRewardListener.onRewarded(REWARD_SUCCESS, mRewardEventPosition);
                mMyRewardListener.onRewardedVideoAdClosed(REWARD_SUCCESS);
            }
        }

        @Override
        public void onAdFailed(String s) {
            Log.e(TAG, "onAdFailed : " + s);
            if (mMyRewardListener != null) {
                mMyRewardListener.onRewardedVideoAdFailedToLoad(s);
            }
        }

        @Override
        public void onAdLoaded(int i) {
            Log.i(TAG, "onAdLoaded : " + i);
            if (mMyRewardListener != null) {
                mMyRewardListener.onRewardedReadyAd();
            }
        }

        /**
         * Logged only; no listener is notified.
         */
        @Override
        public void onStimulateSuccess() {
            Log.i(TAG, "onStimulateSuccess 下载广告并打开才会回调 激励成功");

        }
    }


}
