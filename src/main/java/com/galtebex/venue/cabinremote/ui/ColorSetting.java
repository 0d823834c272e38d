/*
 * Reads six colors from the resources once, in the constructor, and hands them out unchanged. A
 * later theme or configuration change is not seen by an instance that is already built.
 * MainActivity builds one in its onCreate and shares it with its widgets through the sender
 * interface.
 */
package com.galtebex.venue.cabinremote.ui;

import android.content.Context;

import com.galtebex.venue.cabinremote.R;

/** The app's colors, from its resources. */
public class ColorSetting {

    private final int mBgColor;
    private final int mFgColor;
    private final int mTbColor;
    private final int mMenuBgColor;
    private final int mMenuActiveColor;
    private final int mMenuDisabledColor;

    /**
     * Each color is resolved against the given context's theme at this moment.
     */
    public ColorSetting(Context context) {
        mBgColor = context.getColor(R.color.bg);
        mFgColor = context.getColor(R.color.fg);
        mTbColor = context.getColor(R.color.tb);
        mMenuBgColor = context.getColor(R.color.menu_bg);
        mMenuActiveColor = context.getColor(R.color.menu_active);
        mMenuDisabledColor = context.getColor(R.color.menu_disabled);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getFgColor() {
        return mFgColor;
    }

    /** Text on a checked button, whose background is in the foreground color. */
    public int getTbColor() {
        return mTbColor;
    }

    public int getMenuBgColor() {
        return mMenuBgColor;
    }

    public int getMenuActiveColor() {
        return mMenuActiveColor;
    }

    public int getMenuDisabledColor() {
        return mMenuDisabledColor;
    }
}
