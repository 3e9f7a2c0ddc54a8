// Stand-in for the device's media library (Android's "media" content provider): songs live in
// an in-memory SQLite table; artists, albums and genres are computed from it. No album art.
package devicemedia;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;

public class MediaLibraryProvider extends ContentProvider {

    private static final String AUTHORITY = "media";
    private static final String TABLE = "audio";
    private static final String GENRE_ID = "genre_id";

    private static final int MEDIA = 1;
    private static final int MEDIA_GENRES = 2;
    private static final int ARTISTS = 3;
    private static final int ALBUMS = 4;
    private static final int GENRES = 5;
    private static final int GENRE_MEMBERS = 6;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "*/audio/media", MEDIA);
        MATCHER.addURI(AUTHORITY, "*/audio/media/#/genres", MEDIA_GENRES);
        MATCHER.addURI(AUTHORITY, "*/audio/artists", ARTISTS);
        MATCHER.addURI(AUTHORITY, "*/audio/albums", ALBUMS);
        MATCHER.addURI(AUTHORITY, "*/audio/genres", GENRES);
        MATCHER.addURI(AUTHORITY, "*/audio/genres/#/members", GENRE_MEMBERS);
    }

    // The columns of one song row, as audio/media and genre members show them.
    private static final String SONG_COLUMNS = TextUtils.join(", ", new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.GENRE});

    private static final String SONGS_VIEW = "SELECT " + SONG_COLUMNS + " FROM " + TABLE;

    private static final String ARTISTS_VIEW = "SELECT "
            + MediaStore.Audio.Media.ARTIST_ID + " AS " + MediaStore.Audio.Artists._ID + ", "
            + MediaStore.Audio.Media.ARTIST + " AS " + MediaStore.Audio.Artists.ARTIST + ", "
            + "COUNT(*) AS " + MediaStore.Audio.Artists.NUMBER_OF_TRACKS + ", "
            + "COUNT(DISTINCT " + MediaStore.Audio.Media.ALBUM_ID + ") AS "
            + MediaStore.Audio.Artists.NUMBER_OF_ALBUMS
            + " FROM " + TABLE + " GROUP BY " + MediaStore.Audio.Media.ARTIST_ID;

    private static final String ALBUMS_VIEW = "SELECT "
            + MediaStore.Audio.Media.ALBUM_ID + " AS " + MediaStore.Audio.Albums._ID + ", "
            + MediaStore.Audio.Media.ALBUM + " AS " + MediaStore.Audio.Albums.ALBUM + ", "
            + MediaStore.Audio.Media.ARTIST + " AS " + MediaStore.Audio.Albums.ARTIST + ", "
            + "NULL AS " + MediaStore.Audio.Albums.ALBUM_ART + ", "
            + "COUNT(*) AS " + MediaStore.Audio.Albums.NUMBER_OF_SONGS
            + " FROM " + TABLE + " GROUP BY " + MediaStore.Audio.Media.ALBUM_ID;

    private static final String GENRE_COLUMNS = "SELECT "
            + GENRE_ID + " AS " + MediaStore.Audio.Genres._ID + ", "
            + MediaStore.Audio.Media.GENRE + " AS " + MediaStore.Audio.Genres.NAME
            + " FROM " + TABLE + " WHERE " + GENRE_ID + " IS NOT NULL";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The table lives only in memory, so every inserted song is gone when the process ends,
        // unlike the real media provider, which keeps its library on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + MediaStore.Audio.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.Audio.Media.TITLE + " TEXT, "
                + MediaStore.Audio.Media.ARTIST + " TEXT, "
                + MediaStore.Audio.Media.ALBUM + " TEXT, "
                + MediaStore.Audio.Media.DATA + " TEXT, "
                + MediaStore.Audio.Media.DISPLAY_NAME + " TEXT, "
                + MediaStore.Audio.Media.DURATION + " INTEGER, "
                + MediaStore.Audio.Media.IS_MUSIC + " INTEGER, "
                + MediaStore.Audio.Media.ARTIST_ID + " INTEGER, "
                + MediaStore.Audio.Media.ALBUM_ID + " INTEGER, "
                + MediaStore.Audio.Media.GENRE + " TEXT, "
                + GENRE_ID + " INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String view;
        switch (MATCHER.match(uri)) {
            case MEDIA:
                view = SONGS_VIEW;
                break;
            case MEDIA_GENRES:
                view = GENRE_COLUMNS + " AND " + TABLE + "." + MediaStore.Audio.Media._ID + " = "
                        + Long.parseLong(uri.getPathSegments().get(3));
                break;
            case ARTISTS:
                view = ARTISTS_VIEW;
                break;
            case ALBUMS:
                view = ALBUMS_VIEW;
                break;
            case GENRES:
                view = GENRE_COLUMNS + " GROUP BY " + GENRE_ID;
                break;
            case GENRE_MEMBERS:
                view = SONGS_VIEW + " WHERE " + GENRE_ID + " = "
                        + Long.parseLong(uri.getPathSegments().get(3));
                break;
            default:
                return null;
        }
        String columns = projection == null ? "*" : TextUtils.join(", ", projection);
        StringBuilder sql = new StringBuilder("SELECT ").append(columns)
                .append(" FROM (").append(view).append(")");
        if (!TextUtils.isEmpty(selection)) {
            sql.append(" WHERE (").append(selection).append(")");
        }
        if (!TextUtils.isEmpty(sortOrder)) {
            sql.append(" ORDER BY ").append(sortOrder);
        }
        Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);
        cursor.getCount(); // fill the window now, while holding the lock
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != MEDIA) {
            throw new IllegalArgumentException("Unsupported insert uri: " + uri);
        }
        ContentValues row = new ContentValues(values);
        String artist = orUnknown(values.getAsString(MediaStore.Audio.Media.ARTIST));
        String album = orUnknown(values.getAsString(MediaStore.Audio.Media.ALBUM));
        String genre = values.getAsString(MediaStore.Audio.Media.GENRE);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, album);
        // Every inserted row is marked as music whatever the caller passed, and the artist, album
        // and genre ids below come from this one table, not from the separate tables of the real
        // provider.
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        row.put(MediaStore.Audio.Media.ARTIST_ID, idFor(MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ARTIST + " = ?", artist));
        row.put(MediaStore.Audio.Media.ALBUM_ID, idFor(MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ALBUM + " = ? AND " + MediaStore.Audio.Media.ARTIST + " = ?",
                album, artist));
        if (TextUtils.isEmpty(genre)) {
            row.putNull(MediaStore.Audio.Media.GENRE);
            row.putNull(GENRE_ID);
        } else {
            row.put(GENRE_ID, idFor(GENRE_ID, MediaStore.Audio.Media.GENRE + " = ?", genre));
        }
        long id = db.insertOrThrow(TABLE, null, row);
        return ContentUris.withAppendedId(uri, id);
    }

    // The id already given to rows matching where, or the next free one (starting at 1).
    private long idFor(String idColumn, String where, String... args) {
        String existing = "SELECT " + idColumn + " FROM " + TABLE + " WHERE " + where + " LIMIT 1";
        Cursor c = db.rawQuery(existing, args);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        return DatabaseUtils.longForQuery(db,
                "SELECT IFNULL(MAX(" + idColumn + "), 0) + 1 FROM " + TABLE, null);
    }

    private static String orUnknown(String value) {
        return TextUtils.isEmpty(value) ? MediaStore.UNKNOWN_STRING : value;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every file request fails, so no album art can be read, unlike the real media provider,
        // which serves album art files.
        throw new FileNotFoundException("No album art: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any uri, unlike the real media provider.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing changes and zero rows are reported, unlike the real media provider, which
        // applies the update.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed and zero rows are reported, unlike the real media provider, which
        // deletes matching rows.
        return 0;
    }
}
