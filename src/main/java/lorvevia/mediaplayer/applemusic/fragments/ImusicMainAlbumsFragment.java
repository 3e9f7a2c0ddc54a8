/*
 * Shows the device's albums in a list that is loaded off the main thread, and sends taps either to
 * the host activity or to other screens. onCreateView inflates the layout once, reuses it on later
 * calls, binds the widgets and starts GetListAllAlbumTask. That task's onPostExecute fills
 * mAlbumIMusicStructArrayList and the adapter, which item clicks later read. Album taps and the
 * all-songs row go out through two listener interfaces, which onAttach takes from the activity and
 * onDetach clears. btnNowPlayingFromAlbums reads and writes the shared static fields of
 * ConstantIMusic before it opens PlaylistIMusicActivity.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.adaptersproimusic.MainAlbumAdapters;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.screensiosmusic.SettingIMusicActivity;
import lorvevia.mediaplayer.applemusic.structdata.AlbumIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;

import java.util.ArrayList;
import java.util.Random;

/**
 * The inflated view is kept in a field so that it survives across onCreateView calls, while the
 * album list and adapter stay null until the first load finishes.
 */
public class ImusicMainAlbumsFragment extends Fragment implements OnClickListener {

    private static final String ARG_PARAM_ALBUM_1 = "KEY_ALBUM";
    private static final String ARG_PARAM_ALBUM_2 = "PARAM_ALBUM";

    /**
     * Both listeners are the attached activity itself, set in onAttach and set back to null in
     * onDetach, so every use checks for null first.
     */
    private OnFragmentAlbumListener mListener;
    private OnFragmentAlbumToALLSongListener mListenerToALLSong;
    private View view;
    private RelativeLayout rltTitleFromAlbums, rlt_allsong_from_album;
    private ButtonIos btnNowPlayingFromAlbums, btnSettingsFromAlbums;
    private TextviewIos txtCategorysFromAlbums;
    MainAlbumAdapters mMainAlbumAdapters;
    /**
     * Holds the same list object the adapter shows, so a click position indexes straight into it;
     * it is null until a non-empty load completes.
     */
    ArrayList<AlbumIMusicStruct> mAlbumIMusicStructArrayList;
    private ListView lvAlbum;
    ProgressBar prg_load_frg_album;
    TextView txt_empty_album;

    /**
     * Must run after view is set and before the load task starts, because the task's callbacks
     * change the visibility of prg_load_frg_album and txt_empty_album.
     */
    private void findViews() {
        rltTitleFromAlbums = (RelativeLayout) view.findViewById(R.id.rlt_title_from_albums);
        btnNowPlayingFromAlbums = (ButtonIos) view.findViewById(R.id.btn_settings_from_albums);
        txtCategorysFromAlbums = (TextviewIos) view.findViewById(R.id.txt_categorys_from_albums);
        btnSettingsFromAlbums = (ButtonIos) view.findViewById(R.id.bt_nnow_playing_from_albums);
        rlt_allsong_from_album = (RelativeLayout) view.findViewById(R.id.rlt_allsong_from_album);
        prg_load_frg_album = (ProgressBar) view.findViewById(R.id.prg_load_frg_album);
        txt_empty_album = (TextView) view.findViewById(R.id.txt_empty_album);
        rlt_allsong_from_album.setOnClickListener(this);
        lvAlbum = (ListView) view.findViewById(R.id.lv_album);
        btnSettingsFromAlbums.setOnClickListener(this);
        btnNowPlayingFromAlbums.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button with the now-playing id opens the settings screen, and the one with the
        // settings id opens playback; the ids are swapped relative to what they do.
        if (v == btnSettingsFromAlbums) {
            Intent intent = new Intent(getActivity(), SettingIMusicActivity.class);
            startActivity(intent);
        } else if (v == btnNowPlayingFromAlbums) {
            // Playback needs at least one song in the shared host list; when it is empty, the only
            // result is a toast.
            if (!ConstantIMusic.mListSongPlaylistHost.isEmpty()) {
                // When something is already playing, the screen opens with click_from_notification
                // set to true, while the random-start branch sets it to false; the current
                // position is left unchanged.
                if (ConstantIMusic.isPlayingMedia) {
                    ConstantIMusic.click_from_notification = true;
                    ConstantIMusic.isPlayingMedia = true;
                    Intent intent = new Intent(getActivity(), PlaylistIMusicActivity.class);
                    startActivity(intent);
                } else {
                    // nothing playing yet: start from a random song
                    Random r = new Random();
                    // nextInt(size) returns a value from 0 to size - 1, so with 5 songs the start
                    // index is between 0 and 4; the isEmpty check above keeps size from being
                    // zero, which would make nextInt throw.
                    int randomPosition = r.nextInt(ConstantIMusic.mListSongPlaylistHost.size());
                    ConstantIMusic.positionInAlbum = randomPosition;
                    ConstantIMusic.isPlayingMedia = true;
                    ConstantIMusic.click_from_notification = false;
                    // This assigns a reference, so the playlist and host fields name the same list
                    // object afterwards.
                    ConstantIMusic.mListSongPlaylist = ConstantIMusic.mListSongPlaylistHost;
                    Intent intentToPlayServiceActivity = new Intent(getActivity(), PlaylistIMusicActivity.class);
                    startActivity(intentToPlayServiceActivity);

                }
            } else {
                ToastUtil.showToast(getActivity(), "List Music Empty !");
            }

        } else if (v == rlt_allsong_from_album) {
            // Null after onDetach, so a click that arrives during detachment is dropped.
            if (mListenerToALLSong != null) {
                mListenerToALLSong.onFragmentAlbumToALLSongInteraction();
            }
        }
    }

