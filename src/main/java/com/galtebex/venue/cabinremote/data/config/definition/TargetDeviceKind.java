/*
 * The two device kinds AppSettings chooses between by smallest screen width.
 */
package com.galtebex.venue.cabinremote.data.config.definition;

public enum TargetDeviceKind {
    PHONE, TABLET
}
