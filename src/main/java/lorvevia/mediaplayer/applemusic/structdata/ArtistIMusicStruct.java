/*
 * Holds one artist's id and display name. Callers set both fields but read back only the name.
 */
package lorvevia.mediaplayer.applemusic.structdata;

/**
 * One artist of the media library.
 */
public class ArtistIMusicStruct {
    private long idArtists;
    private String strArtist;

    public void setIdArtists(long idArtists) {
        this.idArtists = idArtists;
    }

    public String getStrArtist() {
        return strArtist;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }
}
