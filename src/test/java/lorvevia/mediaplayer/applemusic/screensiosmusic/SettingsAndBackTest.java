/*
 * Covers the settings screen and the main screen's back key. Now Playing on settings either starts
 * the whole library at a random position or, when something is already playing, reopens the
 * current queue. The store buttons try the market link first, then the web link, then show a
 * toast. The tests share state through the static fields of ConstantIMusic, imported statically
 * here.
 */
package lorvevia.mediaplayer.applemusic.screensiosmusic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorvevia.mediaplayer.applemusic.PlayerHost;
import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;

import static lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndBackTest {

    @Test
    public void nowPlayingStartsAllSongsAtRandomThenKeepsWhatPlaysAndBackFinishes() throws Exception {
        PlayerHost.library(PlayerHost.songs());
        MainIMusicActivity main = PlayerHost.launch(MainIMusicActivity.class);
        // The now-playing button on the main screen opens settings, which the next line picks up
        // as the started activity.
        main.findViewById(R.id.bt_nnow_playing_from_songs).performClick();
        SettingIMusicActivity settings = PlayerHost.next(main, SettingIMusicActivity.class);
        View nowPlaying = settings.findViewById(R.id.btn_now_playing_setting);

        nowPlaying.performClick();
        assertEquals(PlaylistIMusicActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(8, mListSongPlaylistHost.size());
        // The queue is the host list itself, not a copy, so a change to one shows in the other.
        assertSame(mListSongPlaylistHost, mListSongPlaylist);
        // The start index is random, so only its range, 0 to 7, is checked.
        assertTrue(positionInAlbum >= 0 && positionInAlbum < 8);
        assertTrue(isPlayingMedia && !click_from_notification);

        // Sets up a two-song queue with its own position, so the second click can be seen to leave
        // both alone.
        List<SongsIMusicStruct> album = new ArrayList<>(mListSongPlaylistHost.subList(0, 2));
        mListSongPlaylist = new ArrayList<>(album);
        positionInAlbum = 1;
        // isPlayingMedia is still true from the first click, so this click keeps the queue and
        // position and sets click_from_notification.
        nowPlaying.performClick();
        assertNotNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(album, mListSongPlaylist);
        assertEquals(1, positionInAlbum);
        assertTrue(click_from_notification);

        settings.findViewById(R.id.btn_back_setting).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void nowPlayingWithNoSongsShowsToast() {
        // With an empty library, the button shows a toast and starts nothing.
        PlayerHost.library(Collections.emptyList());
        SettingIMusicActivity settings = PlayerHost.launch(SettingIMusicActivity.class);
        settings.findViewById(R.id.btn_now_playing_setting).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("List Music Empty !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndLeftButtonOpenTheStorePageElseTheWebPageElseToast() {
        opensStorePage(R.id.rlt_rate_apps, "lorvevia.mediaplayer.applemusic");
        opensStorePage(R.id.btn_left, "com.applemusic.iosmusic10.imusic");
    }

    private void opensStorePage(int button, String app) {
        SettingIMusicActivity settings = PlayerHost.launch(SettingIMusicActivity.class);
        // Makes startActivity fail when no activity resolves the intent, so each fallback step can
        // be exercised.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(settings.getPackageManager());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app));
        // A made-up resolver is registered for both intents, so at first either one can start.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        packages.addResolveInfoForIntent(market, store);
        packages.addResolveInfoForIntent(web, store);
        View view = settings.findViewById(button);

        view.performClick();
        // filterEquals compares action, data and the other matching fields but not extras, so only
        // the target link is checked.
        assertTrue(market.filterEquals(shadowOf(settings).getNextStartedActivity()));
        // Removing the market resolver leaves only the web link able to start.
        packages.removeResolveInfosForIntent(market, "store");
        view.performClick();
        assertTrue(web.filterEquals(shadowOf(settings).getNextStartedActivity()));
        packages.removeResolveInfosForIntent(web, "store");
        // Clears earlier toasts, so the assertion below sees only this click's toast.
        ShadowToast.reset();
        view.performClick();
        // With neither link resolvable, nothing starts and the toast is shown.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheMainScreenAsksForTheBackAdThenTheRatePromptAndCloses() throws Exception {
        PlayerHost.library(PlayerHost.songs());
        MainIMusicActivity main = PlayerHost.launch(MainIMusicActivity.class);
        main.onBackPressed();
        // Only the last two recorded calls are checked, so calls made earlier do not matter; the
        // back-ad call must come right before the rate call.
        List<String> calls = PlayerHost.adCalls();
        assertEquals("AdConfig loadAndShowAds back_ads", calls.get(calls.size() - 2));
        assertTrue(calls.get(calls.size() - 1).startsWith("RateApp startRate"));
        // After both calls, the activity is finishing.
        assertTrue(main.isFinishing());
    }
}
