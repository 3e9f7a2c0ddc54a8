/*
 * Hosts a five-tab music browser in which one container view shows one fragment at a time, and
 * every tab tap or fragment callback swaps it through changeFragmentContent. The five main
 * fragments and the add-favorites fragment are built once in onCreate and reused on every switch,
 * while per-artist and per-album song lists are built fresh each time. categoryTabs holds the tab
 * buttons in a fixed order, and the fragments' category codes 1 and 3 match the artists and albums
 * positions in it. Tab highlighting is managed by hand with two text colors.
 */
package lorvevia.mediaplayer.applemusic.screensiosmusic;

import a.a.AdConfig;
import a.a.B;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.pedant.rateappv1.RateApp;

import com.example.meme.sdk_2x.com.binder.proxy.Events;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.fragments.ImusicAddFavoritesFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicListsongFromArtistsFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicMainAlbumsFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicMainArtistsFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicMainGenresFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicMainPlaylistFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicMainSongsFragment;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.view.RadioButtonIos;

import java.util.ArrayList;
import java.util.List;

import net.darkion.achievementUnlockedApp.RecomentApp;

/**
 * The activity is the listener for all its fragments, so every screen change, whether a tab tap or
 * a fragment callback, ends in changeFragmentContent here.
 */
public class MainIMusicActivity extends FragmentActivity implements ImusicMainArtistsFragment.OnFragmentArtistsListener, ImusicMainArtistsFragment.OnFragmentArtistsToAlbumListener, ImusicListsongFromArtistsFragment.OnFragmentListSongFromArtistsListener,ImusicMainAlbumsFragment.OnFragmentAlbumListener, ImusicMainAlbumsFragment.OnFragmentAlbumToALLSongListener,ImusicMainGenresFragment.OnFragmentGenresToSongListener,ImusicAddFavoritesFragment.OnFragmentAddFavoritesInteractionListener,ImusicMainPlaylistFragment.OnFragmentFavoritesInteractionListener {
    /**
     * Fixed order by index: 0 playlist, 1 artists, 2 songs, 3 albums, 4 genres; the callbacks
     * below refer to tabs by these numbers.
     */
    private List<RadioButton> categoryTabs;
    private RadioButtonIos rdbPlaylist, rdbArtists, rdbSongs, rdbAlbums, rdbGenres;
    /**
     * The fragment most recently put in the container by a tab or callback; the artist and album
     * song lists are not stored here.
     */
    private Fragment mFragmentContent;
    /**
     * Both transaction and manager are reassigned on each switch, so these fields only hold the
     * latest ones.
     */
    private FragmentTransaction transactionContent;
    private FragmentManager managerContent;
    private ImusicMainPlaylistFragment mImusicMainPlaylistFragment;
    private ImusicMainArtistsFragment mImusicMainArtistsFragment;
    private ImusicMainSongsFragment mImusicMainSongsFragment;
    private ImusicMainAlbumsFragment mImusicMainAlbumsFragment;
    private ImusicMainGenresFragment mImusicMainGenresFragment;

    private ViewGroup view_banner;
    private ImusicAddFavoritesFragment mImusicAddFavoritesFragment;


    /**
     * Created here rather than in onCreate so the list exists before initTitle appends to it.
     */
    public MainIMusicActivity() {
        categoryTabs = new ArrayList<>();
    }

