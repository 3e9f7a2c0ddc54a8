/*
 * Drives the Playlist tab's favourites through the real main activity. Each test loads the stub
 * library and switches to the Playlist tab in setUp, then adds songs through the Add Favorites
 * fragment, which takes over the shared content frame and hands it back after a successful pick.
 * The helpers shown() and favorites() look up the frame and the list fresh on every call, because
 * a fragment swap replaces the views. The tests then check the list, the favourites read back
 * through SharedPreferencesUtil, and the static playback fields in ConstantIMusic that a tap or a
 * delete changes.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lorvevia.mediaplayer.applemusic.PlayerHost;
import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.screensiosmusic.MainIMusicActivity;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private MainIMusicActivity activity;

    @Before
    public void setUp() throws Exception {
        PlayerHost.library(PlayerHost.songs());
        activity = PlayerHost.launch(MainIMusicActivity.class);
        // The favourites list and its empty text only exist once the Playlist tab's fragment is
        // shown, so the tab is clicked and the looper idled before any test runs.
        activity.findViewById(R.id.rdb_playlist).performClick();
        PlayerHost.idle();
    }

    private Object shown() {
        // Returns whichever fragment currently fills the content frame; the tests use it to see
        // which screen a click led to.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frl_activity_feather_fragmentContent);
    }

    private StickyListHeadersListView favorites() {
        return (StickyListHeadersListView) activity.findViewById(R.id.lv_listsong_favorites);
    }

    /** Opens Add Favorites from the Playlist tab and taps the song at that row. */
    private void add(int row) {
        // Each add starts from the Playlist tab's button, so this helper can only be called while
        // the main playlist fragment is shown.
        activity.findViewById(R.id.btn_add_from_playlist).performClick();
        PlayerHost.idle();
        assertTrue(shown() instanceof ImusicAddFavoritesFragment);
        // Rows come from the Songs list inside Add Favorites; with the stub library row 0 is Amber
        // Light and row 2 is Cold River, as the saved titles later confirm.
        PlayerHost.tap(activity.findViewById(R.id.lv_listsong_frg), row);
    }

    private void addTwo() {
        add(0);
        // The first add's toast is checked here because the second add's toast replaces it before
        // callers can look.
        assertEquals("Success !", ShadowToast.getTextOfLatestToast());
        add(2);
    }

    @Test
    public void addedSongsAreListedSavedAndNotAddedTwice() {
        // With no favourites saved yet, the empty text is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty_favorites).getVisibility());

        addTwo();
        assertEquals("Success !", ShadowToast.getTextOfLatestToast());
        // After a successful pick, the add fragment hands the frame back to the main playlist
        // fragment.
        assertTrue(shown() instanceof ImusicMainPlaylistFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty_favorites).getVisibility());
        assertEquals(2, favorites().getAdapter().getCount());

        // Row 0 again is a duplicate: it is refused with a different toast, and the add screen
        // stays until Cancel is pressed.
        add(0);
        assertEquals("Exist !", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_cancel_from_add_favorites).performClick();
        PlayerHost.idle();
        assertTrue(shown() instanceof ImusicMainPlaylistFragment);

        // The util is constructed with the activity before its static getter is read; the instance
        // itself is not kept.
        new SharedPreferencesUtil(activity);
        // The saved order follows the order of adding, and the refused duplicate added no second
        // Amber Light.
        assertEquals(Arrays.asList("Amber Light", "Cold River"), PlayerHost.titles(SharedPreferencesUtil.getListFavorites()));
    }

    @Test
    public void tappingAFavoritePlaysTheFavoritesFromThatRow() {
        addTwo();
        // Tapping favourite row 1 (Cold River) starts Now Playing with the whole favourites list
        // as the queue and position 1, not with a one-song queue.
        PlayerHost.tap(favorites(), 1);

        assertEquals(PlaylistIMusicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ConstantIMusic.positionInAlbum);
        assertEquals(PlayerHost.titles(SharedPreferencesUtil.getListFavorites()), PlayerHost.titles(ConstantIMusic.mListSongPlaylist));
    }

    private void delete(int row) {
        // The row view is built through the adapter rather than found on screen, so its delete
        // button exists without a layout pass.
        View item = favorites().getAdapter().getView(row, null, favorites().getWrappedList());
        item.findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button confirms the delete; the idle lets the list refresh that follows
        // run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlayerHost.idle();
    }

    @Test
    public void deletingRemovesAndSavesTheRowButRefusesThePlayingOne() {
        addTwo();
        String kept = ((SongsIMusicStruct) favorites().getAdapter().getItem(1)).getNameSong();
        // Marks row 1 as the playing position, so the first delete below hits the refused case.
        ConstantIMusic.positionInAlbum = 1;

        delete(1);
        // Deleting the row at the playing position is refused with a toast, and the saved list
        // keeps both songs.
        assertEquals("This Music Is Playing , try again later !", ShadowToast.getTextOfLatestToast());
        assertEquals(2, SharedPreferencesUtil.getListFavorites().size());

        delete(0);
        assertEquals(1, favorites().getAdapter().getCount());
        assertEquals(Collections.singletonList(kept), PlayerHost.titles(SharedPreferencesUtil.getListFavorites()));
        // Removing row 0 moves the kept song from index 1 to 0, and positionInAlbum follows it
        // from 1 to 0, so it still points at Cold River.
        assertEquals(0, ConstantIMusic.positionInAlbum);
    }
}
