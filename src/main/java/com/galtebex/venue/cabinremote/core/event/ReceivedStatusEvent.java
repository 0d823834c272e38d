package com.galtebex.venue.cabinremote.core.event;

import com.galtebex.venue.cabinremote.comm.message.response.StatusResponse;

/** A status from the cabin, handed to the UI on the main looper. */
public class ReceivedStatusEvent {

    public final StatusResponse response;

    public ReceivedStatusEvent(StatusResponse response) {
        this.response = response;
    }
}
