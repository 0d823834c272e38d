package com.galtebex.venue.cabinremote.data.config.entityinfo;

import java.util.Map;

/** One widget of the cabin config. */
public class WidgetInfo {

    private final String mWidgetTypeId;
    private final int mInstanceId;
    private final int mLayoutId;
    private final Map<Integer, ControlInfo> mControls;

    public WidgetInfo(String widgetTypeId, int instanceId, int layoutId, Map<Integer, ControlInfo> controls) {
        mWidgetTypeId = widgetTypeId;
        mInstanceId = instanceId;
        mLayoutId = layoutId;
        mControls = controls;
    }

    public String getWidgetTypeId() {
        return mWidgetTypeId;
    }

    public int getInstanceIdInt() {
        return mInstanceId;
    }

    public int getLayoutIdInt() {
        return mLayoutId;
    }

    /** The control's info, or null when the config has none for it. */
    public ControlInfo getControlInfo(int controlId) {
        return mControls.get(controlId);
    }
}
