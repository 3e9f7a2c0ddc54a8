/*
 * Walks the Artists, Albums and Genres tabs of the main activity over the stub library. Each tab
 * click swaps the fragment in the shared content frame. A row tap opens the songs of that artist
 * or album in one shared songs fragment, and the link rows move to another tab and check its radio
 * button. Lists are read as their visible texts, so section letters and second lines appear in
 * order between the names. Playback starts are checked through the next started activity and the
 * static queue in ConstantIMusic.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import lorvevia.mediaplayer.applemusic.PlayerHost;
import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.screensiosmusic.MainIMusicActivity;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTabsTest {
    private MainIMusicActivity activity;

    @Before
    public void setUp() throws Exception {
        PlayerHost.library(PlayerHost.songs());
        activity = PlayerHost.launch(MainIMusicActivity.class);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frl_activity_feather_fragmentContent);
    }

    /**
     * Every click is followed by an idle, so the fragment transaction it posts has run before the
     * next lookup.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        PlayerHost.idle();
    }

    /** Taps the row at position (all rows are on screen). */
    private void tap(int listId, int position) {
        // Tapping by position works only because the stub library is small enough for every row to
        // be laid out.
        PlayerHost.tap(activity.findViewById(listId), position);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> shows(int listId) {
        // Returns the texts of the list's visible views in order, so a sticky header's letter
        // appears next to the first entry of its section.
        return PlayerHost.visibleTexts(activity.findViewById(listId));
    }

    /**
     * Checks that the first tab's radio button is checked and shows the checked colour, and that
     * the tab just left has gone back to the unchecked colour.
     */
    private void assertTab(int checked, int grey) {
        RadioButton on = (RadioButton) activity.findViewById(checked);
        assertTrue(on.isChecked());
        assertEquals(Color.parseColor("#ee2085"), on.getCurrentTextColor());
        assertEquals(Color.parseColor("#929292"), ((RadioButton) activity.findViewById(grey)).getCurrentTextColor());
    }

    @Test
    public void artistsTabListsEachArtistOnceSearchesOpensTheirSongsAndLeadsToAlbums() {
        click(R.id.rdb_artists);
        // Each artist appears once, followed by its section letter, even though Nora Vale has
        // three songs.
        assertEquals(Arrays.asList("Milo Grant", "M", "Nora Vale", "N", "The Copper Pines", "T"), shows(R.id.lv_artists));

        ((EditText) activity.findViewById(R.id.edit_query_artists)).setText("pines");
        // The filter runs after the text change; "pines" matches The Copper Pines although the
        // case differs.
        PlayerHost.idle();
        assertEquals(Arrays.asList("The Copper Pines", "T"), shows(R.id.lv_artists));
        // Row 0 of the filtered list is tapped, so the opened fragment must belong to the filtered
        // artist and not to the first artist of the full list.
        tap(R.id.lv_artists, 0);
        assertTrue(shown() instanceof ImusicListsongFromArtistsFragment);
        assertEquals("The Copper Pines", text(R.id.txt_name_singer_listsong_from_artists));

        // The Artists tab is opened again first because the all-albums row lives in the artists
        // fragment.
        click(R.id.rdb_artists);
        click(R.id.rlt_all_album_from_frg_artists);
        assertTrue(shown() instanceof ImusicMainAlbumsFragment);
        // The link row both swaps in the albums fragment and moves the checked state and colour
        // from Artists to Albums.
        assertTab(R.id.rdb_albums, R.id.rdb_artists);
    }

    @Test
    public void albumsTabListsAlbumAndArtistOpensItsSongsAndLeadsToAllSongs() {
        click(R.id.rdb_albums);
        // Albums are listed by album name, each followed by its artist.
        assertEquals(Arrays.asList("Late Signals", "Milo Grant", "Paper Lanterns", "Nora Vale",
                "Quiet Harbor", "Nora Vale", "Timber Roads", "The Copper Pines"), shows(R.id.lv_album));
        // Row 3 is Timber Roads; album rows and artist rows open the same songs fragment class.
        tap(R.id.lv_album, 3);
        assertTrue(shown() instanceof ImusicListsongFromArtistsFragment);
        assertEquals("Timber Roads", text(R.id.txt_name_albums_listsong_from_artists));

        click(R.id.rdb_albums);
        click(R.id.rlt_allsong_from_album);
        assertTrue(shown() instanceof ImusicMainSongsFragment);
        assertTab(R.id.rdb_songs, R.id.rdb_albums);
    }

    @Test
    public void genresTabListsGenresToastsOnTapAndLeadsToSongs() {
        click(R.id.rdb_genres);
        assertEquals(Arrays.asList("Folk", "Jazz", "Pop"), shows(R.id.lv_genres));
        tap(R.id.lv_genres, 0);
        // A genre tap shows this toast and leaves the current fragment in place.
        assertEquals("GenresIMusicStruct Is Empty !!", ShadowToast.getTextOfLatestToast());

        // The unknown-genres row leads to the Songs tab, not to the songs of a genre.
        click(R.id.rlt_unknow_genres);
        assertTrue(shown() instanceof ImusicMainSongsFragment);
        assertTab(R.id.rdb_songs, R.id.rdb_genres);
    }

    @Test
    public void songsOfAnArtistOrAlbumShowTheirHeaderPlayFromTheTappedRowAndGoBack() {
        click(R.id.rdb_artists);
        tap(R.id.lv_artists, 1);
        // Nora Vale (artist row 1) has three songs; the header shows an album name twice, the
        // artist, and a summary of the song count and minutes.
        assertEquals(Arrays.asList("Quiet Harbor", "Quiet Harbor", "Nora Vale", "3 songs, 10 minutes"), Arrays.asList(
                text(R.id.txt_albums_listsong_from_artist), text(R.id.txt_name_albums_listsong_from_artists),
                text(R.id.txt_name_singer_listsong_from_artists), text(R.id.txt_name_duration_listsong_from_artists)));
        assertEquals(Arrays.asList("Amber Light", "Nora Vale", "Blue Morning", "Nora Vale", "Cold River", "Nora Vale"),
                shows(R.id.lv_listsong_from_artist));

        // Tapping the third song queues the artist's songs, so positionInAlbum is the tapped row,
        // 2, and queue entry 2 is Cold River.
        tap(R.id.lv_listsong_from_artist, 2);
        assertEquals(PlaylistIMusicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ConstantIMusic.positionInAlbum);
        assertEquals("Cold River", ConstantIMusic.mListSongPlaylist.get(2).getNameSong());
        click(R.id.bt_back_listsong_from_artist);
        // Back returns to the tab the songs fragment was opened from: Artists here, Albums below.
        assertTrue(shown() instanceof ImusicMainArtistsFragment);

        click(R.id.rdb_albums);
        // Album row 2 is Quiet Harbor, which holds only two of Nora Vale's songs, so its count,
        // minutes and list are shorter than the artist's.
        tap(R.id.lv_album, 2);
        assertEquals("2 songs, 6 minutes", text(R.id.txt_name_duration_listsong_from_artists));
        assertEquals(Arrays.asList("Amber Light", "Nora Vale", "Blue Morning", "Nora Vale"),
                shows(R.id.lv_listsong_from_artist));
        click(R.id.bt_back_listsong_from_artist);
        assertTrue(shown() instanceof ImusicMainAlbumsFragment);
    }
}
