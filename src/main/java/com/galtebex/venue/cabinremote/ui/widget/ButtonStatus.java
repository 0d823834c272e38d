package com.galtebex.venue.cabinremote.ui.widget;

import java.util.Locale;

public enum ButtonStatus {
    PRESSED, RELEASED, NONE;

    /** The lower-case name, as the cabin takes it. */
    public String getValue() {
        return name().toLowerCase(Locale.ENGLISH);
    }
}
