/*
 * Holds one static helper that tints a SeekBar; the private constructor keeps the class from being
 * instantiated.
 */
package com.galtebex.venue.cabinremote.ui.core;

import android.graphics.PorterDuff;
import android.widget.SeekBar;

import com.galtebex.venue.cabinremote.ui.ColorSetting;

public final class UITool {

    private UITool() {
    }

    /** Tints the bar's progress with the foreground color. */
    public static void setSeekbarProgressColor(SeekBar seekBar, ColorSetting colorSetting) {
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the foreground
        // color.
        seekBar.getProgressDrawable().setColorFilter(colorSetting.getFgColor(), PorterDuff.Mode.SRC_IN);
    }
}
