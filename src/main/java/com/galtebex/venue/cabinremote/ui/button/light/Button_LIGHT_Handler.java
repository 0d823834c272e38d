/*
 * Base for the light button's layout handlers; it turns status updates into the node's active flag
 * and matching background. The node is drawn inactive on construction, and clicks are consumed
 * without effect. handleOnOff is the default status path, and handleCabinOnOff covers the extra
 * control ids 253 and 254. sendOnOff toggles the state by sending control 41 when the node is
 * active and 40 otherwise.
 */
package com.galtebex.venue.cabinremote.ui.button.light;

import android.view.View;

import com.galtebex.venue.cabinremote.comm.message.response.StatusResponse;
import com.galtebex.venue.cabinremote.ui.button.AbstractButtonNodeHandler;
import com.galtebex.venue.cabinremote.ui.button.ButtonNodeHandler;
import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;
import com.galtebex.venue.cabinremote.ui.helper.WidgetHelper;
import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;

public abstract class Button_LIGHT_Handler extends AbstractButtonNodeHandler implements ButtonNodeHandler {

    Button_LIGHT_Handler(GenericPanelNode node) {
        super(node);
        // The node starts unlit until the first status update arrives.
        WidgetHelper.updateBackground(mNode, false);
    }

    @Override
    public boolean onClick(View v) {
        // Consumes the click without sending anything; subclasses that need a toggle call
        // sendOnOff themselves.
        return true;
    }

    protected GenericPanelNode getNode() {
        return mNode;
    }

    @Override
    public boolean onStatusUpdate(StatusResponse update) {
        return handleOnOff(update);
    }

    protected boolean handleOnOff(StatusResponse update) {
        // Ids other than 97 and 40 leave the node untouched, yet the method still returns true.
        switch (update.getControlIdInt()) {
        case 97:
            
                // The values OFF, MIXED (in any case), an empty string or "unknown" clear the
                // active flag. Anything else, for example "ON", sets it.
                if ((mNode != null)
                        && ((update.getValue().equalsIgnoreCase("OFF"))  || (update.getValue().equalsIgnoreCase("MIXED")) || (update.getValue().equals("")))
                        || (update.getValue().equalsIgnoreCase("unknown"))) {
                    mNode.setActive(false);
                    WidgetHelper.updateBackground(mNode, false);
                } else {
                    mNode.setActive(true);
                    WidgetHelper.updateBackground(mNode, true);
                }
            break;
        case 40:
            // Only the exact string "true" activates the node; "TRUE" or "1" deactivate it.
            if ((mNode != null) && (update.getValue().equals("true"))) {
                mNode.setActive(true);
                WidgetHelper.updateBackground(mNode, true);
            } else {
                mNode.setActive(false);
                WidgetHelper.updateBackground(mNode, false);
            }
            break;
        }
        return true;
    }

    protected boolean handleCabinOnOff(StatusResponse update) {
        switch (update.getControlIdInt()) {
        // For this id, "true" deactivates the node, and "false" activates it while leaving the
        // background unlit. Any other value changes nothing.
        case 254:
            if ((mNode != null) && (update.getValue().equals("true"))) {
                mNode.setActive(false);
                WidgetHelper.updateBackground(mNode, false);
            } else if ((mNode != null) && (update.getValue().equals("false"))) {
                mNode.setActive(true);
                WidgetHelper.updateBackground(mNode, false);
            }
            break;
        case 253:
            // on/true
            if ((mNode != null) && (update.getValue().equals("true"))) {
                mNode.setActive(true);
                WidgetHelper.updateBackground(mNode, true);
            } // off/false
            else if ((mNode != null) && (update.getValue().equals("false"))) {
                mNode.setActive(false);
                WidgetHelper.updateBackground(mNode, false);
            }
            break;
        case 97:
            // Unlike handleOnOff, these comparisons are case-sensitive except for "unknown", so
            // "OFF" here sets the node active.
            if ((mNode != null)
                    && ((update.getValue().equals("Off")) || (update.getValue().equals("Mixed"))
                    || (update.getValue().equals("")) || (update.getValue().equalsIgnoreCase("unknown")))) {
                mNode.setActive(false);
                WidgetHelper.updateBackground(mNode, false);
            } else {
                mNode.setActive(true);
                WidgetHelper.updateBackground(mNode, true);
            }
            break;

        }
        return true;
    }

    protected boolean sendOnOff() {
        // Decides from the local active flag; the flag itself changes only when a later status
        // update comes back.
        if (mNode.isActive()) {
            mCabinProxy.control(mNode.getWidgetInfo(), 41, String.valueOf(false), ButtonStatus.PRESSED.getValue());
        } else {
            mCabinProxy.control(mNode.getWidgetInfo(), 40, String.valueOf(true), ButtonStatus.PRESSED.getValue());
        }
        return true;
    }
}
