/*
 * Plays the songs of the shared playlist ConstantIMusic.mListSongPlaylist with one MediaPlayer and
 * keeps the playlist screen's views and a custom notification in step with it. onCreate builds the
 * player with its equalizer, virtualizer and bass boost, and registers receivers for headset,
 * volume and control actions; onStartCommand binds the activity's static views and plays the song
 * at ConstantIMusic.positionInAlbum. Buttons on the screen and in the notification lead to
 * controlPlayerReceiver, which calls the play/pause, next, previous, shuffle, repeat, close and
 * open methods. playSong resets the player, prepares it asynchronously and rebuilds the
 * notification; onPrepared starts playback and a 100 ms loop that refreshes the time labels and
 * progress bar. onCompletion chooses the next track from the repeat and shuffle flags, and the
 * player, effects and instance sit in static fields shared with other classes.
 */
package lorvevia.mediaplayer.applemusic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RemoteViews;
import android.widget.SeekBar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import lorvevia.mediaplayer.applemusic.R;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusic.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusic.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusic.utils.ToastUtil;
import lorvevia.mediaplayer.applemusic.utils.Utilities;
import lorvevia.mediaplayer.applemusic.view.TextviewIos;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * The one instance is the listener for the player, for the song progress bar and for the play,
 * previous and next buttons, so all of their callbacks arrive here on the same object.
 */
