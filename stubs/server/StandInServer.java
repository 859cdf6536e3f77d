// Stand-in for the app's servers (auth, configuration, banking, remote deposit, ATM locator, branches, web pages): the HTTPS transport (TLS socket, tiny HTTP/1.1 parser) and the entry points; the endpoints are in Backends.java, the starting data in data.json.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * One HTTPS server on 127.0.0.1:443 for every host in stubs/server/hosts. It is written on a plain
 * SSLServerSocket because the app reads errors from the reason phrase ("500 {json}"), which
 * com.sun.net.httpserver cannot set. One request per connection (Connection: close).
 */
public final class StandInServer {

    public static final int PORT = 443;
    private static boolean started;
    static boolean log;

    private StandInServer() {
    }

    /** args: key store path, data file path (defaults from build.dir / server.dir). Runs until killed. */
    public static void main(String[] args) throws Exception {
        log = true;
        ServerSocket socket = open(args.length > 0 ? args[0] : defaultKeyStore(), args.length > 1 ? args[1] : defaultData());
        System.out.println("Stand-in server listening on https://127.0.0.1:" + PORT);
        serve(socket);
    }

    /** The state the server answers from; a test may change it before the app asks. */
    public static com.google.gson.JsonObject data() {
        return Backends.data();
    }

    /** Starts the server in the background once; if the port is taken, assumes it is already running. */
    public static synchronized void start() {
        if (started) return;
        try {
            ServerSocket socket = open(defaultKeyStore(), defaultData());
            Thread t = new Thread(() -> serve(socket), "stand-in-server");
            t.setDaemon(true);
            t.start();
        } catch (BindException taken) {
            // Another copy (another class loader or process) already answers on the port.
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start: " + e, e);
        }
        started = true;
    }

    static String defaultKeyStore() {
        String dir = System.getProperty("build.dir");
        return new File(dir != null ? dir : "target", "server/keystore.p12").getPath();
    }

    static String defaultData() {
        String dir = System.getProperty("server.dir");
        return new File(dir != null ? dir : "stubs/server", "data.json").getPath();
    }

    private static ServerSocket open(String keyStore, String data) throws Exception {
        Backends.load(new String(Files.readAllBytes(new File(data).toPath()), StandardCharsets.UTF_8));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        SSLServerSocket socket = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 64);
        return socket;
    }

    private static void serve(ServerSocket socket) {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-request");
            t.setDaemon(true);
            return t;
        });
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> handle(s));
            } catch (IOException e) {
                if (log) System.err.println("accept: " + e);
            }
        }
    }

    private static void handle(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            Req req = Req.read(in, out);
            if (req == null) return;
            Res res;
            try {
                res = Backends.handle(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = Res.error(500, 9999, "Internal error: " + e);
            }
            if (log) System.out.println(req.method + " " + req.host + req.path + " -> " + res.status + " " + res.reason);
            res.write(out);
        } catch (IOException e) {
            if (log) System.err.println("connection: " + e);
        }
    }

    /** An HTTP request: method, host (without port), decoded path, query, lower-cased headers, body. */
    static final class Req {
        String method, path, host = "";
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        static Req read(InputStream in, OutputStream out) throws IOException {
            String line = line(in);
            if (line == null || line.isEmpty()) return null;
            String[] first = line.split(" ");
            if (first.length < 2) return null;
            Req r = new Req();
            r.method = first[0].toUpperCase(Locale.ROOT);
            String target = first[1];
            for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.merge(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim(), (a, b) -> a + ", " + b);
            }
            String host = r.headers.getOrDefault("host", "");
            r.host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            int q = target.indexOf('?');
            r.path = decode(q < 0 ? target : target.substring(0, q), false);
            if (q >= 0) r.query.putAll(form(target.substring(q + 1)));
            if ("100-continue".equalsIgnoreCase(r.header("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) buf.write(in.readNBytes(n));
                while (true) { String t = line(in); if (t == null || t.isEmpty()) break; }
                r.body = buf.toByteArray();
            } else if (r.header("content-length") != null) {
                r.body = in.readNBytes(Integer.parseInt(r.header("content-length").trim()));
            }
            return r;
        }

        private static String line(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (int c; (c = in.read()) != -1; ) {
                if (c == '\n') return sb.toString().replaceFirst("\r$", "");
                sb.append((char) c);
            }
            return sb.length() == 0 ? null : sb.toString();
        }

        static String decode(String s, boolean plusIsSpace) {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
        }

        static Map<String, String> form(String s) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                m.put(decode(e < 0 ? kv : kv.substring(0, e), true), e < 0 ? "" : decode(kv.substring(e + 1), true));
            }
            return m;
        }

        /** The body's fields: url-encoded, or the parts of a multipart body (file parts as ISO-8859-1 text). */
        Map<String, String> fields() {
            String type = header("content-type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                Map<String, String> m = new LinkedHashMap<>();
                parts().forEach((k, v) -> m.put(k, new String(v, StandardCharsets.UTF_8)));
                return m;
            }
            return form(new String(body, StandardCharsets.UTF_8));
        }

        /** Multipart parts by name, as raw bytes. */
        Map<String, byte[]> parts() {
            Map<String, byte[]> m = new LinkedHashMap<>();
            String type = header("content-type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) return m;
            String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                int end = next - 2; // the CRLF before the delimiter
                if (name.find()) m.put(name.group(1), java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end)));
                pos = next;
            }
            return m;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** An HTTP response. Errors carry their JSON in the reason phrase, as the app reads them. */
    static final class Res {
        int status = 200;
        String reason = "OK", type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Res of(int status, String reason, String type, String body) {
            Res r = new Res();
            r.status = status;
            r.reason = reason;
            r.type = type;
            r.body = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        /** status + reason phrase {"code":..,"text":..}; the same JSON is the body. */
        static Res error(int status, int code, String text) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", code);
            m.put("text", text);
            String json = Backends.GSON.toJson(m);
            return of(status, json, "application/json; charset=utf-8", json);
        }

        void write(OutputStream out) throws IOException {
            StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason.replaceAll("[\r\n]", " ")).append("\r\n");
            boolean noBody = status == 304 || status == 204;
            if (!noBody) h.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(body.length).append("\r\n");
            headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
            h.append("Connection: close\r\n\r\n");
            out.write(h.toString().getBytes(StandardCharsets.UTF_8));
            if (!noBody) out.write(body);
            out.flush();
        }
    }
}
