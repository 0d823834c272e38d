package com.galtebex.venue.cabinremote.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtebex.venue.cabinremote.R;
import com.galtebex.venue.cabinremote.data.config.definition.TargetDeviceKind;

/**
 * The app's settings, kept in its default shared preferences; defaults come from resources.
 */
public class AppSettings {

    public static final String KEY_CABIN_HOST = "cabin_host";
    public static final String KEY_CABIN_PORT = "cabin_port";

    private final Context mContext;
    private final SharedPreferences mPreferences;

    public AppSettings(Context context) {
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A screen whose smallest width is 600 dp or more is a tablet. */
    public TargetDeviceKind getTargetDeviceKind() {
        return mContext.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? TargetDeviceKind.TABLET : TargetDeviceKind.PHONE;
    }

    public String getCabinHost() {
        return mPreferences.getString(KEY_CABIN_HOST, mContext.getString(R.string.default_cabin_host));
    }

    public int getCabinPort() {
        return mPreferences.getInt(KEY_CABIN_PORT, mContext.getResources().getInteger(R.integer.default_cabin_port));
    }
}
