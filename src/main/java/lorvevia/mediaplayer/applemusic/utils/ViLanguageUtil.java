package lorvevia.mediaplayer.applemusic.utils;

import java.text.Normalizer;

public class ViLanguageUtil {
    /**
     * The letter without its Vietnamese marks, for example 'Ắ' gives "A" and 'đ' gives "d".
     */
    public static String getStrNotVi(char letter) {
        // 'đ' and 'Đ' are letters of their own, not 'd' with a combining mark, so NFD leaves them
        // whole; they are mapped by hand.
        if (letter == 'đ') {
            return "d";
        }
        if (letter == 'Đ') {
            return "D";
        }
        return Normalizer.normalize(String.valueOf(letter), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
