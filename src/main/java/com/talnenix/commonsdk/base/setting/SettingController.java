package com.talnenix.commonsdk.base.setting;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Gives the app's ad settings: those that the server delivered, as the app keeps them in its
 * SharedPreferences, or the local default ones shipped beside this class.
 */
public class SettingController {

    public static final String PREFS_NAME = "commonsdk_setting";
    public static final String KEY_SERVER_APP_SETTING = "server_app_setting";
    private static final String DEF_SETTING = "default_setting.json";

    private static final SettingController sInstance = new SettingController();

    /**
     * Set by the host app when the server-delivered settings are to be used.
     */
    public boolean mIsUserServerID = false;

    public static SettingController getInstance() {
        return sInstance;
    }

    /**
     * @return the server-delivered settings JSON, or null when none is kept
     */
    public String getServerAppSetting(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_SERVER_APP_SETTING, null);
    }

    /**
     * @return the local default settings JSON shipped beside this class, or null on a read error
     */
    public String getDefSetting() {
        try (InputStream in = SettingController.class.getResourceAsStream(DEF_SETTING)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return the AppBean that the settings JSON holds, or null for null or unreadable JSON
     */
    public SettingEntity.AppBean getAppBean(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new SettingEntity.AppBean(new JSONObject(json).getJSONObject("app").getString("appID"));
        } catch (JSONException e) {
            return null;
        }
    }
}