    private void findViews() {
        rdbPlaylist = (RadioButtonIos) findViewById(R.id.rdb_playlist);
        rdbArtists = (RadioButtonIos) findViewById(R.id.rdb_artists);
        rdbSongs = (RadioButtonIos) findViewById(R.id.rdb_songs);
        rdbAlbums = (RadioButtonIos) findViewById(R.id.rdb_albums);
        rdbGenres = (RadioButtonIos) findViewById(R.id.rdb_genres);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call below, or the lookups return null
        // and the casts and listeners fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The instance is not kept; only its constructor call with this activity happens here.
        new SharedPreferencesUtil(this);
        findViews();
        B.a(this, 6);
        initTitle();
        AdConfig.setDefaultAds(this, "fb", "YOUR_FB_INTERSTITIAL_PLACEMENT_ID", 1, 1, 0, 50, 100,0);
        view_banner = (LinearLayout) findViewById(R.id.view_banner);
        RecomentApp.showBannerWithView(this, view_banner, "YOUR_FB_BANNER_PLACEMENT_ID");
        mImusicMainPlaylistFragment = new ImusicMainPlaylistFragment();
        mImusicMainAlbumsFragment = new ImusicMainAlbumsFragment();
        mImusicMainGenresFragment = new ImusicMainGenresFragment();
        mImusicMainArtistsFragment = new ImusicMainArtistsFragment();
        mImusicMainSongsFragment = new ImusicMainSongsFragment();
        mImusicAddFavoritesFragment= new ImusicAddFavoritesFragment();

        // Songs is the starting screen, which is why initTitle pre-checks tab 2.
        mFragmentContent = mImusicMainSongsFragment;
        changeFragmentContent(mFragmentContent);

    }

    /**
     * replace removes whatever fragment is in the container and adds fr. Nothing is added to the
     * back stack, so earlier screens are not kept for back navigation.
     */
    private void changeFragmentContent(Fragment fr) {
        managerContent = getSupportFragmentManager();
        transactionContent = managerContent.beginTransaction();
        transactionContent.replace(R.id.frl_activity_feather_fragmentContent, fr);
        transactionContent.commit();
    }

    /**
     * Must run exactly once per activity, since it appends to categoryTabs; a second call would
     * add five more entries and shift nothing else.
     */
    private void initTitle() {
        categoryTabs.add((RadioButton) findViewById(R.id.rdb_playlist));
        categoryTabs.add((RadioButton) findViewById(R.id.rdb_artists));
        categoryTabs.add((RadioButton) findViewById(R.id.rdb_songs));
        categoryTabs.add((RadioButton) findViewById(R.id.rdb_albums));
        categoryTabs.add((RadioButton) findViewById(R.id.rdb_genres));
        categoryTabs.get(0).setOnClickListener(new MyOnClickListener(0));
        categoryTabs.get(1).setOnClickListener(new MyOnClickListener(1));
        // Marks songs (index 2) as the selected tab with the selected color, matching the fragment
        // onCreate shows first; the other four keep their layout color.
        categoryTabs.get(2).setChecked(true);
        categoryTabs.get(2).setTextColor(Color.parseColor("#ee2085"));
        categoryTabs.get(2).setOnClickListener(new MyOnClickListener(2));
        categoryTabs.get(3).setOnClickListener(new MyOnClickListener(3));
        categoryTabs.get(4).setOnClickListener(new MyOnClickListener(4));


    }


    /**
     * Opens a new song list for the artist string the fragment sent, replacing the artists screen;
     * the tabs are left unchanged.
     */
    @Override
    public void onFragmentArtistsInteraction(String uri) {
        Log.e("MainIMusicActivity",uri);
        Fragment mFragmentListsongFromArtists=ImusicListsongFromArtistsFragment.newInstanceArtist("KEY_ARTISTS",uri);
        changeFragmentContent(mFragmentListsongFromArtists);
    }

    /**
     * Same flow as the artist case, but the song list is built from an album id.
     */
    @Override
    public void onFragmentAlbumInteraction(long id) {
        Log.e("MainIMusicActivity",""+id);
        Fragment mFragmentListsongFromArtists=ImusicListsongFromArtistsFragment.newInstanceAlbum("KEY_ARTISTS",id);
        changeFragmentContent(mFragmentListsongFromArtists);

    }
    /**
     * super is not called, so the default back behavior does not run here; what happens on back is
     * decided only by the two calls below.
     */
    @Override
    public void onBackPressed(){
        Events.onBackpress(this);
        RateApp.startRate(this);
    }

