/*
 * Registers itself as the SeekBar's own listener and forwards calls to a CabinSeekBar listener.
 * Callers must therefore use setCabinSeekBarChangeLister, because a SeekBar keeps only one
 * OnSeekBarChangeListener. mTracking, mPending and mLastReported carry state between the three
 * callbacks.
 */
package com.galtebex.venue.cabinremote.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that reports the user's changes only; while its thumb is dragged, at most one a
 * threshold, and the last one when the drag stops.
 */
public class CabinSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnCabinSeekBarChangeLister {
        void onProgressChanged(CabinSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CabinSeekBar seekBar);

        void onStopTrackingTouch(CabinSeekBar seekBar);
    }

    private OnCabinSeekBarChangeLister mListener;
    /**
     * Zero until set, which lets every change through.
     */
    private int mThresholdInMillis;
    private boolean mTracking;
    private boolean mPending;
    private long mLastReported;

    public CabinSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setCabinSeekBarChangeLister(OnCabinSeekBarChangeLister listener) {
        mListener = listener;
    }

    public void setThresholdInMillis(int thresholdInMillis) {
        mThresholdInMillis = thresholdInMillis;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Suppose the threshold is 100 ms and the last report was at time 0. During a drag, a
        // change at 40 ms is only marked pending, while a change at 120 ms is reported and clears
        // the mark. Outside a drag, every user change is reported.
        if (mTracking && now - mLastReported < mThresholdInMillis) {
            mPending = true;
        } else if (mListener != null) {
            mPending = false;
            mLastReported = now;
            mListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTracking = true;
        if (mListener != null) {
            mListener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTracking = false;
        if (mListener != null) {
            if (mPending) {
                mPending = false;
                // A change held back during the drag is sent with the final progress before
                // onStopTrackingTouch, so the last position still reaches the listener.
                mListener.onProgressChanged(this, getProgress(), true);
            }
            mListener.onStopTrackingTouch(this);
        }
    }
}
