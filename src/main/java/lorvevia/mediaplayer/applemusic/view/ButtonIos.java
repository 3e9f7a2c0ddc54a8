package lorvevia.mediaplayer.applemusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's Button, used in layouts and built in code under this name.
 */
public class ButtonIos extends Button {

    public ButtonIos(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; without it this view cannot be
     * inflated from XML.
     */
    public ButtonIos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonIos(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
