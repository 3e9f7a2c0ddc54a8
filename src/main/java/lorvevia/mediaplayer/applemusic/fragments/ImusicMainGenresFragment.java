/*
 * Shows the device's music genres in a list and handles the header buttons. The genres are loaded
 * from the MediaStore on a worker thread by GetListAllGenresTask, which swaps a progress bar for
 * either an empty message or a MainGenresAdapter. The now-playing button reads and writes static
 * playback state in ConstantIMusic, and starts from mListSongPlaylistHost, the song list that
 * ImusicMainSongsFragment publishes after its own load. Taps on the unknown-genres row go to the
 * host activity through OnFragmentGenresToSongListener. onAttach requires the host to implement
 * that interface.
 */
package lorvevia.mediaplayer.applemusic.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.adaptersproimusic.MainGenresAdapter;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.screensiosmusic.SettingIMusicActivity;
import lorvevia.mediaplayer.applemusic.structdata.GenresIMusicStruct;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.view.ButtonIos;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;

import java.util.ArrayList;
import java.util.Random;

public class ImusicMainGenresFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout rltTitleFromGenres;
	private ButtonIos btnNowPlayingFromGenres, btnSettingsFromGenres;
	ProgressBar prg_load_frg_genres;
	TextView txt_empty_genres_frg;
	private TextviewIos txtCategorysFromGenres;
	private View view;

	private ListView lvGenres;

	public MainGenresAdapter mMainGenresAdapter;
	public ArrayList<GenresIMusicStruct> mGenresIMusicStructArrayList;
	private RelativeLayout rlt_unknow_genres;

	/**
	 * Host activity cast in onAttach and cleared in onDetach; the unknown-genres row click calls
	 * through it.
	 */
	private OnFragmentGenresToSongListener mListener;

	/**
	 * Must run after the view is inflated. Registers this fragment on both buttons and the
	 * unknown-genres row, so onClick tells them apart by object identity.
	 */
	private void findViews() {
		rltTitleFromGenres = (RelativeLayout) view.findViewById(R.id.rlt_title_from_genres);
		btnNowPlayingFromGenres = (ButtonIos) view.findViewById(R.id.btn_settings_from_genres);
		txtCategorysFromGenres = (TextviewIos) view.findViewById(R.id.txt_categorys_from_genres);
		btnSettingsFromGenres = (ButtonIos) view.findViewById(R.id.bt_nnow_playing_from_genres);
		prg_load_frg_genres = (ProgressBar) view.findViewById(R.id.prg_load_frg_genres);
		lvGenres = (ListView) view.findViewById(R.id.lv_genres);
		txt_empty_genres_frg = (TextView) view.findViewById(R.id.txt_empty_genres_frg);
		rlt_unknow_genres = (RelativeLayout) view.findViewById(R.id.rlt_unknow_genres);

		btnSettingsFromGenres.setOnClickListener(this);
		btnNowPlayingFromGenres.setOnClickListener(this);
		rlt_unknow_genres.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The button ids are swapped relative to their targets: the "now playing" id opens
		// settings and the "settings" id opens the player.
		if (v == btnSettingsFromGenres) {
			Intent intent = new Intent(getActivity(), SettingIMusicActivity.class);
			startActivity(intent);
		} else if (v == btnNowPlayingFromGenres) {
			// Relies on the shared host list, which is filled only once the songs load has
			// finished with a non-empty result. Until then this branch shows the empty-list toast.
			if (!ConstantIMusic.mListSongPlaylistHost.isEmpty()) {
				// When playback is already flagged, the player screen opens with
				// click_from_notification set and positionInAlbum and mListSongPlaylist left
				// unchanged.
				if (ConstantIMusic.isPlayingMedia == true) {

					ConstantIMusic.isPlayingMedia = true;
					ConstantIMusic.click_from_notification = true;
					Intent intent = new Intent(getActivity(), PlaylistIMusicActivity.class);
					startActivity(intent);
				} else {
					Random r = new Random();
					// The isEmpty check above ensures size > 0, so nextInt does not throw. With 5
					// songs the start position is 0 to 4.
					int randomPosition = r.nextInt(ConstantIMusic.mListSongPlaylistHost.size());
					ConstantIMusic.numbercategoryFragment = 2;
					ConstantIMusic.positionInAlbum = randomPosition;
					ConstantIMusic.isPlayingMedia = true;
					ConstantIMusic.click_from_notification = false;
					// The playlist becomes the same list object as the host list, not a copy.
					ConstantIMusic.mListSongPlaylist = ConstantIMusic.mListSongPlaylistHost;

					Intent intentToPlayServiceActivity = new Intent(getActivity(), PlaylistIMusicActivity.class);
					startActivity(intentToPlayServiceActivity);
				}

			} else {
				ToastUtil.showToast(getActivity(), "List Music Empty !");
			}

		} else if (v == rlt_unknow_genres) {
			mListener.onFragmentGenresToSongInteraction();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("slide", "ActivityFragment-onCreateView");
		// The inflated view is cached in the field and reused when the fragment's view is
		// re-created. A reused view may still be attached to its old parent, so it is detached
		// first; otherwise adding it to the new container throws IllegalStateException.
		if (view == null) {
			view = inflater.inflate(R.layout.frg_genres_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		findViews();
		mGenresIMusicStructArrayList = new ArrayList<GenresIMusicStruct>();
		// The thread pool executor lets this query run alongside other AsyncTasks instead of
		// queuing behind them on the default serial executor.
		new GetListAllGenresTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		lvGenres.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An item tap only records category 4 in the shared state and shows a toast. No
				// screen is opened.
				ConstantIMusic.numbercategoryFragment = 4;
				ToastUtil.showToast(getActivity(), "GenresIMusicStruct Is Empty !!");
			}
		});
		return view;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and touch the fragment's widgets.
	 * doInBackground runs the MediaStore query off the UI thread.
	 */
	public class GetListAllGenresTask extends AsyncTask<Void, Void, ArrayList<GenresIMusicStruct>> {
		Context mContext;
		ArrayList<GenresIMusicStruct> arrayList;

		public GetListAllGenresTask(Context context) {
			mContext = context;

		}

		@Override
		protected void onPreExecute() {
			// This empty list is replaced by the query result in doInBackground.
			arrayList = new ArrayList<GenresIMusicStruct>();
			txt_empty_genres_frg.setVisibility(View.GONE);
			prg_load_frg_genres.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected ArrayList<GenresIMusicStruct> doInBackground(Void... params) {
			arrayList = ImusicQueryFromMediaStore.getGenres(mContext);
			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<GenresIMusicStruct> result) {
			super.onPostExecute(result);
			prg_load_frg_genres.setVisibility(View.GONE);
			// A null result and an empty result both end with the empty-genres text shown and no
			// adapter set.
			if (result != null) {
				if (result.isEmpty()) {
					txt_empty_genres_frg.setVisibility(View.VISIBLE);
				} else {
					mMainGenresAdapter = new MainGenresAdapter(mContext, result);
					// Stores the task field, the same object doInBackground returned as
					// result.
					mGenresIMusicStructArrayList = arrayList;
					lvGenres.setAdapter(mMainGenresAdapter);
					mMainGenresAdapter.notifyDataSetChanged();
				}
			} else {
				txt_empty_genres_frg.setVisibility(View.VISIBLE);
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

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails fast with a ClassCastException if the host activity does not implement the
			// listener interface.
			mListener = (OnFragmentGenresToSongListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that the detached fragment holds no reference to the activity.
		mListener = null;
	}

	public interface OnFragmentGenresToSongListener {
		void onFragmentGenresToSongInteraction();
	}

}
