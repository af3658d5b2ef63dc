/*
 * Test helper that writes a JSON data text to a temporary file and serves it with CmsServer, then
 * stores that server's localhost address in the app's cms_base_url setting so later requests go
 * there. settle alternates short sleeps with runs of the main looper, so background replies and
 * the callbacks they post on it are delivered before assertions.
 */
package com.drabetro.cloud;

import android.os.Looper;

import com.cmstopcloud.librarys.utils.XmlUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cms.server.CmsServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the content server replacement on a free localhost port and points the app at it. */
public final class CmsTestServer {
    private CmsTestServer() {
    }

    /** Serves the given data file text; the caller stops the server. */
    public static CmsServer start(String json) throws IOException {
        // The server takes a File; deleteOnExit removes it only when the JVM ends, not when the
        // server stops.
        File data = File.createTempFile("cms", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return point(CmsServer.start(0, data));
    }

    static CmsServer point(CmsServer server) {
        XmlUtils.getInstance(RuntimeEnvironment.getApplication())
                .saveKey("cms_base_url", "http://localhost:" + server.getPort() + "/");
        return server;
    }

    /** Lets background requests answer and the main looper run what they posted. */
    public static void settle() {
        // 15 rounds of 60 ms give about 0.9 s; each round idles the looper so a reply posted
        // mid-wait is handled, and an interrupt is set again while the loop goes on.
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
