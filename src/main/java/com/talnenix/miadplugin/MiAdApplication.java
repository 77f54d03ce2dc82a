/*
 * Starts the Mimo SDK at application creation, using the app ID from either the server-supplied or
 * the local default settings. Success and failure callbacks only log, so readiness must be polled
 * elsewhere.
 */
package com.talnenix.miadplugin;

import android.app.Application;
import android.util.Log;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/**
 * Initializes the Mimo SDK. MiADAdapter.doLoadInterstitial loads nothing until MimoSdk.isSdkReady
 * reports true.
 */
public class MiAdApplication {

    private static final String TAG = "MiAdApplication";

    public void onMyCreate(Application application) {


        SettingController settingController = SettingController.getInstance();
        SettingEntity.AppBean targetEntity = null;
        // This flag decides the source: server settings JSON when set, otherwise the built-in
        // default JSON, both parsed the same way.
        if (settingController.mIsUserServerID) {
            String jsonEntity = settingController.getServerAppSetting(application);
            targetEntity = settingController.getAppBean(jsonEntity);
            LogUtils.i(TAG, "MiAdApplication 广告sdk 用的服务端下发的appid和appkey");
        } else {
            String jsonEntity = settingController.getDefSetting();
            targetEntity = settingController.getAppBean(jsonEntity);
            LogUtils.i(TAG, "MiAdApplication 广告sdk 用本地默认的appid和appkey");
        }
        // Only the app ID is taken from the parsed settings; the key and token passed to init are
        // fixed literals.
        String appid = targetEntity.getAppID();

        MimoSdk.init(application, appid, "fake_app_key", "fake_app_token", new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Log.e(TAG, "MiAdApplication 单机sdk onSdkInitSuccess");


            }

            @Override
            public void onSdkInitFailed() {
                Log.e(TAG, "MiAdApplication 单机sdk onSdkInitFailed");

            }
        });
    }
}
