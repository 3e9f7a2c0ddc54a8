/*
 * Tests the ad SDK sample's MainActivity under Robolectric, with SampleRunner's sample resources,
 * by checking the ad calls that PlayerHost.adCalls reads back from the log. They cover the calls
 * made at start and by the button, back asking for back ads, the activity finishing on back-ad
 * dismissal but not on one-click events, and the gift view appearing after its timer. Each test
 * launches a fresh activity with setup(), which takes it through create, start and resume.
 */
package com.example.meme.sdk_2x;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import a.a.AdConfig;
import a.a.AdsListener;
import lorvevia.mediaplayer.applemusic.PlayerHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(SampleRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the last logged call, and throws if nothing has been logged.
     */
    private static String lastCall() {
        List<String> calls = PlayerHost.adCalls();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void startAsksForTheAdsAndTheButtonShowsOneClick() {
        MainActivity activity = launch();
        // The whole log is compared in order, so an extra start call or a change in their order
        // fails the test.
        assertEquals(Arrays.asList("B a 4 with listener", "AdConfig loadAndShowAds start_app",
                "AdConfig setAdListener", "AdConfig setDefaultAds admob ca-app-pub-3940256099942544/1033173712",
                "AdConfig loadAds one_click", "AdConfig showBanner 4"), PlayerHost.adCalls());
        Button button = (Button) activity.findViewById(R.id.button);
        assertEquals("Show ad", button.getText().toString());
        button.performClick();
        assertEquals("AdConfig showAds one_click", lastCall());
    }

    @Test
    public void backAsksForBackAdsAndFinishesOnItsErrorOrDismissalOnly() throws Exception {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertEquals("AdConfig loadAndShowAds back_ads", lastCall());
        assertTrue(activity.isFinishing());

        activity = launch();
        // The SDK keeps its listener in a static field named listener. It is read by reflection so
        // the test can send SDK events straight to the activity.
        Field field = AdConfig.class.getDeclaredField("listener");
        field.setAccessible(true);
        AdsListener listener = (AdsListener) field.get(null);
        // Events for another placement must not finish the activity.
        listener.onError("one_click", "none");
        listener.onDismissed("one_click");
        assertFalse(activity.isFinishing());
        listener.onDismissed("back_ads");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giftViewShowsAfterItsTimerAndItsTapAsksForGift() {
        MainActivity activity = launch();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Moves the main looper's clock forward. The gift is not shown at 19 s but is shown at 30
        // s in total, so its delay lies between those two times.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(PlayerHost.visibleTexts(content).contains("Gift"));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(PlayerHost.visibleTexts(content).contains("Gift"));
        // The gift view is taken to be the content view's last child.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals("AdConfig loadAndShowAds gift", lastCall());
    }
}
