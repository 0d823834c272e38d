package com.galtebex.venue.cabinremote.ui.widget.component;

import android.view.MotionEvent;
import android.view.View;

import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;

/**
 * Hands the touches of the views it is set on to one listener: down as PRESSED, up and cancel as
 * RELEASED, move as NONE. It consumes the touches.
 */
public class OnTouchEventsState implements View.OnTouchListener {

    private OnTouchEventsListener mListener;

    public static OnTouchEventsState getTouchEventsTemplate() {
        return new OnTouchEventsState();
    }

    public void setTouchListener(OnTouchEventsListener listener) {
        mListener = listener;
    }

    public void setOnTouchEventsListener(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mListener.onTouchPressed(v, ButtonStatus.PRESSED);
                break;
            case MotionEvent.ACTION_UP:
                mListener.onTouchReleased(v, ButtonStatus.RELEASED);
                break;
            case MotionEvent.ACTION_CANCEL:
                mListener.onTouchCancel(v, ButtonStatus.RELEASED);
                break;
            case MotionEvent.ACTION_MOVE:
                mListener.onTouchMove(v, ButtonStatus.NONE);
                break;
        }
        return true;
    }
}
