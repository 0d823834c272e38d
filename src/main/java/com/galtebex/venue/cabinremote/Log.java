/*
 * Writes a message to Android's log at error level under the given tag.
 */
package com.galtebex.venue.cabinremote;

public final class Log {

    private Log() {
    }

    public static void error(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
