package com.galtebex.venue.cabinremote.util;

import android.content.Context;

import com.galtebex.venue.cabinremote.core.CabinRemote;

public final class Localization {

    private Localization() {
    }

    /** The string resource named by the label, else the label itself. */
    public static String localize(String label) {
        Context context = CabinRemote.getApp();
        int id = context.getResources().getIdentifier(label, "string", context.getPackageName());
        return id == 0 ? label : context.getString(id);
    }
}
