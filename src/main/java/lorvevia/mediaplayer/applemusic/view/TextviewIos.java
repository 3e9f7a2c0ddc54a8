package lorvevia.mediaplayer.applemusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView, used in layouts and built in code under this name.
 */
public class TextviewIos extends TextView {

    public TextviewIos(Context context) {
        super(context);
    }

    public TextviewIos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextviewIos(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
