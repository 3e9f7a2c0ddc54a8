package com.example.meme.sdk_2x;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import lorvevia.mediaplayer.applemusic.PlayerHost;

/**
 * The ad SDK sample's start (not a test): MainActivity starts as the launcher would, with the
 * sample's own resources. Prints what the SDK was asked, the screen's visible texts, and writes
 * the screen to target/sdk-sample.png.
 */
@RunWith(SampleRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSample {

    @Test
    public void start() throws Exception {
        // Built directly rather than through launch, then idled below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper, so calls made after setup are also printed.
        PlayerHost.idle();
        for (String call : PlayerHost.adCalls()) {
            System.out.println("SDK: " + call);
        }
        // The decor view covers the whole window, not just the content.
        View screen = activity.getWindow().getDecorView();
        for (String text : PlayerHost.visibleTexts(screen)) {
            System.out.println(text);
        }
        // Needs the NATIVE graphics mode set on this class so that drawing produces real pixels.
        PlayerHost.png(screen, "target/sdk-sample.png");
        System.out.println("screen written to target/sdk-sample.png");
    }
}
