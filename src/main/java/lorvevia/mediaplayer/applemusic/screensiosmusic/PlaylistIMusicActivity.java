/*
 * Shows the now-playing screen for the current playlist and sends player commands as broadcasts
 * through ConstantIMusic instead of calling the service directly. onCreate looks up the views,
 * loads ads, places the disk fragment in the content frame and fills the labels from
 * ConstantIMusic.mListSongPlaylist at positionInAlbum. Only then does it start
 * PlaylistProIMusicService. The album button and the Done label flip the content between the disk
 * fragment and the song-list fragment, and mShowingBack together with the fragment back stack
 * decides whether a flip pushes or pops. onResume sets the play button image from the service's
 * static player.
 */
package lorvevia.mediaplayer.applemusic.screensiosmusic;

import a.a.AdConfig;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.example.meme.sdk_2x.com.binder.proxy.Events;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.fragments.ImusicDiskInNowPlayingFragment;
import lorvevia.mediaplayer.applemusic.fragments.ImusicListSongInNowPlayingFragment;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.service.PlaylistProIMusicService;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;

import java.util.Random;

import net.darkion.achievementUnlockedApp.RecomentApp;

/**
 * Also acts as the interaction listener for both content fragments, whose callbacks below do
 * nothing.
 */
public class PlaylistIMusicActivity extends AppCompatActivity
        implements FragmentManager.OnBackStackChangedListener,
        View.OnClickListener, ImusicDiskInNowPlayingFragment.OnFragmentDiskFromNowPlayingInteractionListener,
        ImusicListSongInNowPlayingFragment.OnFragmentListSongFromNowPlayingInteractionListener {
    private Handler mHandler = new Handler();
    private Fragment mFragmentContent;
    private FragmentManager managerContent;
    private FragmentTransaction transactionContent;
    private ImusicDiskInNowPlayingFragment mImusicDiskInNowPlayingFragment;
    private ImusicListSongInNowPlayingFragment mImusicListSongInNowPlayingFragment;
    /**
     * True while the song-list fragment is on the back stack. changeFragmentContent pops when it
     * is true and pushes otherwise, and onBackStackChanged recomputes it from the stack count.
     */
    private boolean mShowingBack = false;
    private FrameLayout frLayoutContent;
    private ViewGroup view_banner;

    private RelativeLayout rltPlaylistTitle;
    private ImageButton imgBackPlaylist;
    /**
     * The public static views can be reached without a reference to the activity. Each onCreate,
     * through findViews, overwrites them with the newest instance's views.
     */
    public static TextviewIos txtNumberSongPlaylist;
    private ImageButton imgAlbumPlaylist;
    private TextviewIos txtDoneInPlaylist;
    private RelativeLayout rltSeekbarTimeSongs;
    public static TextviewIos txtSongCurrentDurationLabel;
    public static SeekBar songProgressBar;
    public static TextviewIos txtSongTotalDurationLabel;
    private RelativeLayout rltNamesongArtists;
    public static TextviewIos txtPlaylistNameArtists;
    public static TextviewIos txtPlaylistNameSongs;
    private RelativeLayout rltControlPlayer;
    public static ImageButton btnPrevious;
    public static ImageButton btnPlay;
    public static ImageButton btnNext;
    private RelativeLayout rltPlaylistVolume;
    public static SeekBar skbPlaylistVolume;
    private ImageView imgSaleVolume;
    private ImageView imgUpVolume;
    private RelativeLayout rltPlaylistShuffleAndRepeat;
    private TextviewIos txtPlaylistRepeat;
    private TextviewIos txtEqFromNowPlaylist;
    private TextviewIos txtShuffleFromPlaylist;

    /**
     * Must run after setContentView, because every lookup searches the inflated activity_playlist
     * layout. The volume bar is looked up under a brightness id. Every registered view reports its
     * clicks to this activity's onClick.
     */
    private void findViews() {
        view_banner = (LinearLayout) findViewById(R.id.bannerlist_view);
        rltPlaylistTitle = (RelativeLayout) findViewById(R.id.rlt_playlist_title);
        imgBackPlaylist = (ImageButton) findViewById(R.id.img_back_playlist);
        txtNumberSongPlaylist = (TextviewIos) findViewById(R.id.txt_number_song_playlist);
        imgAlbumPlaylist = (ImageButton) findViewById(R.id.img_album_playlist);
        txtDoneInPlaylist = (TextviewIos) findViewById(R.id.txt_done_in_playlist);
        frLayoutContent = (FrameLayout) findViewById(R.id.fr_layout_content_now_playing);
        rltSeekbarTimeSongs = (RelativeLayout) findViewById(R.id.rlt_seekbar_time_songs);
        txtSongCurrentDurationLabel = (TextviewIos) findViewById(R.id.txt_songCurrentDurationLabel);
        songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
        txtSongTotalDurationLabel = (TextviewIos) findViewById(R.id.txt_songTotalDurationLabel);
        rltNamesongArtists = (RelativeLayout) findViewById(R.id.rlt_namesong_artists);
        txtPlaylistNameArtists = (TextviewIos) findViewById(R.id.txt_playlist_name_artists);
        txtPlaylistNameSongs = (TextviewIos) findViewById(R.id.txt_playlist_name_songs);
        rltControlPlayer = (RelativeLayout) findViewById(R.id.rlt_control_player);
        btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        rltPlaylistVolume = (RelativeLayout) findViewById(R.id.rlt_playlist_volume);
        skbPlaylistVolume = (SeekBar) findViewById(R.id.skb_layout_slideup_brightness);
        imgSaleVolume = (ImageView) findViewById(R.id.img_sale_volume);
        imgUpVolume = (ImageView) findViewById(R.id.img_up_volume);
        rltPlaylistShuffleAndRepeat = (RelativeLayout) findViewById(R.id.rlt_playlist_shuffle_and_repeat);
        txtPlaylistRepeat = (TextviewIos) findViewById(R.id.txt_playlist_repeat);
        txtEqFromNowPlaylist = (TextviewIos) findViewById(R.id.txt_eq_from_now_playlist);
        txtShuffleFromPlaylist = (TextviewIos) findViewById(R.id.txt_shuffe_from_playlistt);

        imgBackPlaylist.setOnClickListener(this);
        imgAlbumPlaylist.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        txtPlaylistRepeat.setOnClickListener(this);
        txtDoneInPlaylist.setOnClickListener(this);
        txtEqFromNowPlaylist.setOnClickListener(this);
        txtShuffleFromPlaylist.setOnClickListener(this);
    }

    /**
     * Called at the end of onCreate, after the labels have been filled from ConstantIMusic.
     */
    public void startPlayerService() {
        Intent playerService = new Intent(this, PlaylistProIMusicService.class);
        startService(playerService);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in findViews.
        if (v == imgBackPlaylist) {
            finish();
        } else if (v == imgAlbumPlaylist) {
            txtDoneInPlaylist.setVisibility(View.VISIBLE);
            imgAlbumPlaylist.setVisibility(View.GONE);
            mFragmentContent = mImusicListSongInNowPlayingFragment;
            changeFragmentContent(mFragmentContent);
        } else if (v == btnPrevious) {
            // Previous and next only broadcast an action; the receiver of ConstantIMusic's
            // broadcast carries out the track change.
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_PRE);
        } else if (v == btnNext) {
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_NEXT);
        } else if (v == txtDoneInPlaylist) {
            AdConfig.showAds("playlist_music_done_click", this);
            txtDoneInPlaylist.setVisibility(View.GONE);
            imgAlbumPlaylist.setVisibility(View.VISIBLE);
            mFragmentContent = mImusicDiskInNowPlayingFragment;
            changeFragmentContent(mFragmentContent);
        } else if (v == txtEqFromNowPlaylist) {
            AdConfig.showAds("playlist_music_start_equalizer", this);
            Intent intentEqualizerIOS = new Intent(PlaylistIMusicActivity.this, MusicEffects.class);
            startActivity(intentEqualizerIOS);
        } else if (v == txtPlaylistRepeat) {
            if (ConstantIMusic.isRepeat) {
                txtPlaylistRepeat.setText("Repeat");
            } else {
                txtShuffleFromPlaylist.setText("Shuffle");
                txtPlaylistRepeat.setText("Repeat Song");
            }
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_REPEAT);
        } else if (v == txtShuffleFromPlaylist) {
            if (ConstantIMusic.isShuffle) {
                txtShuffleFromPlaylist.setText("Shuffle");
            } else {
                txtShuffleFromPlaylist.setText("Shuffle All");
                txtPlaylistRepeat.setText("Repeat");
            }
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_SHUFFLE);
        }
    }

    @Override
    public void onBackStackChanged() {
        // Keeps mShowingBack in step with the real stack. After a push commits the count is 1, so
        // true; after the pop it is 0, so false.
        mShowingBack = (getFragmentManager().getBackStackEntryCount() > 0);
        // When the back stack changes, invalidate the options menu (action bar).
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        findViews();
        RecomentApp.showBannerWithView(this, view_banner, "YOUR_FACEBOOK_PLACEMENT_ID");

        // nextInt(100) returns 0 to 99 and values 0 to 69 pass, so Events.onGift runs on about 70
        // of every 100 launches.
        Random choiceRandom = new Random();
        if (choiceRandom.nextInt(100) < 70) {
            Events.onGift(this);
        }

        AdConfig.loadAndShowAds("playlist_activity", this);
        AdConfig.loadAds("playlist_music_start_equalizer", this);
        AdConfig.loadAds("playlist_music_done_click", this);
        new SharedPreferencesUtil(PlaylistIMusicActivity.this);
        mImusicDiskInNowPlayingFragment = new ImusicDiskInNowPlayingFragment();
        mImusicListSongInNowPlayingFragment = new ImusicListSongInNowPlayingFragment();
        // The listener is registered before any transaction, so it sees the first push made by
        // changeFragmentContent.
        getFragmentManager().addOnBackStackChangedListener(this);
        // Only a fresh start places the disk fragment. On recreation the FragmentManager restores
        // the shown fragment itself, and mShowingBack is rebuilt from the restored stack.
        if (savedInstanceState == null) {
            mFragmentContent = mImusicDiskInNowPlayingFragment;
            managerContent = getFragmentManager();
            transactionContent = managerContent.beginTransaction();
            transactionContent.replace(R.id.fr_layout_content_now_playing, mFragmentContent);
            transactionContent.commit();
        } else {
            mShowingBack = (getFragmentManager().getBackStackEntryCount() > 0);
        }
        // Requires a non-empty mListSongPlaylist and positionInAlbum inside it, otherwise get
        // throws IndexOutOfBoundsException. Example: position 0 in a 12-song list shows "1 Of 12".
        txtNumberSongPlaylist.setText((ConstantIMusic.positionInAlbum + 1) + " Of " + ConstantIMusic.mListSongPlaylist.size());
        txtPlaylistNameSongs.setText(ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong() + " - " + ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getAlbum());
        txtPlaylistNameArtists.setText(ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist());

        startPlayerService();
    }

    /**
     * The fragment argument is used only when pushing. A pop always returns to whatever sits under
     * the top of the stack.
     */
    private void changeFragmentContent(Fragment fragment) {
        if (mShowingBack) {
            getFragmentManager().popBackStack();
        } else {
            mShowingBack = true;
            managerContent = getFragmentManager();
            transactionContent = managerContent.beginTransaction();

            // The four animators are enter, exit, pop-enter and pop-exit, so a later pop of this
            // entry also plays a flip.
            transactionContent
                    .setCustomAnimations(
                            R.animator.card_flip_left_in,
                            R.animator.card_flip_right_out,
                            R.animator.card_flip_left_in,
                            R.animator.card_flip_left_out);
            transactionContent.replace(R.id.fr_layout_content_now_playing, fragment).addToBackStack(null);
            transactionContent.commit();
            // commit runs asynchronously, so the flag goes back to false here. onBackStackChanged
            // sets it true once the push is executed and the count becomes 1.
            mShowingBack = false;
            // Posting delays the menu refresh until the queued transaction has had its turn on the
            // main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    invalidateOptionsMenu();
                }
            });
        }
    }

    @Override
    public void onFragmentListSongFromNowPlayingInteraction(Uri uri) {
    }

    @Override
    public void onFragmentDiskFromNowPlayingInteraction() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception from querying the service's player is printed, and the play button keeps
        // its current image.
        try {
            if (PlaylistProIMusicService.mp.isPlaying()) {
                btnPlay.setImageResource(R.drawable.pause_playlist_song_selector);
            } else {
                btnPlay.setImageResource(R.drawable.play_playlist_song_selector);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
