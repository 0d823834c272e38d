package com.galtebex.venue.cabinremote.core;

import android.text.TextUtils;

public class AppStatus {

    private final AppSettings mAppSettings;

    public AppStatus(AppSettings appSettings) {
        mAppSettings = appSettings;
    }

    /** With no cabin host set the app runs as a demo and sends nothing. */
    public boolean isInDemo() {
        return TextUtils.isEmpty(mAppSettings.getCabinHost());
    }
}
