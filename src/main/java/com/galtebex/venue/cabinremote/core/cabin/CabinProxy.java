/*
 * Owns the one socket to the cabin and moves lines both ways. connect opens it on the sender
 * thread and starts a reader thread, control queues a formatted line on that same thread, and read
 * turns each incoming line into an event posted to the main looper. mSocket and mOut are touched
 * only on the sender thread, so a control queued after connect waits until the connection is made
 * or has failed. In demo mode both public calls return at once.
 */
package com.galtebex.venue.cabinremote.core.cabin;

import android.os.Handler;
import android.os.Looper;

import com.galtebex.venue.cabinremote.Log;
import com.galtebex.venue.cabinremote.comm.message.response.StatusResponse;
import com.galtebex.venue.cabinremote.core.AppSettings;
import com.galtebex.venue.cabinremote.core.AppStatus;
import com.galtebex.venue.cabinremote.core.event.ReceivedStatusEvent;
import com.galtebex.venue.cabinremote.data.config.entityinfo.WidgetInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The link to the cabin: one TCP connection, one tab-separated text line a message. Controls go
 * out as "widgetTypeId, instanceId, controlId, value, status"; statuses come in as "widgetTypeId,
 * instanceId, controlId, value" and reach the listener on the main looper. Connecting and sending
 * run in order on one background thread, reading on another.
 */
public class CabinProxy {

    private static final String TAG = "CabinProxy";

    private final AppSettings mAppSettings;
    private final AppStatus mAppStatus;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs connects and sends in call order, so a send never overlaps a reconnect.
     */
    private final ExecutorService mSender = Executors.newSingleThreadExecutor();
    private Socket mSocket;
    private PrintWriter mOut;

    public CabinProxy(AppSettings appSettings, AppStatus appStatus) {
        mAppSettings = appSettings;
        mAppStatus = appStatus;
    }

    /** Connects to the cabin of the settings, replacing any earlier connection. */
    public void connect(final Consumer<ReceivedStatusEvent> listener) {
        if (mAppStatus.isInDemo()) {
            return;
        }
        // Host and port are read when connect is called, so a later settings change takes effect
        // only with another connect.
        final String host = mAppSettings.getCabinHost();
        final int port = mAppSettings.getCabinPort();
        mSender.execute(() -> {
            try {
                // Closing the old socket makes its reader's blocked readLine throw, which read
                // logs. mOut is then cleared, so if the new connection fails, later controls are
                // dropped and logged.
                if (mSocket != null) {
                    mSocket.close();
                }
                mOut = null;
                mSocket = new Socket(host, port);
                mOut = new PrintWriter(new OutputStreamWriter(mSocket.getOutputStream(), StandardCharsets.UTF_8), true);
                final BufferedReader in = new BufferedReader(
                        new InputStreamReader(mSocket.getInputStream(), StandardCharsets.UTF_8));
                new Thread(() -> read(in, listener), "cabin-status").start();
            } catch (IOException e) {
                Log.error(TAG, "cabin " + host + ":" + port + " can't be reached: " + e);
            }
        });
    }

    private void read(BufferedReader in, Consumer<ReceivedStatusEvent> listener) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // A limit of -1 keeps trailing empty fields: "6\t3\t1\t" splits into four fields
                // with an empty value.
                String[] fields = line.split("\t", -1);
                try {
                    final StatusResponse response = new StatusResponse(fields[0], Integer.parseInt(fields[1]),
                            Integer.parseInt(fields[2]), fields[3]);
                    // Posted rather than called, so the listener runs on the main thread.
                    mMainHandler.post(() -> listener.accept(new ReceivedStatusEvent(response)));
                } catch (RuntimeException e) {
                    Log.error(TAG, "bad status line: " + line);
                }
            }
        } catch (IOException e) {
            Log.error(TAG, "cabin link closed: " + e);
        }
    }

    /** Sends one control to the cabin; in demo nothing is sent. */
    public void control(WidgetInfo info, int controlId, String value, String status) {
        if (mAppStatus.isInDemo()) {
            return;
        }
        // Type "6", instance 3, control 1, value "on" and status s give "6\t3\t1\ton\t" followed
        // by s.
        final String line = info.getWidgetTypeId() + "\t" + info.getInstanceIdInt() + "\t" + controlId + "\t"
                + value + "\t" + status;
        mSender.execute(() -> {
            if (mOut == null) {
                Log.error(TAG, "not connected, control dropped: " + line);
            } else {
                mOut.println(line);
            }
        });
    }
}
