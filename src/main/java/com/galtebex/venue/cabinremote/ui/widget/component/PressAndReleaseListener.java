/*
 * Callbacks from ControlImageView: onPressAndRelease on down and on up or cancel, onRelease only
 * on up or cancel.
 */
package com.galtebex.venue.cabinremote.ui.widget.component;

import android.widget.ImageView;

import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;

public interface PressAndReleaseListener {

    void onPressAndRelease(ButtonStatus buttonStatus, ImageView imageView);

    void onRelease(ButtonStatus buttonStatus, ImageView imageView);
}
