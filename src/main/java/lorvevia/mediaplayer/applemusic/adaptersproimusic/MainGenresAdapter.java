/*
 * Shows each GenresIMusicStruct of the given list as one row with the genre name, reusing
 * convertView when the list offers one. The list is kept by reference, and positions serve as item
 * ids.
 */
package lorvevia.mediaplayer.applemusic.adaptersproimusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.structdata.GenresIMusicStruct;

import java.util.ArrayList;

public class MainGenresAdapter extends BaseAdapter {
    ArrayList<GenresIMusicStruct> mGenresIMusicStructArrayList;
    Context mContext;
    private LayoutInflater mInflater;

    public MainGenresAdapter(Context context, ArrayList<GenresIMusicStruct> genresList) {
        mGenresIMusicStructArrayList = genresList;
        this.mContext = context;
        // The field is still null in the constructor, so this always fetches the inflater.
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }

    @Override
    public int getCount() {
        return mGenresIMusicStructArrayList.size();
    }


    @Override
    public GenresIMusicStruct getItem(int position) {
        return mGenresIMusicStructArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The view is recycled when possible; only the name text is rebound on each call.
        try {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_genres_layout, parent, false);
            }
            final TextView txtNameGenres = (TextView) convertView.findViewById(R.id.txt_name_genres);
            txtNameGenres.setText(mGenresIMusicStructArrayList.get(position).getNameGenres());
        } catch (Exception e) {
            // Any exception while inflating or binding is printed and swallowed. If the inflation
            // itself failed, convertView stays null and null is returned.
            e.printStackTrace();
        }


        return convertView;
    }
}
