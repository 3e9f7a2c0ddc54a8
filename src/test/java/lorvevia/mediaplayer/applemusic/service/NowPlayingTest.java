/*
 * Drives the Now Playing screen and its playback service together. setUp taps Blue Morning (row 1
 * of eight) in the Songs tab, captures the PlaylistIMusicActivity that starts, and creates
 * PlaylistProIMusicService. The tests act on state shared between these: the service's static
 * MediaPlayer mp, the static flags and queue in ConstantIMusic, broadcasts sent through the
 * application, and the main looper's clock. Timed events such as a song ending are driven by
 * idling the main looper for a set span, and every read of screen text or player state comes after
 * an idle, so posted work has run.
 */
package lorvevia.mediaplayer.applemusic.service;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import lorvevia.mediaplayer.applemusic.PlayerHost;
import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.fragments.ImusicDiskInNowPlayingFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicListSongInNowPlayingFragment;
import lorvevia.mediaplayer.applemusic.screensiosmusic.MainIMusicActivity;
import lorvevia.mediaplayer.applemusic.screensiosmusic.MusicEffects;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A song tapped in the Songs tab, played by the Now Playing screen and its service. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    /**
     * The application context, used to send broadcasts and to read system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PlaylistIMusicActivity screen;
    private PlaylistProIMusicService service;

    @Before
    public void tapBlueMorning() throws Exception {
        PlayerHost.library(PlayerHost.songs());
        MainIMusicActivity main = PlayerHost.launch(MainIMusicActivity.class);
        PlayerHost.tap(main.findViewById(R.id.lv_listsong_frg), 1);
        screen = PlayerHost.next(main, PlaylistIMusicActivity.class);
        // Keeps the created service so tests can read its foreground notification or destroy it.
        service = PlayerHost.service(PlaylistProIMusicService.class);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Clicks post work, so the looper is idled before anything is read.
        PlayerHost.idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void broadcast(Intent intent) {
        // The idle delivers the broadcast to the registered receivers before the test reads
        // anything.
        app.sendBroadcast(intent);
        PlayerHost.idle();
    }

    private void endSong() {
        // Advances the main looper's clock 10 ms past the current song's duration, so the player's
        // completion fires and the service's end-of-song handling runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaylistProIMusicService.mp.getDuration() + 10));
    }

    /** Title and "n Of 8" on screen, and the player started on that song's file. */
    private void assertPlaying(String title, int n) {
        assertEquals(title, text(R.id.txt_playlist_name_songs));
        // n counts from 1: queue index 1 shows as "2 Of 8".
        assertEquals(n + " Of 8", text(R.id.txt_number_song_playlist));
        MediaPlayer mp = PlaylistProIMusicService.mp;
        // For example, Blue Morning must have been loaded from /sdcard/Music/blue_morning.mp3,
        // that is the title in lower case with spaces replaced by underscores.
        assertEquals(DataSource.toDataSource("/sdcard/Music/" + title.toLowerCase().replace(' ', '_') + ".mp3"),
                shadowOf(mp).getDataSource());
        assertTrue(mp.isPlaying());
    }

    private int icon(int id) {
        // Returns the resource id the image's drawable was created from, so icons can be compared
        // by id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSongPlaysItAndPostsItsNotification() {
        // Row 1 of the Songs list is the second song, so it shows as 2 of 8.
        assertPlaying("Blue Morning", 2);
        assertEquals("Nora Vale", text(R.id.txt_playlist_name_artists));
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The notification's small view is inflated so the track and artist it shows can be read.
        View bar = n.contentView.apply(app, null);
        assertEquals("Blue Morning", ((TextView) bar.findViewById(R.id.status_bar_track_name)).getText().toString());
        assertEquals("Nora Vale", ((TextView) bar.findViewById(R.id.status_bar_artist_name)).getText().toString());
    }

    @Test
    public void playPauseTogglesPlaybackAndItsIcon() {
        // The pause icon shows while playing and the play icon while paused.
        assertEquals(R.drawable.pause_playlist_song_selector, icon(R.id.btnPlay));
        click(R.id.btnPlay);
        assertFalse(PlaylistProIMusicService.mp.isPlaying());
        assertEquals(R.drawable.play_playlist_song_selector, icon(R.id.btnPlay));
        click(R.id.btnPlay);
        assertTrue(PlaylistProIMusicService.mp.isPlaying());
        assertEquals(R.drawable.pause_playlist_song_selector, icon(R.id.btnPlay));
    }

    @Test
    public void playOnAPlayerInAnIllegalStateStillLetsTheNextSongPlay() {
        // The service's player is released and replaced by one whose isPlaying throws, so the play
        // click runs into an IllegalStateException.
        PlaylistProIMusicService.mp.release();
        MediaPlayer broken = new MediaPlayer() {
            @Override
            public boolean isPlaying() {
                throw new IllegalStateException("released");
            }
        };
        PlaylistProIMusicService.mp = broken;
        click(R.id.btnPlay);
        // The play click leaves the replacement player released, in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(broken).getState());
        // Next still starts Cold River, so the service builds a working player after that.
        click(R.id.btnNext);
        assertPlaying("Cold River", 3);
    }

    @Test
    public void aDestroyedServiceLetsGoOfItsReceiversAndPlayer() {
        MediaPlayer mp = PlaylistProIMusicService.mp;
        // Destroying the service releases its player and clears the static instance.
        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertNull(PlaylistProIMusicService.getInstance());
        // After the destroy, an ACTION_NEXT broadcast no longer moves anything: the screen still
        // shows 2 Of 8.
        broadcast(new Intent(ConstantIMusic.ACTION_NEXT));
        assertEquals("2 Of 8", text(R.id.txt_number_song_playlist));
    }

    @Test
    public void previousAndNextWrapAroundTheList() {
        // From index 1, previous goes to index 0; previous again wraps to the last song, 8 Of 8,
        // and next wraps back to the first.
        click(R.id.btnPrevious);
        assertPlaying("Amber Light", 1);
        click(R.id.btnPrevious);
        assertPlaying("Hollow Moon", 8);
        click(R.id.btnNext);
        assertPlaying("Amber Light", 1);
    }

    @Test
    public void shuffleAndRepeatToggleTheirFlagsLabelsAndToasts() {
        // Repeat and shuffle exclude each other: turning shuffle on clears repeat and resets its
        // label.
        click(R.id.txt_playlist_repeat);
        assertTrue(ConstantIMusic.isRepeat);
        assertEquals("Repeat Song", text(R.id.txt_playlist_repeat));
        assertEquals("Repeat on", ShadowToast.getTextOfLatestToast());

        click(R.id.txt_shuffe_from_playlistt);
        assertTrue(ConstantIMusic.isShuffle);
        assertFalse(ConstantIMusic.isRepeat);
        assertEquals("Shuffle All", text(R.id.txt_shuffe_from_playlistt));
        assertEquals("Repeat", text(R.id.txt_playlist_repeat));
        assertEquals("Shuffle on", ShadowToast.getTextOfLatestToast());

        click(R.id.txt_shuffe_from_playlistt);
        assertFalse(ConstantIMusic.isShuffle);
        assertEquals("Shuffle", text(R.id.txt_shuffe_from_playlistt));
        assertEquals("Shuffle off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSongsEndPlaysTheNextOrRepeatsOrShuffles() {
        // With neither repeat nor shuffle on, a song's end moves to the next song, from Blue
        // Morning to Cold River.
        endSong();
        assertPlaying("Cold River", 3);

        // With repeat on, the end of the song replays the same song.
        click(R.id.txt_playlist_repeat);
        endSong();
        assertPlaying("Cold River", 3);

        // Turning shuffle on clears repeat, so the song ends below pick new positions.
        click(R.id.txt_shuffe_from_playlistt);
        Set<Integer> steps = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            int before = ConstantIMusic.positionInAlbum;
            endSong();
            // Adding 8 before the modulo keeps the step within 0..7 even when the index goes down;
            // for example, from 6 to 2 gives (2 - 6 + 8) % 8 = 4.
            steps.add((ConstantIMusic.positionInAlbum - before + 8) % 8);
            assertTrue(PlaylistProIMusicService.mp.isPlaying());
        }
        // A plain next would always step 1 and repeat would always step 0, so more than one
        // distinct step over twelve song ends shows a random choice.
        assertTrue("shuffle only ever stepped " + steps, steps.size() > 1);
    }

    @Test
    public void seekBarSeeksThePlayerAndVolumeBarSetsTheMusicVolume() {
        SeekBar seek = (SeekBar) screen.findViewById(R.id.songProgressBar);
        // Progress is a percentage: 50 on a 187000 ms song seeks to 93500 ms once tracking stops.
        seek.setProgress(50);
        // The listener's stop-tracking callback is what seeks, so it is called by hand after the
        // progress is set.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        PlayerHost.idle();
        assertEquals(187000 / 2, PlaylistProIMusicService.mp.getCurrentPosition());

        ((SeekBar) screen.findViewById(R.id.skb_layout_slideup_brightness)).setProgress(3);
        // The volume bar's progress is used directly as the music stream's volume index.
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void albumButtonListsAllSongsATapPlaysOneAndDoneShowsTheDisk() {
        // The album button replaces the disk with the song list fragment and adds one back stack
        // entry.
        click(R.id.img_album_playlist);
        ListView list = (ListView) screen.findViewById(R.id.lv_music_fragment);
        assertTrue(screen.getFragmentManager().findFragmentById(R.id.fr_layout_content_now_playing)
                instanceof ImusicListSongInNowPlayingFragment);
        assertEquals(1, screen.getFragmentManager().getBackStackEntryCount());
        assertEquals(8, list.getAdapter().getCount());
        // The list must be measured and laid out before getChildAt returns row views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Only the playing row, index 1, shows its equalizer mark.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.equalizer_view).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.equalizer_view).getVisibility());

        // A tap on row 4 sends a start intent to the service instead of changing the player
        // directly.
        PlayerHost.tap(list, 4);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PlaylistProIMusicService.class.getName(), start.getComponent().getClassName());
        // Robolectric records started services without delivering the intent to the existing
        // instance, so the intent is passed to onStartCommand by hand.
        service.onStartCommand(start, 0, 2);
        PlayerHost.idle();
        // Evening Field, row 4, is the fifth song.
        assertPlaying("Evening Field", 5);

        // Done pops the list fragment back to the disk and leaves the back stack empty.
        click(R.id.txt_done_in_playlist);
        assertTrue(screen.getFragmentManager().findFragmentById(R.id.fr_layout_content_now_playing)
                instanceof ImusicDiskInNowPlayingFragment);
        assertEquals(0, screen.getFragmentManager().getBackStackEntryCount());
        assertEquals(R.drawable.disk_player, icon(R.id.imv_disk_now_playing));
        ((ImageView) screen.findViewById(R.id.imv_disk_now_playing)).setImageDrawable(null);
        // Clearing the image first shows that the ACTION_UPDATE_DISK broadcast is what sets the
        // disk drawable again.
        broadcast(new Intent(ConstantIMusic.ACTION_UPDATE_DISK));
        assertEquals(R.drawable.disk_player, icon(R.id.imv_disk_now_playing));
    }

    @Test
    public void notificationActionsReachTheService() {
        // The big notification view is inflated and its buttons are clicked; the player state
        // after each click shows that their actions reached the service.
        View big = shadowOf(service).getLastForegroundNotification().bigContentView.apply(app, null);
        big.findViewById(R.id.status_bar_next).performClick();
        PlayerHost.idle();
        assertPlaying("Cold River", 3);
        big.findViewById(R.id.status_bar_prev).performClick();
        PlayerHost.idle();
        assertPlaying("Blue Morning", 2);
        // Collapse pauses playback and takes the service out of the foreground; play afterwards
        // resumes.
        big.findViewById(R.id.status_bar_collapse).performClick();
        PlayerHost.idle();
        assertFalse(PlaylistProIMusicService.mp.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
        big.findViewById(R.id.status_bar_play).performClick();
        PlayerHost.idle();
        assertTrue(PlaylistProIMusicService.mp.isPlaying());
    }

    @Test
    public void headsetUnplugAndARingingCallPauseAndIdleResumes() {
        // Sends a plug event (state 1) followed by an unplug event (state 0), after which playback
        // must be paused.
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertFalse(PlaylistProIMusicService.mp.isPlaying());

        click(R.id.btnPlay);
        assertTrue(PlaylistProIMusicService.mp.isPlaying());
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback, and the call state going back to idle resumes it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        PlayerHost.idle();
        assertFalse(PlaylistProIMusicService.mp.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        PlayerHost.idle();
        assertTrue(PlaylistProIMusicService.mp.isPlaying());
    }

    @Test
    public void eqLabelOpensMusicEffects() {
        // The EQ label starts MusicEffects.
        click(R.id.txt_eq_from_now_playlist);
        assertEquals(MusicEffects.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
