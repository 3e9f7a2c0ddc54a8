package lorvevia.mediaplayer.applemusic.structdata;

/**
 * One genre of the media library with the number of its songs.
 */
public class GenresIMusicStruct {
    /**
     * Only the name can be read back; the id and song count have setters alone.
     */
    private long idGenres;
    private String nameGenres;
    private int numberSongInGenres;

    public void setIdGenres(long idGenres) {
        this.idGenres = idGenres;
    }

    public String getNameGenres() {
        return nameGenres;
    }

    public void setNameGenres(String nameGenres) {
        this.nameGenres = nameGenres;
    }

    public void setNumberSongInGenres(int numberSongInGenres) {
        this.numberSongInGenres = numberSongInGenres;
    }
}
