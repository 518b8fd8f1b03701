package com.solbevel.youcai;

import android.os.Looper;

import com.solbevel.youcai.standin.AppServerStandIn;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the server stand-in where the app's server_pre setting points (127.0.0.1:18080), answering from a fresh
 * folder that each test fills with the replies it needs.
 */
public class ServerRule extends ExternalResource {
    public static final int PORT = 18080;
    private final TemporaryFolder folder = new TemporaryFolder();
    public AppServerStandIn server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new AppServerStandIn(PORT, folder.getRoot()).start();
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    /** The reply to the given action. */
    public void reply(String action, String json) throws Exception {
        Files.write(new File(folder.getRoot(), action + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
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
