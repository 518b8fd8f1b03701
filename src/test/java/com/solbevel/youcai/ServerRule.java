package com.solbevel.youcai;

import android.os.Looper;

import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.standin.AppServerStandIn;
import com.solbevel.youcai.utils.RxBus;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the server stand-in where the app's server_pre setting points (127.0.0.1:18080), answering from a fresh
 * folder that each test fills with the replies it needs. Every test passes through it, so it also keeps the tests
 * apart: each starts with a fresh event bus (the fragments of earlier tests' screens stay registered on the app-wide
 * RxBus and would reload on this test's events) and ends with the app's queued requests cancelled and finished (they
 * would otherwise reach the next test's server).
 */
public class ServerRule extends ExternalResource {
    public static final int PORT = 18080;
    private final TemporaryFolder folder = new TemporaryFolder();
    public AppServerStandIn server;

    @Override
    protected void before() throws Throwable {
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        folder.create();
        server = new AppServerStandIn(PORT, folder.getRoot()).start();
    }

    @Override
    protected void after() {
        HttpServer.getInstance().cancelRequestAll();
        try {
            // The requests already on their way end soon after the cancel; wait for them, so none reaches the next server.
            Field queue = HttpServer.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            Field running = queue.getType().getDeclaredField("mRequests");
            running.setAccessible(true);
            Set<?> requests = (Set<?>) running.get(queue.get(null));
            for (long end = System.currentTimeMillis() + 5000; !requests.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        server.stop();
        folder.delete();
    }

    /** The reply to the given action. */
    public void reply(String action, String json) throws Exception {
        Files.write(new File(folder.getRoot(), action + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Waits until a request for the action carries the value under the key (another page may send the same action,
     * before or after it), and returns that request.
     */
    public AppServerStandIn.Recorded waitFor(String action, String key, String value) throws InterruptedException {
        AppServerStandIn.Recorded[] found = new AppServerStandIn.Recorded[1];
        try {
            waitFor(() -> {
                for (AppServerStandIn.Recorded r : server.requests()) {
                    if (action.equals(r.action) && value.equals(r.param(key))) {
                        found[0] = r;
                    }
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            List<String> sent = new ArrayList<>();
            for (AppServerStandIn.Recorded r : server.requests()) {
                if (action.equals(r.action)) {
                    sent.add(r.param(key));
                }
            }
            throw new AssertionError("no " + action + " with " + key + "=" + value + "; sent: " + sent);
        }
        return found[0];
    }

    /** Runs the main looper until the condition holds (the HTTP work happens on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
