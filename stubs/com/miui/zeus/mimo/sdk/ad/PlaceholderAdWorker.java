// Stand-in for the ad SDK (not the real SDK): see README.md. No network: a loaded ad shows as a
// plain placeholder, and its callbacks come at once on the caller's thread.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

class PlaceholderAdWorker implements IAdWorker, IRewardVideoAdWorker {

    private final Context mContext;
    private final ViewGroup mContainer;
    private final String mAdId;
    private MimoAdListener mListener;
    private boolean mLoaded;
    private View mPlaceholder;

    PlaceholderAdWorker(Context context, ViewGroup container, MimoAdListener listener, String adId) {
        mContext = context;
        mContainer = container;
        mListener = listener;
        mAdId = adId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        mListener = listener;
    }

    @Override
    public void load() {
        load(mAdId);
    }

    @Override
    public void load(String adId) {
        if (!MimoSdk.isSdkReady()) {
            mListener.onAdFailed("sdk not ready");
        } else if (adId == null || adId.isEmpty()) {
            mListener.onAdFailed("empty ad id");
        } else {
            mLoaded = true;
            mListener.onAdLoaded(1);
        }
    }

    @Override
    public void loadAndShow(String adId) {
        load(adId);
        show();
    }

    /**
     * Loaded and not yet shown.
     */
    @Override
    public boolean isReady() {
        return mLoaded;
    }

    @Override
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        recycle();
        LinearLayout ad = new LinearLayout(mContext);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        TextView word = new TextView(mContext);
        word.setText("Ad");
        word.setTextColor(Color.BLACK);
        Button close = new Button(mContext);
        close.setText("Close");
        ad.addView(word);
        ad.addView(close);
        ad.setOnClickListener(v -> mListener.onAdClick());
        close.setOnClickListener(v -> {
            recycle();
            mListener.onAdDismissed();
        });
        mContainer.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPlaceholder = ad;
        mListener.onAdPresent();
        if (mListener instanceof MimoRewardVideoListener) {
            ((MimoRewardVideoListener) mListener).onVideoStart();
            ((MimoRewardVideoListener) mListener).onVideoComplete();
        }
    }

    @Override
    public void recycle() {
        if (mPlaceholder != null) {
            mContainer.removeView(mPlaceholder);
            mPlaceholder = null;
        }
    }
}
