// Stand-in for songs on the device: reads stubs/songs.csv
// (title,artist,album,genre,duration_ms,path) into rows for MediaLibraryProvider's insert.
package devicemedia;

import android.content.ContentValues;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class SongsCsv {

    public static List<ContentValues> read(Reader reader) {
        List<ContentValues> songs = new ArrayList<ContentValues>();
        BufferedReader in = new BufferedReader(reader);
        try {
            boolean header = true;
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                if (header) {
                    header = false;
                    continue;
                }
                String[] f = line.split(",", -1);
                String path = f[5].trim();
                ContentValues v = new ContentValues();
                v.put(MediaStore.Audio.Media.TITLE, f[0].trim());
                v.put(MediaStore.Audio.Media.ARTIST, f[1].trim());
                v.put(MediaStore.Audio.Media.ALBUM, f[2].trim());
                v.put(MediaStore.Audio.Media.GENRE, f[3].trim());
                v.put(MediaStore.Audio.Media.DURATION, Long.parseLong(f[4].trim()));
                v.put(MediaStore.Audio.Media.DATA, path);
                v.put(MediaStore.Audio.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
                songs.add(v);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return songs;
    }
}
