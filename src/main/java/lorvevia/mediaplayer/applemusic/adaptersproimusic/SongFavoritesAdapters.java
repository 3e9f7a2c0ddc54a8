/*
 * Shows the saved favorite songs as rows of title and artist, grouped under sticky headers keyed
 * by each title's first letter, and lets the user delete a row through a confirmation dialog.
 * getView binds each row and wires its delete button. A confirmed delete edits the shared list,
 * writes it back with SharedPreferencesUtil.setListFavorites and refreshes the rows. It also reads
 * and adjusts the static ConstantIMusic.positionInAlbum so that index keeps pointing at the
 * playing song. getHeaderView and getHeaderId derive header text and id from the same first
 * character, and getPositionForSection maps an index letter to the first row that matches it.
 */
package lorvevia.mediaplayer.applemusic.adaptersproimusic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.utils.ViLanguageUtil;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SongFavoritesAdapters extends BaseAdapter implements StickyListHeadersAdapter {
    Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy, so deletions made here are seen by whoever passed it
     * in.
     */
    ArrayList<SongsIMusicStruct> mListSongs;

    public SongFavoritesAdapters(Context context, ArrayList<SongsIMusicStruct> arrayList) {
        this.mContext = context;
        this.mListSongs = arrayList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        return this.mListSongs.size();
    }

    public SongsIMusicStruct getItem(int position) {
        return this.mListSongs.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when a row above is deleted.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        LayoutInflater ltInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null view means there is no recycled row: inflate one and cache a ViewHolder in its
        // tag so later binds skip findViewById.
        if (view == null) {
            view = ltInflater.inflate(R.layout.item_songs_favorites_layout, viewGroup, false);
            vh = ViewHolder.create((RelativeLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tvNameSongListView.setText(this.mListSongs.get(position).getNameSong());
        vh.tvNameSingerListView.setText(this.mListSongs.get(position).getNameArtist());
        // Built anew on every bind so it captures this row's position; a recycled row's button
        // therefore deletes the row it currently shows.
        View.OnClickListener click = new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Delete This Music ?");
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // positionInAlbum is the index of the playing song, so deleting that row
                        // is refused and the list stays as it is.
                        if (ConstantIMusic.positionInAlbum == position) {
                            ToastUtil.showToast(mContext, "This Music Is Playing , try again later !");
                        } else if (position < ConstantIMusic.positionInAlbum) {
                            mListSongs.remove(position);
                            SharedPreferencesUtil.setListFavorites(mListSongs);
                            ConstantIMusic.positionInAlbum--;
                            notifyDataSetChanged();
                        } else {
                            mListSongs.remove(position);
                            SharedPreferencesUtil.setListFavorites(mListSongs);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });
                builder.create().show();
            }
        };
        vh.btn_delete.setOnClickListener(click);
        return vh.rootView;
    }

    /**
     * Scans the rows in order for the first song whose upper-cased first title letter equals the
     * section letter, ignoring case; for example, section "b" finds the row of "bloom". Returns -1
     * when no song matches.
     */
    public int getPositionForSection(String paramString) {
        for (int i = 0; i < getCount(); i++) {
            if (("" + getItem(i).getNameSong().toUpperCase().charAt(0)).equalsIgnoreCase(paramString))
                return i;
        }
        return -1;
    }

    private static class ViewHolder {
        public final ImageButton btn_delete;
        public final RelativeLayout rootView;
        public final TextView tvNameSingerListView;
        public final TextView tvNameSongListView;

        public static ViewHolder create(RelativeLayout rootView) {
            return new ViewHolder(rootView, (TextView) rootView.findViewById(R.id.txt_item_name_song_frg), (TextView) rootView.findViewById(R.id.txt_item_name_singer_frg), (ImageButton) rootView.findViewById(R.id.btn_delete));
        }

        private ViewHolder(RelativeLayout rootView, TextView tvNameSongListView, TextView tvNameSingerListView, ImageButton btn_option) {
            this.rootView = rootView;
            this.tvNameSongListView = tvNameSongListView;
            this.tvNameSingerListView = tvNameSingerListView;
            this.btn_delete = btn_option;
        }
    }

    /**
     * Holds the header row's single text view, found once when the header layout is inflated.
     */
    private static class GroupViewHolder {
        public final RelativeLayout rootView;
        public final TextView txvItemGroupLtvContactsHeader;

        public static GroupViewHolder create(RelativeLayout rootView) {
            return new GroupViewHolder(rootView, (TextView) rootView.findViewById(R.id.txt_name_artists));
        }

        private GroupViewHolder(RelativeLayout rootView, TextView txvItemGroupLtvContactsHeader) {
            this.rootView = rootView;
            this.txvItemGroupLtvContactsHeader = txvItemGroupLtvContactsHeader;
        }
    }

    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (view == null) {
            view = this.mInflater.inflate(R.layout.item_artist_layout, viewGroup, false);
            holder = GroupViewHolder.create((RelativeLayout) view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // The header text is the title's first character, upper-cased, then passed through
        // ViLanguageUtil.getStrNotVi; getHeaderId takes the same steps, so the text and the
        // grouping agree.
        String headerName = ViLanguageUtil.getStrNotVi(getItem(i).getNameSong().toUpperCase().charAt(0));
        holder.txvItemGroupLtvContactsHeader.setText(headerName);
        return holder.rootView;
    }

    /**
     * Rows that share this id are grouped under one header, so it has to come out the same for
     * every song under that header; it is upper-cased like the header text.
     */
    public long getHeaderId(int i) {
        // The id is the char code of the first character of that result; if it yields "H", the id
        // is 72.
        return ViLanguageUtil.getStrNotVi(this.mListSongs.get(i).getNameSong().toUpperCase().charAt(0)).charAt(0);
    }
}
