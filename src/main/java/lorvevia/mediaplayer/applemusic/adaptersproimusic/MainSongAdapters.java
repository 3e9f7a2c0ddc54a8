/*
 * Backs a sticky-header song list. Each row shows the song name and artist through ViewHolder.
 * Rows are grouped under headers built from the song name's first character, upper-cased and
 * converted by ViLanguageUtil.getStrNotVi. getHeaderId turns that header into a char code, so
 * consecutive songs starting with the same letter share one header. getPositionForSection finds
 * the first song for an index letter, and setUpdateAdapter replaces the list and refreshes it.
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
import lorvevia.mediaplayer.applemusic.utils.ViLanguageUtil;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MainSongAdapters extends BaseAdapter implements StickyListHeadersAdapter {
    Context mContext;
    List<SongsIMusicStruct> mListSongs;

    private LayoutInflater mInflater;


    public MainSongAdapters(Context context, List<SongsIMusicStruct> songsIMusicStructArrayList) {
        mContext = context;
        mListSongs = songsIMusicStructArrayList;
        // This inflater is used only for headers; getView fetches its own from the system service.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListSongs.size();
    }

    @Override
    public SongsIMusicStruct getItem(int position) {
        return mListSongs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is looked up again on every call, even when the row is recycled and nothing
        // is inflated.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A new row stores its ViewHolder as its tag; a recycled row gets the holder back from
        // that tag below.
        if (convertView == null) {
            View view = inflater.inflate(R.layout.item_songs_layout, parent, false);

            // Create a new ViewHolder holding the views we bind data to
            holder = ViewHolder.create((RelativeLayout) view);
            // Store the holder with the view.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The song name and artist are rebound each time, because a recycled row still shows the
        // previous song.
        holder.tvNameSongListView.setText(mListSongs.get(position).getNameSong());
        holder.tvNameSingerListView.setText(mListSongs.get(position).getNameArtist());
        return holder.rootView;
    }


    /**
     * Returns the first index whose song name's upper-cased first character equals strSection,
     * ignoring case. For example, with songs "abc", "Bad" and "bye", section "B" gives 1. If no
     * song matches, the result is -1. The raw first character is compared here, not the
     * getStrNotVi result that the headers use.
     */
    public int getPositionForSection(String strSection) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mListSongs.get(i).getNameSong();
            String firstChar = sortStr.toUpperCase().charAt(0) + "";
            if (firstChar.equalsIgnoreCase(strSection)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {

            // Song headers reuse the artist header layout, so the header text goes into its
            // txt_name_artists view.
            View view = mInflater.inflate(R.layout.item_artist_layout, parent, false);
            // Create a new GroupViewHolder holding the header view
            holder = GroupViewHolder.create((RelativeLayout) view);
            // Store the holder with the view.
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Get the song at this position.
        SongsIMusicStruct song = getItem(position);

        // The header is the first character of the song name, without Vietnamese diacritics.
        String header = ViLanguageUtil.getStrNotVi(song.getNameSong().toUpperCase().charAt(0));


        // set the header.
        holder.txvItemGroupLtvContactsHeader.setText(header);
        return holder.rootView;
    }


    /**
     * Swaps in the new list by reference and asks the list to redraw rows and headers from it.
     */
    public void setUpdateAdapter(List<SongsIMusicStruct> listContacts) {
        mListSongs = listContacts;
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the char code of the converted header's first character; for example, a header
        // "C" gives 67. Since getHeaderView derives its text from the same character, all rows
        // sharing an id show the same header.
        String header = ViLanguageUtil.getStrNotVi(mListSongs.get(position).getNameSong().toUpperCase().charAt(0));
        return header.charAt(0);
    }

    /**
     * Holds a header view; it looks up the header text view once per inflated header.
     */
    private static class GroupViewHolder {
        public final RelativeLayout rootView;
        public final TextView txvItemGroupLtvContactsHeader;

        private GroupViewHolder(RelativeLayout rootView, TextView txvHeader) {

            this.rootView = rootView;
            this.txvItemGroupLtvContactsHeader = txvHeader;
        }

        public static GroupViewHolder create(RelativeLayout rootView) {
            TextView txvHeader = (TextView) rootView.findViewById(R.id.txt_name_artists);
            return new GroupViewHolder(rootView, txvHeader);
        }

    }


    /**
     * Holds the row's song name, artist name and option image views, found once per inflated row
     * so that recycling skips the lookups.
     */
    private static class ViewHolder {
        public final RelativeLayout rootView;
        public final TextView tvNameSongListView;
        public final TextView tvNameSingerListView;
        public final ImageView btn_option;
        private ViewHolder(RelativeLayout rootView, TextView tvNameSongListView, TextView tvNameSingerListView, ImageView btnOption) {
            this.rootView = rootView;
            this.tvNameSongListView = tvNameSongListView;
            this.tvNameSingerListView = tvNameSingerListView;
            this.btn_option = btnOption;
        }

        public static ViewHolder create(RelativeLayout rootView) {

            TextView tvNameSongListView = (TextView) rootView.findViewById(R.id.txt_item_name_song_frg);
            TextView tvNameSingerListView = (TextView) rootView.findViewById(R.id.txt_item_name_singer_frg);
            ImageView btnOption = (ImageView) rootView.findViewById(R.id.img_playsong_frg);

            return new ViewHolder(rootView, tvNameSongListView, tvNameSingerListView, btnOption);
        }
    }

}
