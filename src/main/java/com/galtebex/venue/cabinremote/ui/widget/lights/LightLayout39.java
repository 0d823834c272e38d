/*
 * Runs an Android light-control panel with an on/off switch, dim and bright buttons, and a
 * brightness slider with step-up and step-down buttons. User input goes through sendAction to the
 * ActionMessageSender with this widget's WidgetInfo, using control ids 40, 251, 252 and 353.
 * Incoming status events for the same widget type and instance drive the controls back through the
 * update methods. The slider position is held in currentBrtProgressPosition, and sliderMap
 * converts it to and from a brightness value: getKey turns a position into a value, getValue turns
 * a value into a position. attachWidgetInfo and setColorSetting must run before status or button
 * handling, because those paths dereference widgetInfo and mColorSetting.
 */
package com.galtebex.venue.cabinremote.ui.widget.lights;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.galtebex.venue.cabinremote.Log;
import com.galtebex.venue.cabinremote.R;
import com.galtebex.venue.cabinremote.core.CabinRemote;
import com.galtebex.venue.cabinremote.core.event.ReceivedStatusEvent;
import com.galtebex.venue.cabinremote.data.config.entityinfo.ControlInfo;
import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo;
import com.galtebex.venue.cabinremote.data.resource.ImageKind;
import com.galtebex.venue.cabinremote.ui.CabinSeekBar;
import com.galtebex.venue.cabinremote.ui.CabinSwitch;
import com.galtebex.venue.cabinremote.ui.ColorSetting;
import com.galtebex.venue.cabinremote.ui.core.UITool;
import com.galtebex.venue.cabinremote.ui.widget.ActionAwareWidget;
import com.galtebex.venue.cabinremote.ui.widget.ActionMessageSender;
import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;
import com.galtebex.venue.cabinremote.ui.widget.ViewLocation;
import com.galtebex.venue.cabinremote.ui.widget.component.OnTouchEventsListener;
import com.galtebex.venue.cabinremote.ui.widget.component.OnTouchEventsState;
import com.galtebex.venue.cabinremote.util.DataMap;
import com.galtebex.venue.cabinremote.util.Localization;

