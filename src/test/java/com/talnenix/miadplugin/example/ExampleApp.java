package com.talnenix.miadplugin.example;

import android.app.Application;

import com.talnenix.miadplugin.MiAdApplication;

/**
 * The example host app's Application: starts the plug-in as a game's app does.
 */
public class ExampleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new MiAdApplication().onMyCreate(this);
    }
}
