/*
 * Binds a list of songs to rows that show each song's title and artist, reusing rows through a
 * ViewHolder kept in the view's tag. Only the two text views are filled in on each bind.
 */
package lorvevia.mediaplayer.applemusic.adaptersproimusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;

import java.util.List;

public class SongFromArtistAdapters extends BaseAdapter {
    Context mContext;
    /**
     * The caller's list, kept by reference; getCount and getView read it directly, so changes the
     * caller makes show up after notifyDataSetChanged.
     */
    List<SongsIMusicStruct> mListSongs;

    public SongFromArtistAdapters(Context context, List<SongsIMusicStruct> arrayList) {
        this.mContext = context;
        this.mListSongs = arrayList;
    }

    public int getCount() {
        return this.mListSongs.size();
    }

    public Object getItem(int i) {
        return this.mListSongs.get(i);
    }

    /**
     * The position serves as the id, so ids do not follow a song if the list is reordered.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the row's views, looked up once by id in item_songs_from_artists_layout, so rebinding
     * avoids repeated findViewById calls.
     */
    private static class ViewHolder {
        public final ImageView btn_option;
        public final RelativeLayout rootView;
        public final TextView tvNameSingerListView;
        public final TextView tvNameSongListView;

        public static ViewHolder create(RelativeLayout rootView) {
            return new ViewHolder(rootView, (TextView) rootView.findViewById(R.id.txt_item_name_song_from_artist), (TextView) rootView.findViewById(R.id.txt_item_name_singer_from_artist), (ImageView) rootView.findViewById(R.id.img_playsong_from_artists));
        }

        private ViewHolder(RelativeLayout rootView, TextView tvNameSongListView, TextView tvNameSingerListView, ImageView btn_option) {
            this.rootView = rootView;
            this.tvNameSongListView = tvNameSongListView;
            this.tvNameSingerListView = tvNameSingerListView;
            this.btn_option = btn_option;
        }
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No recycled row: inflate against the parent to get its layout params without attaching,
        // then store the holder in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_songs_from_artists_layout, viewGroup, false);
            vh = ViewHolder.create((RelativeLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tvNameSongListView.setText(this.mListSongs.get(position).getNameSong());
        vh.tvNameSingerListView.setText(this.mListSongs.get(position).getNameArtist());
        return vh.rootView;
    }
}
