/*
 * Shows a camera-pan control made of a direction pad and two radio buttons, wide and tele, and
 * turns presses on them into numeric actions passed to an ActionMessageSender. The constructors
 * inflate the layout and hook up listeners. attachWidgetInfo then runs setUpView, which tags the
 * pad controls, loads their images and applies labels and colours. setColorSetting has to run
 * before attachWidgetInfo, because setUpView reads mColorSetting with a non-null assertion. Pad
 * presses send the action id stored in the pressed view's tag; the wide and tele buttons send 406
 * and 405 from the touch callbacks and switch between a tinted checked look and a transparent idle
 * look.
 */
package com.galtebex.venue.cabinremote.ui.widget.camera

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galtebex.venue.cabinremote.R
import com.galtebex.venue.cabinremote.core.CabinRemote
import com.galtebex.venue.cabinremote.core.event.ReceivedStatusEvent
import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo
import com.galtebex.venue.cabinremote.data.resource.ImageKind
import com.galtebex.venue.cabinremote.data.resource.ResourceManager
import com.galtebex.venue.cabinremote.ui.ColorSetting
import com.galtebex.venue.cabinremote.ui.widget.ActionAwareWidget
import com.galtebex.venue.cabinremote.ui.widget.ActionMessageSender
import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus
import com.galtebex.venue.cabinremote.ui.widget.ViewLocation
import com.galtebex.venue.cabinremote.ui.widget.component.ControlImageView
import com.galtebex.venue.cabinremote.ui.widget.component.Dpad
import com.galtebex.venue.cabinremote.ui.widget.component.OnTouchEventsListener
import com.galtebex.venue.cabinremote.ui.widget.component.OnTouchEventsState
import com.galtebex.venue.cabinremote.ui.widget.component.PressAndHoldListener
import com.galtebex.venue.cabinremote.ui.widget.component.PressAndReleaseListener
import com.galtebex.venue.cabinremote.util.Localization

import java.util.Locale

/**
 * This one instance is registered as the touch listener for the pan buttons and as the click,
 * press-and-hold and press-and-release listener for the pad, so all input comes back through its
 * overrides.
 */
