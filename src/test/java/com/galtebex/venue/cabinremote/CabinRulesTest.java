/*
 * Checks lower-level rules: DataMap arithmetic, how light nodes read on/off statuses, demo mode,
 * and how the brightness slider handles step buttons and incoming statuses during and after a
 * drag. The first two tests build objects directly without starting the app; the slider tests call
 * startConnected first.
 */
package com.galtebex.venue.cabinremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.galtebex.venue.cabinremote.comm.message.response.StatusResponse;
import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo;
import com.galtebex.venue.cabinremote.ui.CabinSeekBar;
import com.galtebex.venue.cabinremote.ui.CabinSwitch;
import com.galtebex.venue.cabinremote.ui.button.light.Button_LIGHT;
import com.galtebex.venue.cabinremote.util.DataMap;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;

/** The rules that the app's work rests on. */
public class CabinRulesTest extends CabinTestCase {

    private void startConnected() throws Exception {
        start("localhost");
        waitFor(mCabin::isConnected);
    }

    @Test
    public void dataMapSpreadsPositionsOverLevels() {
        // With 32 positions the max is 31; getValue(20) = round(20 × 31 / 100) = round(6.2) = 6
        // and getKey(6) = round(600 / 31) = round(19.35) = 19, so 20 → 6 → 19 does not round-trip.
        DataMap map = new DataMap(32);
        assertEquals(31, map.getMaxValue());
        assertEquals(0, map.getKey(0));
        assertEquals(100, map.getKey(31));
        assertEquals(0, map.getValue(0));
        // The clamp in getValue keeps any level outside 0..100 inside 0..31.
        assertEquals(31, map.getValue(100));
        assertEquals(6, map.getValue(20));
        assertEquals(19, map.getKey(6));
    }

    @Test
    public void onOffStatusRules() {
        Button_LIGHT node = new Button_LIGHT(new WidgetInfo("6", 1, 1, new HashMap<>()), 1);
        // Same widget type but layout 45 instead of 1, which changes how its statuses are read.
        Button_LIGHT cabinNode = new Button_LIGHT(new WidgetInfo("6", 2, 45, new HashMap<>()), 45);
        node.getHandler().onStatusUpdate(new StatusResponse("6", 1, 97, "on"));
        assertTrue(node.isActive());
        node.getHandler().onStatusUpdate(new StatusResponse("6", 1, 97, "off"));
        assertFalse(node.isActive());
        // For the layout-45 node the readings are inverted: off and false make it active, true
        // makes it inactive.
        cabinNode.getHandler().onStatusUpdate(new StatusResponse("6", 2, 97, "off"));
        assertTrue(cabinNode.isActive());
        cabinNode.getHandler().onStatusUpdate(new StatusResponse("6", 2, 254, "true"));
        assertFalse(cabinNode.isActive());
        cabinNode.getHandler().onStatusUpdate(new StatusResponse("6", 2, 254, "false"));
        assertTrue(cabinNode.isActive());
        // A false status on another number leaves it active; since it was active already, this
        // cannot tell an ignored status from an applied one.
        cabinNode.getHandler().onStatusUpdate(new StatusResponse("6", 2, 40, "false"));
        assertTrue(cabinNode.isActive());
    }

    @Test
    public void demoSendsNothing() throws Exception {
        // An empty host puts the app in demo: a click sends nothing in 500 ms and the cabin never
        // connects.
        start("");
        node(1).performClick();
        assertNull(mCabin.nextControl(500));
        assertFalse(mCabin.isConnected());
    }

    @Test
    public void stepsSnapToTheEnds() throws Exception {
        startConnected();
        CabinSeekBar bar = mActivity.findViewById(R.id.seekbar_brt_2way);
        status("6 1 353 90");
        // 28 is round(90 × 31 / 100) = round(27.9), the 0..31 position for level 90.
        waitFor(() -> bar.getProgress() == 28);
        ((ImageButton) mActivity.findViewById(R.id.brt2way_inc)).performClick();
        // One increment from 28 sends level 100 and puts the bar at 31, so a step near the top
        // snaps to the end.
        assertEquals("6 1 353 100 none", control());
        assertEquals(31, bar.getProgress());
        status("6 1 353 10");
        // Level 10 gives round(3.1) = 3; one decrement then sends 0 and puts the bar at 0.
        waitFor(() -> bar.getProgress() == 3);
        ((ImageButton) mActivity.findViewById(R.id.brt2way_dec)).performClick();
        assertEquals("6 1 353 0 none", control());
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void sliderStatusIsIgnoredWhileDraggingAndOneSecondAfterTheLastDrag() throws Exception {
        startConnected();
        CabinSeekBar bar = mActivity.findViewById(R.id.seekbar_brt_2way);
        CabinSwitch lightSwitch = mActivity.findViewById(R.id.light_switch);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
        int dragged = bar.getProgress();
        assertTrue(dragged > 0);
        // While dragging, the slider status is ignored, but a switch status for the same widget
        // still applies.
        status("6 1 353 0");
        status("6 1 254 true");
        waitFor(lightSwitch::isChecked);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        // Releasing sends the slider's level.
        assertTrue(control().startsWith("6 1 353 "));
        status("6 1 353 0");
        status("6 1 254 false");
        waitFor(() -> !lightSwitch.isChecked());
        // Within a second of the release the slider status is still ignored, while the switch
        // status applies.
        assertEquals(dragged, bar.getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 3 / 4f);
        dragged = bar.getProgress();
        // The finger is still down after 600 ms, so here the status is ignored because of the drag
        // itself, not the one-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        status("6 1 353 0");
        status("6 1 254 true");
        waitFor(lightSwitch::isChecked);
        assertEquals(dragged, bar.getProgress());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f);
        // A full second after the last up, the slider status applies again and moves the bar to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        status("6 1 353 0");
        waitFor(() -> bar.getProgress() == 0);
    }
}
