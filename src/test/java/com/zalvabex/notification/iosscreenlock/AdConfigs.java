package com.zalvabex.notification.iosscreenlock;

import android.app.Dialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalvabex.notification.iosscreenlock.activity.SplashActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.adconfig.AdConfigServer;

import static org.robolectric.Shadows.shadowOf;

/** Ad configs other than the default one, and the ad dialogs they lead to. */
public class AdConfigs {
    /** Serves stubs/adconfig/config.json with the given fields (name, value, name, value...) changed. */
    public static AdConfigServer serve(String... fields) throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/adconfig/config.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < fields.length; i += 2) {
            config.put(fields[i], fields[i + 1]);
        }
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        return AppRun.serveConfig(file.getPath());
    }

    /** In place of the ad-config service, answers every request with the given status and body; stop(0) ends it. */
    public static HttpServer answer(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SplashActivity.configUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** Runs the main looper (and the network) until a showing dialog holds the view; that dialog, or null. */
    public static Dialog dialogWith(int viewId, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    return dialog;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }
}
