/*
 * Callback that ControlImageView invokes once a key is held past the long-press timeout.
 */
package com.galtebex.venue.cabinremote.ui.widget.component;

import android.widget.ImageView;

import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;

public interface PressAndHoldListener {

    void onLongPress(ButtonStatus buttonStatus, ImageView imageView);
}
