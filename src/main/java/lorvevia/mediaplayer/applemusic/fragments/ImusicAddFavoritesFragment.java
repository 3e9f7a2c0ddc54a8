/*
 * Lists every song on the device in a searchable list and adds the song the user taps to the
 * stored favorites. onCreateView starts GetListAllListSongTask, whose result becomes both the full
 * list and the shown list; typing in the search box calls filterData, which rebuilds the shown
 * list from the full one. A tap looks the song up in the shown list and skips it if its id is
 * already among the favorites. Otherwise it appends the song, saves the whole list through
 * SharedPreferencesUtil and tells the host activity. The host must implement
 * OnFragmentAddFavoritesInteractionListener and is told both after an add and when cancel is
 * pressed.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.adaptersproimusic.MainSongAdapters;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;
import lorvevia.mediaplayer.applemusic.view.ClearEditText;
import lorvevia.mediaplayer.applemusic.view.SideBar;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class ImusicAddFavoritesFragment extends Fragment implements View.OnClickListener, TextWatcher {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ButtonIos btnCancelFromAddFavorites;
    private ClearEditText editQuerySongs;
    private ExpandableStickyListHeadersListView lvListsongFrg;
    ArrayList<SongsIMusicStruct> mList;
    private OnFragmentAddFavoritesInteractionListener mListener;
    public MainSongAdapters mMainSongAdaptersAddFavorites;
    private String mParam1;
    private String mParam2;
    /**
     * The list currently on screen, filtered or not; item clicks index into it.
     */
    public ArrayList<SongsIMusicStruct> mSongsIMusicStructArrayListAddFavorites;
    /**
     * The full song list that every filter starts from; filterData only reads it.
     */
    ArrayList<SongsIMusicStruct> mSongsIMusicStructArrayListAddFavoritesHost;
    private ProgressBar prgLoadFrgSongs;
    private RelativeLayout rltSearchAddFavorites;
    private RelativeLayout rltTitleFromAddFavorites;
    private SideBar sbrFragmentSongsIndexNameAddFavorites;
    private TextviewIos txtCategorysFromAddFavorites;
    TextView txt_empty_add_favorites;
    private View view;

    /**
     * Only doInBackground runs off the main thread, so all view changes stay in the pre and post
     * steps.
     */
    public class GetListAllListSongTask extends AsyncTask<Void, Void, ArrayList<SongsIMusicStruct>> {
        ArrayList<SongsIMusicStruct> arrayList;
        Context mContext;

        public GetListAllListSongTask(Context context) {
            this.mContext = context;
        }

        protected void onPreExecute() {
            this.arrayList = new ArrayList<>();
            prgLoadFrgSongs.setVisibility(View.VISIBLE);
            txt_empty_add_favorites.setVisibility(View.GONE);
            super.onPreExecute();
        }

        protected ArrayList<SongsIMusicStruct> doInBackground(Void... params) {
            this.arrayList = ImusicQueryFromMediaStore.getAllListSong(this.mContext);
            return this.arrayList;
        }

        protected void onPostExecute(ArrayList<SongsIMusicStruct> result) {
            super.onPostExecute(result);
            prgLoadFrgSongs.setVisibility(View.GONE);
            // A null or empty result leaves the adapter unset and shows the empty message instead;
            // onTextChanged then skips filtering because the adapter is null.
            if (result == null) {
                txt_empty_add_favorites.setVisibility(View.VISIBLE);
            } else if (result.isEmpty()) {
                txt_empty_add_favorites.setVisibility(View.VISIBLE);
            } else {
                prgLoadFrgSongs.setVisibility(View.GONE);
                mMainSongAdaptersAddFavorites = new MainSongAdapters(this.mContext, result);
                // Both fields refer to one list object; filterData puts matches into a new list
                // and never edits this one, so the full list stays whole.
                mSongsIMusicStructArrayListAddFavorites = this.arrayList;
                mSongsIMusicStructArrayListAddFavoritesHost = this.arrayList;
                lvListsongFrg.setAdapter(mMainSongAdaptersAddFavorites);
                mMainSongAdaptersAddFavorites.notifyDataSetChanged();
            }
        }
    }

    public interface OnFragmentAddFavoritesInteractionListener {
        void onFragmentAddFavoritesInteraction();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Filtering waits until the task has created the adapter; text typed before then is not
     * applied until it changes again.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.mMainSongAdaptersAddFavorites != null) {
            filterData(s.toString());
        }

    }

    public void afterTextChanged(Editable s) {
    }

    private void filterData(String query) {
        ArrayList<SongsIMusicStruct> filterDataList = new ArrayList<>();
        // Every query starts from the full list, so both narrowing and widening work: deleting
        // characters brings rows back.
        this.mSongsIMusicStructArrayListAddFavorites = this.mSongsIMusicStructArrayListAddFavoritesHost;
        // An empty query hands the full list back to the adapter unchanged.
        if (TextUtils.isEmpty(query)) {
            this.mMainSongAdaptersAddFavorites.setUpdateAdapter(this.mSongsIMusicStructArrayListAddFavorites);
            return;
        }
        filterDataList.clear();
        for (SongsIMusicStruct song : this.mSongsIMusicStructArrayListAddFavorites) {
            // Title and artist are joined with a space and compared upper-cased, so both "hello
            // ad" and "lo" match the song "Hello" by "Adele".
            String name = song.getNameSong() + " " + song.getNameArtist();
            if (name.toUpperCase().indexOf(query.toUpperCase()) != -1 || name.toUpperCase().startsWith(query.toUpperCase())) {
                filterDataList.add(song);
            }
        }
        this.mSongsIMusicStructArrayListAddFavorites = filterDataList;
        this.mMainSongAdaptersAddFavorites.setUpdateAdapter(filterDataList);
    }

    private void findViews() {
        this.rltTitleFromAddFavorites = (RelativeLayout) this.view.findViewById(R.id.rlt_title_from_add_favorites);
        this.btnCancelFromAddFavorites = (ButtonIos) this.view.findViewById(R.id.btn_cancel_from_add_favorites);
        this.txtCategorysFromAddFavorites = (TextviewIos) this.view.findViewById(R.id.txt_categorys_from_add_favorites);
        this.rltSearchAddFavorites = (RelativeLayout) this.view.findViewById(R.id.rlt_search_add_favorites);
        this.editQuerySongs = (ClearEditText) this.view.findViewById(R.id.edit_query_songs);
        // findViews runs on every onCreateView, possibly against a reused view; removing first
        // keeps this fragment registered as a watcher only once.
        this.editQuerySongs.removeTextChangedListener(this);
        this.editQuerySongs.addTextChangedListener(this);
        this.txt_empty_add_favorites = (TextView) this.view.findViewById(R.id.txt_empty_add_favorites);
        this.lvListsongFrg = (ExpandableStickyListHeadersListView) this.view.findViewById(R.id.lv_listsong_frg);
        this.prgLoadFrgSongs = (ProgressBar) this.view.findViewById(R.id.prg_load_frg_add_favorites);
        this.sbrFragmentSongsIndexNameAddFavorites = (SideBar) this.view.findViewById(R.id.sbr_fragment_songs_index_name_add_favorites);
        this.btnCancelFromAddFavorites.setOnClickListener(this);
    }

    /**
     * Stores both strings in the arguments Bundle, which onCreate reads back; the framework keeps
     * arguments when it recreates the fragment.
     */
    public static ImusicAddFavoritesFragment newInstance(String param1, String param2) {
        ImusicAddFavoritesFragment fragment = new ImusicAddFavoritesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ImusicAddFavoritesFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString(ARG_PARAM1);
            this.mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across calls to onCreateView.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_add_favorites, container, false);
        }
        // A reused view may still sit in its old container, and a view that has a parent cannot be
        // added elsewhere, so it is detached first.
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }
        findViews();
        // Reloads the stored favorites each time the view is built; the result may be null when
        // none are stored, which the click handler allows for.
        this.mList = SharedPreferencesUtil.getListFavorites();
        this.mSongsIMusicStructArrayListAddFavoritesHost = new ArrayList<>();
        // Runs on the thread pool rather than the default serial executor, so it does not wait
        // behind other queued tasks.
        new GetListAllListSongTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        this.lvListsongFrg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the filtered list, which is the list last handed to the adapter
                // by the task or by filterData.
                String idSong = mSongsIMusicStructArrayListAddFavorites.get(position).getIdSong().toString();
                boolean isExists = false;
                if (mList != null) {
                    // Duplicates are found by comparing song ids as strings, ignoring case; a
                    // match shows "Exist !" and adds nothing.
                    for (int i = 0; i < mList.size(); i++) {
                        if (idSong.equalsIgnoreCase(mList.get(i).getIdSong().toString())) {
                            isExists = true;
                            break;
                        }
                    }
                }
                if (isExists) {
                    ToastUtil.showToast(getActivity(), "Exist !");
                    return;
                }
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                mList.add(mSongsIMusicStructArrayListAddFavorites.get(position));
                // The whole list is written back, not just the new song.
                SharedPreferencesUtil.setListFavorites(mList);
                ToastUtil.showToast(getActivity(), "Success !");
                if (mListener != null) {
                    mListener.onFragmentAddFavoritesInteraction();
                }
            }
        });
        return this.view;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, with a message, when the host activity does not implement the
        // listener.
        try {
            this.mListener = (OnFragmentAddFavoritesInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detach do not call back into the old activity.
        this.mListener = null;
    }

    public void onClick(View v) {
        if (v == this.btnCancelFromAddFavorites && this.mListener != null) {
            this.mListener.onFragmentAddFavoritesInteraction();
        }
    }

    public void onResume() {
        Log.e("DEBUG", "onResume of HomeFragment");
        try {
            // Clearing the search text fires onTextChanged, which, once the adapter exists, calls
            // filterData("") and shows the full list again.
            this.editQuerySongs.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
