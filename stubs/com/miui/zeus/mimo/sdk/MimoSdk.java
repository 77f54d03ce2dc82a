// Stand-in for the ad SDK (not the real SDK): see README.md.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {

    private static boolean sReady;

    /**
     * A non-empty app id makes the SDK ready.
     */
    public static void init(Context context, String appId, String appKey, String appToken,
                            IMimoSdkListener listener) {
        sReady = appId != null && !appId.isEmpty();
        if (sReady) {
            listener.onSdkInitSuccess();
        } else {
            listener.onSdkInitFailed();
        }
    }

    public static boolean isSdkReady() {
        return sReady;
    }
}
