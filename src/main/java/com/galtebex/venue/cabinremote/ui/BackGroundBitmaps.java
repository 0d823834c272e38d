package com.galtebex.venue.cabinremote.ui;

import android.graphics.Bitmap;

/** A back type's two backgrounds: normal, and inverted for a pressed or active node. */
public class BackGroundBitmaps {

    public Bitmap bitmapNormal;
    public Bitmap bitmapInvert;
}
