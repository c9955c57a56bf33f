/*
 * Serves a switch body that maps the example's key to "1" on the port that ExampleActivity's
 * JSON_URL names, builds the activity so its onCreate runs the SDK set-up, confirms the permission
 * dialog, then asks for an interstitial and a rewarded video.
 */
package com.jallerel.example;

import android.app.Dialog;

import com.jallerel.oppo.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Runs the example host under Robolectric, printing the SDK's log, with its ad switch served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        byte[] config = "{\"com.jallerel.oppo1\":\"1\"}".getBytes();
        // Binding to the fixed port throws if another run still holds it, before any activity is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/china2.json", exchange -> {
            // The length must be the body's byte count, not its character count.
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        try {
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            // the player agrees to the permission dialog, which starts the login
            Dialog permission = ShadowDialog.getLatestDialog();
            permission.findViewById(R.id.dialog_confirm).performClick();
            activity.ads.showInterAd();
            activity.ads.showRewardAd();
        } finally {
            // Stopping in finally frees the port even when a step throws; the argument waits up to
            // one second for exchanges in flight.
            server.stop(1);
        }
    }
}
