/*
 * Subclasses Button_LIGHT_Handler without changes; its package-private constructor only passes the
 * node on to the parent.
 */
package com.galtebex.venue.cabinremote.ui.button.light;

import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;

public class Button_LIGHT_HandlerLayout8 extends Button_LIGHT_Handler {

    Button_LIGHT_HandlerLayout8(GenericPanelNode node) {
        super(node);
    }
}
