/*
 * Holds app-wide mutable state in static fields: broadcast action names, playback flags and
 * position, audio effect objects, and the current and host playlists. Any class can read or change
 * these fields; for example, the favorites adapter lowers positionInAlbum when a row before the
 * playing song is deleted. broadcastIntent sends one of the action names as a broadcast.
 */
package lorvevia.mediaplayer.applemusic.constantproimusic;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;

import java.util.ArrayList;

public class ConstantIMusic {
    public static String ACTION_CLICK_NOTIFICATION = "lorvevia.click_notification_apple_music_vpro_red_ikame4";
    public static String ACTION_CLOSE_NOTIFICATION = "lorvevia.close_notification_apple_music_vpro_red_ikame4";
    public static String ACTION_NEXT = "lorvevia.next_apple_music_vpro_red_ikame4";
    public static String ACTION_PLAY = "lorvevia.play_apple_music_vpro_red_ikame4";
    public static String ACTION_PRE = "lorvevia.pre_apple_music_vpro_red_ikame4";
    public static String ACTION_REPEAT = "lorvevia.repeat_apple_music_vpro_red_ikame4";
    public static String ACTION_SHUFFLE = "lorvevia.shuffle_apple_music_vpro_red_ikame4";
    public static String ACTION_UPDATE_DISK = "lorvevia.updatedisk_apple_music_vpro_red_ikame4";
    public static String ACTION_UPDATE_LIST = "lorvevia.updatelist_apple_music_vpro_red_ikame4";
    public static boolean click_from_notification = false;
    public static int getPositionInAlbumHost = 0;
    public static BassBoost mBassBooster = null;
    public static Equalizer mEqualizer = null;
    public static ArrayList<SongsIMusicStruct> mListSongPlaylist = new ArrayList<>();
    public static ArrayList<SongsIMusicStruct> mListSongPlaylistHost = new ArrayList<>();
    public static Virtualizer mVirtualizer = null;
    public static int numbercategoryFragment = 1;
    /**
     * Index of the playing song; code that removes rows before it shifts it down, so it must stay
     * aligned with the list it indexes.
     */
    public static int positionInAlbum = 0;
    public static int sPos_ItemContact_Clicked = 0;
    public static boolean isPlayingMedia = false;
    public static boolean isRepeat = false;
    public static boolean isShuffle = false;

    /**
     * Sends a broadcast that carries only the action, with no extras or target, so a receiver must
     * register for that action string to get it.
     */
    public static void broadcastIntent(Context ctx, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        ctx.sendBroadcast(intent);
    }
}
