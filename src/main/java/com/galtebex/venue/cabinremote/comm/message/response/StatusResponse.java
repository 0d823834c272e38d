package com.galtebex.venue.cabinremote.comm.message.response;

/** One status line from the cabin: widget type id, instance id, control id and value. */
public class StatusResponse {

    private final String mWidgetTypeId;
    private final int mInstanceId;
    private final int mControlId;
    private final String mValue;

    public StatusResponse(String widgetTypeId, int instanceId, int controlId, String value) {
        mWidgetTypeId = widgetTypeId;
        mInstanceId = instanceId;
        mControlId = controlId;
        mValue = value;
    }

    public String getWidgetTypeId() {
        return mWidgetTypeId;
    }

    public int getInstanceIdInt() {
        return mInstanceId;
    }

    public int getControlIdInt() {
        return mControlId;
    }

    public String getValue() {
        return mValue;
    }
}
