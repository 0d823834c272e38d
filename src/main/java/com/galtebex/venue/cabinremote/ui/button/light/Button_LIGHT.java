/*
 * Builds a light-control panel node. The constructor sets the layout id and picks a
 * layout-specific handler from it. buildNodeView then creates the view, whose background style
 * depends on the layout and, for some layouts, on whether the app runs on a phone. For layouts 8
 * and 28 it also installs a touch listener that shows a tinted pressed bitmap, sends press and
 * release control messages through the shared cabin proxy, and restores the normal bitmap on
 * release or cancel.
 */
package com.galtebex.venue.cabinremote.ui.button.light;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.galtebex.venue.cabinremote.R;
import com.galtebex.venue.cabinremote.core.CabinRemote;
import com.galtebex.venue.cabinremote.core.cabin.CabinProxy;
import com.galtebex.venue.cabinremote.data.config.definition.TargetDeviceKind;
import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo;
import com.galtebex.venue.cabinremote.ui.BackGroundBitmaps;
import com.galtebex.venue.cabinremote.ui.button.NodeBaseView;
import com.galtebex.venue.cabinremote.ui.datatypes.BackType;
import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;
import com.galtebex.venue.cabinremote.ui.helper.WidgetHelper;
import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;

public class Button_LIGHT extends GenericPanelNode {

    /**
     * Fetched from the app singleton when the node is constructed, so the app must already hold
     * its cabin proxy by then; every control message from the touch listeners goes through this
     * one instance.
     */
    private final CabinProxy mCabinProxy = CabinRemote.getApp().getCabinProxy();
    /**
     * Used only by the layout 28 listener, which passes it as both value arguments of the control
     * call; the layout 8 listener sends ButtonStatus values instead.
     */
    private String buttonPressed = "pressed";
    private String buttonReleased = "released";

    public Button_LIGHT(WidgetInfo widget, int layoutId) {
        super(widget);
        // Must run before the switch, because the switch and buildNodeView both read mLayoutId.
        setLayoutIdInt(layoutId);
        // Several ids share one handler class: 29 and 30 reuse the layout 17 handler, 45 and 46
        // use the layout 29 handler, and 23 and 47 use the layout 1 handler. Any id not listed,
        // such as 60, falls through to the layout 16 handler.
        switch (mLayoutId) {
        case 19:
        case 26:
        case 25:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 39:
        case 42:
        case 43:
        case 48:
        case 49:
        case 55:
        case 56:
        case 59:
            mHandler = new Button_LIGHT_HandlerLayout19(this);
            break;
        case 40:
        case 1:
        case 2:
            mHandler = new Button_LIGHT_HandlerLayout2(this);
            break;
        case 23:
        case 47:
            mHandler = new Button_LIGHT_HandlerLayout1(this);
            break;
        case 15:
            mHandler = new Button_LIGHT_HandlerLayout15(this);
            break;
        case 4:
        case 24:
            mHandler = new Button_LIGHT_HandlerLayout4(this);
            break;
        case 5:
            mHandler = new Button_LIGHT_HandlerLayout5(this);
            break;
        case 6:
            mHandler = new Button_LIGHT_HandlerLayout6(this);
            break;
        case 7:
            mHandler = new Button_LIGHT_HandlerLayout7(this);
            break;
        case 8:
            mHandler = new Button_LIGHT_HandlerLayout8(this);
            break;
        case 10:
            mHandler = new Button_LIGHT_HandlerLayout10(this);
            break;
        case 11:
            mHandler = new Button_LIGHT_HandlerLayout11(this);
            break;
        case 12:
            mHandler = new Button_LIGHT_HandlerLayout12(this);
            break;
        case 16:
            mHandler = new Button_LIGHT_HandlerLayout16(this);
            break;
        case 17:
            mHandler = new Button_LIGHT_HandlerLayout17(this);
            break;
        case 20:
            mHandler = new Button_LIGHT_HandlerLayout20(this);
            break;
        case 22:
            mHandler = new Button_LIGHT_HandlerLayout22(this);
            break;
        case 21:
            mHandler = new Button_LIGHT_HandlerLayout21(this);
            break;
        case 27:
        case 31:
        case 32:
            mHandler = new Button_LIGHT_HandlerLayout27(this);
            break;
        case 28:
            mHandler = new Button_LIGHT_HandlerLayout28(this);
            break;
        case 29:
        case 30:
            mHandler = new Button_LIGHT_HandlerLayout17(this);
            break;
        case 45:
        case 46:
            mHandler = new Button_LIGHT_HandlerLayout29(this);
            break;
        default:
            mHandler = new Button_LIGHT_HandlerLayout16(this);
            break;
        }
    }

