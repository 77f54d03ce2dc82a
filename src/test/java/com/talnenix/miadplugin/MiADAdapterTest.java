/*
 * Robolectric tests of MiADAdapter, run under ExampleApp, which starts the plug-in before each
 * test's activity is built. Each test records callbacks in a PrintingListener and compares its
 * heard list with the expected order. The tests find the adapter's views in the activity's content
 * or decor view, and advance the main looper's clock so that delayed loads run.
 */
package com.talnenix.miadplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.miadplugin.example.ExampleApp;
import com.talnenix.miadplugin.example.ExampleHost;
import com.talnenix.miadplugin.example.PrintingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class MiADAdapterTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity, adapter
     * and listener.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MiADAdapter adapter = new MiADAdapter();
    private final PrintingListener listener = new PrintingListener("test");

    /**
     * The tests rely on the newest child being the view that was just added for an ad.
     */
    private ViewGroup lastChild(ViewGroup parent) {
        return (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Clicks every Close button in the window, so it closes each ad shown at that moment, whatever
     * container holds it.
     */
    private void pressClose() {
        ExampleHost.pressClose(activity.getWindow().getDecorView());
    }

    /**
     * Runs the main-looper tasks that fall due within millis of simulated time, so delayed loads
     * fire without real waiting.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles 5000 ms, so the interstitial is loaded whether or not this counts as the first load,
     * which waits five seconds.
     */
    private void loadInterstitial() {
        adapter.initAd(activity, "app_id");
        adapter.setInterstitialListener(listener);
        adapter.loadInterstitial("interstitial_id");
        idle(5000);
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void bannerLoadsHiddenThenShowsMovesClosesAndHides() {
        adapter.initBanner(activity, "banner_id", 0);
        adapter.setBannerListener(listener);
        adapter.loadBanner(activity, 1, "banner_id", "banner");
        ViewGroup banner = lastChild(content());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The sizes are in pixels at the 420dpi qualifier set on this test.
        assertEquals(List.of(840, 131, 79), List.of(lp.width, lp.height, lp.topMargin));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        // The container starts hidden, and isReadyBanner is false even though onAdLoaded has
        // already been heard.
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(adapter.isReadyBanner());

        adapter.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Clicking the ad inside the container gives onClick with type banner.
        banner.getChildAt(0).performClick();
        // Changing the align moves the container already shown, and the horizontal centring stays.
        adapter.setBannerAlign(Gravity.TOP);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Close empties the container but leaves it attached, so hideBanner still has a view to
        // hide.
        pressClose();
        assertEquals(0, banner.getChildCount());
        adapter.hideBanner(activity);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(List.of("onAdLoaded", "onShowSuccess", "onAdOpened", "onClick banner", "onAdClosed"),
                listener.heard);
        // A new load replaces the shown banner's container.
        adapter.showBanner();
        // Reloading detaches the old container, so it no longer has a parent.
        adapter.loadBanner(activity, 1, "banner_id", "banner");
        assertNull(banner.getParent());
    }

    @Test
    public void bannerAlignWithoutContainerIsKeptForTheNextLoad() {
        // An align set before any container exists is applied to the container that the next load
        // creates.
        adapter.setBannerAlign(Gravity.TOP);
        adapter.loadBanner(activity, 1, "banner_id", "banner");
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) lastChild(content()).getLayoutParams()).gravity);
    }

    @Test
    public void interstitialShowsOnlyWhenReadyAndCloses() {
        loadInterstitial();
        assertTrue(adapter.isReadyInterstitial());
        adapter.showInterstitial(activity);
        // Showing uses up the loaded ad, so it is no longer ready.
        assertFalse(adapter.isReadyInterstitial());
        // The interstitial sits in the decor view, not in the content view; clicking it gives
        // onClick intertitial.
        lastChild((ViewGroup) activity.getWindow().getDecorView()).performClick();
        pressClose();
        // A second show with no new load puts up nothing, so no view shows Ad text.
        adapter.showInterstitial(activity);
        assertTrue(ExampleHost.withText(activity.getWindow().getDecorView(), "Ad").isEmpty());
        // For the interstitial, onAdOpened comes before onShowSuccess, the reverse of the banner's
        // order.
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onShowSuccess", "onClick intertitial", "onAdClosed"),
                listener.heard);
    }

    @Test
    public void firstInterstitialLoadWaitsFiveSecondsLaterOnesLoadAtOnce() throws Exception {
        // The flag is static, and passing null to set writes it for the class, so this load counts
        // as the first one.
        Field first = MiADAdapter.class.getDeclaredField("mFirstLoadInterstitial");
        first.setAccessible(true);
        first.set(null, true);
        adapter.initAd(activity, "app_id");
        adapter.loadInterstitial("interstitial_id");
        // At 4999 ms nothing is loaded yet; one more millisecond reaches 5000, and the load
        // completes.
        idle(4999);
        assertFalse(adapter.isReadyInterstitial());
        idle(1);
        assertTrue(adapter.isReadyInterstitial());
        adapter.showInterstitial(activity);
        // After the first load, a load is ready at once, with no idling.
        adapter.loadInterstitial("interstitial_id");
        assertTrue(adapter.isReadyInterstitial());
    }

    @Test
    public void nothingLoadsBeforeTheSdkIsReady() {
        // A server-delivered empty app id leaves the SDK not ready.
        MiAdApplicationTest.startWithServerSetting(activity.getApplication(), MiAdApplicationTest.EMPTY_APP_ID);
        // This class has no @After, so the flag that startWithServerSetting left true is cleared
        // here by hand.
        SettingController.getInstance().mIsUserServerID = false;
        loadInterstitial();
        assertFalse(adapter.isReadyInterstitial());
        // Only the interstitial's failure is heard, so initAd with a non-empty id did not make the
        // SDK ready here.
        assertEquals(List.of("onAdFailedToLoad sdk not ready"), listener.heard);
    }

    @Test
    public void emptyAdIdsReachTheListenersAsFailures() {
        adapter.initAd(activity, "app_id");
        adapter.setBannerListener(listener);
        adapter.setInterstitialListener(listener);
        adapter.setRewardListener(listener);
        adapter.loadBanner(activity, 1, "", "banner");
        adapter.loadInterstitial("");
        idle(5000);
        adapter.loadReward(activity, "");
        // There is one failure each for banner, interstitial and reward, because both failure
        // callbacks produce text containing FailedToLoad followed by a space.
        assertEquals(3, listener.heard.stream().filter(h -> h.contains("FailedToLoad ")).count());
        assertFalse(adapter.isReadyBanner() || adapter.isReadyInterstitial() || adapter.isReady(""));
    }

    @Test
    public void rewardShowsWhenReadyAndRewardsThePositionOnDismissal() {
        // No initAd and no idling are needed here, because loadReward alone makes the reward
        // ready.
        adapter.setRewardListener(listener);
        adapter.loadReward(activity, "reward_id");
        assertTrue(adapter.isReady("reward_id"));
        adapter.showReward(activity, "level_end");
        assertFalse(adapter.isReady("reward_id"));
        // The rewarded ad sits in the content view, and clicking it gives onRewardedVideoClickAd.
        lastChild(content()).performClick();
        pressClose();
        // Completion is heard before the click; on Close, the reward comes first, with result 1
        // and the position given to showReward, and then the close callback.
        assertEquals(List.of("onRewardedReadyAd", "onRewardedVideoCompleted", "onRewardedVideoClickAd",
                "onRewarded 1 level_end", "onRewardedVideoAdClosed 1"), listener.heard);
    }

    @Test
    public void onDestoryRecyclesBannerAndInterstitial() {
        adapter.loadBanner(activity, 1, "banner_id", "banner");
        loadInterstitial();
        adapter.showInterstitial(activity);
        // withText ignores visibility, so the hidden banner's ad is counted along with the shown
        // interstitial.
        assertEquals(2, ExampleHost.withText(activity.getWindow().getDecorView(), "Ad").size());
        adapter.onDestory();
        assertTrue(ExampleHost.withText(activity.getWindow().getDecorView(), "Ad").isEmpty());
    }
}
