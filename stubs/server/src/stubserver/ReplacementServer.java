// Replacement server: stands in for every host the app calls. A loopback HTTP proxy (absolute-URI requests and
// CONNECT with TLS from a keytool-made keystore) that routes by path to in-memory route classes.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class ReplacementServer {
    /** Every host the app names; the TLS certificate lists them all. */
    static final String[] HOSTS = {"www.cab-service.example", "www.cabservice.example", "cab-service.example",
        "www.rideservice.example", "www.ridebooking.example", "ridebooking.example", "www.fleetapi.example",
        "corporate-tracking.example", "fleetroutes.example", "water.example", "www.waterorders.example",
        "www.corporatedesk.example", "maps.googleapis.com", "www.googleapis.com", "www.payments.example",
        "www.company.example", "play.google.com", "localhost"};
    static final String STORE_PASSWORD = "changeit";

    private final ServerSocket server;
    private final List<Routes> routes = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final SSLContext tls;
    private final Path keystore;

    /** A reply other than 200 JSON/HTML: a status code, a content type and the bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private ReplacementServer(int port) throws Exception {
        Seed.load(Seed.find());
        keystore = keystore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        routes.add(new Users());
        routes.add(new TaxiRoutes());
        routes.add(new PageRoutes());
        routes.add(new GoogleRoutes());
        routes.add(new WaterRoutes());
        routes.add(new CorporateRoutes());
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "stubserver-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts on loopback; 0 = any free port. Loads the seed data (stubs/server/seed.txt or -Dstubserver.seed). */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("replacement server: " + e, e);
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** Points this JVM's HTTP(S) clients at the proxy and makes them trust its certificate. */
    public void pointJvmAt() {
        for (Map.Entry<String, String> e : settings().entrySet()) System.setProperty(e.getKey(), e.getValue());
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keystore)) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, String> settings() {
        Map<String, String> m = new LinkedHashMap<>();
        String port = String.valueOf(port());
        m.put("http.proxyHost", "127.0.0.1");
        m.put("http.proxyPort", port);
        m.put("https.proxyHost", "127.0.0.1");
        m.put("https.proxyPort", port);
        m.put("http.nonProxyHosts", "");
        m.put("javax.net.ssl.trustStore", keystore.toString());
        m.put("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        m.put("javax.net.ssl.trustStoreType", "PKCS12");
        return m;
    }

    public static void main(String[] args) throws Exception {
        int port = 8888;
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
        ReplacementServer s = start(port);
        System.out.println("Replacement server on 127.0.0.1:" + s.port() + ". Give the app's JVM:");
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : s.settings().entrySet()) b.append(" -D").append(e.getKey()).append('=').append(e.getValue());
        System.out.println(b.toString().trim());
        System.out.println("CA certificate for curl --cacert: " + pem(s.keystore));
        Thread.currentThread().join();
    }

    /** The keystore (-Dstubserver.keystore, else in java.io.tmpdir), made with the JDK's keytool when absent. */
    private static synchronized Path keystore() throws Exception {
        String prop = System.getProperty("stubserver.keystore");
        Path ks = prop != null ? Paths.get(prop)
                : Paths.get(System.getProperty("java.io.tmpdir"), "stubserver", "stubserver-1.p12");
        if (Files.exists(ks)) return ks;
        Files.createDirectories(ks.toAbsolutePath().getParent());
        Path tmp = Files.createTempFile(ks.toAbsolutePath().getParent(), "ks", ".p12");
        Files.delete(tmp);
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) san.append("dns:").append(h).append(',');
        san.append("ip:127.0.0.1,ip:203.0.113.7,ip:192.168.1.10");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        // keytool makes a self-signed certificate here, not one issued by a public CA like those
        // the real hosts present. A client accepts it only after it trusts this keystore, through
        // pointJvmAt, the printed -D settings or the PEM for curl.
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=Replacement server", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", tmp.toString(), "-storepass", STORE_PASSWORD,
                "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        Files.move(tmp, ks, StandardCopyOption.ATOMIC_MOVE);
        return ks;
    }

    private static Path pem(Path ks) throws Exception {
        Path pem = Paths.get(ks.toString().replaceAll("\\.p12$", "") + ".pem");
        if (!Files.exists(pem)) {
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            new ProcessBuilder(keytool, "-exportcert", "-rfc", "-alias", "stubserver", "-keystore", ks.toString(),
                    "-storepass", STORE_PASSWORD, "-file", pem.toString()).redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start().waitFor();
        }
        return pem;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s, null));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves requests on one connection; tunnelHost is the CONNECT target once inside TLS. */
    private void serve(Socket s, String tunnelHost) {
        try (Socket sock = s) {
            InputStream in = sock.getInputStream();
            OutputStream out = sock.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) return;
                String[] rl = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int c = h.indexOf(':');
                    if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                if (rl[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    String host = rl[1].replaceAll(":\\d+$", "");
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(sock, host, sock.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    serve(ssl, host);
                    return;
                }
                byte[] body = readBody(in, headers);
                boolean close = "close".equalsIgnoreCase(headers.get("connection"))
                        || (rl.length > 2 && rl[2].equals("HTTP/1.0") && !"keep-alive".equalsIgnoreCase(headers.get("proxy-connection")));
                Reply r = answer(rl[0], rl[1], tunnelHost != null ? tunnelHost : headers.get("host"), headers, body);
                String head = "HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : r.status == 404 ? " Not Found" : " Error")
                        + "\r\nContent-Type: " + r.type + "\r\nContent-Length: " + r.body.length
                        + "\r\nConnection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                if (!rl[0].equals("HEAD")) out.write(r.body);
                out.flush();
                if (close) return;
            }
        } catch (Exception e) {
            // connection dropped by the client
        }
    }

    private Reply answer(String method, String target, String host, Map<String, String> headers, byte[] body) {
        String rawPath = target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String rest = target.substring(target.indexOf("//") + 2);
            int slash = rest.indexOf('/'), query = rest.indexOf('?');
            int end = slash < 0 ? (query < 0 ? rest.length() : query) : (query < 0 ? slash : Math.min(slash, query));
            host = rest.substring(0, end);
            rawPath = end == slash ? rest.substring(end) : "/" + rest.substring(end);
        }
        if (host != null) host = host.replaceAll(":\\d+$", "");
        int q = rawPath.indexOf('?');
        String path = q < 0 ? rawPath : rawPath.substring(0, q);
        path = path.replaceAll("/{2,}", "/");
        Map<String, String> params = new LinkedHashMap<>();
        if (q >= 0) form(rawPath.substring(q + 1), params);
        String ct = headers.getOrDefault("content-type", "");
        if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), params);
        else if (ct.startsWith("multipart/form-data")) multipart(body, ct, params);
        Req req = new Req(method, host, path, params);
        try {
            // The route classes shown here match on the path alone, and none reads req.host. A
            // path therefore gets the same answer whichever host in HOSTS it was sent to, although
            // the real hosts are separate servers.
            for (Routes r : routes) {
                Object o = r.handle(req);
                if (o == null) continue;
                if (o instanceof Reply) return (Reply) o;
                if (o instanceof String && ((String) o).startsWith("<")) return ok("text/html; charset=utf-8", (String) o);
                return ok("application/json; charset=utf-8", o instanceof String ? (String) o : Json.write(o));
            }
            return new Reply(404, "text/plain", ("no route for " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Reply ok(String type, String text) {
        return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A repeated name keeps its first value; later ones go under name#2, name#3, ... */
    private static void put(Map<String, String> params, String name, String value) {
        String key = name;
        for (int i = 2; params.containsKey(key); i++) key = name + "#" + i;
        params.put(key, value);
    }

    private static void form(String s, Map<String, String> params) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            String n = e < 0 ? pair : pair.substring(0, e);
            String v = e < 0 ? "" : pair.substring(e + 1);
            try {
                put(params, URLDecoder.decode(n, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception bad) {
                put(params, n, v);
            }
        }
    }

    /** Text fields of a multipart/form-data body (file parts are kept as text too). */
    private static void multipart(byte[] body, String contentType, Map<String, String> params) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            put(params, m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(n));
            }
            for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
                // trailers
            }
            return b.toByteArray();
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len));
    }
}
