package com.galtebex.venue.cabinremote.ui.helper;

import android.graphics.PorterDuff;

import com.galtebex.venue.cabinremote.core.CabinRemote;
import com.galtebex.venue.cabinremote.ui.BackGroundBitmaps;
import com.galtebex.venue.cabinremote.ui.ColorSetting;
import com.galtebex.venue.cabinremote.ui.button.NodeBaseView;
import com.galtebex.venue.cabinremote.ui.datatypes.BackType;
import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;

import java.util.Locale;

/**
 * Draws a node's background. While a node has no view yet the updates do nothing.
 */
public final class WidgetHelper {

    private WidgetHelper() {
    }

    /** Fills both bitmaps with the back type's art, assets/back/&lt;type&gt;_normal and _invert. */
    public static void setBackgroundBitmaps(BackType backType, BackGroundBitmaps bitmaps) {
        String name = "back/" + backType.name().toLowerCase(Locale.ROOT);
        bitmaps.bitmapNormal = CabinRemote.getResourceManager().getBitmap(name + "_normal");
        bitmaps.bitmapInvert = CabinRemote.getResourceManager().getBitmap(name + "_invert");
    }

    /** Active: the inverted background in the menu active color; else the normal one in the background color. */
    public static void updateBackground(GenericPanelNode node, boolean active) {
        if (node.getNodeView() != null) {
            ColorSetting colors = node.getMessageSender().getColorSettings();
            draw(node.getNodeView(), active, active ? colors.getMenuActiveColor() : colors.getBgColor());
        }
    }

    /** As above by the node's active flag; a disabled view takes the disabled color. */
    public static void updateBackground(GenericPanelNode node, int bgColor, int activeColor, int disabledColor) {
        NodeBaseView view = node.getNodeView();
        if (view != null) {
            draw(view, node.isActive(), !view.isEnabled() ? disabledColor : node.isActive() ? activeColor : bgColor);
        }
    }

    private static void draw(NodeBaseView view, boolean inverted, int color) {
        BackGroundBitmaps bitmaps = new BackGroundBitmaps();
        setBackgroundBitmaps(view.getBackType(), bitmaps);
        view.getIconBackground().setImageBitmap(inverted ? bitmaps.bitmapInvert : bitmaps.bitmapNormal);
        view.getIconBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
