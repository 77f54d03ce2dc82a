package com.talnenix.miadplugin.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the example host app under Robolectric and plays the player's part (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleHost {

    @Test
    public void run() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        System.out.println("-- 5 s pass");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.showReadyAds();
        System.out.println("-- the player presses each ad's Close");
        pressClose(activity.getWindow().getDecorView());
    }

    /**
     * Presses each "Close" button in the tree of view.
     */
    public static void pressClose(View view) {
        for (View close : withText(view, "Close")) {
            close.performClick();
        }
    }

    /**
     * @return the views in the tree of view that show text
     */
    public static List<View> withText(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }
}
