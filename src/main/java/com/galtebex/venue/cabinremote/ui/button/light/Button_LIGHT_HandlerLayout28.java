/*
 * Adds nothing to Button_LIGHT_Handler; its package-private constructor only passes the node on.
 */
package com.galtebex.venue.cabinremote.ui.button.light;

import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;

public class Button_LIGHT_HandlerLayout28 extends Button_LIGHT_Handler {

    Button_LIGHT_HandlerLayout28(GenericPanelNode node) {
        super(node);
    }
}
