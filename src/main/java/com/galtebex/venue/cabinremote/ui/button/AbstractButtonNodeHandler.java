/*
 * Base for node handlers. It keeps the node and the app's one cabin proxy, which is fetched when
 * the handler is built, so CabinRemote.onCreate must have run first.
 */
package com.galtebex.venue.cabinremote.ui.button;

import com.galtebex.venue.cabinremote.core.CabinRemote;
import com.galtebex.venue.cabinremote.core.cabin.CabinProxy;
import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;

public abstract class AbstractButtonNodeHandler {

    protected final GenericPanelNode mNode;
    protected final CabinProxy mCabinProxy = CabinRemote.getApp().getCabinProxy();

    public AbstractButtonNodeHandler(GenericPanelNode node) {
        mNode = node;
    }
}
