package com.zalvezo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/**
 * The phone's media server: serves each file of the phone's shared storage under its absolute path to the device it is cast to.
 */
public class NetworkUtils {
    private static MediaServer server;

    /**
     * @return the phone's Wi-Fi address, as text
     */
    public static String getIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /**
     * @return the port of the media server, which is started when it isn't running
     */
    public static synchronized int getPort(Context context) {
        // Started once and reused. A failed start is not stored, so the next call tries again.
        if (server == null) {
            MediaServer started = new MediaServer();
            try {
                // true runs the server on a daemon thread, so it does not keep the process alive.
                started.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                server = started;
            } catch (IOException e) {
                Log.e("xxx", "media server did not start", e);
                // -1 means there is no server and no usable port.
                return -1;
            }
        }
        return server.getListeningPort();
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static class MediaServer extends NanoHTTPD {
        MediaServer() {
            // Port 0 lets the system choose a free port. getPort reads it back with
            // getListeningPort.
            super(0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            // The request path is taken as the file's absolute path on the phone.
            File file = new File(session.getUri());
            // Anything that is not a regular file under shared storage answers 404 and is not
            // read.
            if (!file.isFile() || !isInSharedStorage(file)) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found");
            }
            String type = MimeUtils.getMediaType(file.getPath());
            List<String> watermark = session.getParameters().get("watermark");
            try {
                // Only images get the mark, and only when asked with watermark=show. Audio and
                // video with that parameter are served unchanged.
                if (watermark != null && watermark.contains("show") && type.startsWith("image/")) {
                    byte[] image = drawWatermark(file, type);
                    // An image that cannot be decoded falls through to the file as stored.
                    if (image != null) {
                        // The content type must match what drawWatermark encoded: PNG stays PNG,
                        // every other image is sent as JPEG.
                        return newFixedLengthResponse(Response.Status.OK, type.equals("image/png") ? type : "image/jpeg", new ByteArrayInputStream(image), image.length);
                    }
                }
                return newFixedLengthResponse(Response.Status.OK, type, new FileInputStream(file), file.length());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, e.getMessage());
            }
        }

        /**
         * @return whether the file lies in the shared storage that the media are scanned from, and not elsewhere, such as among the app's own files
         */
        private static boolean isInSharedStorage(File file) {
            try {
                // Canonical paths resolve ".." and links, so a path is judged by where it really
                // points. The added separator keeps a sibling such as "/storage/emulated/0x" from
                // matching "/storage/emulated/0".
                return file.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator);
            } catch (IOException e) {
                // A path that cannot be resolved counts as outside.
                return false;
            }
        }

        /**
         * @return the image with "CastX" written across its lower part, as PNG for a PNG and as JPEG for any other, or null when it can't be decoded
         */
        private static byte[] drawWatermark(File file, String type) {
            Bitmap original = BitmapFactory.decodeFile(file.getPath());
            if (original == null) {
                return null;
            }
            // The decoded bitmap may not be drawable, so a mutable ARGB_8888 copy takes the text.
            Bitmap marked = original.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(marked);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setAlpha(160);
            // An eighth of the width, but at least 12: an 800 px wide image gets 100 px text, and
            // a 40 px one gets 12.
            paint.setTextSize(Math.max(12, marked.getWidth() / 8));
            paint.setTextAlign(Paint.Align.CENTER);
            // Centered across the width, with the baseline at 90% of the height.
            canvas.drawText("CastX", marked.getWidth() / 2f, marked.getHeight() * 0.9f, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The quality of 90 applies to JPEG; PNG is lossless and ignores it.
            marked.compress(type.equals("image/png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }
    }
}
