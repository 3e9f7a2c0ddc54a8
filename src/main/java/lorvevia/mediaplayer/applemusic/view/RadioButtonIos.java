package lorvevia.mediaplayer.applemusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The app's RadioButton, used in layouts and built in code under this name.
 */
public class RadioButtonIos extends RadioButton {

    public RadioButtonIos(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; without it this view cannot be
     * inflated from XML.
     */
    public RadioButtonIos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonIos(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