class CameraLayout11 : LinearLayout, ActionAwareWidget, View.OnClickListener, OnTouchEventsListener,
    PressAndHoldListener,
    PressAndReleaseListener, ControlImageView.ContinuesPressListener {
    /**
     * The wide button sends action 406; the tele button below sends 405.
     */
    private var panWide: RadioButton? = null

    private var panTele: RadioButton? = null

    /**
     * Obtained in init and told to report touches on both pan buttons to this widget's onTouch
     * methods.
     */
    private var mOnTouchEventsState: OnTouchEventsState? = null

    private var mControlDPad: Dpad? = null

    /**
     * Null until attachWidgetInfo runs; setUpView dereferences it with a non-null assertion.
     */
    private var mWidgetInfo: WidgetInfo? = null

    /**
     * Null until setControlMessageSender runs; both sendAction overloads skip sending while it is
     * null.
     */
    private var mActionMessageSender: ActionMessageSender? = null

    private var mResourceManager: ResourceManager? = null

    /**
     * Needed before attachWidgetInfo and before any pan-button press, since both read it with a
     * non-null assertion.
     */
    private var mColorSetting: ColorSetting? = null

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    /**
     * Only recoloured in setUpView; no listener is attached to it.
     */
    private var home: TextView? = null

    /**
     * The layout is inflated with this view as the attached root, so the findViewById calls below
     * search the inflated children.
     */
    private fun init(attrs: AttributeSet?, defStyleAttr: Int = -1) {
        LayoutInflater.from(context).inflate(R.layout.view_camera_layout11, this, true)

        mResourceManager = CabinRemote.getResourceManager()

        // The touch-state object must be created before the pan buttons are registered on it, or
        // the two assertions after it would throw.
        mOnTouchEventsState = OnTouchEventsState.getTouchEventsTemplate()
        mOnTouchEventsState!!.setTouchListener(this)

        panWide = findViewById<RadioButton>(com.galtebex.venue.cabinremote.bombardier.R.id.pan_wide)
        mOnTouchEventsState!!.setOnTouchEventsListener(panWide)

        panTele = findViewById<RadioButton>(com.galtebex.venue.cabinremote.bombardier.R.id.pan_tele)
        mOnTouchEventsState!!.setOnTouchEventsListener(panTele)

        home = findViewById<TextView>(com.galtebex.venue.cabinremote.bombardier.R.id.pan_home)

        mControlDPad = findViewById<Dpad>(com.galtebex.venue.cabinremote.bombardier.R.id.camera_pad_control)
        mControlDPad!!.forceColorFill()
        mControlDPad!!.requestFocus()
        // The pad's onClick handler is empty; pad actions go out through the press-and-hold and
        // press-and-release callbacks instead.
        mControlDPad!!.setOnClickListener(this)
        mControlDPad!!.setPressAndHoldListener(this)
        mControlDPad!!.setPressAndReleaseListener(this)
    }

    /**
     * Pad key k receives tag 400 + k: key 0 (up) gets 400, key 1 (down) 401, key 2 (left) 402, key
     * 3 (right) 403 and key 4 (centre) 404.
     */
    private fun setUpView() {
        var downView = mControlDPad!!.findPadControlByKey(1)
        var upView = mControlDPad!!.findPadControlByKey(0)
        var rightView = mControlDPad!!.findPadControlByKey(3)
        var leftView = mControlDPad!!.findPadControlByKey(2)
        var centerView = mControlDPad!!.findPadControlByKey(4)
        var idleBackground = mControlDPad!!.idleBackground

        // Tags hold the action ids sent for each pad control
        downView.tag = 401
        upView.tag = 400
        rightView.tag = 403
        leftView.tag = 402
        centerView.tag = 404

        // Each image name is the prefix plus a suffix, so the down control loads
        // "cameraPan_nBottom" and the idle background loads "cameraPan_nIdle".
        mResourceManager!!.setImageBitmap(downView, IMG_PREFIX + IMG_SUFFIX_DOWN, ImageKind.PAD)
        mResourceManager!!.setImageBitmap(upView, IMG_PREFIX + IMG_SUFFIX_UP, ImageKind.PAD)
        mResourceManager!!.setImageBitmap(rightView, IMG_PREFIX + IMG_SUFFIX_RIGHT, ImageKind.PAD)
        mResourceManager!!.setImageBitmap(leftView, IMG_PREFIX + IMG_SUFFIX_LEFT, ImageKind.PAD)
        mResourceManager!!.setImageBitmap(centerView, IMG_PREFIX + IMG_SUFFIX_CENTER, ImageKind.PAD)

        mResourceManager!!.setImageBitmap(idleBackground, IMG_PREFIX + IMG_SUFFIX_IDLE, ImageKind.PAD)

        // The wide label is localised from control 406's info only when that info exists;
        // otherwise the layout's text stays.
        var controlInfo = mWidgetInfo!!.getControlInfo(406)
        if (controlInfo != null) {
            panWide!!.text = Localization.localize(controlInfo.label)
        }
        // Only an unchecked button is reset to the idle look; a checked one keeps its current
        // background and text colour.
        if (!panWide!!.isChecked) {
            panWide!!.setTextColor(mColorSetting!!.fgColor)
            panWide!!.setBackgroundResource(R.color.transparent)
        }
        controlInfo = mWidgetInfo!!.getControlInfo(405)
        if (controlInfo != null) {
            panTele!!.text = Localization.localize(controlInfo.label)
        }
        if (!panTele!!.isChecked) {
            panTele!!.setTextColor(mColorSetting!!.fgColor)
            panTele!!.setBackgroundResource(R.color.transparent)
        }
        if (mColorSetting!! != null) {
            home?.setTextColor(mColorSetting!!.fgColor)
            home?.setBackgroundResource(R.color.transparent)
        }
    }

    override fun onClick(v: View) {

    }

    override fun setControlMessageSender(actionMessageSender: ActionMessageSender) {
        mActionMessageSender = actionMessageSender
    }

    override fun onControlMessageReceived(actionMessage: ReceivedStatusEvent) {
        if ("15" == actionMessage.response.widgetTypeId) {
            if (mWidgetInfo!!.instanceIdInt == actionMessage.response.instanceIdInt) {
            }
        }
    }

    /**
     * On a press, the button sends its action with the status text in lower case as the value and
     * NONE as the status, then gets a filled background tinted with the foreground colour through
     * SRC_IN and white text.
     */
    override fun onTouchPressed(view: View, buttonStatus: ButtonStatus) {
        when (view.id) {
            com.galtebex.venue.cabinremote.bombardier.R.id.pan_tele -> {
                sendAction(405, buttonStatus.toString().lowercase(Locale.ENGLISH), ButtonStatus.NONE)
                panTele!!.setBackgroundResource(R.drawable.lgt_off_checked)
                panTele!!.background.setColorFilter(mColorSetting!!.fgColor, PorterDuff.Mode.SRC_IN)
                panTele!!.setTextColor(ContextCompat.getColor(context, R.color.White))
            }
            com.galtebex.venue.cabinremote.bombardier.R.id.pan_wide -> {
                sendAction(406, buttonStatus.toString().lowercase(Locale.ENGLISH), ButtonStatus.NONE)
                panWide!!.setBackgroundResource(R.drawable.lgt_off_checked)
                panWide!!.background.setColorFilter(mColorSetting!!.fgColor, PorterDuff.Mode.SRC_IN)
                panWide!!.setTextColor(ContextCompat.getColor(context, R.color.White))
            }
        }
        // updatePopOverUI acts only on a RELEASED status, so for any other status the pressed look
        // set above remains.
        updatePopOverUI(view, buttonStatus)
    }

    override fun onTouchMove(view: View, buttonStatus: ButtonStatus) {
    }

    /**
     * Release and cancel share one path; a cancel resets the button only when it arrives with a
     * RELEASED status.
     */
    override fun onTouchReleased(view: View, buttonStatus: ButtonStatus) {
        updatePopOverUI(view, buttonStatus)
    }

    override fun onTouchCancel(view: View, buttonStatus: ButtonStatus) {
        updatePopOverUI(view, buttonStatus)
    }

    /**
     * With RELEASED on pan_tele, action 405 is sent with the lower-cased status text as its value,
     * and the button returns to the transparent background and foreground text colour that
     * setUpView gives it.
     */
    private fun updatePopOverUI(view: View, buttonStatus: ButtonStatus) {
        // Update UI
        when (view.id) {
            com.galtebex.venue.cabinremote.bombardier.R.id.pan_tele -> {
                if (buttonStatus == ButtonStatus.RELEASED) {
                    sendAction(405, buttonStatus.toString().lowercase(Locale.ENGLISH), ButtonStatus.NONE)
                    panTele!!.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    panTele!!.setTextColor(mColorSetting!!.fgColor)
                    panTele!!.setBackgroundResource(R.color.transparent)
                }
            }
            com.galtebex.venue.cabinremote.bombardier.R.id.pan_wide -> {
                if (buttonStatus == ButtonStatus.RELEASED) {
                    sendAction(406, buttonStatus.toString().lowercase(Locale.ENGLISH), ButtonStatus.NONE)
                    panWide!!.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    panWide!!.setTextColor(mColorSetting!!.fgColor)
                    panWide!!.setBackgroundResource(R.color.transparent)
                }
            }
        }
    }

    /**
     * This is where setUpView runs, so the colour setting must already be in place.
     */
    override fun attachWidgetInfo(info: WidgetInfo) {
        mWidgetInfo = info
        setUpView()
    }

    override fun getWidgetView(): View {
        return this
    }

    override fun getWidgetInfo(): WidgetInfo? {
        return mWidgetInfo
    }

    /**
     * The same colour setting is passed on to the pad; the location argument is not used here.
     */
    override fun setColorSetting(colorSetting: ColorSetting, loc: ViewLocation) {
        mColorSetting = colorSetting
        mControlDPad!!.setColorSetting(colorSetting)
    }

    /**
     * Reads the action id from the view's tag, for example 401 for the down control, and sends it
     * with an empty value; a view whose tag is not an Int makes the cast throw.
     */
    fun sendAction(buttonStatus: ButtonStatus, imageView: ImageView) {
        val action = imageView.tag as Int
        mActionMessageSender?.onReceive(mWidgetInfo, action, "", buttonStatus)
    }

    /**
     * Used by the pan buttons, which send their own action id and the status text as the value.
     */
    private fun sendAction(action: Int, value: String, buttonStatus: ButtonStatus) {
        if (mActionMessageSender != null) {
            mActionMessageSender!!.onReceive(mWidgetInfo, action, value, buttonStatus)
        }
    }

    override fun onPressAndRelease(buttonStatus: ButtonStatus, imageView: ImageView) {
        sendAction(buttonStatus, imageView)
    }

    override fun onLongPress(buttonStatus: ButtonStatus, imageView: ImageView) {
        sendAction(buttonStatus, imageView)
    }

    /**
     * Sends PRESSED again each time the pad reports a continuing press.
     */
    override fun onContinuesPress(imageView: ControlImageView) {
        sendAction(ButtonStatus.PRESSED, imageView)
    }

    override fun onRelease(buttonStatus: ButtonStatus, imageView: ImageView) {
    }

    /**
     * Pieces that setUpView joins into resource names for the pad images.
     */
    companion object {
        private const val IMG_PREFIX = "cameraPan"
        private const val IMG_SUFFIX_IDLE = "_nIdle"
        private const val IMG_SUFFIX_UP = "_nTop"
        private const val IMG_SUFFIX_DOWN = "_nBottom"
        private const val IMG_SUFFIX_RIGHT = "_nRight"
        private const val IMG_SUFFIX_LEFT = "_nLeft"
        private const val IMG_SUFFIX_CENTER = "_nCenter"
    }

}
