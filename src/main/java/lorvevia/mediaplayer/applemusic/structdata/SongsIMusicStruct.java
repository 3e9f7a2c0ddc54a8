/*
 * Holds one song's media-library fields, filled through setters and read through getters. The
 * number fields are boxed Longs, so any of them can be null, for example when stored JSON has no
 * key for it.
 */
package lorvevia.mediaplayer.applemusic.structdata;

/**
 * One song of the media library. Saved as JSON (Gson) in the favorites list, so the field names
 * are the stored keys.
 */
public class SongsIMusicStruct {
    private Long idSong;
    private String nameSong;
    private String nameArtist;
    private String album;
    /**
     * The stored key is this exact spelling, so renaming the field would stop favorites that were
     * already saved from loading their album id.
     */
    private Long idAbum;
    private Long durationSong;
    private String songpath;
    private String display;

    public Long getIdSong() {
        return idSong;
    }

    public void setIdSong(Long idSong) {
        this.idSong = idSong;
    }

    public String getNameSong() {
        return nameSong;
    }

    public void setNameSong(String nameSong) {
        this.nameSong = nameSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public void setNameArtist(String nameArtist) {
        this.nameArtist = nameArtist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * Returns the boxed value. Unboxing it to a long for a song without an album id throws
     * NullPointerException.
     */
    public Long getIdAbum() {
        return idAbum;
    }

    public void setIdAbum(Long idAbum) {
        this.idAbum = idAbum;
    }

    public Long getDurationSong() {
        return durationSong;
    }

    public void setDurationSong(Long durationSong) {
        this.durationSong = durationSong;
    }

    public String getSongpath() {
        return songpath;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
