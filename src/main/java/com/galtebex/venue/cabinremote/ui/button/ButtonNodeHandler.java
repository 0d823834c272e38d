package com.galtebex.venue.cabinremote.ui.button;

import android.view.View;

import com.galtebex.venue.cabinremote.comm.message.response.StatusResponse;

/** Takes a node's clicks and the cabin's statuses for its widget. */
public interface ButtonNodeHandler {

    boolean onClick(View v);

    boolean onStatusUpdate(StatusResponse update);
}
