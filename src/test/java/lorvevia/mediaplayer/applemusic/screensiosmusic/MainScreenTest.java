/*
 * Checks the main activity's start state and its tab switching. It also checks that the Songs tab
 * lists the whole stub library and narrows the list as the search text changes. The titles helper
 * reads the list's adapter rather than its views, so the counts include rows that are not laid
 * out.
 */
package lorvevia.mediaplayer.applemusic.screensiosmusic;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lorvevia.mediaplayer.applemusic.PlayerHost;
import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.fragments.ImusicMainArtistsFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicMainSongsFragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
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
     * Casts every adapter item to SongsIMusicStruct, so it suits song lists only; an item of any
     * other type would throw ClassCastException.
     */
    static List<String> titles(StickyListHeadersListView list) {
        StickyListHeadersAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((SongsIMusicStruct) adapter.getItem(i)).getNameSong());
        }
        return titles;
    }

    @Test
    public void startsOnSongsAndATabClickHighlightsItAndSwapsTheFragment() {
        RadioButton songs = (RadioButton) activity.findViewById(R.id.rdb_songs);
        RadioButton artists = (RadioButton) activity.findViewById(R.id.rdb_artists);
        // On launch, the Songs tab is the one shown and checked.
        assertTrue(shown() instanceof ImusicMainSongsFragment);
        assertTrue(songs.isChecked());
        assertEquals(Color.parseColor("#ee2085"), songs.getCurrentTextColor());

        // The click swaps the fragment only after the idle lets the posted transaction run.
        artists.performClick();
        PlayerHost.idle();

        assertTrue(shown() instanceof ImusicMainArtistsFragment);
        assertTrue(artists.isChecked());
        assertEquals(Color.parseColor("#ee2085"), artists.getCurrentTextColor());
        // The tab left behind goes back to the unchecked colour.
        assertEquals(Color.parseColor("#929292"), songs.getCurrentTextColor());
    }

    @Test
    public void songsTabListsEverySongAndTheSearchBoxNarrowsIt() {
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.lv_listsong_frg);
        List<String> all = titles(list);
        // Eight is the size of the full stub library.
        assertEquals(8, all.size());
        assertTrue(all.contains("Amber Light"));
        assertTrue(all.contains("Hollow Moon"));

        ((EditText) activity.findViewById(R.id.edit_query_songs)).setText("milo");
        // Idling lets the filter started by the text change finish before the adapter is read.
        PlayerHost.idle();

        List<String> found = titles(list);
        // "milo" appears in no title, so the two matches come from the artist name, Milo Grant.
        assertEquals(2, found.size());
        assertTrue(found.contains("Green Neon"));
        assertTrue(found.contains("Hollow Moon"));
    }
}
