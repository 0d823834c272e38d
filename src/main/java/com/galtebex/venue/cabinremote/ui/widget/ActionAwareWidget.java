/*
 * Declares what a widget must offer the rest of the UI: a sender for outgoing controls, a callback
 * for incoming status events, its WidgetInfo, its Android view, and colors set per view location.
 */
package com.galtebex.venue.cabinremote.ui.widget;

import android.view.View;

import com.galtebex.venue.cabinremote.core.event.ReceivedStatusEvent;
import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo;
import com.galtebex.venue.cabinremote.ui.ColorSetting;

/** A widget that sends controls through an ActionMessageSender and takes the cabin's statuses. */
public interface ActionAwareWidget {

    void setControlMessageSender(ActionMessageSender sender);

    void onControlMessageReceived(ReceivedStatusEvent statusEvent);

    void attachWidgetInfo(WidgetInfo widgetInfo);

    WidgetInfo getWidgetInfo();

    View getWidgetView();

    void setColorSetting(ColorSetting colorSetting, ViewLocation viewLocation);
}
