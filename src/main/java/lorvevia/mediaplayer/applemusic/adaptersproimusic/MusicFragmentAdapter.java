/*
 * Lists the songs of one collection, numbering rows from 1 and showing each song's name and
 * formatted duration. The row whose song id matches the song at ConstantIMusic.positionInAlbum in
 * ConstantIMusic.mListSongPlaylist shows an animated equalizer; the other rows hide it and stop
 * it. That shared static state is read only inside getView, so the list must be redrawn, for
 * example through notifyDataSetChanged, before the equalizer moves to a newly playing song.
 */
package lorvevia.mediaplayer.applemusic.adaptersproimusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.Utilities;

import java.util.ArrayList;

public class MusicFragmentAdapter extends BaseAdapter {

    ArrayList<SongsIMusicStruct> lsData;
    private LayoutInflater mInflater;

    Context context;

    /**
     * mInflater is not set here; getView fetches it on every call.
     */
    public MusicFragmentAdapter(Context context, ArrayList<SongsIMusicStruct> songs) {
        this.context = context;
        lsData = songs;
    }


    @Override
    public int getCount() {
        return lsData.size();
    }

    @Override
    public SongsIMusicStruct getItem(int position) {
        return lsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row stores its ViewHolder as its tag, and a recycled row reads the holder back
        // instead of inflating again.
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.item_list_song_fragment, parent, false);
            // Create a new ViewHolder holding the views we bind data to
            holder = ViewHolder.create((RelativeLayout) view);
            // Store the holder with the view.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.tvNameSongListView.setText(lsData.get(position).getNameSong());
            // The shown number is position + 1, so the first row reads "1".
            holder.tvPositionSongs.setText((position + 1) + "");
            // Utilities.milliSecondsToTimer turns the song's duration in milliseconds into display
            // text.
            holder.tvNameDurationSongs.setText(Utilities.milliSecondsToTimer(lsData.get(position).getDurationSong().longValue()));
            holder.equalizerView.animateBars();
            // Song ids are compared as strings, ignoring case. If the shared playlist is empty or
            // positionInAlbum is out of range, get throws and the catch below skips the rest. The
            // recycled row then keeps whatever equalizer state it had.
            if (lsData.get(position).getIdSong().toString().equalsIgnoreCase(ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getIdSong().toString())) {
                holder.equalizerView.setVisibility(View.VISIBLE);
                holder.equalizerView.animateBars();
            } else {
                holder.equalizerView.setVisibility(View.INVISIBLE);
                holder.equalizerView.stopBars();
            }
        }catch (Exception ex){}
        // The holder's root is returned even when binding threw, so that row may show only the
        // fields set before the exception.
        return holder.rootView;
    }



    /**
     * Caches the number, name, duration and equalizer views of one inflated row.
     */
    private static class ViewHolder {
        public final RelativeLayout rootView;
        public final TextView tvNameSongListView;
        public final TextView tvPositionSongs;
        public final TextView tvNameDurationSongs;
        public final EqualizerView equalizerView;

        private ViewHolder(RelativeLayout rootView, TextView tvPositionSongs, TextView tvNameSongListView, TextView tvNameDurationSongs, EqualizerView equalizerView) {
            this.rootView = rootView;
            this.tvNameSongListView = tvNameSongListView;
            this.tvPositionSongs = tvPositionSongs;
            this.tvNameDurationSongs = tvNameDurationSongs;
            this.equalizerView = equalizerView;
        }

        /**
         * Looks up the four views once per inflated row. The constructor takes the number view
         * before the name view, so the argument order matters here.
         */
        public static ViewHolder create(RelativeLayout rootView) {
            EqualizerView equalizerView = (EqualizerView) rootView.findViewById(R.id.equalizer_view);
            TextView tvPositionSongs = (TextView) rootView.findViewById(R.id.tvtNumberListView);
            TextView tvNameSongListView = (TextView) rootView.findViewById(R.id.tvNameSongListView);
            TextView tvNameDurationSongs = (TextView) rootView.findViewById(R.id.txt_duration_songs);

            return new ViewHolder(rootView, tvPositionSongs, tvNameSongListView, tvNameDurationSongs, equalizerView);
        }
    }
}
