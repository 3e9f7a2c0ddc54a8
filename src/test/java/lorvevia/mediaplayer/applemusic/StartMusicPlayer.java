package lorvevia.mediaplayer.applemusic;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lorvevia.mediaplayer.applemusic.screensiosmusic.MainIMusicActivity;

/**
 * The music player's start (not a test): the media library gets the songs of stubs/songs.csv, or
 * of the file that -Dsongs names, and MainIMusicActivity starts as the launcher would. Prints the
 * screen's visible texts and writes it to target/music-player.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMusicPlayer {

    @Test
    public void start() throws Exception {
        // The library is filled before the launch so that the first screen already lists these
        // songs. Without -Dsongs, stubs/songs.csv is used.
        PlayerHost.library(PlayerHost.csv(System.getProperty("songs", "stubs/songs.csv")));
        MainIMusicActivity activity = PlayerHost.launch(MainIMusicActivity.class);
        // The decor view is the whole window, so the printed texts and the image cover more than
        // the content frame.
        View screen = activity.getWindow().getDecorView();
        for (String text : PlayerHost.visibleTexts(screen)) {
            System.out.println(text);
        }
        PlayerHost.png(screen, "target/music-player.png");
        System.out.println("screen written to target/music-player.png");
    }
}
