/*
 * Binds each AlbumIMusicStruct in the supplied list to an album row with its name, its artist and
 * a cover image. Picasso loads the cover from the MediaStore album-art URI and shows the disk
 * placeholder until it arrives. The list is held by reference, so a caller that changes it must
 * notify the adapter. Positions double as item ids.
 */
package lorvevia.mediaplayer.applemusic.adaptersproimusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.structdata.AlbumIMusicStruct;

import java.util.ArrayList;

public class MainAlbumAdapters extends BaseAdapter {
    ArrayList<AlbumIMusicStruct> mListAlbumIMusicStruct;
    Context mContext;
    private LayoutInflater mInflater;

    public MainAlbumAdapters(Context context, ArrayList<AlbumIMusicStruct> albumsList) {
        mListAlbumIMusicStruct = albumsList;
        this.mContext = context;
        // mInflater is still null during construction, so this check always passes and the
        // inflater is fetched once per adapter.
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }

    @Override
    public int getCount() {
        return mListAlbumIMusicStruct.size();
    }


    @Override
    public Object getItem(int position) {
        return mListAlbumIMusicStruct.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // A recycled row keeps its inflated layout; its three views are looked up again on
            // every call and rebound.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_album_layout, parent, false);
            }
            ImageView imvTitleArtAlbum = (ImageView) convertView.findViewById(R.id.imv_title_art_album);
            TextView txtNameAlbum = (TextView) convertView.findViewById(R.id.txt_name_albums);
            TextView txtNameArtists = (TextView) convertView.findViewById(R.id.txt_name_artist_in_album);


            txtNameAlbum.setText(mListAlbumIMusicStruct.get(position).getNameAlbum());

            txtNameArtists.setText(mListAlbumIMusicStruct.get(position).getAlbArtist());
            Picasso.with(mContext)
                    .load(ImusicQueryFromMediaStore.getAlbumartURI(mContext, Long.valueOf(mListAlbumIMusicStruct.get(position).getIdAlbum())))
                    .placeholder(R.drawable.disk_player)
                    .into(imvTitleArtAlbum);

        } catch (Exception e) {
            // Binding errors are only printed, so the row is still returned instead of the list
            // crashing.
            e.printStackTrace();
        }


        return convertView;
    }
}
