/*
 * Groups five ControlImageView keys and an idle background inside a RelativeLayout and lets
 * callers treat the keys as one. Keys are looked up through KEY_IDS on every call, so an index
 * outside 0..4 throws ArrayIndexOutOfBoundsException. The listener setters fan one listener out to
 * all five keys. Tinting needs both forceColorFill and a color setting, in either order, since
 * each stores its part and then calls fillColor.
 */
package com.galtebex.venue.cabinremote.ui.widget.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtebex.venue.cabinremote.R;
import com.galtebex.venue.cabinremote.ui.ColorSetting;

/**
 * A direction pad: the idle background and five keys, 0 up, 1 down, 2 left, 3 right, 4 center,
 * laid out as its children.
 */
public class Dpad extends RelativeLayout {

    /**
     * The order of this array defines the key numbers that findPadControlByKey takes.
     */
    private static final int[] KEY_IDS = {R.id.pad_up, R.id.pad_down, R.id.pad_left, R.id.pad_right, R.id.pad_center};

    private ColorSetting mColorSetting;
    private boolean mColorFill;

    public Dpad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlImageView findPadControlByKey(int key) {
        return findViewById(KEY_IDS[key]);
    }

    public ImageView getIdleBackground() {
        return findViewById(R.id.pad_idle);
    }

    public void setPressAndReleaseListener(PressAndReleaseListener listener) {
        for (int key = 0; key < KEY_IDS.length; key++) {
            findPadControlByKey(key).setPressAndReleaseListener(listener);
        }
    }

    /** Also the keys' ContinuesPressListener where the listener is one. */
    public void setPressAndHoldListener(PressAndHoldListener listener) {
        for (int key = 0; key < KEY_IDS.length; key++) {
            findPadControlByKey(key).setPressAndHoldListener(listener);
            // One object can serve as both hold and continuous-press listener; a listener that is
            // not a ContinuesPressListener leaves any earlier continuous listener on the keys in
            // place.
            if (listener instanceof ControlImageView.ContinuesPressListener) {
                findPadControlByKey(key).setContinuesPressListener((ControlImageView.ContinuesPressListener) listener);
            }
        }
    }

    /** The keys are tinted with the foreground color from now on. */
    public void forceColorFill() {
        mColorFill = true;
        fillColor();
    }

    public void setColorSetting(ColorSetting colorSetting) {
        mColorSetting = colorSetting;
        fillColor();
    }

    private void fillColor() {
        // Does nothing until both parts are present; mColorFill is never cleared in this class, so
        // later color settings keep tinting.
        if (mColorFill && mColorSetting != null) {
            for (int key = 0; key < KEY_IDS.length; key++) {
                findPadControlByKey(key).setColorFilter(mColorSetting.getFgColor(), PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
