/*
 * Receives the four touch phases that OnTouchEventsState forwards, each with the touched view and
 * the ButtonStatus chosen for that phase.
 */
package com.galtebex.venue.cabinremote.ui.widget.component;

import android.view.View;

import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;

public interface OnTouchEventsListener {

    void onTouchPressed(View targetView, ButtonStatus status);

    void onTouchReleased(View targetView, ButtonStatus status);

    void onTouchCancel(View targetView, ButtonStatus status);

    void onTouchMove(View targetView, ButtonStatus status);
}
