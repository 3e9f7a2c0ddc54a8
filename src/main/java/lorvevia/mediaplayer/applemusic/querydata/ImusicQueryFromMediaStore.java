/*
 * Reads the device's external MediaStore audio tables through a ContentResolver and turns rows
 * into the app's artist, song, album and genre structs. Each public static method runs its own
 * query, walks the cursor with moveToFirst and a do-while loop, copies columns into one new struct
 * per row, closes the cursor and returns an ArrayList. Filtering songs by artist or album happens
 * in Java after every music row is read, not in the SQL selection. Songs carry the ALBUM_ID that
 * getListSongForAlbum matches and that getAlbumartURI turns into an artwork uri. The class keeps
 * no fields, so calls share no state and each needs only a Context.
 */
package lorvevia.mediaplayer.applemusic.querydata;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import lorvevia.mediaplayer.applemusic.BuildConfig;
import lorvevia.mediaplayer.applemusic.structdata.AlbumIMusicStruct;
import lorvevia.mediaplayer.applemusic.structdata.ArtistIMusicStruct;
import lorvevia.mediaplayer.applemusic.structdata.GenresIMusicStruct;
import lorvevia.mediaplayer.applemusic.structdata.SongsIMusicStruct;

import java.io.FileDescriptor;
import java.util.ArrayList;

public class ImusicQueryFromMediaStore {

