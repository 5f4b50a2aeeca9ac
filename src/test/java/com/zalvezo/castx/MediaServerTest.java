/*
 * Fetches files over HTTP from the app's media server at the Wi-Fi address and port the app
 * reports, checking status codes, content types and bodies. One test covers serving a file by its
 * path, the watermark query changing image bytes but not video bytes, 404 for a missing file and
 * for a file in the app's own files directory, and the server answering again after stopServer.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvezo.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone's media server that every cast URL points at. */
@RunWith(RobolectricTestRunner.class)
public class MediaServerTest {
    private final Host host = new Host();
    /**
     * Set by each get, read by the asserts that follow it.
     */
    private String contentType;

    /**
     * Must declare Exception because the Host field initializer throws it.
     */
    public MediaServerTest() throws Exception {
    }

    private byte[] get(String path, int expectedStatus) throws Exception {
        // The address and port are fetched anew on each call.
        String url = "http://" + NetworkUtils.getIpAddress(host.app) + ":" + NetworkUtils.getPort(host.app) + path;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(expectedStatus, connection.getResponseCode());
        contentType = connection.getContentType();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Statuses of 400 and up are read from the error stream.
        try (InputStream in = expectedStatus < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            in.transferTo(body);
        }
        return body.toByteArray();
    }

    @Test
    public void servesFilesByPathWatermarksOnlyImagesAskedForAndAnswers404() throws Exception {
        byte[] clip = {4, 5, 6};
        File video = host.media("Camera", "clip.mp4", clip, 1);
        File photo = host.media("Camera", "photo.png", new byte[] {7, 8}, 2);

        // The video body is unchanged even with the watermark query.
        assertArrayEquals(clip, get(video.getPath() + "?watermark=show", 200));
        assertEquals("video/mp4", contentType);
        assertArrayEquals(new byte[] {7, 8}, get(photo.getPath(), 200));
        // The same png with the query comes back changed.
        assertFalse(Arrays.equals(new byte[] {7, 8}, get(photo.getPath() + "?watermark=show", 200)));
        assertEquals("image/png", contentType);
        get(photo.getPath() + ".missing", 404);
        File own = new File(host.app.getFilesDir(), "own.xml");
        Files.write(own.toPath(), new byte[] {1});
        get(own.getPath(), 404);

        NetworkUtils.stopServer();
        // After stopServer, this get, which asks for the address and port again, is still answered
        // with the clip.
        assertArrayEquals(clip, get(video.getPath(), 200));
    }
}
