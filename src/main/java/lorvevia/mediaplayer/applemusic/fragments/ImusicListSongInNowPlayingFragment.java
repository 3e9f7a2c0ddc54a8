/*
 * Shows every song the media store query returns as a list, loading it off the main thread each
 * time the view is created. The load task toggles a progress bar and an empty-list label, then
 * binds an adapter over the result and keeps that same list, so a tapped row's position indexes
 * into it. Tapping a row writes the list and position into the shared ConstantIMusic fields and
 * starts the playlist service, which reads them. While the view exists, an ACTION_UPDATE_LIST
 * broadcast makes the adapter redraw its rows without reloading.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.adaptersproimusic.MusicFragmentAdapter;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.service.PlaylistProIMusicService;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;

import java.util.ArrayList;

/**
 * The host activity must implement OnFragmentListSongFromNowPlayingInteractionListener, which
 * onAttach checks.
 */
public class ImusicListSongInNowPlayingFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentListSongFromNowPlayingInteractionListener mListener;
    private ListView lvMusicFragment;
    private View view;
    MusicFragmentAdapter mMusicFragmentAdapter;
    ArrayList<SongsIMusicStruct> mSongsIMusicStructArrayList;
    ProgressBar prg_load_song_now_playing;
    TextView txt_empty_list_song_now_playing;
    private void findViews() {
        lvMusicFragment = (ListView) view.findViewById(R.id.lv_music_fragment);
        prg_load_song_now_playing = (ProgressBar) view.findViewById(R.id.prg_load_song_now_playing);
        txt_empty_list_song_now_playing = (TextView) view.findViewById(R.id.txt_empty_list_song_now_playing);
    }
    /**
     * Puts both strings in the arguments Bundle, which is kept when the fragment is re-created;
     * onCreate reads them back.
     */
    public static ImusicListSongInNowPlayingFragment newInstance(String param1, String param2) {
        ImusicListSongInNowPlayingFragment fragment = new ImusicListSongInNowPlayingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public ImusicListSongInNowPlayingFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * A view kept from an earlier pass is first detached from its old parent, but a fresh view is
     * then inflated regardless, and the lookups, the load and the receiver below all target the
     * new one.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_list_song_in_now_playing, container, false);
        } catch (InflateException e) {

        }
        findViews();
        // Starts empty so a row tap before the load ends finds a list instead of null; the task
        // replaces it on success.
        mSongsIMusicStructArrayList = new ArrayList<>();
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        new GetListAllListSongTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        lvMusicFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is a row index, and the rows come from the same list stored next,
                // so the pair stays consistent; the service reads these fields once startService
                // delivers the intent.
                ConstantIMusic.click_from_notification = false;
                ConstantIMusic.positionInAlbum= position;
                ConstantIMusic.mListSongPlaylist = mSongsIMusicStructArrayList;
                startPlayerService();
            }
        });
        IntentFilter intentFilterControl = new IntentFilter();
        intentFilterControl.addAction(ConstantIMusic.ACTION_UPDATE_LIST);
        // Registered on every onCreateView and unregistered in onDestroyView, one pair per view.
        getActivity().registerReceiver(updateListReceiver, intentFilterControl);
        return view;
    }
    /**
     * Only redraws rows from the adapter's current data without re-querying; before the first
     * successful load there is no adapter, so the broadcast has no effect.
     */
    public BroadcastReceiver updateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConstantIMusic.ACTION_UPDATE_LIST)) {
                if (mMusicFragmentAdapter != null) {
                    mMusicFragmentAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Forwards to the host activity only while attached, since onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentListSongFromNowPlayingInteraction(uri);
        }
    }
    /**
     * Carries no extras; the service takes what to play from the ConstantIMusic fields set by the
     * row click.
     */
    public void startPlayerService() {
        Intent playerService = new Intent(getActivity(), PlaylistProIMusicService.class);
        getActivity().startService(playerService);
    }

    /**
     * Throws a ClassCastException naming the activity when it doesn't implement the listener
     * interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentListSongFromNowPlayingInteractionListener) activity;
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
    public class GetListAllListSongTask extends AsyncTask<Void, Void, ArrayList<SongsIMusicStruct>> {
        Context mContext;
        ArrayList<SongsIMusicStruct> arrayList;

        public GetListAllListSongTask(Context context) {
            this.mContext = context;
        }

        /**
         * Runs on the main thread before the query, so the spinner shows and any earlier empty
         * label is hidden while loading.
         */
        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<>();
            prg_load_song_now_playing.setVisibility(View.VISIBLE);
            txt_empty_list_song_now_playing.setVisibility(View.GONE);
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and only queries; every view change is left to the main-thread
         * callbacks.
         */
        @Override
        protected ArrayList<SongsIMusicStruct> doInBackground(Void... params) {
            arrayList = ImusicQueryFromMediaStore.getAllListSong(mContext);
            return arrayList;

        }

        /**
         * Null and empty results end the same way: spinner hidden, empty label shown. Otherwise
         * arrayList is the very object returned as result, so the adapter and the click handler
         * share one list; tapping row 3 plays element 3 of it.
         */
        @Override
        protected void onPostExecute(ArrayList<SongsIMusicStruct> result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.isEmpty()) {
                    prg_load_song_now_playing.setVisibility(View.GONE);
                    txt_empty_list_song_now_playing.setVisibility(View.VISIBLE);
                } else {
                    prg_load_song_now_playing.setVisibility(View.GONE);
                    mMusicFragmentAdapter = new MusicFragmentAdapter(mContext, result);
                    mSongsIMusicStructArrayList = arrayList;
                    lvMusicFragment.setAdapter(mMusicFragmentAdapter);
                    mMusicFragmentAdapter.notifyDataSetChanged();
                }
            } else {
                prg_load_song_now_playing.setVisibility(View.GONE);
                txt_empty_list_song_now_playing.setVisibility(View.VISIBLE);
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onDestroyView() {
        try {
            // The activity may already be gone or the receiver never registered; any failure here
            // is logged so super.onDestroyView still runs.
            if (updateListReceiver != null)
                getActivity().unregisterReceiver(updateListReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
    public interface OnFragmentListSongFromNowPlayingInteractionListener {
        public void onFragmentListSongFromNowPlayingInteraction(Uri uri);


    }
}
