/*
 * Draws the 27 labels in equal slices of the view's height. A touch's y position becomes a slice
 * index, which is highlighted and passed to the listener, but only when the index changes. Lifting
 * or cancelling the touch clears the highlight without calling the listener. The chosen index is
 * the only state that drawing and touch handling share.
 */
package lorvevia.mediaplayer.applemusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z index ('#' last); touching or dragging over it reports the letter under the
 * finger to the listener.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no letter is under the finger. It matches no index, so no label is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a bar 540 px tall gives 20 px per letter.
        float singleHeight = (float) getHeight() / LETTERS.length;
        // The text takes 80% of a slice. The floor of 1 keeps a valid size while the view has no
        // height yet.
        paint.setTextSize(Math.max(1f, singleHeight * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#ee2085") : Color.parseColor("#929292"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits 20% of a slice above that slice's bottom. With 20 px slices, 'A'
            // is drawn at y 16 and 'B' at y 36.
            canvas.drawText(LETTERS[i], x, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // Example: a touch at y 300 on a 540 px bar gives 300 / 540 × 27 = 15, which is 'P'.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        // Drags above the top or below the bottom clamp to 'A' and '#' instead of indexing outside
        // the array.
        c = Math.max(0, Math.min(LETTERS.length - 1, c));
        // Moves that stay within one slice report that slice only once.
        if (c != choose) {
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
            }
            invalidate();
        }
        // Every event is consumed, so the whole gesture stays with this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
