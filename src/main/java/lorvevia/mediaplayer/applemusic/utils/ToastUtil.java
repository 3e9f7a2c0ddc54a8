package lorvevia.mediaplayer.applemusic.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shows a short toast with the given text.
     */
    public static void showToast(Context context, String text) {
        // Call on a thread with a Looper, usually the main one; makeText throws on a thread
        // without one.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
