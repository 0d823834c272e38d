/*
 * Inflates the layout into itself and shows the back type's normal bitmap in the view with id
 * icon_background. The layout must contain that view, or findViewById returns null and the
 * constructor cannot set the image.
 */
package com.galtebex.venue.cabinremote.ui.button;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galtebex.venue.cabinremote.R;
import com.galtebex.venue.cabinremote.ui.BackGroundBitmaps;
import com.galtebex.venue.cabinremote.ui.datatypes.BackType;
import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;
import com.galtebex.venue.cabinremote.ui.helper.WidgetHelper;

/**
 * A node's view, inflated from the given layout. It shows its back type's normal background at
 * first, and hands clicks to the node's handler.
 */
public class NodeBaseView extends FrameLayout {

    private final BackType mBackType;
    private final ImageView mIconBackground;

    public NodeBaseView(Context context, int layout, BackType backType, final GenericPanelNode node) {
        super(context);
        mBackType = backType;
        // Passing this as the root attaches the inflated views to this FrameLayout, so the
        // findViewById below searches them.
        inflate(context, layout, this);
        mIconBackground = findViewById(R.id.icon_background);
        BackGroundBitmaps bitmaps = new BackGroundBitmaps();
        WidgetHelper.setBackgroundBitmaps(backType, bitmaps);
        mIconBackground.setImageBitmap(bitmaps.bitmapNormal);
        // The node's handler is looked up on each click, not at construction. The boolean that
        // onClick returns is not used by the click listener.
        setOnClickListener(v -> node.getHandler().onClick(v));
    }

    public BackType getBackType() {
        return mBackType;
    }

    public ImageView getIconBackground() {
        return mIconBackground;
    }
}
