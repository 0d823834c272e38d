/*
 * Each test starts MainActivity against the cabin that CabinTestCase runs and waits for the
 * connection in startApp, then drives views and checks the controls the cabin receives, with tabs
 * turned into spaces by control(). Node views are reached by index in the nodes container.
 * Background checks compare the bitmap on a node's icon background with the resource bitmap, so
 * they follow what WidgetHelper drew.
 */
package com.galtebex.venue.cabinremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.galtebex.venue.cabinremote.core.CabinRemote;
import com.galtebex.venue.cabinremote.ui.CabinSeekBar;
import com.galtebex.venue.cabinremote.ui.CabinSwitch;
import com.galtebex.venue.cabinremote.ui.button.NodeBaseView;
import com.galtebex.venue.cabinremote.ui.datatypes.BackType;
import com.galtebex.venue.cabinremote.ui.widget.camera.CameraLayout11;
import com.galtebex.venue.cabinremote.ui.widget.lights.LightLayout39;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** What the app does, each from its start, against the stand-in cabin. Nodes: layouts 39, 1, 6, 8, 28, 45. */
public class CabinRemoteTest extends CabinTestCase {

    @Before
    public void startApp() throws Exception {
        start("localhost");
        waitFor(mCabin::isConnected);
    }

    /**
     * sameAs compares size, config and pixels rather than identity; the cast holds because
     * WidgetHelper sets the art with setImageBitmap.
     */
    private static boolean shows(NodeBaseView node, String image) {
        return ((BitmapDrawable) node.getIconBackground().getDrawable()).getBitmap()
                .sameAs(CabinRemote.getResourceManager().getBitmap(image));
    }

    @Test
    public void startShowsANodeForEachLightAndTheWidgets() {
        // Six node views; the widgets container's child 0 is not checked here.
        assertEquals(6, ((ViewGroup) mActivity.findViewById(R.id.nodes)).getChildCount());
        ViewGroup widgets = mActivity.findViewById(R.id.widgets);
        assertTrue(widgets.getChildAt(1) instanceof LightLayout39);
        assertTrue(widgets.getChildAt(2) instanceof CameraLayout11);
    }

    @Test
    public void tappingANodeTogglesItThroughTheCabin() throws Exception {
        NodeBaseView node = node(1);
        node.performClick();
        // The first click sends a control ending in true and pressed; the art flips to the popover
        // invert image only after waitFor lets the redraw run.
        assertEquals("6 2 40 true pressed", control());
        waitFor(() -> shows(node, "back/popover_invert"));
        node.performClick();
        // The second click sends a different control with false, and the node goes back to the
        // normal art.
        assertEquals("6 2 41 false pressed", control());
        waitFor(() -> shows(node, "back/popover_normal"));
    }

    @Test
    public void momentaryNodesSendPressAndRelease() throws Exception {
        touch(node(3), MotionEvent.ACTION_DOWN, 10);
        // The empty data field leaves two spaces between the number and the status; down both
        // sends PRESSED and shows the invert art at once.
        assertEquals("6 4 40  pressed", control());
        assertTrue(shows(node(3), "back/simple_invert"));
        touch(node(3), MotionEvent.ACTION_UP, 10);
        assertEquals("6 4 40  released", control());
        assertTrue(shows(node(3), "back/simple_normal"));
        touch(node(4), MotionEvent.ACTION_DOWN, 10);
        // Unlike node 3, node 4 carries the status in the data field as well.
        assertEquals("6 5 40 pressed pressed", control());
        touch(node(4), MotionEvent.ACTION_CANCEL, 10);
        // A cancel on node 4 sends nothing within 300 ms, while an up on node 3 sends a release.
        assertNull(mCabin.nextControl(300));
    }

    @Test
    public void nodeBackTypesFollowTheLayoutOnAPhone() {
        // Expected back type by node index in the default phone configuration.
        BackType[] expected = {BackType.SLIDE, BackType.POPOVER, BackType.SIMPLE, BackType.SIMPLE, BackType.SIMPLE,
                BackType.POPOVER};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], node(i).getBackType());
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void layout39NodeIsAPopoverOnATablet() {
        assertEquals(BackType.POPOVER, node(0).getBackType());
    }

    @Test
    public void lightWidgetSwitchesAndDims() throws Exception {
        CabinSwitch lightSwitch = mActivity.findViewById(R.id.light_switch);
        RadioButton dim = mActivity.findViewById(R.id.lights_dim);
        RadioButton bright = mActivity.findViewById(R.id.lights_bright);
        CabinSeekBar bar = mActivity.findViewById(R.id.seekbar_brt_2way);
        assertEquals("Dim", dim.getText().toString());
        assertEquals("Full", bright.getText().toString());
        lightSwitch.setEnabled(false);
        // A disabled switch ignores the click, so no control is queued and the next control()
        // finds the one from the enabled click.
        lightSwitch.performClick();
        assertFalse(lightSwitch.isChecked());
        lightSwitch.setEnabled(true);
        lightSwitch.performClick();
        assertEquals("6 1 40 true none", control());
        dim.performClick();
        // Dim and Full each send a pressed control and move the slider locally, to 6 and then 31.
        assertEquals("6 1 252 true pressed", control());
        assertEquals(6, bar.getProgress());
        bright.performClick();
        assertEquals("6 1 251 true pressed", control());
        assertEquals(31, bar.getProgress());
        // status() turns spaces into tabs; a false status turns the switch off once the looper
        // runs.
        status("6 1 254 false");
        waitFor(() -> !lightSwitch.isChecked());
    }

    @Test
    public void cameraPadAndZoomSendTheirControls() throws Exception {
        RadioButton wide = mActivity.findViewById(R.id.pan_wide);
        RadioButton tele = mActivity.findViewById(R.id.pan_tele);
        assertEquals("Zoom out", wide.getText().toString());
        View up = mActivity.findViewById(R.id.pad_up);
        touch(up, MotionEvent.ACTION_DOWN, 10);
        // Down sends one pressed; after the long-press timeout onLongPress sends another, and the
        // repeat runnable fires at +200 and +400 ms within the extra 450 ms, giving four pressed
        // before the single released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 450));
        touch(up, MotionEvent.ACTION_UP, 10);
        for (String status : new String[] {"pressed", "pressed", "pressed", "pressed", "released"}) {
            assertEquals("15 1 400  " + status, control());
        }
        touch(mActivity.findViewById(R.id.pad_right), MotionEvent.ACTION_DOWN, 10);
        // pad_right sends its own number with pressed; it is never released in this test.
        assertEquals("15 1 403  pressed", control());
        touch(wide, MotionEvent.ACTION_DOWN, 10);
        touch(wide, MotionEvent.ACTION_UP, 10);
        touch(tele, MotionEvent.ACTION_DOWN, 10);
        touch(tele, MotionEvent.ACTION_UP, 10);
        // The zoom buttons react to touches, putting pressed and released in the data field with
        // status none last.
        for (String control : new String[] {"406 pressed", "406 released", "405 pressed", "405 released"}) {
            assertEquals("15 1 " + control + " none", control());
        }
    }
}
