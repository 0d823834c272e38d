/*
 * A light button's node view that adds nothing to NodeBaseView; its constructor passes the
 * context, layout id, back type and node straight to the parent.
 */
package com.galtebex.venue.cabinremote.ui.button.light;

import android.content.Context;

import com.galtebex.venue.cabinremote.ui.button.NodeBaseView;
import com.galtebex.venue.cabinremote.ui.datatypes.BackType;
import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;

public class Button_LIGHT_View extends NodeBaseView {

    public Button_LIGHT_View(Context context, int layout, BackType backType, GenericPanelNode node) {
        super(context, layout, backType, node);
    }
}
