/*
 * Lists the favorites saved through SharedPreferencesUtil in a sticky-header list and shows an
 * empty-state text when there are none. Tapping a row starts playback: the list becomes the shared
 * queue in ConstantIMusic, and then PlaylistIMusicActivity opens. The inflated view is cached
 * across onCreateView calls, while the list data, adapter and row handler are rebuilt on each
 * call. The add button is passed on to the host activity through the listener, which is set in
 * onAttach and cleared in onDetach.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.adaptersproimusic.SongFavoritesAdapters;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Playlist tab: the saved favorites. The add button hands over to the add-favorites screen
 * through the host activity, which must implement OnFragmentFavoritesInteractionListener.
 */
public class ImusicMainPlaylistFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ButtonIos btnAddFromPlaylist;
    private ExpandableStickyListHeadersListView lvListsongFavorites;
    private TextView txtEmptyFavorites;
    private SongFavoritesAdapters mSongFavoritesAdapters;
    private ArrayList<SongsIMusicStruct> mListFavorites;
    private OnFragmentFavoritesInteractionListener mListener;

    /**
     * Must run after inflation, on each onCreateView. It also makes this fragment the add button's
     * click handler.
     */
    private void findViews() {
        btnAddFromPlaylist = (ButtonIos) view.findViewById(R.id.btn_add_from_playlist);
        lvListsongFavorites = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lv_listsong_favorites);
        txtEmptyFavorites = (TextView) view.findViewById(R.id.txt_empty_favorites);
        btnAddFromPlaylist.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept between calls, so coming back to the tab reuses it instead of inflating
        // it again.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_playlist_layout, container, false);
        }
        // A cached view can still be attached to the container it was given last time. Android
        // throws when a view that already has a parent is added again, so it is removed first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        findViews();
        // Read again on every show, so songs added on the add-favorites screen appear.
        mListFavorites = SharedPreferencesUtil.getListFavorites();
        // A missing stored list becomes an empty one, which turns on the empty text and still
        // gives the adapter a list to hold.
        if (mListFavorites == null) {
            mListFavorites = new ArrayList<SongsIMusicStruct>();
        }
        txtEmptyFavorites.setVisibility(mListFavorites.isEmpty() ? View.VISIBLE : View.GONE);
        mSongFavoritesAdapters = new SongFavoritesAdapters(getActivity(), mListFavorites);
        lvListsongFavorites.setAdapter(mSongFavoritesAdapters);
        lvListsongFavorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The queue is the adapter's own list, so a later delete there shifts the
                // playing position with it.
                ConstantIMusic.mListSongPlaylist = mListFavorites;
                // All of the shared state is set before startActivity, so the next screen finds it
                // already in place in ConstantIMusic.
                ConstantIMusic.positionInAlbum = position;
                ConstantIMusic.isPlayingMedia = true;
                ConstantIMusic.click_from_notification = false;
                startActivity(new Intent(getActivity(), PlaylistIMusicActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled. Taps before attach or after detach do nothing, because
        // the listener is null then.
        if (v == btnAddFromPlaylist && mListener != null) {
            mListener.onFragmentFavoritesInteraction();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity without the interface fails at attach time, with a message that
            // names it.
            mListener = (OnFragmentFavoritesInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentFavoritesInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the detached activity.
        mListener = null;
    }

    public interface OnFragmentFavoritesInteractionListener {
        void onFragmentFavoritesInteraction();
    }
}