    public ImusicMainAlbumsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ImusicMainAlbumsFragment.
     */
    public static ImusicMainAlbumsFragment newInstance(String param1, String param2) {
        // The two strings are stored in the fragment's arguments Bundle under the ARG_PARAM_ALBUM
        // keys; onCreate and onCreateView in this class do not read them back.
        ImusicMainAlbumsFragment fragment = new ImusicMainAlbumsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_ALBUM_1, param1);
        args.putString(ARG_PARAM_ALBUM_2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("slide", "ActivityFragment-onCreateView");
        // Inflation happens only the first time; later calls reuse the same view tree and keep its
        // widgets.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_albums_layout, container, false);
        }
        // A reused view may still be attached to the container from the previous creation, and
        // returning a view that already has a parent would make the framework throw when it adds
        // it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every creation, even for a reused view, so the listeners are set again each
        // time.
        findViews();

        // A new load starts on each onCreateView, and the thread pool lets it run alongside other
        // AsyncTasks instead of waiting behind them on the default serial executor.
        new GetListAllAlbumTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        lvAlbum.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Records 3 in the shared category field before the album is handed on, so that
                // other screens can tell the selection came from the album tab.
                ConstantIMusic.numbercategoryFragment = 3;
                if (mListener != null) {
                    // The position indexes mAlbumIMusicStructArrayList, which lines up with the
                    // adapter because both were built from the same loaded list.
                    mListener.onFragmentAlbumInteraction(mAlbumIMusicStructArrayList.get(position).getIdAlbum());
                }

            }
        });

        return view;
    }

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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity has to implement both interfaces; if either cast fails, the exception
            // is rethrown with the activity's name in the message.
            mListener = (OnFragmentAlbumListener) activity;
            mListenerToALLSong = (OnFragmentAlbumToALLSongListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mListenerToALLSong = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated to
     * the activity.
     */
    public interface OnFragmentAlbumListener {
        void onFragmentAlbumInteraction(long idAlbum);
    }

    public interface OnFragmentAlbumToALLSongListener {
        void onFragmentAlbumToALLSongInteraction();
    }

    /**
     * An inner class so that its callbacks can reach the fragment's widgets and fields directly;
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a pool thread.
     */
    public class GetListAllAlbumTask extends AsyncTask<Void, Void, ArrayList<AlbumIMusicStruct>> {
        ArrayList<AlbumIMusicStruct> arrayList;
        Context mContext;

        public GetListAllAlbumTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<AlbumIMusicStruct>();
            // Hides any earlier empty message and shows the spinner until onPostExecute.
            txt_empty_album.setVisibility(View.GONE);
            prg_load_frg_album.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AlbumIMusicStruct> doInBackground(Void... params) {
            // The MediaStore query runs on the background thread, and the returned list is also
            // kept in arrayList for onPostExecute.
            arrayList = ImusicQueryFromMediaStore.getAlbumSongs(mContext);
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<AlbumIMusicStruct> listAlbumItems) {
            super.onPostExecute(listAlbumItems);
            prg_load_frg_album.setVisibility(View.GONE);
            // A null result and an empty result both end with the spinner hidden and the empty
            // message shown; only a non-empty list gets an adapter.
            if (listAlbumItems != null) {
                if (listAlbumItems.isEmpty()) {
                    txt_empty_album.setVisibility(View.VISIBLE);
                } else {
                    // setup adapter
                    mMainAlbumAdapters = new MainAlbumAdapters(mContext, listAlbumItems);
                    // arrayList and listAlbumItems are the same object returned by doInBackground,
                    // so the click list and the adapter share one list.
                    mAlbumIMusicStructArrayList = arrayList;

                    // add and set Adapter for ListView
                    lvAlbum.setAdapter(mMainAlbumAdapters);
                    // update data
                    mMainAlbumAdapters.notifyDataSetChanged();
                }
            } else {
                txt_empty_album.setVisibility(View.VISIBLE);
            }
        }
    }

}
