// Stand-in for the ad SDK (not the real SDK): see README.md.
package com.miui.zeus.mimo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener,
                                        AdType type) {
        return new PlaceholderAdWorker(context, container, listener, null);
    }

    /**
     * A rewarded video shows in the activity's content.
     */
    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType type) {
        return new PlaceholderAdWorker(context,
                ((Activity) context).findViewById(android.R.id.content), null, adId);
    }
}
