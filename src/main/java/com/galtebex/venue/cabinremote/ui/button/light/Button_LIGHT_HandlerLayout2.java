/*
 * Answers a click on its light node with the result of the inherited sendOnOff; all other
 * behaviour comes from Button_LIGHT_Handler.
 */
package com.galtebex.venue.cabinremote.ui.button.light;

import android.view.View;

import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;

public class Button_LIGHT_HandlerLayout2 extends Button_LIGHT_Handler {

    Button_LIGHT_HandlerLayout2(GenericPanelNode node) {
        super(node);
    }

    @Override
    public boolean onClick(View v) {
        return sendOnOff();
    }
}
