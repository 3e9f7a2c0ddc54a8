/*
 * Checks the Songs tab's own controls. The letter side bar scrolls the list. The play button and
 * the shuffle row both fill the static queue in ConstantIMusic from the list as currently filtered
 * and then start Now Playing. An empty library shows its empty state. Each test loads its own
 * library through open(), because one test needs an empty one.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorvevia.mediaplayer.applemusic.PlayerHost;
import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.screensiosmusic.MainIMusicActivity;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusic.view.SideBar;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongsTabControlsTest {
    private MainIMusicActivity activity;

    private void open(List<ContentValues> songs) {
        PlayerHost.library(songs);
        activity = PlayerHost.launch(MainIMusicActivity.class);
    }

    /** Clicks the view and checks that it asked for Now Playing. */
    private void click(int id) {
        // Fails the test if the click started some other activity, or none at all.
        activity.findViewById(id).performClick();
        PlayerHost.idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistIMusicActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void sideBarLetterJumpsTheListToTheFirstSongOfThatLetter() throws Exception {
        open(PlayerHost.songs());
        SideBar bar = (SideBar) activity.findViewById(R.id.sbr_fragment_songs_index_name);
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.lv_listsong_frg);
        // The touch lands in the middle of letter slot 5. That slot spans 5/n to 6/n of the bar's
        // height, so 5.5/n sits half a slot from either edge, and rounding cannot move it into a
        // neighbouring slot.
        float y = (5.5f / SideBar.LETTERS.length) * bar.getHeight(); // "F"
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        PlayerHost.idle();
        // The jump brings the first title starting with that letter to the top of the visible
        // rows.
        assertEquals("Fox Hollow", ((SongsIMusicStruct) list.getItemAtPosition(list.getFirstVisiblePosition())).getNameSong());
    }

    @Test
    public void playButtonAndShuffleRowStartNowPlayingWithTheShownList() throws Exception {
        open(PlayerHost.songs());
        ((EditText) activity.findViewById(R.id.edit_query_songs)).setText("nora");
        // The filter matches the artist name: "nora" keeps Nora Vale's three songs.
        PlayerHost.idle();
        List<String> shown = Arrays.asList("Amber Light", "Blue Morning", "Cold River");

        click(R.id.btn_settings_from_songs);
        assertEquals(shown, PlayerHost.titles(ConstantIMusic.mListSongPlaylist));
        // The start position is random within the three shown songs, so only its range is checked.
        assertTrue(ConstantIMusic.positionInAlbum < 3);
        assertTrue(ConstantIMusic.isPlayingMedia);

        // Clearing the queue first makes the next assertion prove that the shuffle row refilled
        // it.
        ConstantIMusic.mListSongPlaylist = new ArrayList<>();
        click(R.id.rlt_shuffle_from_all_songs);
        assertEquals(shown, PlayerHost.titles(ConstantIMusic.mListSongPlaylist));
        assertTrue(ConstantIMusic.positionInAlbum < 3);

        // Already playing: the play button reopens Now Playing on the current queue.
        click(R.id.btn_settings_from_songs);
        // Because isPlayingMedia is still set, this click is marked by click_from_notification
        // instead of making a fresh random start.
        assertTrue(ConstantIMusic.click_from_notification);
    }

    @Test
    public void emptyLibraryShowsTheEmptyTextAndThePlayButtonSaysSo() {
        open(new ArrayList<ContentValues>());
        // With no songs, the empty text is shown and the play button only shows a toast; no
        // activity is started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty_song_frg).getVisibility());
        activity.findViewById(R.id.btn_settings_from_songs).performClick();
        assertEquals("List Music Empty !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
