/*
 * Turns a standard SeekBar on its side. Measure and size changes reach SeekBar with width and
 * height swapped, and drawing is rotated so the bar's length runs along the view's height. Touches
 * are handled here instead of by SeekBar: the finger's height becomes progress through
 * setProgress, which also applies the swapped size again so SeekBar lays out the track and thumb
 * for the new value. The stored listener gets start and stop calls from this class and progress
 * calls from SeekBar.
 */
package lorvevia.mediaplayer.applemusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn bottom to top: the horizontal bar is rotated by -90 degrees, and a drag sets
 * the progress from the finger's height (the bottom is 0, the top is max); the listener hears
 * each change through setProgress and the start and end of each drag.
 */
public class VerticalSeekBar extends SeekBar {
    /**
     * A copy of the listener, kept here because onTouchEvent must call its start and stop methods
     * itself.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar lays out a horizontal bar, so the view's height is handed to it as the width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Example: if SeekBar measures 400 wide by 40 high from the swapped specs, the view
        // reports 40 wide by 400 high.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        c.rotate(-90);
        // Together the two transforms draw SeekBar's point (x, y) at (y, height − x). The bar's
        // start lands at the bottom and its end at the top.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Applies the swapped size again so the thumb moves to the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed and other views can handle
        // it.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the touch point sets the progress too
            case MotionEvent.ACTION_MOVE:
                setFromTouch(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                setFromTouch(event.getY());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every action is consumed, so SeekBar's own horizontal touch handling never runs.
        return true;
    }

    private void setFromTouch(float y) {
        int height = getHeight();
        // Before layout there is no height to divide by, so the touch is ignored.
        if (height <= 0) {
            return;
        }
        // Example: with height 400, a touch at y 100 gives (400 − 100) / 400 = 0.75, so a max of
        // 100 gives progress 75. Touches above the top clamp to max and touches below the bottom
        // clamp to 0.
        float fraction = Math.max(0f, Math.min(1f, (height - y) / height));
        int progress = Math.round(getMax() * fraction);
        // An unchanged value skips setProgress and the layout pass it triggers.
        if (progress != getProgress()) {
            setProgress(progress);
        }
    }
}
