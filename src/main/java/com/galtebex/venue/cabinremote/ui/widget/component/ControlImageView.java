/*
 * Turns raw touches on an image key into press, release and repeat callbacks. A down marks the
 * view pressed, reports PRESSED and schedules the long-press runnable after the system long-press
 * timeout. That runnable reports onLongPress and starts the repeat runnable, which reschedules
 * itself every 200 ms. Up or cancel removes both pending runnables before reporting the release,
 * so no repeat fires after the finger lifts.
 */
package com.galtebex.venue.cabinremote.ui.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;

/**
 * A pad key. Down reports PRESSED, up or cancel RELEASED; a long press reports onLongPress and
 * then onContinuesPress again and again while the key is held.
 */
public class ControlImageView extends ImageView {

    public interface ContinuesPressListener {
        void onContinuesPress(ControlImageView imageView);
    }

    /**
     * Period of the repeat runnable, and also the delay between the long press and the first
     * repeat.
     */
    private static final int REPEAT_MILLIS = 200;

    private PressAndReleaseListener mPressAndReleaseListener;
    private PressAndHoldListener mPressAndHoldListener;
    private ContinuesPressListener mContinuesPressListener;

    private final Runnable mRepeat = new Runnable() {
        @Override
        public void run() {
            if (mContinuesPressListener != null) {
                mContinuesPressListener.onContinuesPress(ControlImageView.this);
            }
            // Reposts itself whether or not a listener is set, so repeating stops only when
            // onTouchEvent removes it on up or cancel.
            postDelayed(this, REPEAT_MILLIS);
        }
    };

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            // Needs a PressAndHoldListener set before any press lasts past the long-press timeout.
            mPressAndHoldListener.onLongPress(ButtonStatus.PRESSED, ControlImageView.this);
            postDelayed(mRepeat, REPEAT_MILLIS);
        }
    };

    public ControlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPressAndReleaseListener(PressAndReleaseListener listener) {
        mPressAndReleaseListener = listener;
    }

    public void setPressAndHoldListener(PressAndHoldListener listener) {
        mPressAndHoldListener = listener;
    }

    public void setContinuesPressListener(ContinuesPressListener listener) {
        mContinuesPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                // Needs a PressAndReleaseListener set before the first touch arrives.
                mPressAndReleaseListener.onPressAndRelease(ButtonStatus.PRESSED, this);
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                removeCallbacks(mLongPress);
                removeCallbacks(mRepeat);
                mPressAndReleaseListener.onPressAndRelease(ButtonStatus.RELEASED, this);
                // Up and cancel both report RELEASED twice, once through each callback.
                mPressAndReleaseListener.onRelease(ButtonStatus.RELEASED, this);
                break;
        }
        // Consumes every event, moves included, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
