/*
 * In onCreate it builds nodes and widgets from the config and then connects. Views send controls
 * back through onReceive, which passes the button status's value to CabinProxy.control, and
 * statuses arrive in onStatus on the main thread. Config entries that are neither type "6" nor
 * type "15" with layout 11 are read but shown nowhere.
 */
package com.galtebex.venue.cabinremote.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.galtebex.venue.cabinremote.Log;
import com.galtebex.venue.cabinremote.R;
import com.galtebex.venue.cabinremote.core.CabinRemote;
import com.galtebex.venue.cabinremote.core.cabin.CabinProxy;
import com.galtebex.venue.cabinremote.core.event.ReceivedStatusEvent;
import com.galtebex.venue.cabinremote.data.config.entityinfo.ControlInfo;
import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo;
import com.galtebex.venue.cabinremote.ui.button.light.Button_LIGHT;
import com.galtebex.venue.cabinremote.ui.datatypes.GenericPanelNode;
import com.galtebex.venue.cabinremote.ui.widget.ActionAwareWidget;
import com.galtebex.venue.cabinremote.ui.widget.ActionMessageSender;
import com.galtebex.venue.cabinremote.ui.widget.ButtonStatus;
import com.galtebex.venue.cabinremote.ui.widget.ViewLocation;
import com.galtebex.venue.cabinremote.ui.widget.camera.CameraLayout11;
import com.galtebex.venue.cabinremote.ui.widget.lights.LightLayout39;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The launcher: it reads the cabin config, shows a node for each light and the light and camera
 * widgets, connects to the cabin and hands each status to the node and widgets it is for.
 */
public class MainActivity extends Activity implements ActionMessageSender {

    private static final String TAG = "MainActivity";
    private static final String CABIN_CONFIG = "cabin_config.json";

    /**
     * Nodes get a status only when its type and instance match their own.
     */
    private final List<GenericPanelNode> mNodes = new ArrayList<>();
    /**
     * Widgets get every status and must pick out their own.
     */
    private final List<ActionAwareWidget> mWidgets = new ArrayList<>();
    private CabinProxy mCabinProxy;
    private ColorSetting mColorSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mCabinProxy = CabinRemote.getApp().getCabinProxy();
        mColorSetting = new ColorSetting(this);
        ViewGroup nodes = findViewById(R.id.nodes);
        ViewGroup widgets = findViewById(R.id.widgets);
        for (WidgetInfo info : readCabinConfig()) {
            // Type ids are compared as text, so "6" matches but "06" does not.
            if ("6".equals(info.getWidgetTypeId())) {
                Button_LIGHT node = new Button_LIGHT(info, info.getLayoutIdInt());
                node.setMessageSender(this);
                nodes.addView(node.buildNodeView(this));
                mNodes.add(node);
                // A type "6" entry with layout 39 gets both a node and a light widget built from
                // the same WidgetInfo, so a matching status reaches both.
                if (info.getLayoutIdInt() == 39) {
                    addWidget(new LightLayout39(this), info, widgets);
                }
            } else if ("15".equals(info.getWidgetTypeId()) && info.getLayoutIdInt() == 11) {
                addWidget(new CameraLayout11(this), info, widgets);
            }
        }
        // Connecting comes last. Because onStatus runs from posts to the main thread, and this
        // method is already running on it, no status can arrive before both lists are filled.
        mCabinProxy.connect(this::onStatus);
    }

    private void addWidget(ActionAwareWidget widget, WidgetInfo info, ViewGroup parent) {
        widget.setColorSetting(mColorSetting, ViewLocation.MAIN);
        widget.attachWidgetInfo(info);
        widget.setControlMessageSender(this);
        parent.addView(widget.getWidgetView());
        mWidgets.add(widget);
    }

    /** The config: {"widgets": [{"type", "instance", "layout", "labels": {controlId: label}}]}. */
    private List<WidgetInfo> readCabinConfig() {
        List<WidgetInfo> widgets = new ArrayList<>();
        try (InputStream in = getAssets().open(CABIN_CONFIG)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one string.
            JSONArray array = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("widgets");
            for (int i = 0; i < array.length(); i++) {
                JSONObject widget = array.getJSONObject(i);
                // Every entry needs type, instance, layout and labels. A missing key throws
                // JSONException, which ends the read and keeps the entries parsed before it.
                JSONObject labels = widget.getJSONObject("labels");
                Map<Integer, ControlInfo> controls = new HashMap<>();
                for (Iterator<String> ids = labels.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    // JSON keys are strings, so control ids are parsed: {"1": "Power"} maps 1 to a
                    // ControlInfo labelled Power.
                    controls.put(Integer.valueOf(id), new ControlInfo(labels.getString(id)));
                }
                widgets.add(new WidgetInfo(widget.getString("type"), widget.getInt("instance"),
                        widget.getInt("layout"), controls));
            }
        } catch (IOException | JSONException e) {
            // After any read or parse error, the list built so far is returned, so the screen may
            // show fewer entries or none.
            Log.error(TAG, "cabin config can't be read: " + e);
        }
        return widgets;
    }

    private void onStatus(ReceivedStatusEvent event) {
        for (GenericPanelNode node : mNodes) {
            WidgetInfo info = node.getWidgetInfo();
            // Only type and instance are compared here; the status's control id is left for the
            // handler.
            if (info.getWidgetTypeId().equals(event.response.getWidgetTypeId())
                    && info.getInstanceIdInt() == event.response.getInstanceIdInt()) {
                node.getHandler().onStatusUpdate(event.response);
            }
        }
        for (ActionAwareWidget widget : mWidgets) {
            widget.onControlMessageReceived(event);
        }
    }

    @Override
    public void onReceive(WidgetInfo widgetInfo, Integer id, String data, ButtonStatus status) {
        // CabinProxy queues the send, so this returns at once on the calling thread.
        mCabinProxy.control(widgetInfo, id, data, status.getValue());
    }

    @Override
    public ColorSetting getColorSettings() {
        return mColorSetting;
    }
}
