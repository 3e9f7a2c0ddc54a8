/*
 * Puts a Robolectric process into a known state and drives it. library resets the shared
 * ConstantIMusic state, makes AsyncTask background work run at once, registers the media provider,
 * and loads the songs into both the provider and ShadowMediaPlayer. The other helpers start
 * activities and services from the intents the app last sent, tap list rows, and run the main
 * looper until it is idle. They also read back the logged ad calls, the visible texts and a PNG of
 * a view.
 */
package lorvevia.mediaplayer.applemusic;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import devicemedia.MediaLibraryProvider;
import devicemedia.SongsCsv;
import lorvevia.mediaplayer.applemusic.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host for the tests and the start: the media library with songs in it, the player
 * knowing their files, background tasks run in place, and the activities and services that the
 * app asks for started the way Android would.
 */
public final class PlayerHost {

    /** A fresh process: the app's shared state as at start, then the media library with these songs. */
    public static void library(List<ContentValues> songs) {
        // Static fields live on between tests in one JVM, so each one is reset to its start value
        // first.
        ConstantIMusic.mListSongPlaylist = new ArrayList<>();
        ConstantIMusic.mListSongPlaylistHost = new ArrayList<>();
        ConstantIMusic.positionInAlbum = 0;
        ConstantIMusic.isPlayingMedia = false;
        ConstantIMusic.isRepeat = false;
        ConstantIMusic.isShuffle = false;
        ConstantIMusic.click_from_notification = false;
        // The background part of each AsyncTask runs synchronously on the calling thread.
        // onPostExecute is still posted to the main looper, which idle() then runs.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // Registers the provider under the authority "media", the one MediaStore URIs use, so
        // queries on EXTERNAL_CONTENT_URI reach it.
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (ContentValues song : songs) {
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
            // ShadowMediaPlayer plays only sources it has been told about. Each song's DATA path
            // is registered with its DURATION and a preparation delay of 0 ms, and a row without
            // DURATION fails here on unboxing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAsString(MediaStore.Audio.Media.DATA)),
                    new ShadowMediaPlayer.MediaInfo(song.getAsInteger(MediaStore.Audio.Media.DURATION), 0));
        }
    }

    public static List<ContentValues> csv(String file) throws IOException {
        try (FileReader reader = new FileReader(file)) {
            // The reader is closed once SongsCsv has parsed it. The path is relative to the
            // working directory.
            return SongsCsv.read(reader);
        }
    }

    public static List<ContentValues> songs() throws IOException {
        return csv("stubs/songs.csv");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> activity) {
        // setup() takes the activity through create, start and resume, and idle then runs the work
        // those steps posted.
        T started = Robolectric.buildActivity(activity).setup().get();
        idle();
        return started;
    }

    /** Starts the activity that from asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Throws, showing the intent it got, when no activity was started or the last one is of
        // another class. getNextStartedActivity removes the intent it returns, so each call uses
        // up one start.
        Intent intent = expect(shadowOf(from).getNextStartedActivity(), expected);
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return started;
    }

    /** Creates and starts the service that the app asked for last. */
    public static <T extends Service> T service(Class<T> expected) {
        Intent intent = expect(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), expected);
        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        T started = Robolectric.buildService(expected, intent).create().startCommand(0, 1).get();
        idle();
        return started;
    }

    private static Intent expect(Intent intent, Class<?> expected) {
        // Compares the full class names of the expected class and the intent's component.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Taps the row at position of a list, or of a sticky-header list, as a finger would. */
    public static void tap(View list, int position) {
        // A sticky-header list wraps a plain ListView, and that inner list is the one that takes
        // item clicks.
        ListView rows = list instanceof StickyListHeadersListView
                ? ((StickyListHeadersListView) list).getWrappedList() : (ListView) list;
        // getChildAt indexes only the rows laid out on screen, so it matches position only while
        // the list is scrolled to the top. A position that is not laid out passes a null view.
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        idle();
    }

    public static List<String> titles(List<SongsIMusicStruct> songs) {
        List<String> titles = new ArrayList<>();
        for (SongsIMusicStruct song : songs) {
            titles.add(song.getNameSong());
        }
        return titles;
    }

    /** What the ad SDK's stand-ins were asked so far, in order, each as "Tag message". */
    public static List<String> adCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only log entries whose whole tag is one of these five. matches anchors the
            // pattern, so a tag such as "AdConfigX" is left out.
            if (item.tag.matches("AdConfig|B|RateApp|RecomentApp|FloatView")) {
                calls.add(item.tag + " " + item.msg);
            }
        }
        return calls;
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is counted. Empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void png(View root, String file) throws IOException {
        // The view must be laid out first: a width or height of zero makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