    /**
     * The category code says which list to go back to: 1 returns to artists, 3 to albums, matching
     * those tab indices. Any other value changes nothing.
     */
    @Override
    public void onFragmentListSongFromArtistsInteraction(int category) {

        if (category==1){
            mFragmentContent = mImusicMainArtistsFragment;
            changeFragmentContent(mFragmentContent);
        }
        else if (category==3){
            mFragmentContent = mImusicMainAlbumsFragment;
            changeFragmentContent(mFragmentContent);
        }
    }

    /**
     * Moves from artists to albums. Only tab 1 is reset to the unselected color, so this relies on
     * artists being the highlighted tab when the fragment calls it.
     */
    @Override
    public void onFragmentArtistsToAlbumInteraction() {


        categoryTabs.get(3).setChecked(true);
        categoryTabs.get(3).setTextColor(Color.parseColor("#ee2085"));
        categoryTabs.get(1).setTextColor(Color.parseColor("#929292"));
        mFragmentContent = mImusicMainAlbumsFragment;
        changeFragmentContent(mFragmentContent);
    }

    /**
     * Moves from albums to songs, resetting only tab 3's color on the same assumption that albums
     * was the highlighted tab.
     */
    @Override
    public void onFragmentAlbumToALLSongInteraction() {
        categoryTabs.get(2).setChecked(true);
        categoryTabs.get(2).setTextColor(Color.parseColor("#ee2085"));
        categoryTabs.get(3).setTextColor(Color.parseColor("#929292"));
        mFragmentContent = mImusicMainSongsFragment;
        changeFragmentContent(mFragmentContent);
    }
    /**
     * Moves from genres to songs; only tab 4 is greyed, since genres is expected to be the active
     * tab.
     */
    @Override
    public void onFragmentGenresToSongInteraction() {
        categoryTabs.get(2).setChecked(true);
        categoryTabs.get(2).setTextColor(Color.parseColor("#ee2085"));
        categoryTabs.get(4).setTextColor(Color.parseColor("#929292"));
        mFragmentContent = mImusicMainSongsFragment;
        changeFragmentContent(mFragmentContent);
    }

    /**
     * Returns to the reused playlist fragment without touching the tabs.
     */
    @Override
    public void onFragmentAddFavoritesInteraction() {
        mFragmentContent = mImusicMainPlaylistFragment;
        changeFragmentContent(mFragmentContent);
    }

    /**
     * Shows the reused add-favorites fragment; the playlist tab stays highlighted as it was.
     */
    @Override
    public void onFragmentFavoritesInteraction() {
        mFragmentContent=mImusicAddFavoritesFragment;
        changeFragmentContent(mFragmentContent);
    }


    /**
     * Each tab gets its own instance holding its position in categoryTabs; for example, tapping
     * albums runs with index 3.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index;

        public MyOnClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            // Checking the tapped button alone does not change text colors, so the loop below
            // greys every other tab and the tapped one gets the selected color.
            categoryTabs.get(index).setChecked(true);
            for (int i = 0; i < categoryTabs.size(); i++) {
                if (i != index) {
                    categoryTabs.get(i).setTextColor(Color.parseColor("#929292"));
                }
            }
            categoryTabs.get(index).setTextColor(Color.parseColor("#ee2085"));

            // An index outside 0–4 leaves mFragmentContent as it was, so the current fragment is
            // simply replaced again.
            if (index==0){
                mFragmentContent = mImusicMainPlaylistFragment;
            }
            else if (index==1){
                mFragmentContent = mImusicMainArtistsFragment;
            }
            else if (index==2){
                mFragmentContent = mImusicMainSongsFragment;
            }
            else if (index==3){
                mFragmentContent = mImusicMainAlbumsFragment;
            }
            else if (index==4){
                mFragmentContent = mImusicMainGenresFragment;
            }
            changeFragmentContent(mFragmentContent);

        }
    }
}
