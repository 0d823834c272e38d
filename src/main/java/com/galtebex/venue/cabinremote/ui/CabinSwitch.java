/*
 * Keeps two track colors, and each setter rebuilds the track tint from both, so a color not yet
 * set counts as 0, fully transparent. The listener is called whether or not super.performClick
 * reports the click as handled, and that result is returned unchanged.
 */
package com.galtebex.venue.cabinremote.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Switch;

/** A Switch that tells its listener of a user's click after the click has toggled it. */
public class CabinSwitch extends Switch {

    public interface OnSwitchClickListener {
        void onClick(CabinSwitch cabinSwitch);
    }

    private OnSwitchClickListener mListener;
    private int mTrackCheckedColor;
    private int mTrackUnCheckedColor;

    public CabinSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCabinSwitchClickListener(OnSwitchClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.onClick(this);
        }
        return handled;
    }

    public void setTrackCheckedColor(int color) {
        mTrackCheckedColor = color;
        updateTrackColors();
    }

    public void setTrackUnCheckedColor(int color) {
        mTrackUnCheckedColor = color;
        updateTrackColors();
    }

    private void updateTrackColors() {
        // A ColorStateList takes the first state set that matches. The empty set matches any
        // state, so it must come after the checked one.
        setTrackTintList(new ColorStateList(new int[][] {{android.R.attr.state_checked}, {}},
                new int[] {mTrackCheckedColor, mTrackUnCheckedColor}));
    }
}