public class PlaylistProIMusicService extends Service implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener,
		View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
	/**
	 * Set at the end of the player setup in onCreate and cleared in onDestroy, so getInstance
	 * returns null before the service is created and after it is destroyed.
	 */
	private static PlaylistProIMusicService mPlayListControlService;
	/**
	 * Created when the class is initialised, so it is bound to the looper of the thread that first
	 * loads this class; mUpdateTimeTask is posted to it and removed from it.
	 */
	private static Handler mHandler = new Handler();
	/**
	 * Rebuilt by every showNotification call, which playSong makes, so they are null until the
	 * first song starts; ClickPlayMusic changes the play icon on these same objects.
	 */
	static RemoteViews 	bigViews, views;
	/**
	 * Built only on the newer-API branch of showNotification; ClickPlayMusic passes it to
	 * startForeground again to show the changed play icon.
	 */
	Notification status;
	/**
	 * Assigned only on the older-API branch of showNotification and set back to null when the
	 * notification is closed, so the older-API paths in ClickPlayMusic check it before use.
	 */
	public static NotificationManager notificationmanager;
	private static final String TAG = "PlaylistProIMusicService";
	/**
	 * Static and public, so other classes share the same player; ClickPlayMusic replaces it with a
	 * new instance after an IllegalStateException.
	 */
	public static MediaPlayer mp;
	/** 
	 * khoi tao cac bien su dung trong notification
	 */
	NotificationCompat.Builder statusBuilder;
	/**
	 * Id for startForeground and notify in showNotification and for cancel in closeNotification;
	 * ClickPlayMusic passes 500 to startForeground instead.
	 */
	public static final int STATUS_BAR_NOTIFICATION = 10000;
	/**
	 * True only when the call listener itself paused a playing song, so a call ending resumes what
	 * the call stopped and leaves a song paused by the user paused.
	 */
	private boolean isPausedInCall = false;
	/**
	 * khoi tao cac bien
	 */
	private WeakReference<TextviewIos> txtSongCurrentDurationLabelService;
	/**
	 * Each view comes from a static field of PlaylistIMusicActivity through initUI; get() returns
	 * null if the field was null or the view was collected, which is why most uses sit inside try
	 * blocks.
	 */
	private WeakReference<TextviewIos> txtSongTotalDurationLabelService;
	private WeakReference<TextviewIos> txtPlaylistNameArtistsService;
	private WeakReference<TextviewIos> txtPlaylistNameSongsService;
	private WeakReference<TextviewIos> txtNumberSongPlaylistService;
	private WeakReference<SeekBar> songProgressBarService;
	private WeakReference<SeekBar> skbPlaylistVolumeService;
	private WeakReference<ImageButton> btnPlayService, btnPreviousService, btnNextService;
	AudioManager audioManager;
	/** phone status  */
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;
	
	/** headphone listener */
	private int headsetSwitch = 1;
	/**
	 * Reacts only to changes: headsetConnected starts false and headsetSwitch starts 1, so an
	 * unplugged state received at registration does not pause. After a plug (state 1) and an
	 * unplug (state 0), headsetSwitch becomes 0 and playback pauses.
	 */
	private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
		private boolean headsetConnected = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a state extra leaves both fields as they were, yet the switch
			// below still runs on the last value.
			if (intent.hasExtra("state")) {
				if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
					headsetConnected = false;
					headsetSwitch = 0;
				} else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
					headsetConnected = true;
					headsetSwitch = 1;
				}
			}
			// Only 0 acts; once it is 0, any later broadcast that does not report a new plug
			// pauses again.
			switch (headsetSwitch) {
			case (0):
				headsetDisconnected();
				break;
			case (1):
				break;
			}

		}

	};

	/** Update SeekBar when play */
	public Runnable mUpdateTimeTask = new Runnable() {
		// Reads the duration and position separately so that a failed read leaves only that value
		// at 0, then writes both labels and the progress bar. It reposts itself every 100 ms, so
		// it runs until removeCallbacks is called with it.
		public void run() {
			long totalDuration = 0 ;
			try {
				 totalDuration = mp.getDuration();
			} catch (IllegalStateException e) {
				Log.d("", "totalDuration = "+totalDuration);
			}
			
			long currentDuration = 0 ;
			try {
				
				currentDuration = mp.getCurrentPosition();
			} catch (IllegalStateException e) {
				Log.d("", "currentDuration = "+currentDuration);
			}

			// A null view from a cleared weak reference throws here and is ignored, yet the repost
			// below still runs.
			try {
				// Displaying Total Duration time
				txtSongTotalDurationLabelService.get().setText(
						Utilities.milliSecondsToTimer(totalDuration));
				// Displaying time completed playing
				txtSongCurrentDurationLabelService.get().setText(
						Utilities.milliSecondsToTimer(currentDuration));

				// Updating progress bar
				int progress = Utilities.getProgressPercentage(currentDuration, totalDuration);
				// playSong sets the bar's maximum to 100, so the percentage fills the bar
				// directly.
				songProgressBarService.get().setProgress(progress);
				Log.d("", "currentDuration = "+currentDuration);
			} catch (Exception ignored) {
			}
			// Running this thread after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	/** update SeekBar when change volume */
	private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the action the platform sends when a stream volume changes, so hardware
			// volume keys also move the volume seek bar.
			if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
				skbPlaylistVolumeService.get()
						.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				return;
			}

		}
	};
	/**
	 * khoi tao Receiver
	 */
	public BroadcastReceiver controlPlayerReceiver = new BroadcastReceiver() {
		// Maps each control action to one method; only IllegalStateException is caught here, other
		// exceptions leave the receiver.
		public void onReceive(Context context, Intent intent) {
			try {
				// The UPDATE_LIST action is sent before the play state changes.
				if (intent.getAction().equals(ConstantIMusic.ACTION_PLAY)) {
					ConstantIMusic.broadcastIntent(PlaylistProIMusicService.this,ConstantIMusic.ACTION_UPDATE_LIST);
					ClickPlayMusic();
					Log.e("Playcontrol", "play/pause");
				} else if (intent.getAction().equals(ConstantIMusic.ACTION_NEXT)) {
					ClickNextMusic();
					Log.e("Playcontrol", "next");
				} else if (intent.getAction().equals(ConstantIMusic.ACTION_PRE)) {
					ClickPreMusic();
					Log.e("Playcontrol", "pre");
				} else if (intent.getAction().equals(ConstantIMusic.ACTION_SHUFFLE)) {
					ClickShuffle();
					Log.e("Playcontrol", "shuffle");
				} else if (intent.getAction().equals(ConstantIMusic.ACTION_REPEAT)) {
					Log.e("Playcontrol", "repeat");
					ClickRepeat();
				} else if (intent.getAction().equals(ConstantIMusic.ACTION_CLOSE_NOTIFICATION)) {
					ConstantIMusic.broadcastIntent(PlaylistProIMusicService.this, ConstantIMusic.ACTION_UPDATE_LIST);
					Log.e("Close", "Pause");
					btnPlayService.get().setImageResource(R.drawable.play_playlist_song_selector);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						mp.pause();
						stopForeground(true);
					} 
					else
						{
						closeNotification();
					}
					// With this null, ClickPlayMusic no longer re-posts on older APIs until
					// showNotification sets it again.
					notificationmanager = null;
				} else if (intent.getAction().equals(ConstantIMusic.ACTION_CLICK_NOTIFICATION)) {
					ClickNotification(PlaylistProIMusicService.this);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			
		}

	};
	
	
	/**
	 * Returns the running service, or null when none is created.
	 */
	public static PlaylistProIMusicService getInstance() {
		return mPlayListControlService;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		initUI();

		try {
			// showNotification sets this flag to true, so after the first song a start command
			// plays nothing again unless other code clears it.
			if (!ConstantIMusic.click_from_notification) {
				playSong(ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath(),
						ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong(),
						ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist());
			}

			// Placed inside the try, so a failure in playSong above, such as an empty list, also
			// skips registering the call listener.
			telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The listener of an earlier start command is replaced, not kept beside the new one.
			if (phoneStateListener != null)
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = new PhoneStateListener() {
				@Override
				public void onCallStateChanged(int state, String incomingNumber) {
					switch (state) {
					case TelephonyManager.CALL_STATE_OFFHOOK:
					case TelephonyManager.CALL_STATE_RINGING:
						// Ringing and an active call are handled alike; a song that is already
						// paused is left as it is.
						if (mp.isPlaying()) {
							pauseMedia();
							isPausedInCall = true;
						}
						break;
					// Resumes only when this listener did the pausing, then clears the flag so a
					// second idle event does nothing.
					case TelephonyManager.CALL_STATE_IDLE:
						if (mp != null) {
							if (isPausedInCall) {
								isPausedInCall = false;
								playMedia();
							}
						}
						break;
					}
				}
			};
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStart(intent, startId);

		// Lets the system recreate the service after it is killed, without the promise that
		// onStartCommand is called again.
		return START_STICKY_COMPATIBILITY;
	}

	/**
	 * khoi tao service
	 */
	@Override
	public void onCreate() {
		// The instance is not kept; it is created before createMedia, which reads the saved effect
		// settings through SharedPreferencesUtil's static members.
		new SharedPreferencesUtil(this);
		// Views are bound here as well as in onStartCommand, so the listeners are in place before
		// the first song starts.
		initUI();
		createMedia();
		// Published only after the player exists, so getInstance never returns a service whose
		// player is missing.
		mPlayListControlService = this;
		// Headset plug is a sticky broadcast, so the receiver gets the current state as soon as it
		// is registered.
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		IntentFilter intentFilterControl = new IntentFilter();
		intentFilterControl.addAction(ConstantIMusic.ACTION_CLOSE_NOTIFICATION);
		intentFilterControl.addAction(ConstantIMusic.ACTION_PRE);
		intentFilterControl.addAction(ConstantIMusic.ACTION_PLAY);
		intentFilterControl.addAction(ConstantIMusic.ACTION_NEXT);
		intentFilterControl.addAction(ConstantIMusic.ACTION_SHUFFLE);
		intentFilterControl.addAction(ConstantIMusic.ACTION_REPEAT);
		intentFilterControl.addAction(ConstantIMusic.ACTION_CLICK_NOTIFICATION);
		// The notification's PendingIntents and the local buttons' path both end at this receiver.
		registerReceiver(controlPlayerReceiver, intentFilterControl);
		registerReceiver(timeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));

		super.onCreate();
	}

	/**
	 * For each band i, reads the string saved under "row_" + i (default "0") and adds the lowest
	 * level from getBandLevelRange. Example: a saved "1500" with a lowest level of -1500 gives a
	 * band level of 0.
	 */
	public void setUpDataToEqualizer() {
		try {
			// A non-numeric saved value throws NumberFormatException, a subclass of
			// IllegalArgumentException, which is caught below and stops the loop at that band.
			short numberFrequencyBands = ConstantIMusic.mEqualizer.getNumberOfBands();
			for (int i = 0; i < numberFrequencyBands; i++) {
				// stored values are offsets from the lowest band level
				ConstantIMusic.mEqualizer.setBandLevel(
						(short) i,
						(short) (Integer.parseInt(SharedPreferencesUtil.mSP.getString("row_" + i, "0"))
								+ ConstantIMusic.mEqualizer.getBandLevelRange()[0]));
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the player with this service as every listener and attaches the three effects to its
	 * audio session at priority 0. The effects are stored in ConstantIMusic's static fields for
	 * other classes to adjust.
	 */
	public void createMedia() {
		mp = new MediaPlayer();
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		mp.setOnBufferingUpdateListener(this);
		mp.setOnSeekCompleteListener(this);
		mp.setOnInfoListener(this);
		mp.setOnPreparedListener(this);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// The effects must be created after the player because they need its audio session id.
		ConstantIMusic.mEqualizer = new Equalizer(0, mp.getAudioSessionId());
		ConstantIMusic.mVirtualizer = new Virtualizer(0, mp.getAudioSessionId());
		ConstantIMusic.mBassBooster = new BassBoost(0, mp.getAudioSessionId());
		try {
			// Only the value "1" switches effects on and applies saved values; with any other
			// value none is enabled here.
			if (SharedPreferencesUtil.getturnON_OFEQUALIZER().equals("1")) {
				ConstantIMusic.mEqualizer.setEnabled(true);
				ConstantIMusic.mBassBooster.setEnabled(true);
				ConstantIMusic.mVirtualizer.setEnabled(true);
				setUpDataToEqualizer();
				// Bass boost and virtualizer strengths run from 0 to 1000; a value outside that
				// range or not a number throws IllegalArgumentException, caught below, which also
				// skips the settings after it.
				ConstantIMusic.mBassBooster
						.setStrength((short) Integer.parseInt(SharedPreferencesUtil.getnumberProgressBassBooster()));
				ConstantIMusic.mVirtualizer
						.setStrength((short) Integer.parseInt(SharedPreferencesUtil.getnumberProgressVirtualize()));
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		// Lets go of all that onCreate and onStartCommand took: the update loop, the receivers,
		// the phone listener, the player with its effects and the static instance.
		mHandler.removeCallbacks(mUpdateTimeTask);
		unregisterReceiver(headsetReceiver);
		unregisterReceiver(controlPlayerReceiver);
		unregisterReceiver(timeReceiver);
		if (telephonyManager != null)
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		mp.release();
		ConstantIMusic.mEqualizer.release();
		ConstantIMusic.mVirtualizer.release();
		ConstantIMusic.mBassBooster.release();
		mPlayListControlService = null;
		super.onDestroy();
	}

	/**
	 * connect view
	 */
	private void initUI() {
		// One try covers every binding, so the first null view stops the rest, and views after it
		// keep their earlier bindings.
		try{
			// Copies whatever the activity's static fields hold at the moment of the call; a
			// recreated activity needs another call to be bound.
			txtSongCurrentDurationLabelService = new WeakReference<>(PlaylistIMusicActivity.txtSongCurrentDurationLabel);
			txtSongTotalDurationLabelService = new WeakReference<>(PlaylistIMusicActivity.txtSongTotalDurationLabel);
			txtPlaylistNameArtistsService = new WeakReference<>(PlaylistIMusicActivity.txtPlaylistNameArtists);
			txtPlaylistNameSongsService = new WeakReference<>(PlaylistIMusicActivity.txtPlaylistNameSongs);
			txtNumberSongPlaylistService = new WeakReference<>(PlaylistIMusicActivity.txtNumberSongPlaylist);
			
			songProgressBarService = new WeakReference<>(PlaylistIMusicActivity.songProgressBar);
			// Makes this service receive onStartTrackingTouch and onStopTrackingTouch for seeking.
			songProgressBarService.get().setOnSeekBarChangeListener(this);
			skbPlaylistVolumeService = new WeakReference<>(PlaylistIMusicActivity.skbPlaylistVolume);
			
			btnPreviousService = new WeakReference<>(PlaylistIMusicActivity.btnPrevious);
			btnPlayService = new WeakReference<>(PlaylistIMusicActivity.btnPlay);
			btnNextService = new WeakReference<>(PlaylistIMusicActivity.btnNext);

			btnPreviousService.get().setOnClickListener(this);
			btnPlayService.get().setOnClickListener(this);
			btnNextService.get().setOnClickListener(this);

			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			
			// The bar shows the music stream's current volume and spans 0 to that stream's
			// maximum, so each bar step is one volume step.
			skbPlaylistVolumeService.get().setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			skbPlaylistVolumeService.get().setMax(
					audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			skbPlaylistVolumeService.get().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Flags 0 change the volume without showing the system volume UI; user moves
					// and programmatic ones both land here.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {}

				public void onStopTrackingTouch(SeekBar seekBar) {}
			});
			
		}catch(Exception ignored){
			
		}
	}

	/**
	 * play song
	 * 
	 * @param songPath
	 *            : path of the song file
	 * @param songTitle
	 *            : title of the song
	 * @param singer
	 *            : name of the artist
	 */
	public void playSong(String songPath, String songTitle, String singer) {
		// Play song
		mHandler.removeCallbacks(mUpdateTimeTask);
		// Stops the loop before reset so it does not poll a player without a source, then returns
		// the player to idle so that setDataSource is allowed.
		mp.reset();
		
		try {
			// The progress bar runs from 0 to 100 for every song and starts empty.
			songProgressBarService.get().setProgress(0);
			songProgressBarService.get().setMax(100);
			Log.e("next", songPath + ":" + singer + ":" + songTitle);
			Log.e("Notif", "yes7");
			btnPlayService.get().setImageResource(R.drawable.pause_playlist_song_selector);
			txtPlaylistNameSongsService.get().setText(songTitle);
			txtPlaylistNameArtistsService.get().setText(singer);
			try {
				mp.setDataSource(songPath);
				// Returns at once; playback starts later in onPrepared, so a failure here leaves
				// the player silent.
				mp.prepareAsync();
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} catch (IOException e) {
				// A missing file shows a toast, and the labels, broadcasts and notification below
				// are still updated.
				ToastUtil.showToast(getApplicationContext(), "mp3 not found");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			ConstantIMusic.broadcastIntent(this,ConstantIMusic.ACTION_UPDATE_DISK);
			ConstantIMusic.broadcastIntent(this, ConstantIMusic.ACTION_UPDATE_LIST);
			// showNotification reads positionInAlbum for the album art, so callers set
			// positionInAlbum to this song before calling playSong.
			showNotification(getApplicationContext(), songTitle, singer);
			// The int addition runs before concatenation: position 2 in a list of 10 shows "3 Of
			// 10".
			txtNumberSongPlaylistService.get().setText(ConstantIMusic.positionInAlbum+1+" Of "+ConstantIMusic.mListSongPlaylist.size());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	/**
	 * Picks the next song in this order: repeat plays the same index again, shuffle picks any
	 * index, otherwise it moves one forward and wraps to 0 after the last. Example with 5 songs at
	 * index 4 and both flags off: the last branch plays index 0.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		Log.v("Kết thúc 1 bài", "Chuyển bài kế tiếp");
		if (ConstantIMusic.isRepeat) {
			Log.v("Status finish song", "Repeat is true");
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();
			playSong(songlink, songTitle, singer);
		} else if (ConstantIMusic.isShuffle) {
			Log.v("Status finish song", "Shuffle is true");
			Random rand = new Random();
			int min = 0;
			int max = ConstantIMusic.mListSongPlaylist.size() - 1;
			// nextInt(max - min + 1) + min equals nextInt(size); with 8 songs that is 0 to 7,
			// which may be the current song again, and an empty list makes nextInt throw.
			ConstantIMusic.positionInAlbum = rand.nextInt(max - min + 1) + min;
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();
			playSong(songlink, songTitle, singer);
		} else if (ConstantIMusic.positionInAlbum < ConstantIMusic.mListSongPlaylist.size() - 1) {
			ConstantIMusic.positionInAlbum = ConstantIMusic.positionInAlbum + 1;
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();

			playSong(songlink, songTitle, singer);
		}
		else {
			String songlink = ConstantIMusic.mListSongPlaylist.get(0).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(0).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(0).getNameArtist();
			// Set before playSong, since showNotification reads positionInAlbum for the album art.
			ConstantIMusic.positionInAlbum = 0;
			playSong(songlink, songTitle, singer);
		}

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion after an error, so a failing song
		// leads on to the next one.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Runs after prepareAsync in playSong completes; the update loop starts only once there is
		// a duration to show.
		mp.start();
		// Updating progress bar
		updateProgressBar();

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the loop so it does not move the bar while the user drags it.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		// Converts the bar's 0 to 100 position into milliseconds of this song before seeking, then
		// restarts the loop.
		int totalDuration = mp.getDuration();
		int currentPosition = Utilities.progressToTimer(seekBar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		mp.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// Posts a single run; the task reposts itself after that.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so there is no binder.
		return null;
	}

	private void headsetDisconnected() {
		pauseMedia();
	}

	public void pauseMedia() {
		// Does nothing when the player is not playing, so repeated pause requests are harmless.
		if (mp.isPlaying()) {
			mp.pause();
		} 
	}

	/** play song */
	public void playMedia() {
		// Starts only a paused or prepared player and restarts the update loop with it.
		if (!mp.isPlaying()) {
			mp.start();
			updateProgressBar();
		}
	}

	/** click play song */
	public void ClickPlayMusic() {
		// Toggles between pause and play, changing the screen button and both notification layouts
		// first, then re-posting so the notification shows the new icon.
		Log.v("btnPlay", "btnPlay");
		try {
			if (mp.isPlaying()) {
				if (mp != null) {
					mp.pause();
					btnPlayService.get().setImageResource(R.drawable.play_playlist_song_selector);
					views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
					bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
					Log.d("Player Service", "Pause");
					// API levels above ICE_CREAM_SANDWICH_MR1 re-post through startForeground with
					// the stored notification; older ones rebuild from statusBuilder.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) 

					{
						startForeground(500, status);

					} else if (notificationmanager != null) {
						notificationmanager.notify(STATUS_BAR_NOTIFICATION, statusBuilder.build());
					}

				}
			} else {

				if (mp != null) {
					btnPlayService.get().setImageResource(R.drawable.pause_playlist_song_selector);
					views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
					bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						startForeground(500, status);
					} else if (notificationmanager != null) {
						notificationmanager.notify(STATUS_BAR_NOTIFICATION, statusBuilder.build());
					}
					// Started after the notification is updated, so an IllegalStateException here
					// leaves the icons already showing pause.
					mp.start();
					Log.d("Player Service", "Play");
				}

			}
		} catch (IllegalStateException e) {
			// After an IllegalStateException the old player is released and replaced by a new one
			// that has no data source. Only a later playSong makes it playable again.
			mp.release();
			mp = new MediaPlayer();
			mp.setOnPreparedListener(this);
			mp.setOnCompletionListener(this);
			mp.setOnErrorListener(this);
			mp.setOnBufferingUpdateListener(this);
			mp.setOnSeekCompleteListener(this);
			mp.setOnInfoListener(this);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			e.printStackTrace();
		}

	}

	/** click shuffle */
	public void ClickShuffle() {
		Log.v("btnShuffle", "btnShuffle");
		if (ConstantIMusic.isShuffle) {
			ConstantIMusic.isShuffle = false;
			ToastUtil.showToast(getApplicationContext(),
					getResources().getString(R.string.txt_shuffle_status_off));
		} else {
			ConstantIMusic.isShuffle = true;
			ToastUtil.showToast(getApplicationContext(),
					getResources().getString(R.string.txt_shuffle_status_on));
			ConstantIMusic.isRepeat = false;
		}
	}

	/** click repeat */
	public void ClickRepeat() {
		Log.v("btnRepeat", "btnRepeat");
		if (ConstantIMusic.isRepeat) {
			ConstantIMusic.isRepeat = false;
			ToastUtil.showToast(getApplicationContext(),
					getResources().getString(R.string.txt_repeat_status_off));
		} else {
			ConstantIMusic.isRepeat = true;
			ToastUtil.showToast(getApplicationContext(),
					getResources().getString(R.string.txt_repeat_status_on));
			ConstantIMusic.isShuffle = false;
		}
	}
	
	/**
	 * handle click notifi event ClickNotification
	 * 
	 * @param context 
	 */
	public void ClickNotification(Context context) {
		ConstantIMusic.click_from_notification = true;

		Intent intent = new Intent(context, PlaylistIMusicActivity.class);
		startActivity(intent);
		
		// btnPlayService still holds the button bound by the last initUI, which may belong to the
		// screen that was open before.
		if (mp.isPlaying()) {
			btnPlayService.get().setImageResource(R.drawable.pause_playlist_song_selector);

		} else {
			btnPlayService.get().setImageResource(R.drawable.play_playlist_song_selector);
		}
	}
	/** close notification */
	public void closeNotification() {
		notificationmanager.cancel(STATUS_BAR_NOTIFICATION);
		Log.e("Close", "Pause");
		if (mp != null) {
			mp.pause();
		}
	}


	@Override
	public void onClick(View v) {
		// Local buttons send the same broadcasts as the notification buttons, so both go through
		// controlPlayerReceiver.
		if (v == btnPlayService.get()) {
			ConstantIMusic.broadcastIntent(PlaylistProIMusicService.this, ConstantIMusic.ACTION_PLAY);

		} else if (v == btnPreviousService.get()) {
			ConstantIMusic.broadcastIntent(PlaylistProIMusicService.this, ConstantIMusic.ACTION_PRE);

		} else if (v == btnNextService.get()) {
			ConstantIMusic.broadcastIntent(PlaylistProIMusicService.this, ConstantIMusic.ACTION_NEXT);

		}

	}

	/** click jump to next song event */
	public void ClickNextMusic() {
		Log.v("btnNext", "btnNext");
		if (ConstantIMusic.isShuffle) {

			Random rand = new Random();
			int min = 0;
			int max = ConstantIMusic.mListSongPlaylist.size() - 1;
			ConstantIMusic.positionInAlbum = rand.nextInt(max - min + 1) + min;
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();
			playSong(songlink, songTitle, singer);

		} else if (ConstantIMusic.positionInAlbum < ConstantIMusic.mListSongPlaylist.size() - 1) {
			ConstantIMusic.positionInAlbum = ConstantIMusic.positionInAlbum + 1;
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();
			playSong(songlink, songTitle, singer);

		} else {
			ConstantIMusic.positionInAlbum = 0;
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();

			playSong(songlink, songTitle, singer);
		}

	}

	/** click back to previous song event */
	public void ClickPreMusic() {
		Log.d("btnPrevious", "btnPrevious");
		if (ConstantIMusic.isShuffle) {

			Random rand = new Random();
			int min = 0;
			int max = ConstantIMusic.mListSongPlaylist.size() - 1;
			ConstantIMusic.positionInAlbum = rand.nextInt(max - min + 1) + min;
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();
			playSong(songlink, songTitle, singer);

		} else if (ConstantIMusic.positionInAlbum > 0) {
			ConstantIMusic.positionInAlbum = ConstantIMusic.positionInAlbum - 1;
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();

			playSong(songlink, songTitle, singer);
		} else {
			ConstantIMusic.positionInAlbum = ConstantIMusic.mListSongPlaylist.size() - 1;
			String songlink = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getSongpath();
			String songTitle = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong();
			String singer = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist();

			playSong(songlink, songTitle, singer);

		}

	}

	/**
	 *  notification
	 * */
	public Bitmap getDefaultAlbumArt(Context context) {
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.disk_player, options);
		} catch (Error ee) {
		} catch (Exception e) {
		}
		return bm;
	}

	@SuppressWarnings("deprecation")
	private void showNotification(final Context context, String NameSong, String NameSinger) 
    {
         // New layouts on each call, so nothing from the previous song, such as album art, carries
         // over.
         views = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
         bigViews = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);
         ConstantIMusic.click_from_notification = true;
         	Log.e("ProlinkImage", ""+ImusicQueryFromMediaStore.getAlbumartURI(
     				this, ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getIdAbum()));
     	// Loads the album art asynchronously; onPrepareLoad sets the default disk image first and
     	// onBitmapLoaded replaces it, while a failed load keeps the default.
     	Picasso.with(this)
     		.load(ImusicQueryFromMediaStore.getAlbumartURI(
     				this, ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getIdAbum())).into(new Target(){
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				views.setImageViewBitmap(R.id.status_bar_icon, bitmap);
				bigViews.setImageViewBitmap(R.id.status_bar_album_art, bitmap);
			}
			public void onBitmapFailed(Drawable errorDrawable) {}
			
			public void onPrepareLoad(Drawable placeHolderDrawable) {
				views.setImageViewBitmap(R.id.status_bar_icon, getDefaultAlbumArt(PlaylistProIMusicService.this));
				bigViews.setImageViewBitmap(R.id.status_bar_album_art, getDefaultAlbumArt(PlaylistProIMusicService.this));
			}
     	});
         Intent intent = new Intent(context, PlaylistIMusicActivity.class);

         // A context outside an activity needs NEW_TASK to start an activity; SINGLE_TOP reuses
         // the screen if it is already on top.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         // Every PendingIntent uses request code 100, but their intents differ in action, so each
         // button gets its own PendingIntent.
         PendingIntent piContent = PendingIntent.getActivity(context, 100, intent,
                      PendingIntent.FLAG_UPDATE_CURRENT);
         // These broadcasts carry only an action, which is what controlPlayerReceiver's filter
         // matches.
         Intent previousIntent = new Intent(ConstantIMusic.ACTION_PRE);
         PendingIntent ppreviousIntent = PendingIntent.getBroadcast(context, 100,
        		 previousIntent, 0);
         Intent playIntent = new Intent(ConstantIMusic.ACTION_PLAY);
          PendingIntent pplayIntent = PendingIntent.getBroadcast(context, 100,
                      playIntent, 0);
          Intent nextIntent = new Intent(ConstantIMusic.ACTION_NEXT);
          PendingIntent pnextIntent = PendingIntent.getBroadcast(context, 100,
                      nextIntent, 0);
          Intent closeIntent = new Intent(ConstantIMusic.ACTION_CLOSE_NOTIFICATION);
          PendingIntent pcloseIntent = PendingIntent.getBroadcast(context, 100,
                      closeIntent, 0);
          views.setOnClickPendingIntent(R.id.layout_notification, piContent);
          bigViews.setOnClickPendingIntent(R.id.layout_notification, piContent);

          views.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
          bigViews.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);

          views.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
          bigViews.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);

          // Only the large layout gets a previous button; both layouts get close.
          bigViews.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);
           views.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);
              bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);

         // Shows pause because a call from playSong means a song is starting.
         views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
         views.setTextViewText(R.id.status_bar_track_name, NameSong);
                   bigViews.setTextViewText(R.id.status_bar_track_name, NameSong);
         views.setTextViewText(R.id.status_bar_artist_name, NameSinger);
                  bigViews.setTextViewText(R.id.status_bar_artist_name, NameSinger);
         // On API levels above ICE_CREAM_SANDWICH_MR1 the notification keeps the service in the
         // foreground; the other branch only posts it.
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
           status =
           new Notification.Builder(context).build();
         status.contentView = views;
         status.bigContentView = bigViews;
         // Replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
         status.flags = Notification.FLAG_AUTO_CANCEL;
         status.icon = R.mipmap.icon_status;
         startForeground(STATUS_BAR_NOTIFICATION, status);
        }
        else
        {
           
         // Only the small layout is used here, so older APIs get no large view and no previous
         // button.
         statusBuilder = new NotificationCompat.Builder(context)
         .setTicker("iMusic")
         .setAutoCancel(true)
         .setContent(views);

         notificationmanager = 
            (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
         notificationmanager.notify(STATUS_BAR_NOTIFICATION, statusBuilder.build());
        }
    }
}
