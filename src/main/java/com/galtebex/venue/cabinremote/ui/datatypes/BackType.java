package com.galtebex.venue.cabinremote.ui.datatypes;

/** The look of a node's background. */
public enum BackType {
    SIMPLE, POPOVER, SLIDE
}
