/*
 * Shows the songs of one artist or one album, chosen by the shared
 * ConstantIMusic.numbercategoryFragment value (1 for artist, 3 for album) rather than by which
 * factory built the fragment. onCreateView reads the matching argument, and setUpDataUI starts a
 * background query; when it returns, the task fills the header from the first song, totals the
 * durations and binds the list. Tapping a row hands this list and the row index to the player
 * screen through ConstantIMusic, while the play button works on the shared host playlist instead.
 * The back button reports the current category to the host activity, which must implement the
 * listener interface.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.adaptersproimusic.SongFromArtistAdapters;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.utils.Utilities;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;

import java.util.ArrayList;
import java.util.Random;

public class ImusicListsongFromArtistsFragment extends Fragment implements View.OnClickListener {
    public static final String ARG_PARAM_KEY = "KEY_ARTISTS";
    public static final String ARG_PARAM_VALUE = "NAME_ARTISTS";
    /**
     * mParam1 holds the key argument; mParam2 is filled with the artist name for category 1 and
     * mParam3 with the album id for category 3.
     */
    private String mParam1;
    private String mParam2;
    private long mParam3;

    private RelativeLayout rltTitleListsongFromArtist;
    private ButtonIos btBackListsongFromArtist;
    private ImageView imvImageAlbumListsongFromArtist;
    private TextView txtNameSingerListsongFromArtists;
    private TextView txtNameAlbumsListsongFromArtists;
    private TextView txtNameDurationListsongFromArtists;
    private ListView lvListsongFromArtist;
    private TextviewIos txtAlbumsListsongFromArtist;
    private ButtonIos btnPlayingListsongFromArtist;
    /**
     * Kept across onCreateView calls so the same view tree is reused rather than rebuilt.
     */
    private View view;
    OnFragmentListSongFromArtistsListener mListener;
    SongFromArtistAdapters mListAdapters;
    ArrayList<SongsIMusicStruct> mSongsStructs;
    ProgressBar prg_load_frg_songs_from_artists;

    TextView txt_empty_list_song_from_artists;

    /**
     * The click listeners are attached here, so every call rebinds them on the reused views.
     */
    private void findViews() {
        rltTitleListsongFromArtist = (RelativeLayout) view.findViewById(R.id.rlt_title_listsong_from_artist);
        btnPlayingListsongFromArtist = (ButtonIos) view.findViewById(R.id.btn_playing_listsong_from_artist);
        txtAlbumsListsongFromArtist = (TextviewIos) view.findViewById(R.id.txt_albums_listsong_from_artist);
        btBackListsongFromArtist = (ButtonIos) view.findViewById(R.id.bt_back_listsong_from_artist);
        txt_empty_list_song_from_artists = (TextView) view.findViewById(R.id.txt_empty_list_song_from_artists);
        prg_load_frg_songs_from_artists = (ProgressBar) view.findViewById(R.id.prg_load_frg_songs_from_artists);
        imvImageAlbumListsongFromArtist = (ImageView) view.findViewById(R.id.imv_image_album_listsong_from_artist);
        txtNameSingerListsongFromArtists = (TextView) view.findViewById(R.id.txt_name_singer_listsong_from_artists);
        txtNameAlbumsListsongFromArtists = (TextView) view.findViewById(R.id.txt_name_albums_listsong_from_artists);
        txtNameDurationListsongFromArtists = (TextView) view.findViewById(R.id.txt_name_duration_listsong_from_artists);
        lvListsongFromArtist = (ListView) view.findViewById(R.id.lv_listsong_from_artist);

        btBackListsongFromArtist.setOnClickListener(this);
        btnPlayingListsongFromArtist.setOnClickListener(this);
    }

    /**
     * Back hands the current category to the activity. Play, when the shared isPlayingMedia flag
     * is true, just reopens the player with click_from_notification set and leaves the queue
     * alone; otherwise it copies the host playlist in as the queue and starts at a random index.
     * An empty host list only shows a toast.
     */
    @Override
    public void onClick(View v) {
        if (v == btBackListsongFromArtist) {
            mListener.onFragmentListSongFromArtistsInteraction(ConstantIMusic.numbercategoryFragment);
        }
        if (v == btnPlayingListsongFromArtist) {
            if (!ConstantIMusic.mListSongPlaylistHost.isEmpty()) {
                if (ConstantIMusic.isPlayingMedia == true) {
                    ConstantIMusic.click_from_notification = true;
                    ConstantIMusic.isPlayingMedia = true;
                    Intent intent = new Intent(getActivity(), PlaylistIMusicActivity.class);
                    startActivity(intent);
                } else {
                    // For a host list of 5 songs, nextInt(5) yields 0 to 4, so the index always
                    // falls inside the list.
                    Random r = new Random();
                    int randomPosition = r.nextInt(ConstantIMusic.mListSongPlaylistHost.size());
                    // Category 2 is written for the player before it opens; it isn't one of the
                    // values this fragment's own load responds to.
                    ConstantIMusic.numbercategoryFragment = 2;
                    ConstantIMusic.positionInAlbum = randomPosition;
                    ConstantIMusic.isPlayingMedia = true;
                    ConstantIMusic.click_from_notification = false;
                    ConstantIMusic.mListSongPlaylist = ConstantIMusic.mListSongPlaylistHost;
                    Intent intentToPlayServiceActivity = new Intent(getActivity(), PlaylistIMusicActivity.class);
                    startActivity(intentToPlayServiceActivity);
                }

            } else {
                ToastUtil.showToast(getActivity(), "List Music Empty !");
            }
        }
    }

    /**
     * Implemented by the host activity; receives the category value when the back button is
     * pressed.
     */
    public interface OnFragmentListSongFromArtistsListener {
        public void onFragmentListSongFromArtistsInteraction(int category);
    }

    public ImusicListsongFromArtistsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates only once; later calls reuse the view and detach it from the container it was last
     * in, since a view can have only one parent.
     */
    @SuppressLint("SimpleDateFormat")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("slide", "ActivityFragment-onCreateView");
        if (view == null) {
            view = inflater.inflate(R.layout.frg_listsong_from_artists, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
        // The value is read with the type its factory stored, a String for artists and a long for
        // albums; if the category global doesn't match the factory used, Bundle returns the
        // default for that type (null or 0).
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM_KEY);
            if (ConstantIMusic.numbercategoryFragment == 1) {
                mParam2 = getArguments().getString(ARG_PARAM_VALUE);
            } else if (ConstantIMusic.numbercategoryFragment == 3) {
                mParam3 = getArguments().getLong(ARG_PARAM_VALUE);
            }
        }
        findViews();
        setUpDataUI();
        // Set on every onCreateView, replacing any earlier listener on the reused list.
        lvListsongFromArtist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ConstantIMusic.click_from_notification = false;
                ConstantIMusic.positionInAlbum = position;
                ConstantIMusic.isPlayingMedia = true;
                // Points the player at the list the rows show; before the first load ends this is
                // the empty list set in setUpDataUI.
                ConstantIMusic.mListSongPlaylist = mSongsStructs;
                Intent intentToPlayServiceActivity = new Intent(getActivity(), PlaylistIMusicActivity.class);
                startActivity(intentToPlayServiceActivity);

            }
        });
        return view;
    }

    /**
     * Only categories 1 and 3 start a load, and the back button is labelled for that category; any
     * other value leaves the list and header as they were.
     */
    public void setUpDataUI() {
        // A reused view keeps showing the rows of the last load, so the list they index into is
        // kept until a new load replaces both.
        if (mSongsStructs == null)
            mSongsStructs = new ArrayList<>();
        try {
            if (ConstantIMusic.numbercategoryFragment == 1) {
                btBackListsongFromArtist.setText("Artists");
                new GetListAllListSongTask(getActivity(), 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (ConstantIMusic.numbercategoryFragment == 3) {
                btBackListsongFromArtist.setText("Albums");
                new GetListAllListSongTask(getActivity(), 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the album id as a long under ARG_PARAM_VALUE; onCreateView reads it with getLong only
     * when the category is 3.
     */
    public static ImusicListsongFromArtistsFragment newInstanceAlbum(String param1, long param2) {
        ImusicListsongFromArtistsFragment fragment = new ImusicListsongFromArtistsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_KEY, param1);
        args.putLong(ARG_PARAM_VALUE, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the artist name as a String under the same ARG_PARAM_VALUE key; it is read with
     * getString only when the category is 1.
     */
    public static ImusicListsongFromArtistsFragment newInstanceArtist(String param1, String param2) {
        ImusicListsongFromArtistsFragment fragment = new ImusicListsongFromArtistsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_KEY, param1);
        args.putString(ARG_PARAM_VALUE, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These lifecycle overrides only add a log line under the "slide" tag to the default
     * behaviour.
     */
    @Override
    public void onPause() {

        super.onPause();
        Log.i("slide", "ActivityFragment--onPause");
    }

    @Override
    public void onStop() {

        super.onStop();
        Log.i("slide", "ActivityFragment--onStop");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Log.i("slide", "ActivityFragment--onDestroy");
    }

    /**
     * Throws a ClassCastException when the activity lacks the listener interface, so onClick can
     * use mListener without a type check.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            mListener = (OnFragmentListSongFromArtistsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();
        mListener = null;
    }

    /**
     * Category 0 queries by artist name (mParam2), any other value by album id (mParam3); both
     * fields are read on the worker thread when it runs.
     */
    public class GetListAllListSongTask extends AsyncTask<Void, Void, ArrayList<SongsIMusicStruct>> {
        Context mContext;
        ArrayList<SongsIMusicStruct> arrayList;
        int category = 0;

        public GetListAllListSongTask(Context context, int cate) {
            this.mContext = context;
            this.category = cate;
        }

        /**
         * Runs on the main thread before the query: shows the spinner and hides a leftover empty
         * label.
         */
        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<>();
            prg_load_frg_songs_from_artists.setVisibility(View.VISIBLE);
            txt_empty_list_song_from_artists.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SongsIMusicStruct> doInBackground(Void... params) {
            if (category == 0) {
                arrayList = ImusicQueryFromMediaStore.getListSongForArtist(mContext, mParam2);
            } else {
                arrayList = ImusicQueryFromMediaStore.getListSongForAlbum(mContext, mParam3);
            }
            return arrayList;
        }

        /**
         * The spinner is hidden in every outcome; null and empty both show the empty label and
         * leave the header and list untouched. Otherwise the header is filled from the first song,
         * which exists because the list isn't empty.
         */
        @Override
        protected void onPostExecute(ArrayList<SongsIMusicStruct> result) {
            super.onPostExecute(result);
            prg_load_frg_songs_from_artists.setVisibility(View.GONE);
            if (result != null) {
                if (result.isEmpty()) {
                    txt_empty_list_song_from_artists.setVisibility(View.VISIBLE);
                } else {
                    mListAdapters = new SongFromArtistAdapters(mContext, result);
                    mSongsStructs = arrayList;
                    txtAlbumsListsongFromArtist.setText(mSongsStructs.get(0).getAlbum());
                    txtNameAlbumsListsongFromArtists.setText(mSongsStructs.get(0).getAlbum());
                    txtNameSingerListsongFromArtists.setText(mSongsStructs.get(0).getNameArtist());
                    // Loads the first song's album art into the header image asynchronously,
                    // showing the disk drawable until it arrives.
                    Picasso.with(mContext).load(ImusicQueryFromMediaStore.getAlbumartURI(mContext, mSongsStructs.get(0).getIdAbum())).placeholder(R.drawable.disk_player).into(imvImageAlbumListsongFromArtist);
                    Log.e("aaaaaaaaaaaaaaaaaaaa", mParam3 + " aaa: " + mSongsStructs.get(0).getIdAbum());
                    // Sums every song's duration and adds one before formatting; durations of
                    // 180000 and 240000 give 420001, and the text becomes "2 songs, " followed by
                    // the formatted value and " minutes".
                    long time = 0;
                    for (int i = 0; i < mSongsStructs.size(); i++) {
                        time += mSongsStructs.get(i).getDurationSong();
                    }
                    time = time + 1;
                    txtNameDurationListsongFromArtists.setText(mSongsStructs.size() + " songs, " + Utilities.milliSecondsToMinius(time) + " minutes");
                    // The adapter was built on result, the same object as mSongsStructs, so row
                    // positions index the list handed to the player.
                    lvListsongFromArtist.setAdapter(mListAdapters);
                    mListAdapters.notifyDataSetChanged();
                }
            } else {
                txt_empty_list_song_from_artists.setVisibility(View.VISIBLE);
            }

        }
    }
}
