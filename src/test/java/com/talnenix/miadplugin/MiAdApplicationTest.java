/*
 * Robolectric tests of MiAdApplication.onMyCreate: which settings' app id reaches the SDK, and how
 * start-up fails when the server settings are absent or unreadable. Server settings are written to
 * SharedPreferences, and the SettingController singleton's flag is set before the call. The @After
 * clears that flag again.
 */
package com.talnenix.miadplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.talnenix.commonsdk.base.setting.SettingController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiAdApplicationTest {

    /**
     * An empty app id keeps the SDK from becoming ready, which is how the tests tell which
     * settings were used.
     */
    static final String EMPTY_APP_ID = "{\"app\": {\"appID\": \"\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SettingController settings = SettingController.getInstance();

    @After
    public void useDefaultSettings() {
        settings.mIsUserServerID = false;
    }

    /**
     * Starts the plug-in on the server-delivered settings json; the flag stays set.
     */
    static void startWithServerSetting(Application app, String json) {
        SettingController.getInstance().mIsUserServerID = true;
        app.getSharedPreferences(SettingController.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SettingController.KEY_SERVER_APP_SETTING, json).commit();
        new MiAdApplication().onMyCreate(app);
    }

    @Test
    public void startUpInitialisesTheSdkWithTheChosenSettingsAppId() {
        // The server's empty app id, not the default one, reaches the SDK.
        startWithServerSetting(app, EMPTY_APP_ID);
        assertFalse(MimoSdk.isSdkReady());
        // With the flag cleared, start-up reads the default settings instead, and their app id
        // makes the SDK ready.
        settings.mIsUserServerID = false;
        new MiAdApplication().onMyCreate(app);
        assertTrue(MimoSdk.isSdkReady());
    }

    @Test
    public void missingOrUnreadableServerSettingsThrowBeforeInit() {
        // The first start leaves the SDK not ready, so the later checks show that the throwing
        // starts never made it ready.
        startWithServerSetting(app, EMPTY_APP_ID);
        for (String json : new String[]{null, "not json", "{}"}) {
            // A null value, text that is not JSON, and JSON with no app object all throw
            // NullPointerException.
            assertThrows(NullPointerException.class, () -> startWithServerSetting(app, json));
            assertFalse(MimoSdk.isSdkReady());
        }
    }
}
