/*
 * Shows the album art of the shared queue's current song on the now-playing disk, with the disk
 * drawable as placeholder, and redraws it whenever ACTION_UPDATE_DISK arrives. The song is read
 * from ConstantIMusic's queue at its shared position, so that state must be set before the view is
 * created. The receiver lives only while the view does: it is registered in onCreateView and
 * unregistered in onDestroyView, and the two must stay paired.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;

/**
 * The disk side of the now-playing card: the current song's album art (the disk placeholder when
 * there is none), refreshed whenever the service broadcasts ACTION_UPDATE_DISK.
 */
public class ImusicDiskInNowPlayingFragment extends Fragment {
    private OnFragmentDiskFromNowPlayingInteractionListener mListener;
    private View view;
    private ImageView imvDiskNowPlaying;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_disk_in_now_playing, container, false);
        imvDiskNowPlaying = (ImageView) view.findViewById(R.id.imv_disk_now_playing);
        // Draws the art at once rather than waiting for the first broadcast; it needs the image
        // view found on the line above.
        updateDisk();
        IntentFilter intentFilterControl = new IntentFilter();
        intentFilterControl.addAction(ConstantIMusic.ACTION_UPDATE_DISK);
        // The receiver is registered on the activity, not the fragment, so the activity would keep
        // calling it after the view is gone unless onDestroyView unregisters it.
        getActivity().registerReceiver(updateDiskReceiver, intentFilterControl);
        return view;
    }

    private void updateDisk() {
        // Reads the queue at positionInAlbum, so the queue must hold that index whenever this
        // runs. Picasso loads the album-art URI off the main thread and shows the disk drawable
        // while it loads.
        Picasso.with(getActivity())
                .load(ImusicQueryFromMediaStore.getAlbumartURI(getActivity(), ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getIdAbum()))
                .placeholder(R.drawable.disk_player)
                .into(imvDiskNowPlaying);
    }

    public BroadcastReceiver updateDiskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on ACTION_UPDATE_DISK, and only once the image view has been found.
            if (ConstantIMusic.ACTION_UPDATE_DISK.equals(intent.getAction()) && imvDiskNowPlaying != null) {
                updateDisk();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Android throws IllegalArgumentException
        // when a receiver that is not registered is unregistered.
        getActivity().unregisterReceiver(updateDiskReceiver);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the interface fails as soon as the fragment
            // attaches, with a message that names the interface.
            mListener = (OnFragmentDiskFromNowPlayingInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentDiskFromNowPlayingInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment no longer holds the detached activity.
        mListener = null;
    }

    public interface OnFragmentDiskFromNowPlayingInteractionListener {
        void onFragmentDiskFromNowPlayingInteraction();
    }
}