    @Override
    public NodeBaseView buildNodeView(Context context) {
        // Chooses the BackType for the view. Only layouts 6, 8 and 28 get SIMPLE, and only the
        // listed group on a phone gets SLIDE. Every other id, including 1, 2 and 7 as well as the
        // default, gets POPOVER.
        if (mLayoutId == 1 || mLayoutId == 2) {
            mNodeView = new Button_LIGHT_View(context, R.layout.button_light_layout, BackType.POPOVER, this);
        } else if (mLayoutId == 56 || mLayoutId == 60 || mLayoutId == 19 || mLayoutId == 21 || mLayoutId == 36 || mLayoutId == 38 || mLayoutId == 42 || mLayoutId == 43 ||mLayoutId == 33 || mLayoutId == 48 || mLayoutId == 37 || mLayoutId == 39) {
            // These layouts slide in on a phone and fall back to POPOVER on any other device kind.
            if (CabinRemote.getApp().getAppSettings().getTargetDeviceKind() == TargetDeviceKind.PHONE) {
                mNodeView = new Button_LIGHT_View(context, R.layout.button_light_layout, BackType.SLIDE, this);
            } else {
                mNodeView = new Button_LIGHT_View(context, R.layout.button_light_layout, BackType.POPOVER, this);
            }
        } else if (mLayoutId == 6) {
            mNodeView = new Button_LIGHT_View(context, R.layout.button_light_layout, BackType.SIMPLE, this);
        } else if (mLayoutId == 7) {
            mNodeView = new Button_LIGHT_View(context, R.layout.button_light_layout, BackType.POPOVER, this);
        } else if (mLayoutId == 8) {
            mNodeView = new Button_LIGHT_View(context, R.layout.button_light_layout, BackType.SIMPLE, this);
            // The listener is attached after the view is created because it captures that view to
            // swap its icon bitmap.
            handleLayout8(mNodeView);
        } else if (mLayoutId == 28) {
            mNodeView = new Button_LIGHT_View(context, R.layout.button_light_layout, BackType.SIMPLE, this);
            handleLayout28(mNodeView);
        } else {
            mNodeView = new Button_LIGHT_View(context, R.layout.button_light_layout, BackType.POPOVER, this);
        }
        return mNodeView;
    }

    /**
     * On press, the icon shows the inverted SIMPLE bitmap tinted with the menu active color, and
     * control 40 is sent with "pressed" as both values. On release, the normal bitmap returns and
     * "released" is sent. If the node is active, the background is then repainted from the
     * background, active and disabled colors.
     */
    private void handleLayout28(final NodeBaseView imgv) {
        imgv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A fresh bitmap set is built and filled on every touch event. This includes move
                // events, which match no case and change nothing.
                BackGroundBitmaps bitmaps = new BackGroundBitmaps();
                WidgetHelper.setBackgroundBitmaps(BackType.SIMPLE, bitmaps);
                if (v != null) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgv.getIconBackground().setImageBitmap(bitmaps.bitmapInvert);
                        imgv.getIconBackground().setColorFilter(getMessageSender().getColorSettings().getMenuActiveColor(),
                                PorterDuff.Mode.SRC_IN);
                        mCabinProxy.control(getWidgetInfo(), 40, buttonPressed, buttonPressed);
                        break;

                    case MotionEvent.ACTION_UP:
                        imgv.getIconBackground().setImageBitmap(bitmaps.bitmapNormal);
                        mCabinProxy.control(getWidgetInfo(), 40, buttonReleased, buttonReleased);
                        if (Button_LIGHT.this.isActive()) {
                            WidgetHelper.updateBackground(Button_LIGHT.this, getMessageSender().getColorSettings().getBgColor(),
                                    getMessageSender().getColorSettings().getMenuActiveColor(), getMessageSender()
                                    .getColorSettings().getMenuDisabledColor());
                        }
                        break;

                    // Cancel only restores the bitmap and sends no release message.
                    case MotionEvent.ACTION_CANCEL:
                        imgv.getIconBackground().setImageBitmap(bitmaps.bitmapNormal);
                        break;
                    }
                }
                // Returning true consumes the whole gesture, so the view keeps receiving events
                // through ACTION_UP and its own onTouchEvent click handling does not run.
                return true;
            }
        });
    }

    /**
     * Follows the same flow as layout 28, except that the control call sends an empty first value
     * and ButtonStatus PRESSED or RELEASED as the last value.
     */
    private void handleLayout8(final NodeBaseView imgv) {
        imgv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                BackGroundBitmaps bitmaps = new BackGroundBitmaps();
                WidgetHelper.setBackgroundBitmaps(BackType.SIMPLE, bitmaps);
                if (v != null) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imgv.getIconBackground().setImageBitmap(bitmaps.bitmapInvert);
                        imgv.getIconBackground().setColorFilter(getMessageSender().getColorSettings().getMenuActiveColor(),
                                PorterDuff.Mode.SRC_IN);
                        mCabinProxy.control(getWidgetInfo(), 40, "", ButtonStatus.PRESSED.getValue());
                        break;

                    case MotionEvent.ACTION_UP:
                        imgv.getIconBackground().setImageBitmap(bitmaps.bitmapNormal);
                        mCabinProxy.control(getWidgetInfo(), 40, "", ButtonStatus.RELEASED.getValue());
                        if (Button_LIGHT.this.isActive()) {
                            WidgetHelper.updateBackground(Button_LIGHT.this, getMessageSender().getColorSettings().getBgColor(),
                                    getMessageSender().getColorSettings().getMenuActiveColor(), getMessageSender()
                                    .getColorSettings().getMenuDisabledColor());
                        }
                        break;

                    // As with layout 28, a cancelled gesture restores the normal bitmap without
                    // sending a release.
                    case MotionEvent.ACTION_CANCEL:
                        imgv.getIconBackground().setImageBitmap(bitmaps.bitmapNormal);
                        break;
                    }
                }
                return true;
            }
        });
    }
}
