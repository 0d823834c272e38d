/*
 * Overrides both handler calls. A click returns the inherited sendOnOff's result, and each status
 * for this node goes to the inherited handleCabinOnOff, whose result is returned.
 */
package com.galtebex.venue.cabinremote.ui.button.light;

import android.view.View;

import com.galtebex.venue.cabinremote.comm.message.response.StatusResponse;
import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;

public class Button_LIGHT_HandlerLayout29 extends Button_LIGHT_Handler {

    Button_LIGHT_HandlerLayout29(GenericPanelNode node) {
        super(node);
    }

    @Override
    public boolean onClick(View v) {
        return sendOnOff();
    }

    @Override
    public boolean onStatusUpdate(StatusResponse update) {
        return handleCabinOnOff(update);
    }
}
