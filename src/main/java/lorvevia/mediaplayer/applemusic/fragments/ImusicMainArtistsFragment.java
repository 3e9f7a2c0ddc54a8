/*
 * Lists the device's artists under sticky letter headers, with a search box that filters the list
 * and a side letter bar that scrolls it. onCreateView reuses one cached view, resets the two
 * artist lists and starts GetListAllArtistsTask. When that task finishes, both
 * mArtistIMusicStructs and mArtistIMusicStructsHost point to the loaded list. After that,
 * filterData keeps the host as the full set and points mArtistIMusicStructs at whatever is shown,
 * so item clicks index the visible rows. Artist taps and the all-albums row go to the activity
 * through two listener interfaces. The playback button starts or resumes playback through the
 * shared static state in ConstantIMusic.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.adaptersproimusic.MainArtistAdapters;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.screensiosmusic.SettingIMusicActivity;
import lorvevia.mediaplayer.applemusic.structdata.ArtistIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;
import lorvevia.mediaplayer.applemusic.view.ClearEditText;
import lorvevia.mediaplayer.applemusic.view.SideBar;
import lorvevia.mediaplayer.applemusic.view.SideBar.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.Random;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * A simple {@link Fragment} subclass. Activities that contain this fragment
 * must implement the
 * {@link ImusicMainArtistsFragment.OnFragmentArtistsListener} interface to
 * handle interaction events. Use the
 * {@link ImusicMainArtistsFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class ImusicMainArtistsFragment extends Fragment implements OnClickListener,
        OnTouchingLetterChangedListener, OnItemClickListener, TextWatcher {
    private static final String ARG_PARAM1 = "Key";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both are the attached activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentArtistsListener mListener;
    private OnFragmentArtistsToAlbumListener mListenerToAlbum;
    SideBar sbrFragmentArtistIndexName;
    private ExpandableStickyListHeadersListView lvArtists;
    private View view;
    private RelativeLayout rltSearchArtists;
    private ClearEditText editQueryArtists;
    private MainArtistAdapters mMainArtistAdapters;
    /**
     * The rows currently shown: either the full host list or a filtered copy, and this is what
     * item-click positions index into.
     */
    ArrayList<ArtistIMusicStruct> mArtistIMusicStructs;
    /**
     * The full artist list; filterData never changes it, so each new query filters from the
     * complete set.
     */
    ArrayList<ArtistIMusicStruct> mArtistIMusicStructsHost;
    private ButtonIos btnSettingsFromArtist, btnNowPlayingFromArtist;
    private RelativeLayout rlt_all_album_from_frg_artists;
    ProgressBar prg_load_frg_artists;
    private TextView txt_empty_artists;

    /**
     * Must run after view is set and before the load task starts, since the task's callbacks touch
     * prg_load_frg_artists and txt_empty_artists.
     */
    private void findViews() {
        rltSearchArtists = (RelativeLayout) view
                .findViewById(R.id.rlt_search_artists);
        editQueryArtists = (ClearEditText) view
                .findViewById(R.id.edit_query_artists);
        prg_load_frg_artists = (ProgressBar) view
                .findViewById(R.id.prg_load_frg_artists);
        // findViews runs on every onCreateView against the same cached EditText, so removing the
        // watcher first keeps this fragment registered once and stops each keystroke from
        // filtering twice.
        editQueryArtists.removeTextChangedListener(this);
        editQueryArtists.addTextChangedListener(this);
        lvArtists = (ExpandableStickyListHeadersListView) view
                .findViewById(R.id.lv_artists);
        sbrFragmentArtistIndexName = (SideBar) view.findViewById(R.id.sbr_fragment_artist_index_name);
        sbrFragmentArtistIndexName.setOnTouchingLetterChangedListener(this);

        btnSettingsFromArtist = (ButtonIos) view.findViewById(R.id.bt_nnow_playing_from_artist);
        btnNowPlayingFromArtist = (ButtonIos) view
                .findViewById(R.id.btn_settings_from_artist);
        rlt_all_album_from_frg_artists = (RelativeLayout) view
                .findViewById(R.id.rlt_all_album_from_frg_artists);
        txt_empty_artists = (TextView) view.findViewById(R.id.txt_empty_artists);

        rlt_all_album_from_frg_artists.setOnClickListener(this);
        btnSettingsFromArtist.setOnClickListener(this);
        btnNowPlayingFromArtist.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // As on the album tab, the now-playing id opens settings and the settings id starts or
        // resumes playback.
        if (v == btnSettingsFromArtist) {
            Intent intent = new Intent(getActivity(), SettingIMusicActivity.class);
            startActivity(intent);
        } else if (v == btnNowPlayingFromArtist) {
            // Needs at least one song in the shared host list; with none, the only result is a
            // toast.
            if (!ConstantIMusic.mListSongPlaylistHost.isEmpty()) {
                // When something is already playing, the playlist screen opens with
                // click_from_notification true and the current position untouched; otherwise a
                // random start is set up.
                if (ConstantIMusic.isPlayingMedia) {
                    ConstantIMusic.click_from_notification = true;
                    ConstantIMusic.isPlayingMedia = true;
                    Intent intent = new Intent(getActivity(), PlaylistIMusicActivity.class);
                    startActivity(intent);
                } else {
                    // nothing playing yet: start from a random song
                    Random r = new Random();
                    // nextInt(size) gives 0 to size - 1, for example 0 to 9 for 10 songs; the
                    // isEmpty check above keeps size above zero, as nextInt requires.
                    int randomPosition = r.nextInt(ConstantIMusic.mListSongPlaylistHost.size());

                    // Unlike the album tab's version of this branch, the random start here also
                    // records category 2 in the shared state.
                    ConstantIMusic.numbercategoryFragment = 2;
                    ConstantIMusic.positionInAlbum = randomPosition;
                    ConstantIMusic.isPlayingMedia = true;
                    ConstantIMusic.click_from_notification = false;
                    // A reference assignment, so afterwards the playlist and host fields share one
                    // list object.
                    ConstantIMusic.mListSongPlaylist = ConstantIMusic.mListSongPlaylistHost;
                    Intent intentToPlayServiceActivity = new Intent(getActivity(), PlaylistIMusicActivity.class);
                    startActivity(intentToPlayServiceActivity);

                }
            } else {
                ToastUtil.showToast(getActivity(), "List Music Empty !");
            }

        } else if (v == rlt_all_album_from_frg_artists) {
            // Null after onDetach, and a click in that window does nothing.
            if (mListenerToAlbum != null) {
                mListenerToAlbum.onFragmentArtistsToAlbumInteraction();
            }
        }

    }

    public ImusicMainArtistsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ImusicMainArtistsFragment.
     */
    public static ImusicMainArtistsFragment newInstance(String param1,
                                                        String param2) {
        // The strings are stored in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2; onCreate
        // and onCreateView here do not read them.
        ImusicMainArtistsFragment fragment = new ImusicMainArtistsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("slide", "ActivityFragment-onCreateView");
        // Inflates only once; later calls reuse the existing view tree.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_artists_layout, container, false);
        }
        // A reused view can still have the old container as its parent, and it has to be detached
        // before it is returned for attachment again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        findViews();

        // Both lists start as fresh empty lists before every load, so text typed before the load
        // finishes filters an empty set.
        mArtistIMusicStructs = new ArrayList<ArtistIMusicStruct>();
        mArtistIMusicStructsHost = new ArrayList<ArtistIMusicStruct>();

        // A new load runs on each creation, on the thread pool so that it does not wait behind
        // other AsyncTasks.
        new GetListAllArtistsTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        lvArtists.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (mListener != null) {
                    // Records category 1 in the shared state before the artist name is handed on.
                    ConstantIMusic.numbercategoryFragment = 1;
                    // The position indexes mArtistIMusicStructs, which filterData keeps pointed at
                    // the rows currently shown, so a tap during a search gives the filtered
                    // artist.
                    mListener.onFragmentArtistsInteraction(mArtistIMusicStructs.get(position).getStrArtist());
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

    /**
     * Clearing the search box sends the change through onTextChanged into filterData with an empty
     * query, which restores the full artist list each time the fragment resumes.
     */
    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of HomeFragment");
        try {
            editQueryArtists.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("slide", "ActivityFragment--onDestroy");
    }

    /**
     * Always starts from the full host list, so widening a query such as "bea" back to "be" gets
     * back the rows the narrower query dropped.
     */
    private void filterData(String query) {
        try {
            ArrayList<ArtistIMusicStruct> filterDataList = new ArrayList<ArtistIMusicStruct>();
            mArtistIMusicStructs = mArtistIMusicStructsHost;
            // An empty or null query shows the full list with no copying.
            if (TextUtils.isEmpty(query)) {
                mMainArtistAdapters.setUpdateAdapter(mArtistIMusicStructs);
            } else {
                filterDataList.clear();
                for (ArtistIMusicStruct artistItem : mArtistIMusicStructs) {
                    String name = artistItem.getStrArtist();
                    // Compares upper-cased text, so any name that contains the query in any case
                    // matches; for example, "be" matches "The Beatles" because "THE BEATLES"
                    // contains "BE".
                    if (name.toUpperCase().indexOf(query.toUpperCase()) != -1 || name.toUpperCase().startsWith(query.toUpperCase())) {
                        filterDataList.add(artistItem);
                    }
                }

                // Points the click list at the filtered copy and leaves the host list as it was.
                mArtistIMusicStructs = filterDataList;

                mMainArtistAdapters.setUpdateAdapter(filterDataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement both interfaces; if either cast fails, a ClassCastException
        // is thrown with the activity's name.
        try {
            mListener = (OnFragmentArtistsListener) activity;
            mListenerToAlbum = (OnFragmentArtistsToAlbumListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mListenerToAlbum = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Saves the clicked position in shared static state before calling the listener.
        ConstantIMusic.sPos_ItemContact_Clicked = i;
        // Position 0 sends an empty string, and any later position i sends the string form of the
        // entry at index i - 1.
        if (i > 0)
            mListener.onFragmentArtistsInteraction(String.valueOf(mArtistIMusicStructs.get(i - 1)));
        else
            mListener.onFragmentArtistsInteraction("");

    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        try {
            // Only the first character of the touched letter is used, and the adapter maps it to a
            // list position; -1 means no artist falls under that letter, so the list does not
            // scroll.
            int position = mMainArtistAdapters.getPositionForSection("" + letter.charAt(0));
            if (position != -1) {
                lvArtists.setSelection(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Filters on every keystroke; the null check covers a text change before onCreateView has
        // created the lists.
        if (mArtistIMusicStructs != null) {
            filterData(charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated to
     * the activity.
     */
    public interface OnFragmentArtistsListener {
        void onFragmentArtistsInteraction(String strArtist);
    }

    public interface OnFragmentArtistsToAlbumListener {
        void onFragmentArtistsToAlbumInteraction();
    }

    /**
     * An inner class so its callbacks can update the fragment's widgets and lists; only
     * doInBackground runs off the main thread.
     */
    public class GetListAllArtistsTask extends AsyncTask<Void, Void, ArrayList<ArtistIMusicStruct>> {
        ArrayList<ArtistIMusicStruct> arrayList;
        Context mContext;

        public GetListAllArtistsTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<ArtistIMusicStruct>();
            // Shows the spinner and hides any earlier empty message until onPostExecute.
            prg_load_frg_artists.setVisibility(View.VISIBLE);
            txt_empty_artists.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ArtistIMusicStruct> doInBackground(Void... params) {
            // Runs the MediaStore artist query on the pool thread; the same list is also returned
            // for onPostExecute.
            arrayList = ImusicQueryFromMediaStore.getListAllArtists(mContext);
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<ArtistIMusicStruct> result) {
            super.onPostExecute(result);
            prg_load_frg_artists.setVisibility(View.GONE);
            // Null and empty results both end with only the empty message showing, and neither one
            // creates an adapter.
            if (result != null) {

                if (result.isEmpty()) {
                    txt_empty_artists.setVisibility(View.VISIBLE);

                } else {

                    // setup adapter
                    mMainArtistAdapters = new MainArtistAdapters(mContext,
                            result);
                    // arrayList and result are the same object, so the adapter, the click list and
                    // the full host list all start out as one shared list until a search replaces
                    // mArtistIMusicStructs.
                    mArtistIMusicStructs = arrayList;
                    mArtistIMusicStructsHost = arrayList;
                    //set Adapter for ListView
                    lvArtists.setAdapter(mMainArtistAdapters);
                    // update data
                    mMainArtistAdapters.notifyDataSetChanged();
                }
            } else {
                txt_empty_artists.setVisibility(View.VISIBLE);
            }
        }
    }

}
