package lorvevia.mediaplayer.applemusic.adaptersproimusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.structdata.ArtistIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.ViLanguageUtil;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Backs a sticky-header list of artists. getView binds one artist name per row through
 * ChildViewHolder. getHeaderView and getHeaderId group rows by the first character of the artist
 * name, upper-cased and passed through ViLanguageUtil.getStrNotVi. Consecutive rows with the same
 * header id share one header. getPositionForSection maps an index letter to the first matching
 * row, and setUpdateAdapter swaps the whole list and refreshes.
 */
public class MainArtistAdapters extends BaseAdapter implements StickyListHeadersAdapter{
    Context mContext;
    List<ArtistIMusicStruct> mListArtists;
    private LayoutInflater mInflater;
    public MainArtistAdapters(Context context, List<ArtistIMusicStruct> artistsList) {
        mContext = context;
        mListArtists = artistsList;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mListArtists.size();
    }

    @Override
    public ArtistIMusicStruct getItem(int position) {
        return mListArtists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // The holder is stored as the view's tag, so a recycled convertView returns its views
        // without another findViewById.
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.item_child_ltv_contacts, parent, false);
            // Create a new ChildViewHolder holding the view we bind data to
            holder = ChildViewHolder.create((RelativeLayout) view);
            // Store the holder with the view.
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Get the artist at this position.
        ArtistIMusicStruct artistIMusicStruct = getItem(position);
        holder.txvItemChildLtvContactsName.setText(artistIMusicStruct.getStrArtist());
        // When the row is recycled, this root is the convertView itself.
        return holder.rootView;
    }



    /**
     * A linear scan compares the upper-cased first character of each artist name with strSection,
     * ignoring case. For example, with names "abba", "Beck" and "blur", section "B" returns 1.
     * getStrNotVi is not applied here, so the raw first character is matched while the headers
     * show the converted one.
     */
    public int getPositionForSection(String strSection) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mListArtists.get(i).getStrArtist();
            String firstChar = sortStr.toUpperCase().charAt(0) + "";
            if (firstChar.equalsIgnoreCase(strSection)) {
                return i;
            }
        }
        // -1 means no artist starts with that letter, and a caller must check for it before
        // scrolling.
        return -1;
    }
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {

            View view = mInflater.inflate(R.layout.item_artist_layout, parent, false);
            // Create a new GroupViewHolder holding the header view
            holder = GroupViewHolder.create((RelativeLayout) view);
            // Store the holder with the view.
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Get the artist at this position.
        ArtistIMusicStruct artistIMusicStruct = getItem(position);
        // The header is the first character of the artist name, without Vietnamese diacritics.
        String header = ViLanguageUtil.getStrNotVi(artistIMusicStruct.getStrArtist().toUpperCase().charAt(0));


        // set the header.
        holder.txvItemGroupLtvContactsHeader.setText(header);
        return holder.rootView;
    }



    /**
     * Replaces the list reference without copying it. notifyDataSetChanged then makes the list
     * re-query its count, rows and headers.
     */
    public void setUpdateAdapter(List<ArtistIMusicStruct> listContacts) {
        mListArtists = listContacts;
        notifyDataSetChanged();
    }


    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the converted header's first character. For example, a
        // header "B" gives id 66, so every artist under B shares one header. Because this uses the
        // same derivation as getHeaderView, the ids stay consistent with the header text.
        String header = ViLanguageUtil.getStrNotVi(mListArtists.get(position).getStrArtist().toUpperCase().charAt(0));
        return header.charAt(0);
    }
    /**
     * Holds a header view; its text view is looked up once, when the header layout is inflated.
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
     * Holds a row view; the name view is found once per inflated row and cast to TextviewIos.
     */
    private static class ChildViewHolder {
        public final RelativeLayout rootView;
        public final TextviewIos txvItemChildLtvContactsName;

        private ChildViewHolder(RelativeLayout rootView, TextviewIos txvName) {
            this.rootView = rootView;
            this.txvItemChildLtvContactsName = txvName;
        }

        public static ChildViewHolder create(RelativeLayout rootView) {
            TextviewIos txvName = (TextviewIos) rootView.findViewById(R.id.txv_item_child_ltv_contacts_name);
            return new ChildViewHolder(rootView, txvName);
        }
    }
}
