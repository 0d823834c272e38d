package com.galtebex.venue.cabinremote.ui.datatypes;

import android.content.Context;

import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo;
import com.galtebex.venue.cabinremote.ui.button.ButtonNodeHandler;
import com.galtebex.venue.cabinremote.ui.button.NodeBaseView;
import com.galtebex.venue.cabinremote.ui.widget.ActionMessageSender;

/**
 * A node of the panel: one widget shown as a button. Its handler takes the clicks and statuses,
 * and its view is made by buildNodeView.
 */
public abstract class GenericPanelNode {

    private final WidgetInfo mWidgetInfo;
    protected int mLayoutId;
    protected ButtonNodeHandler mHandler;
    protected NodeBaseView mNodeView;
    private boolean mActive;
    private ActionMessageSender mMessageSender;

    public GenericPanelNode(WidgetInfo widgetInfo) {
        mWidgetInfo = widgetInfo;
    }

    public abstract NodeBaseView buildNodeView(Context context);

    public void setLayoutIdInt(int layoutId) {
        mLayoutId = layoutId;
    }

    public WidgetInfo getWidgetInfo() {
        return mWidgetInfo;
    }

    public ButtonNodeHandler getHandler() {
        return mHandler;
    }

    /** The view, or null before buildNodeView. */
    public NodeBaseView getNodeView() {
        return mNodeView;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public ActionMessageSender getMessageSender() {
        return mMessageSender;
    }

    public void setMessageSender(ActionMessageSender messageSender) {
        mMessageSender = messageSender;
    }
}
