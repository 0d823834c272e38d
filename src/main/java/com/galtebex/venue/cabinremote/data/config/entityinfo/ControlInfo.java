/*
 * Holds one control's label from the cabin config, set once when built.
 */
package com.galtebex.venue.cabinremote.data.config.entityinfo;

public class ControlInfo {

    private final String mLabel;

    public ControlInfo(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
