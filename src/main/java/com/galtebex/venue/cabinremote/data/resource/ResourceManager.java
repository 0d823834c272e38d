/*
 * Turns a kind and a name into an asset path and decodes that file. The kind's name in lower case
 * is the folder, so ICON with "lamp" reads assets/icon/lamp.png. A missing or unreadable file is
 * logged, and null is passed to the view as it is.
 */
package com.galtebex.venue.cabinremote.data.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.galtebex.venue.cabinremote.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Loads the app's images, PNG files under assets/&lt;kind&gt;/&lt;name&gt;.png.
 */
public class ResourceManager {

    private static final String TAG = "ResourceManager";

    private final Context mContext;

    public ResourceManager(Context context) {
        mContext = context;
    }

    public void setImageBitmap(ImageView view, String name, ImageKind kind) {
        // Locale.ROOT keeps the folder name the same under any device language, such as Turkish,
        // where default lower-casing changes the letter I.
        view.setImageBitmap(getBitmap(kind.name().toLowerCase(Locale.ROOT) + "/" + name));
    }

    /** Shows the image tinted with the color. */
    public void setImageBitmap(ImageView view, String name, ImageKind kind, int color) {
        setImageBitmap(view, name, kind);
        // SRC_IN keeps the image's alpha but replaces its colors, so the shape shows in the one
        // color.
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** The image at assets/&lt;path&gt;.png, or null when it can't be read. */
    public Bitmap getBitmap(String path) {
        // try-with-resources closes the stream even when decoding or opening fails.
        try (InputStream in = mContext.getAssets().open(path + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.error(TAG, "no image " + path + ": " + e);
            return null;
        }
    }
}
