package com.galtebex.venue.cabinremote.ui.widget;

import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo;
import com.galtebex.venue.cabinremote.ui.ColorSetting;

/** Takes the controls of nodes and widgets on to the cabin, and gives them their colors. */
public interface ActionMessageSender {

    void onReceive(WidgetInfo widgetInfo, Integer id, String data, ButtonStatus status);

    ColorSetting getColorSettings();
}
