package com.galtebex.venue.cabinremote.data.resource;

/** The kind of an image; it names the images' folder in the assets. */
public enum ImageKind {
    ICON, PAD
}
