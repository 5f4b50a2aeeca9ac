// Part of the network stand-ins (not a real library): what a device on the network got when it fetched a media URL over HTTP.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class Fetch {
    static final Fetch NONE = new Fetch(0, null, new byte[0]);

    /** HTTP status; 0 before any fetch, -1 when the fetch failed (also when the address is no URL). */
    final int status;
    final String contentType;
    final byte[] body;

    private Fetch(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** GETs the URL and keeps status, Content-Type and body (the error body too). */
    static Fetch get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                return new Fetch(code, connection.getContentType(), body.toByteArray());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return new Fetch(-1, null, new byte[0]);
        }
    }
}