    /**
     * Queries the Artists table sorted by artist name and returns one struct per row, holding only
     * the artist id and name.
     */
    public static ArrayList<ArtistIMusicStruct> getListArtist(Context mContext) {
        ArrayList<ArtistIMusicStruct> listArtistIMusicStruct = new ArrayList<ArtistIMusicStruct>();
        String[] mProjection = new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS
        };
        ContentResolver musicResolver = mContext.getContentResolver();
        // The sort clause "artist ASC" makes the list come back alphabetical; no selection is
        // given, so every artist row is returned.
        Cursor cur = musicResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, mProjection, null, null, MediaStore.Audio.Artists.ARTIST + " ASC");

        Cursor[] cursors = {cur};

        // Wrapping the single cursor in a MergeCursor yields the same rows in the same order, and
        // closing the MergeCursor at the end also closes this cursor.
        MergeCursor mMergeCursor = new MergeCursor(cursors);

        if (mMergeCursor.moveToFirst()) {
            do {
                ArtistIMusicStruct artists = new ArtistIMusicStruct();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is not in
                // the projection, so the projection above must keep these names.
                long thisId = mMergeCursor.getLong(mMergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
                String thisArtist = mMergeCursor.getString(mMergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
                long albums = mMergeCursor.getLong(
                        mMergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                long tracks = mMergeCursor.getLong(
                        mMergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
                artists.setIdArtists(thisId);
                artists.setStrArtist(thisArtist);
                listArtistIMusicStruct.add(artists);

            } while (mMergeCursor.moveToNext());
        }
        mMergeCursor.close();

        return listArtistIMusicStruct;
    }

    /**
     * Like getListArtist, but asks for every column of the Artists table and guards against a null
     * cursor, returning an empty list in that case or when there are no rows.
     */
    public static ArrayList<ArtistIMusicStruct> getListAllArtists(Context mContext) {
        ArrayList<ArtistIMusicStruct> artistList = new ArrayList<>();

        ContentResolver musicResolver = mContext.getContentResolver();
        Uri musicUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;

        Cursor musicCursor = musicResolver.query(musicUri, null,
                null,
                null,
                MediaStore.Audio.Artists.ARTIST + " ASC"
        );
        if (musicCursor != null && musicCursor.moveToFirst()) {

            // getColumnIndex returns -1 for a missing column instead of throwing; only the _ID and
            // ARTIST indexes are read in the loop, and their Media constants are the same strings
            // as the Artists ones.
            int titleColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.TITLE);

            int idColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media._ID);

            int artistColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);

            int albumColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM);

            do {
                ArtistIMusicStruct artist = new ArtistIMusicStruct();
                // The id and name are read once for the log line and again for the struct; both
                // reads give the same values for the current row.
                long thisId = musicCursor.getLong(idColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                artist.setIdArtists(musicCursor.getLong(idColumn));
                artist.setStrArtist(musicCursor.getString(artistColumn));
                Log.e("ImusicQueryFromMediaStore", "thisId:" + thisId + " thisTrack: " + thisArtist);
                artistList.add(artist);
            }
            while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();

        return artistList;
    }

    /**
     * Returns every music row whose ARTIST equals mNameSinger ignoring case; for example "adele"
     * matches a row with artist "Adele". The match is done per row in Java, so the whole music
     * table is read even when only a few songs belong to the artist.
     */
    public static ArrayList<SongsIMusicStruct> getListSongForArtist(Context mContext, String mNameSinger) {

        ArrayList<SongsIMusicStruct> mlistSongForArtist = new ArrayList<SongsIMusicStruct>();

        // Keeps only rows flagged as music, so other audio in the store is excluded before the
        // artist check.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };

        ContentResolver musicResolver = mContext.getContentResolver();

        // Sorting by artist keeps the matching rows together, but the result order within one
        // artist is whatever the provider returns.
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Audio.Media.ARTIST + " ASC");

        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                // A struct is created for every row, but only the ones that pass the artist check
                // below are added.
                SongsIMusicStruct songs = new SongsIMusicStruct();
                long idMedia = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String mArtists = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long timeDuration = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String mdisplayName = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String songPath = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                Long idalbum = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                // A row with a null ARTIST, like a null mNameSinger, simply matches nothing.
                if (mArtists != null && mArtists.equalsIgnoreCase(mNameSinger)) {
                    songs.setDurationSong(timeDuration);
                    songs.setDisplay(mdisplayName);
                    songs.setNameArtist(mArtists);
                    songs.setSongpath(songPath);
                    songs.setNameSong(nameSong);
                    songs.setIdSong(idMedia);
                    songs.setAlbum(album);
                    songs.setIdAbum(idalbum);
                    mlistSongForArtist.add(songs);
                    Log.e("ImusicQueryFromMediaStore", "thisId:" + album);
                }


            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();

        return mlistSongForArtist;
    }

    /**
     * Lists genres sorted by name and, for each one, runs a second query on its members uri to
     * count the songs in it. The count, name and id go into one struct per genre; the member rows
     * are otherwise only logged.
     */
    public static ArrayList<GenresIMusicStruct> getGenres(Context mcontext) {
        final String[] proj1 = new String[]{MediaStore.Audio.Genres.NAME,
                MediaStore.Audio.Genres._ID, };


        final String[] proj2 = new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM};
        int idx;
        String strGenreId;
        ArrayList<GenresIMusicStruct> mListGenres = new ArrayList<GenresIMusicStruct>();



        Cursor genrecursor = mcontext.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                proj1, null, null, MediaStore.Audio.Genres.NAME + " ASC");//sorting in accending order
        if (genrecursor != null && genrecursor.moveToFirst()) {
            do{
                GenresIMusicStruct genresIMusicStruct = new GenresIMusicStruct();
                // The same idx variable is reused for each column lookup, so it must be reassigned
                // before every read.
                idx = genrecursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
                if(BuildConfig.DEBUG){
                    Log.i("Tag-Genre name", genrecursor.getString(idx));}
                genresIMusicStruct.setNameGenres(genrecursor.getString(idx));
                idx = genrecursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID);
                // The genre _ID is read as a string and parsed, so "12" becomes 12; a non-numeric
                // value would throw NumberFormatException and end the whole call.
                strGenreId = genrecursor.getString(idx);

                long genreId = Long.parseLong(strGenreId);
                genresIMusicStruct.setIdGenres(genreId);
                // Builds the members uri for this genre on the external volume, the same kind of
                // uri getListSongForGenres expects as its argument.
                Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);

                // If this query returns null, getCount throws.
                Cursor tempcursor = mcontext.getContentResolver().query(uri, proj2, null, null, null);
                // The row count of the members cursor is the number of songs in the genre, because
                // each member row is one audio item.
                genresIMusicStruct.setNumberSongInGenres(tempcursor.getCount());

                // contains relies on GenresIMusicStruct.equals, so whether two genre rows count as
                // duplicates is decided by that method.
                if(!mListGenres.contains(genresIMusicStruct)) {
                    mListGenres.add(genresIMusicStruct);
                }

                // This inner loop only logs display names and has no effect on the returned list.
                if (tempcursor.moveToFirst()) {
                    do{
                        idx = tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                        Log.e("songs",tempcursor.getString(idx) );
                    }while (tempcursor.moveToNext());
                }
                // Each members cursor is closed before moving on, so only one is open at a time
                // alongside the genre cursor.
                tempcursor.close();




            }while(genrecursor.moveToNext());}
        if (genrecursor != null)
            genrecursor.close();

        return mListGenres;
    }
    /**
     * uri is expected to be a genre members uri, as built in getGenres. ALBUM_ID is not read, so
     * the album id in these songs is never set. The cursor is not null-checked.
     */
    public static ArrayList<SongsIMusicStruct> getListSongForGenres(Context mcontext, Uri uri) {
        ArrayList<SongsIMusicStruct> mListSongsIMusicStructForGenres = new ArrayList<SongsIMusicStruct>();
        String[] proj = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM};



        // No selection or sort is passed, so rows come back in the provider's default order and
        // every member of the genre is returned.
        Cursor tempcursor = mcontext.getContentResolver().query(uri, proj, null, null, null);
        if (tempcursor.moveToFirst()) {
            do {
                // Every row is kept because the uri itself restricts the rows to one genre's
                // members.
                SongsIMusicStruct songs = new SongsIMusicStruct();
                long idMedia = tempcursor.getLong(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String mArtists = tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long timeDuration = tempcursor.getLong(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String mdisplayName = tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String songPath = tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = tempcursor.getString(tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                // This index is used only for the log line at the end of the loop.
                int idx = tempcursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                songs.setDurationSong(timeDuration);
                songs.setDisplay(mdisplayName);
                songs.setNameArtist(mArtists);
                songs.setSongpath(songPath);
                songs.setNameSong(nameSong);
                songs.setIdSong(idMedia);
                songs.setAlbum(album);

                mListSongsIMusicStructForGenres.add(songs);

                Log.e("songs", tempcursor.getString(idx));
            } while (tempcursor.moveToNext());
        }
        tempcursor.close();
        return mListSongsIMusicStructForGenres;
    }


    /**
     * Builds and logs one text line per audio item, with title, album, artist and the genres that
     * contain it, and returns nothing. For each song it runs an extra genre query, so the number
     * of queries grows with the library size. A sample line reads "Song X from album Y by Z.
     * GenresIMusicStruct: Rock Pop ".
     */
    public static void getMusicFromStorage(Context context) {
        String[] proj1 = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.TITLE};
        String[] proj2 = { MediaStore.Audio.Genres.NAME,
                MediaStore.Audio.Genres._ID};
        Cursor cursor = context.getContentResolver().
                query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        proj1,
                        null,
                        null,
                        null);
        // Column indexes are looked up once before the loop, since they are the same for every row
        // of one cursor.
        int artist_column_index = cursor.
                getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
        int album_column_index = cursor.
                getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
        int title_column_index = cursor.
                getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
        int id_column_index = cursor.
                getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        if(cursor.moveToFirst()){
            do{
                String song_info = "Song ";
                song_info += cursor.getString(title_column_index) + " ";
                song_info += "from album " + cursor.getString(album_column_index) + " ";
                song_info += "by " + cursor.getString(artist_column_index) + ". ";
                // The id is parsed as an int because getContentUriForAudioId takes an int; an id
                // above Integer.MAX_VALUE would throw NumberFormatException.
                int musicId = Integer.parseInt(cursor.getString(id_column_index));
                // This uri lists the genres that contain the given audio item, the reverse of the
                // members uri used in getGenres.
                Uri genres_uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", musicId);
                Cursor genres_cursor = context.getContentResolver().
                        query(genres_uri,
                                proj2,
                                null,
                                null,
                                null);
                int genre_column_index = genres_cursor.
                        getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
                // When a song has no genres, the genre label is left out and the line ends after
                // the artist.
                if(genres_cursor.moveToFirst()){
                    song_info += "GenresIMusicStruct: ";
                    do{
                        song_info += genres_cursor.getString(genre_column_index) + " ";
                    }while(genres_cursor.moveToNext());
                }
                genres_cursor.close();
                Log.e("Audio scanner", "Song info: " + song_info);
            }while(cursor.moveToNext());
        }
        cursor.close();
    }


    /**
     * Queries the Albums table sorted by album name and returns one struct per album with id,
     * name, artist, art path and song count.
     */
    public static ArrayList<AlbumIMusicStruct> getAlbumSongs(Context mContext) {
        ArrayList<AlbumIMusicStruct> mListAlbum = new ArrayList<AlbumIMusicStruct>();
        final String where = null;
        final Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        final String[] columns = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS};
        Cursor cursor = mContext.getContentResolver().query(uri, columns, where, null, MediaStore.Audio.Albums.ALBUM + " ASC");
        // An empty table skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            // The try sits inside the row loop's guard, so an exception while reading a row stops
            // the loop and the albums added so far are still returned.
            try {
                do {
                    AlbumIMusicStruct albumData = new AlbumIMusicStruct();

                    // getColumnIndex is called per row here; it returns -1 for a missing column,
                    // which would make the following get call fail and end the loop through the
                    // catch.
                    albumData.setIdAlbum(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID)));
                    albumData.setNameAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
                    albumData.setAlbArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
                    albumData.setAlbArt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)));
                    // The song count is read as a string and stored as one; callers that need a
                    // number must parse it.
                    albumData.setNumberSonginAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS)));
                    mListAlbum.add(albumData);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();


        return mListAlbum;

    }

    /**
     * Returns every music row sorted by title, with all fields including the album id that
     * getListSongForAlbum matches and getAlbumartURI takes.
     */
    public static ArrayList<SongsIMusicStruct> getAllListSong(Context mContext) {
        ArrayList<SongsIMusicStruct> mlistSongs = new ArrayList<SongsIMusicStruct>();

        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };

        ContentResolver musicResolver = mContext.getContentResolver();

        // Sorting by TITLE ascending orders the whole song list alphabetically by song title.
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Audio.Media.TITLE + " ASC");

        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                SongsIMusicStruct songs = new SongsIMusicStruct();
                long idMedia = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String mArtists = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long timeDuration = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String mdisplayName = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String songPath = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                // ALBUM_ID is read as a primitive long; it is what ties a song to its album and to
                // its album art.
                long idalbum = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                songs.setDurationSong(timeDuration);
                songs.setDisplay(mdisplayName);
                songs.setNameArtist(mArtists);
                songs.setSongpath(songPath);
                songs.setNameSong(nameSong);
                songs.setIdSong(idMedia);
                songs.setAlbum(album);
                songs.setIdAbum(idalbum);
                mlistSongs.add(songs);
                Log.e("ImusicQueryFromMediaStore", "IDDDDDDD:" + idalbum);

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();

        return mlistSongs;
    }

    /**
     * Returns the music rows whose ALBUM_ID equals ID_Album. For ID_Album 7, a row with ALBUM_ID 7
     * is kept and one with 8 is skipped; as in getListSongForArtist, the whole music table is read
     * and filtered in Java.
     */
    public static ArrayList<SongsIMusicStruct> getListSongForAlbum(Context mContext, long ID_Album) {
        ArrayList<SongsIMusicStruct> mlistSongForAlbum = new ArrayList<SongsIMusicStruct>();

        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID
        };

        ContentResolver musicResolver = mContext.getContentResolver();

        // No sort order is passed, so the songs of an album come back in the provider's default
        // order, not by track or title.
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);

        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                SongsIMusicStruct songs = new SongsIMusicStruct();
                long idMedia = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String mArtists = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long timeDuration = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String mdisplayName = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String songPath = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String nameSong = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String album = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                long idalbum = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                // An id that no row carries, such as a negative one, leaves the list empty rather
                // than failing.
                if (ID_Album == idalbum) {
                    songs.setDurationSong(timeDuration);
                    songs.setDisplay(mdisplayName);
                    songs.setNameArtist(mArtists);
                    songs.setSongpath(songPath);
                    songs.setNameSong(nameSong);
                    songs.setIdSong(idMedia);
                    songs.setAlbum(album);
                    songs.setIdAbum(idalbum);

                    mlistSongForAlbum.add(songs);
                    Log.e("QueryMediaStor99e", "thisId:" + idalbum);
                }

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();

        return mlistSongForAlbum;
    }

    // Returns the album art uri only when the artwork there can be decoded, otherwise null.
    public static Uri getAlbumartURI(Context context, Long album_id) {
        Bitmap albumArtBitMap = null;
        Uri albumArtUri = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            // album_id is a Long and is unboxed here, so a null id throws NullPointerException,
            // which the catch below absorbs, and the method returns null.
            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
            // Fails with an exception when no art exists, and the catch below absorbs it.
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            // The uri is recorded before decoding and is cleared further down if no bitmap could
            // be decoded.
            albumArtUri = uri;
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                // The whole image is decoded only to prove it is readable; the bitmap is not
                // returned. decodeFileDescriptor returns null for data it cannot decode.
                albumArtBitMap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                pfd.close();
            }
        } catch (Error e) {
        } catch (Exception e) {
        }
        // Any failure, including an Error such as OutOfMemoryError caught above, leaves the bitmap
        // null, so the caller gets null instead of a uri to unreadable art.
        if (albumArtBitMap == null) {
            albumArtUri = null;
        }
        return albumArtUri;
    }






}
