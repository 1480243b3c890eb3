// Stand-in for android.net.http.AndroidHttpClient (gone from SDK 35). It sends the request through
// HttpURLConnection, so the JVM's proxy and trust store settings apply; Apache HttpClient's own
// connection classes clash with the legacy org.apache.http classes that Android's runtime carries.
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class AndroidHttpClient {

    private final String mUserAgent;

    private AndroidHttpClient(String userAgent) {
        mUserAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        HttpURLConnection c = (HttpURLConnection) request.getURI().toURL().openConnection();
        // Only the method and User-Agent are sent; the request's own headers and any entity body
        // are left out, unlike the Android class, which sends both through Apache HttpClient.
        c.setRequestMethod(request.getMethod());
        c.setRequestProperty("User-Agent", mUserAgent);
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream s = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = s.read(buf)) > 0; ) body.write(buf, 0, n);
            }
        }
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, c.getResponseMessage());
        response.setEntity(new ByteArrayEntity(body.toByteArray()));
        return response;
    }

    public void close() {
    }
}
