package com.galtebex.venue.cabinremote.ui.widget;

/** Where a widget is shown. */
public enum ViewLocation {
    MAIN
}