public class LightLayout39 extends RelativeLayout implements View.OnClickListener,
        ActionAwareWidget, CabinSwitch.OnSwitchClickListener, OnTouchEventsListener {

    private CabinSwitch lightSwitch;
    private View view;
    private int lightSwitchEnabledColor = Color.BLACK;
    private RadioButton buttonDim;
    private RadioButton buttonBrt;
    private ImageButton buttonBrtInc;
    private ImageButton buttonBrtDec;
    private RadioGroup two_way_switch;
    private CabinSeekBar seekbarBrt;
    private WidgetInfo widgetInfo;
    private ActionMessageSender mActionMessageSender;
    /**
     * Slider position, not a brightness value. The slider listener, the click handlers, the
     * long-press runnables, the touch handlers and incoming slider status all read and write it,
     * so every path starts from the latest position.
     */
    private int currentBrtProgressPosition;
    private String dimLabel;
    private String brtLabel;
    private ColorSetting mColorSetting;
    private OnTouchEventsState mOnTouchEventsState;
    private Handler mHandler = null;
    private Runnable mRequestRunnable = null;
    private Bundle bundle;
    /**
     * Converts between slider positions and brightness values. It also sets the slider maximum, so
     * getMax() and getMaxValue() agree in the step clamps.
     */
    private DataMap sliderMap = null;
    /**
     * True while a slider drag is in progress and for one second after it ends. During that time
     * incoming control 353 status is dropped.
     */
    private Boolean ignoreSeekbarResponse;

    /**
     * Brightness values, not positions. They are turned into slider positions through
     * sliderMap.getValue whenever the slider is moved to dim or bright.
     */
    private final float DIM_VALUE = 20, BRIGHT_VALUE = 100;
    /**
     * Step applied per press in slider positions. Adding it to the int position truncates back to
     * int through the compound assignment.
     */
    private final double STEP_SIZE = 10;

    public LightLayout39(Context context) {
        super(context);
        init(null);
    }

    public LightLayout39(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LightLayout39(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs) {
        init(attrs, -1);
    }

    private void init(AttributeSet attrs, int defStyle) {
        view = inflate(getContext(), R.layout.view_lights_layout39, this);

        lightSwitch = view.findViewById(R.id.light_switch);
        lightSwitch.setCabinSwitchClickListener(this);
        lightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        Log.error("view created", ""+System.currentTimeMillis());

        sliderMap = new DataMap(32);

        seekbarBrt = findViewById(R.id.seekbar_brt_2way);
        seekbarBrt.setThresholdInMillis(400);
        seekbarBrt.setTag(115);
        ignoreSeekbarResponse = false;

        seekbarBrt.setCabinSeekBarChangeLister(new brtbarListener());

        // The slider range comes from sliderMap, so every position this class stores stays between
        // 0 and that maximum.
        seekbarBrt.setMax(sliderMap.getMaxValue());

        buttonDim = findViewById(R.id.lights_dim);
        buttonDim.setOnClickListener(this);
        buttonBrt = findViewById(R.id.lights_bright);
        buttonBrt.setOnClickListener(this);
        two_way_switch = findViewById(R.id.lgt_two_way);
        two_way_switch.setOnClickListener(this);
        mOnTouchEventsState = OnTouchEventsState.getTouchEventsTemplate();
        mOnTouchEventsState.setTouchListener(this);
        buttonBrtInc = view.findViewById(R.id.brt2way_inc);
        buttonBrtDec = view.findViewById(R.id.brt2way_dec);
        currentBrtProgressPosition = 0;
        buttonBrtInc.setOnClickListener(this);
        buttonBrtDec.setOnClickListener(this);

        // Repeat the step every 400 ms while the button stays pressed
        buttonBrtInc.setOnLongClickListener(new OnLongClickListener()  {
            // Each step button has its own main-looper handler. Their runnables repeat
            // independently of the widget-level mHandler.
            private Handler mHandler = new Handler(Looper.getMainLooper());
            private Runnable incrementRunnable = new Runnable() {
                @Override
                public void run() {

                    // Clears any pending copy first, so at most one repeat is ever queued for this
                    // button.
                    mHandler.removeCallbacks(incrementRunnable);
                    // The loop ends once the button is no longer pressed, because no further post
                    // is made.
                    if(buttonBrtInc.isPressed())
                    {
                        // Clamps at the top. With a maximum of 100, position 85 becomes 95, but
                        // position 90 gives 100 < 100, which is false, so the position is set
                        // straight to 100.
                        if(currentBrtProgressPosition + STEP_SIZE < seekbarBrt.getMax())
                            currentBrtProgressPosition += STEP_SIZE;
                        else
                            currentBrtProgressPosition = sliderMap.getMaxValue();

                        seekbarBrt.setProgress(currentBrtProgressPosition);
                        updateDimBrightButton();
                        sendAction(353, String.valueOf(sliderMap.getKey(currentBrtProgressPosition)),ButtonStatus.NONE);
                        android.util.Log.d("HANDLER", "run: INCREMENT");
                        mHandler.postDelayed(incrementRunnable,400);
                    }



                }
            };
            @Override
            public boolean onLongClick(View v) {
                // A zero delay runs the first step on the next message-loop pass. Returning true
                // consumes the long click.
                mHandler.postDelayed(incrementRunnable,0);
                return true;
            }
        });

        buttonBrtDec.setOnLongClickListener(new OnLongClickListener()  {
            private Handler mHandler = new Handler(Looper.getMainLooper());
            private Runnable decrementRunnable = new Runnable() {
                @Override
                public void run() {

                    mHandler.removeCallbacks(decrementRunnable);
                    if(buttonBrtDec.isPressed())
                    {
                        // Clamps at zero. Position 10 gives 0 > 0, which is false, so it is set to
                        // 0. Position 7 also lands on 0 rather than going negative.
                        if(currentBrtProgressPosition - STEP_SIZE > 0)
                            currentBrtProgressPosition -= STEP_SIZE;
                        else
                            currentBrtProgressPosition = 0;

                        seekbarBrt.setProgress(currentBrtProgressPosition);
                        updateDimBrightButton();
                        sendAction(353, String.valueOf(sliderMap.getKey(currentBrtProgressPosition)),ButtonStatus.NONE);
                        android.util.Log.d("HANDLER", "run: DECREMENT");
                        mHandler.postDelayed(decrementRunnable,400);

                    }
                }
            };
            @Override
            public boolean onLongClick(View v) {
                mHandler.postDelayed(decrementRunnable,0);
                return true;
            }
        });

        // Bound to the looper of the constructing thread. It only schedules mRequestRunnable, the
        // restore after a drag.
        mHandler = new Handler();

        // Re-enables slider feedback and restores the controls after dragging stops
        mRequestRunnable = new Runnable() {
            @Override
            public void run() {
                ignoreSeekbarResponse = false;
                lightSwitch.setAlpha(1);
                buttonBrtInc.setAlpha(1);
                buttonBrtDec.setAlpha(1);
                buttonDim.setAlpha(1);
                buttonBrt.setAlpha(1);
            }
        };
    }

    /**
     * Brightness slider listener. It keeps the shared position, the dim/bright highlight and the
     * outgoing slider level in step with the thumb.
     */
    private class brtbarListener implements CabinSeekBar.OnCabinSeekBarChangeLister {

        @Override
        public void onProgressChanged(CabinSeekBar seekBar, int progress, boolean fromUser) {
            // Reports every progress change as control 353, whether or not fromUser is set. The
            // sent value is the brightness that sliderMap maps this position to.
            processBrt(progress);
            updateDimBrightButton();
            sendAction(353, String.valueOf(sliderMap.getKey(progress)),ButtonStatus.NONE);
        }

        public void onStartTrackingTouch(CabinSeekBar seekBar) {
            // While dragging, incoming slider status (353) is ignored so it can't move the thumb
            // under the finger. The other controls are dimmed as a cue. A restore still pending
            // from the last drag is dropped, so it can't end this one's suppression.
            mHandler.removeCallbacks(mRequestRunnable);
            ignoreSeekbarResponse = true;
            lightSwitch.setAlpha(0.3f);
            buttonBrtInc.setAlpha(0.3f);
            buttonBrtDec.setAlpha(0.3f);
            buttonDim.setAlpha(0.3f);
            buttonBrt.setAlpha(0.3f);
        }

        @Override
        public void onStopTrackingTouch(CabinSeekBar seekBar) {
            // The restore waits one second after release. Status echoes of the value just sent
            // therefore cannot snap the thumb back, and a new drag within that second cancels the
            // restore.
            mHandler.postDelayed(mRequestRunnable, 1000);
        }
    }

    /**
     * Does nothing until setControlMessageSender has supplied a sender. Each message carries
     * widgetInfo so the receiver can tell which widget sent it.
     */
    private void sendAction(Integer id, String data, ButtonStatus buttonStatus) {
        if (mActionMessageSender != null) {
            mActionMessageSender.onReceive(widgetInfo, id, data, buttonStatus);
        }
    }

    private void processBrt(int position) {
        currentBrtProgressPosition = position;

    }

    /**
     * Dim and bright send a pressed message (252 or 251) and move the slider to the matching
     * preset position without sending 353. The step buttons move by STEP_SIZE with the same clamps
     * as the long-press loops and do send 353.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lights_dim:
                sendAction(252, "true", ButtonStatus.PRESSED);
                currentBrtProgressPosition = sliderMap.getValue(DIM_VALUE);
                seekbarBrt.setProgress(currentBrtProgressPosition);
                updateDimBrightButton();
                break;
            case R.id.lights_bright:
                sendAction(251, "true", ButtonStatus.PRESSED);
                currentBrtProgressPosition = sliderMap.getValue(BRIGHT_VALUE);
                seekbarBrt.setProgress(currentBrtProgressPosition);
                updateDimBrightButton();
                break;
            case R.id.brt2way_inc:
                if(currentBrtProgressPosition + STEP_SIZE < seekbarBrt.getMax())
                    currentBrtProgressPosition += STEP_SIZE;
                else
                    currentBrtProgressPosition = sliderMap.getMaxValue();

                seekbarBrt.setProgress(currentBrtProgressPosition);
                updateDimBrightButton();
                sendAction(353, String.valueOf(sliderMap.getKey(currentBrtProgressPosition)),ButtonStatus.NONE);

                break;
            case R.id.brt2way_dec:
                if(currentBrtProgressPosition - STEP_SIZE > 0)
                    currentBrtProgressPosition -= STEP_SIZE;
                else
                    currentBrtProgressPosition = 0;

                seekbarBrt.setProgress(currentBrtProgressPosition);
                updateDimBrightButton();
                sendAction(353, String.valueOf(sliderMap.getKey(currentBrtProgressPosition)),ButtonStatus.NONE);

                break;
        }
    }

    @Override
    public void onClick(CabinSwitch csv) {
        // Call to Lights Switch listener
        if (csv.isChecked()) {
            // A switch checked while disabled is flipped back to unchecked and nothing is sent.
            if(lightSwitch.isEnabled())
            {
                sendAction(40, "true",ButtonStatus.NONE);
            }
            else
            {
                lightSwitch.setChecked(false);
            }

        } else {
            sendAction(40, "false",ButtonStatus.NONE);
        }
    }

    /**
     * Dims the touched view to 0.2 alpha. Only the step buttons change the position. Any other
     * view still re-applies the current position and re-sends 353.
     */
    @Override
    public void onTouchPressed(View targetView, ButtonStatus status) {
        targetView.setAlpha(0.2f);

        //add or subtract steps on press
        switch (targetView.getId()) {
            case R.id.brt2way_inc:
                if(currentBrtProgressPosition + STEP_SIZE < seekbarBrt.getMax())
                    currentBrtProgressPosition += STEP_SIZE;
                else
                    currentBrtProgressPosition = sliderMap.getMaxValue();


                break;
            case R.id.brt2way_dec:
                if(currentBrtProgressPosition - STEP_SIZE > 0)
                    currentBrtProgressPosition -= STEP_SIZE;
                else
                    currentBrtProgressPosition = 0;

                break;
        }

        seekbarBrt.setProgress(currentBrtProgressPosition);
        updateDimBrightButton();
        sendAction(353, String.valueOf(sliderMap.getKey(currentBrtProgressPosition)),ButtonStatus.NONE);
    }

    // Update button states to light and off as user moves brightness slider
    public void updateDimBrightButton() {

        float brt = sliderMap.getKey(currentBrtProgressPosition);

        // Dim also matches by position, so a position that maps back to 20 only approximately
        // still counts as dim. Bright needs an exact value of 100. Any other value clears both
        // buttons.
        if ((brt == DIM_VALUE) || (currentBrtProgressPosition==sliderMap.getValue(DIM_VALUE)) ) {
            updateDimBtn("true");
            updateBrightBtn("false");
        }

        else if (brt == BRIGHT_VALUE)
        {
            updateBrightBtn("true");
            updateDimBtn("false");
        }

        else
        {
            updateDimBtn("false");
            updateBrightBtn("false");
        }
    }

    /**
     * Release, cancel and move all restore full opacity after the 0.2 dimming applied in
     * onTouchPressed.
     */
    @Override
    public void onTouchReleased(View targetView, ButtonStatus status) {
        // Touch ended

        targetView.setAlpha(1);


    }

    @Override
    public void onTouchCancel(View targetView, ButtonStatus status) {

        targetView.setAlpha(1);

    }

    @Override
    public void onTouchMove(View targetView, ButtonStatus status) {

        targetView.setAlpha(1);

    }

    @Override
    public void setControlMessageSender(ActionMessageSender sender) {
        mActionMessageSender = sender;
    }

    @Override
    public void onControlMessageReceived(ReceivedStatusEvent mStatusChangeEvent) {

        if ("6".equals(mStatusChangeEvent.response.getWidgetTypeId())
                && widgetInfo.getInstanceIdInt() == mStatusChangeEvent.response.getInstanceIdInt())

            switch (mStatusChangeEvent.response.getControlIdInt()) {
                case 251:
                    updateBrightBtn(mStatusChangeEvent.response.getValue());
                    break;
                case 252:
                    updateDimBtn(mStatusChangeEvent.response.getValue());
                    break;
                case 353:
                    // Slider status is skipped while a drag or its one-second restore delay is
                    // active. Status for the other controls is always applied.
                    if(!ignoreSeekbarResponse)
                    {
                        updateBrightnessSlider(mStatusChangeEvent.response.getValue());
                    }
                    break;
                case 254:
                    updateCabinLightSwitch(mStatusChangeEvent.response.getValue());
                    break;
            }
    }

    /**
     * Stores the widget description and takes the dim and bright labels from controls 252 and 251.
     * A missing control leaves the layout's own text in place.
     */
    @Override
    public void attachWidgetInfo(WidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;

        ControlInfo dimButton =
                this.widgetInfo.getControlInfo(252);
        ControlInfo brtButton =
                this.widgetInfo.getControlInfo(251);

        if (dimButton != null) {
            dimLabel = dimButton.getLabel();
            buttonDim.setText(Localization.localize(dimLabel));
        }
        if (brtButton != null) {
            brtLabel = brtButton.getLabel();
            buttonBrt.setText(Localization.localize(brtLabel));
        }

        // Demo mode sets the slider to 50 and recolors it, but only if setColorSetting ran
        // earlier; otherwise this step is skipped.
        if (CabinRemote.getApp().getAppStatus().isInDemo() && mColorSetting != null) {
            seekbarBrt.setProgress(50);
            UITool.setSeekbarProgressColor(seekbarBrt, mColorSetting);
        }
    }

    @Override
    public WidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    @Override
    public View getWidgetView() {
        return this;
    }

    /**
     * Applies the color scheme to the background, switch tracks, slider tint and step icons. Dim
     * or bright buttons that are currently checked keep their highlighted look until the next
     * updateDimBtn or updateBrightBtn call.
     */
    @Override
    public void setColorSetting(ColorSetting colorSetting, ViewLocation viewLocation) {
        mColorSetting = colorSetting;

        findViewById(R.id.view_lightslayout39_parent).setBackgroundColor(
                mColorSetting.getMenuBgColor());

        if (lightSwitch != null) {
            lightSwitchEnabledColor = mColorSetting.getFgColor();
            lightSwitch.setTrackCheckedColor(mColorSetting.getFgColor());
            lightSwitch.setTrackUnCheckedColor(colorSetting.getMenuBgColor());
        }

        // Only unchecked preset buttons are reset here. A checked one already carries the
        // highlight colors set by its update method.
        if (!buttonDim.isChecked()) {
            buttonDim.setTextColor(mColorSetting.getFgColor());
            buttonDim.setBackgroundResource(0);
        }
        if (!buttonBrt.isChecked()) {
            buttonBrt.setTextColor(mColorSetting.getFgColor());
            buttonBrt.setBackgroundResource(0);
        }

        seekbarBrt.getProgressDrawable().setColorFilter(
                mColorSetting.getFgColor(), PorterDuff.Mode.SRC_IN);

        buttonBrtInc.setBackgroundResource(0);
        // Loads the step icons by name from the resource manager, tinted with the foreground color
        // to match the slider.
        CabinRemote.getApp().getResourceManager()
                .setImageBitmap(buttonBrtInc, "top_add", ImageKind.ICON,
                        mColorSetting.getFgColor());

        buttonBrtDec.setBackgroundResource(0);
        CabinRemote.getApp().getResourceManager()
                .setImageBitmap(buttonBrtDec, "top_minus", ImageKind.ICON,
                        mColorSetting.getFgColor());
    }

    /**
     * Only the exact string "true" checks the switch. Any other value, including null, unchecks
     * it.
     */
    private void updateCabinLightSwitch(String value)
    {
        if ("true".equals(value)) {
            lightSwitch.setChecked(true);

        } else {
            lightSwitch.setChecked(false);
        }
    }

    /**
     * Parses the reported brightness value and maps it to a slider position, for example "20" to
     * whatever position sliderMap assigns to 20. It then updates the shared position and
     * highlights. A value that is not a number leaves all controls unchanged.
     */
    private void updateBrightnessSlider(String brt)
    {
        try {
            int progress = sliderMap.getValue(Float.parseFloat(brt));
            seekbarBrt.setProgress(progress);
            processBrt(progress);
            updateDimBrightButton();

        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Checked means highlighted: tb-colored text on the lgt_on_checked background tinted with the
     * foreground color. Unchecked removes the background and uses foreground-colored text, so
     * mColorSetting must already be set.
     */
    private void updateDimBtn(String dim) {
        if ("true".equals(dim)) {
            buttonDim.setChecked(true);
            buttonDim.setTextColor(mColorSetting.getTbColor());
            buttonDim.setBackgroundResource(R.drawable.lgt_on_checked);
            buttonDim.getBackground().setColorFilter(
                    mColorSetting.getFgColor(), PorterDuff.Mode.SRC_IN);

        } else {
            buttonDim.setChecked(false);
            buttonDim.setTextColor(mColorSetting.getFgColor());
            buttonDim.setBackgroundResource(0);
        }
    }

    /**
     * Mirrors updateDimBtn for the bright button, but uses the lgt_off_checked background when
     * highlighted.
     */
    private void updateBrightBtn(String bright) {
        if ("true".equals(bright)) {
            buttonBrt.setChecked(true);
            buttonBrt.setTextColor(mColorSetting.getTbColor());
            buttonBrt.setBackgroundResource(R.drawable.lgt_off_checked);
            buttonBrt.getBackground().setColorFilter(
                    mColorSetting.getFgColor(), PorterDuff.Mode.SRC_IN);
        } else {
            buttonBrt.setChecked(false);
            buttonBrt.setTextColor(mColorSetting.getFgColor());
            buttonBrt.setBackgroundResource(0);
        }
    }

}
