/*
 * Lists every song from the MediaStore in a sticky-header list that has a search box and a letter
 * side bar. GetListAllListSongTask loads the songs on a worker thread. It keeps the full result in
 * mSongsIMusicStructArrayListHost and publishes it as ConstantIMusic.mListSongPlaylistHost, which
 * the genres screen uses. mSongsIMusicStructArrayList holds the list currently shown. Typing calls
 * onTextChanged, which calls filterData to narrow that list, and onResume clears the query to
 * restore it. Row taps, shuffle and now-playing each set the static ConstantIMusic playback fields
 * from the current list before opening the player screen.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.adaptersproimusic.MainSongAdapters;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.screensiosmusic.SettingIMusicActivity;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;
import lorvevia.mediaplayer.applemusic.view.ClearEditText;
import lorvevia.mediaplayer.applemusic.view.SideBar;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;

import java.util.ArrayList;
import java.util.Random;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class ImusicMainSongsFragment extends Fragment implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener, TextWatcher {
	ProgressBar prg_load_frg_songs;
	TextView txt_empty_song_frg;
	private RelativeLayout rltTitleFromSongs, rltSearchSongs;
	private ButtonIos btnNowPlayingFromSongs, btnSettingsFromSongs;
	private TextviewIos txtCategorysFromSongs;
	private View view;

	/**
	 * Created only when the load returns songs; until then it is null.
	 */
	public MainSongAdapters mMainSongAdapters;
	/**
	 * The list currently shown, which filterData narrows. Playback taps and shuffle index into it.
	 */
	public ArrayList<SongsIMusicStruct> mSongsIMusicStructArrayList;
	/**
	 * The full loaded list, which each filter pass starts from.
	 */
	public ArrayList<SongsIMusicStruct> mSongsIMusicStructArrayListHost;
	private RelativeLayout rlt_shuffle_from_all_songs;
	private ClearEditText editQuerySongs;
	SideBar sbrFragmentSongsIndexName;

	private ExpandableStickyListHeadersListView lv_listsong_frg;

	/**
	 * Relies on the cached view already being inflated. Wires the search box, the side bar and the
	 * three clickable headers to this fragment.
	 */
	private void findViews() {
		rltTitleFromSongs = (RelativeLayout) view.findViewById(R.id.rlt_title_from_songs);
		btnNowPlayingFromSongs = (ButtonIos) view.findViewById(R.id.btn_settings_from_songs);
		txtCategorysFromSongs = (TextviewIos) view.findViewById(R.id.txt_categorys_from_songs);
		btnSettingsFromSongs = (ButtonIos) view.findViewById(R.id.bt_nnow_playing_from_songs);
		rltSearchSongs = (RelativeLayout) view.findViewById(R.id.rlt_search_songs);
		editQuerySongs = (ClearEditText) view.findViewById(R.id.edit_query_songs);
		// Registered before the lists are created in onCreateView; onTextChanged checks for null
		// so early callbacks are skipped. A reused view still holds the last watcher, so it is
		// removed first.
		editQuerySongs.removeTextChangedListener(this);
		editQuerySongs.addTextChangedListener(this);
		prg_load_frg_songs = (ProgressBar) view.findViewById(R.id.prg_load_frg_songs);
		txt_empty_song_frg = (TextView) view.findViewById(R.id.txt_empty_song_frg);
		rlt_shuffle_from_all_songs = (RelativeLayout) view.findViewById(R.id.rlt_shuffle_from_all_songs);
		lv_listsong_frg = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lv_listsong_frg);
		sbrFragmentSongsIndexName = (SideBar) view.findViewById(R.id.sbr_fragment_songs_index_name);
		sbrFragmentSongsIndexName.setOnTouchingLetterChangedListener(this);
		btnSettingsFromSongs.setOnClickListener(this);
		btnNowPlayingFromSongs.setOnClickListener(this);
		rlt_shuffle_from_all_songs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnSettingsFromSongs) {
			Intent intent = new Intent(getActivity(), SettingIMusicActivity.class);
			startActivity(intent);
		} else if (v == btnNowPlayingFromSongs) {
			// Checks the current, possibly filtered list, so after a search only the matching
			// songs are candidates.
			if (!mSongsIMusicStructArrayList.isEmpty()) {
				if (ConstantIMusic.isPlayingMedia == true) {

					ConstantIMusic.isPlayingMedia = true;
					ConstantIMusic.click_from_notification = true;
					Intent intent = new Intent(getActivity(), PlaylistIMusicActivity.class);
					startActivity(intent);
				} else {
					Random r = new Random();
					// The non-empty check ensures the bound is positive; with 12 shown songs the
					// start index is 0 to 11.
					int randomPosition = r.nextInt(mSongsIMusicStructArrayList.size());
					ConstantIMusic.numbercategoryFragment = 2;
					ConstantIMusic.positionInAlbum = randomPosition;
					ConstantIMusic.isPlayingMedia = true;
					ConstantIMusic.click_from_notification = false;
					ConstantIMusic.mListSongPlaylist = mSongsIMusicStructArrayList;

					Intent intentToPlayServiceActivity = new Intent(getActivity(), PlaylistIMusicActivity.class);
					startActivity(intentToPlayServiceActivity);
				}

			} else {
				ToastUtil.showToast(getActivity(), "List Music Empty !");
			}
		} else if (v == rlt_shuffle_from_all_songs) {
			// Unlike the now-playing button, shuffle ignores isPlayingMedia and always restarts
			// playback at a random song from the shown list.
			if (!mSongsIMusicStructArrayList.isEmpty()) {
				Random r = new Random();
				int randomPosition = r.nextInt(mSongsIMusicStructArrayList.size());
				ConstantIMusic.numbercategoryFragment = 2;
				ConstantIMusic.positionInAlbum = randomPosition;
				ConstantIMusic.isPlayingMedia = true;
				ConstantIMusic.click_from_notification = false;
				ConstantIMusic.mListSongPlaylist = mSongsIMusicStructArrayList;

				Intent intentToPlayServiceActivity = new Intent(getActivity(), PlaylistIMusicActivity.class);
				startActivity(intentToPlayServiceActivity);

			} else {
				ToastUtil.showToast(getActivity(), "List Music Empty !");
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {

		Log.e("DEBUG", "onResume of HomeFragment");

		try {
			// Clearing the text fires onTextChanged, which calls filterData with an empty query,
			// so the full list is shown again on return. Any exception is printed and ignored.
			editQuerySongs.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("slide", "ActivityFragment-onCreateView");
		if (view == null) {
			view = inflater.inflate(R.layout.frg_songs_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		findViews();
		// The lists are non-null before loading, so onTextChanged already passes text to
		// filterData. While the adapter is still null, filterData's try block catches the
		// resulting exception.
		mSongsIMusicStructArrayList = new ArrayList<SongsIMusicStruct>();
		mSongsIMusicStructArrayListHost = new ArrayList<SongsIMusicStruct>();
		new GetListAllListSongTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		lv_listsong_frg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ConstantIMusic.click_from_notification = false;
				ConstantIMusic.numbercategoryFragment = 2;
				// The position indexes mSongsIMusicStructArrayList, the same list filterData hands
				// to setUpdateAdapter, so a tap after a search plays from the filtered results.
				ConstantIMusic.positionInAlbum = position;
				ConstantIMusic.isPlayingMedia = true;
				ConstantIMusic.mListSongPlaylist = mSongsIMusicStructArrayList;

				Intent intentToPlayServiceActivity = new Intent(getActivity(), PlaylistIMusicActivity.class);
				startActivity(intentToPlayServiceActivity);
			}
		});
		return view;
	}

	/**
	 * The task hides the empty text and shows the spinner first, then queries on a worker thread.
	 * Back on the UI thread it shows either the empty text or the adapter.
	 */
	public class GetListAllListSongTask extends AsyncTask<Void, Void, ArrayList<SongsIMusicStruct>> {
		Context mContext;
		ArrayList<SongsIMusicStruct> arrayList;

		public GetListAllListSongTask(Context context) {
			mContext = context;

		}

		@Override
		protected void onPreExecute() {
			arrayList = new ArrayList<SongsIMusicStruct>();
			prg_load_frg_songs.setVisibility(View.VISIBLE);
			txt_empty_song_frg.setVisibility(View.GONE);
			super.onPreExecute();
		}

		@Override
		protected ArrayList<SongsIMusicStruct> doInBackground(Void... params) {
			arrayList = ImusicQueryFromMediaStore.getAllListSong(mContext);
			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<SongsIMusicStruct> result) {
			super.onPostExecute(result);
			prg_load_frg_songs.setVisibility(View.GONE);
			if (result != null) {
				if (result.isEmpty()) {
					txt_empty_song_frg.setVisibility(View.VISIBLE);
				} else {
					// After this branch, result, arrayList and the three list references below are
					// all the same object.
					mMainSongAdapters = new MainSongAdapters(mContext, result);
					mSongsIMusicStructArrayList = arrayList;
					// The list is published to the static host list so that other screens can
					// start playback from the full library.
					ConstantIMusic.mListSongPlaylistHost = arrayList;
					// full list kept for restoring after a search
					mSongsIMusicStructArrayListHost = arrayList;
					lv_listsong_frg.setAdapter(mMainSongAdapters);
					mMainSongAdapters.notifyDataSetChanged();
				}
			} else {
				txt_empty_song_frg.setVisibility(View.VISIBLE);
			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("slide", "ActivityFragment--onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("slide", "ActivityFragment--onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("slide", "ActivityFragment--onDestroy");
	}

	/**
	 * Each pass starts again from the full host list. An empty query restores that list; otherwise
	 * songs are kept when the query appears, ignoring case, anywhere in "title artist". For
	 * example, the query "bea" keeps a song titled Yesterday by The Beatles, because "YESTERDAY
	 * THE BEATLES" contains "BEA". The kept songs become the current list. Any exception is
	 * printed and the current list stays as assigned.
	 */
	private void filterData(String query) {
		try {
			ArrayList<SongsIMusicStruct> filterDataList = new ArrayList<SongsIMusicStruct>();
			mSongsIMusicStructArrayList = mSongsIMusicStructArrayListHost;
			if (TextUtils.isEmpty(query)) {
				if (mSongsIMusicStructArrayList != null)
					mMainSongAdapters.setUpdateAdapter(mSongsIMusicStructArrayList);
			} else {
				filterDataList.clear();
				for (SongsIMusicStruct song : mSongsIMusicStructArrayList) {
					String name = song.getNameSong() + " " + song.getNameArtist();

					if (name != null && (name.toUpperCase().indexOf(query.toUpperCase()) != -1 || name.toUpperCase().startsWith(query.toUpperCase()))) {
						filterDataList.add(song);
					}
				}
				mSongsIMusicStructArrayList = filterDataList;
				mMainSongAdapters.setUpdateAdapter(filterDataList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	OnFragmentListSongListener mListener;

	/**
	 * Stores the tapped position in shared state. A position above 0 passes String.valueOf of the
	 * song at position - 1 to the listener, so position 3 sends element 2. Position 0 sends an
	 * empty string.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ConstantIMusic.sPos_ItemContact_Clicked = position;
		if (position > 0) {

			mListener.onFragmentListSongInteraction(String.valueOf(mSongsIMusicStructArrayList.get(position - 1)));
		}

		else {
			mListener.onFragmentListSongInteraction("");
		}

	}

	public interface OnFragmentListSongListener {
		void onFragmentListSongInteraction(String str);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		try {
			int position = mMainSongAdapters.getPositionForSection("" + s.charAt(0));
			if (position == -1) {

			} else {
				lv_listsong_frg.setSelection(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Skips filtering while the current list is null.
		if (mSongsIMusicStructArrayList != null)
			filterData(s.toString());

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
