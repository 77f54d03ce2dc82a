// Stand-in for the ad SDK (not the real SDK): see README.md.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {

    void load(String adId);

    void loadAndShow(String adId);

    boolean isReady();

    void show();

    void recycle();
}
