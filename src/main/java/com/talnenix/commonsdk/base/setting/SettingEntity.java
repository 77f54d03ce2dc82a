/*
 * Holds the app id from the settings JSON's app object, as SettingController.getAppBean builds it.
 */
package com.talnenix.commonsdk.base.setting;

/**
 * The app's ad settings: {"app": {"appID": "..."}}.
 */
public class SettingEntity {

    public static class AppBean {
        private final String appID;

        public AppBean(String appID) {
            this.appID = appID;
        }

        public String getAppID() {
            return appID;
        }
    }
}
