package lorvevia.mediaplayer.applemusic.structdata;

/**
 * One album of the media library; the art path and song count are kept as the store gives them.
 */
public class AlbumIMusicStruct {
    /**
     * The id is kept as a long.
     */
    private long idAlbum;
    private String nameAlbum;
    private String albArtist;
    private String albArt;
    /**
     * The song count is a String, not a number, so it must be parsed before any arithmetic or
     * numeric sort.
     */
    private String numberSonginAlbum;

    public long getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(long idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }

    public String getAlbArtist() {
        return albArtist;
    }

    public void setAlbArtist(String albArtist) {
        this.albArtist = albArtist;
    }

    public void setAlbArt(String albArt) {
        this.albArt = albArt;
    }

    public void setNumberSonginAlbum(String numberSonginAlbum) {
        this.numberSonginAlbum = numberSonginAlbum;
    }
}
