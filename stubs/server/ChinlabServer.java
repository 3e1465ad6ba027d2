/* Stand-in for the app's backend (the userApi, video and agreement hosts in ApiUrls, the Qiniu upload and download hosts, and the legacy Volley hosts of MainActivity and EntryActivity), which cannot be had: a small replacement server on the JDK's com.sun.net.httpserver, written from the app's callers. */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The replacement server. The app reaches it through the system property chinlab.server (for
 * example http://127.0.0.1:8089/), which ApiUrls reads. It serves:
 * <ul>
 * <li>POST userApi/&lt;path&gt;: the ApiService endpoints (form posts, see {@link Backend});</li>
 * <li>POST / (multipart: token, key, file, crc32) and POST mkblk/, bput/, mkfile/: the Qiniu
 * form and chunked uploads, answering {"hash", "key"};</li>
 * <li>GET file/&lt;key&gt;: uploaded files and the content's placeholder media, at the URLs that
 * register_downloadTokenJson.php and StudyList_DownloadPlan.php hand out (videos too);</li>
 * <li>GET agreement.html, verify?code= (the link of the verification mail), share/&lt;user&gt;;</li>
 * <li>GET reset?code= (the link of the reset mail) and POST reset: the page that sets a new password;</li>
 * <li>POST life/user/anonymity/create, talk/practice/records, talk/learn/records: the legacy hosts.</li>
 * </ul>
 * Over TLS, on a port of its own, it is the SingSound entry point that HttpDNS asks (property
 * chinlab.singsound, see {@link #entryPoint()}).
 * Every code it would send by SMS or e-mail is printed on stdout instead.
 */
public class ChinlabServer {
    /** The password of {@link #keyStore()}. */
    public static final String KEY_STORE_PASSWORD = "chinlab";
    private HttpServer http;
    private HttpsServer https;
    private File keyStore;
    private Backend backend;
    private Course course;
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    /**
     * Starts on the loopback address; port 0 takes a free port. Returns the base URL to put in
     * the chinlab.server property, ending in "/".
     */
    public String start(int port) throws IOException {
        course = new Course(dataDir());
        backend = new Backend(course);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", exchange -> {
            try {
                route(exchange);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.start();
        startEntryPoint(loopback);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
    }

    /**
     * The SingSound entry point as host:port, for the chinlab.singsound property. It answers over
     * TLS (HttpDNS asks only https), with a certificate for localhost and 127.0.0.1 in
     * {@link #keyStore()}, which the client is to trust.
     */
    public String entryPoint() {
        return "localhost:" + https.getAddress().getPort();
    }

    /** The PKCS12 key store of the entry point's certificate, made by the JDK's keytool at start. */
    public File keyStore() {
        return keyStore;
    }

    private void startEntryPoint(InetAddress loopback) throws IOException {
        keyStore = File.createTempFile("chinlab-server", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "chinlab", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "365", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", KEY_STORE_PASSWORD,
                "-keypass", KEY_STORE_PASSWORD).redirectErrorStream(true).start();
        read(process.getInputStream());
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool could not make the entry point's certificate");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new java.io.FileInputStream(keyStore)) {
                keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", exchange -> {
            try {
                entry(exchange);
            } finally {
                exchange.close();
            }
        });
        https.start();
    }

    /**
     * GET entry_param_config?application_id=: the evaluation servers (this one) for an app that
     * names itself; GET healthy_check: "OK".
     */
    private void entry(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equals("/entry_param_config")) {
            String app = query == null ? null : form(query.getBytes(StandardCharsets.UTF_8)).get("application_id");
            if (app == null || app.isEmpty()) {
                send(exchange, 403, "text/plain", "application_id needed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> endpoints = new LinkedHashMap<>();
            endpoints.put("endpoints", java.util.Collections.singletonList(entryPoint()));
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("ginger_endpoints", endpoints);
            sendJson(exchange, 200, config);
        } else if (path.equals("/healthy_check")) {
            send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** The last code sent to this phone number or e-mail address (SMS, reset or verification). */
    public String lastCode(String userName) {
        return backend.lastCode(userName);
    }

    /** The state behind the endpoints, for code among the tests in this package (src/test/java/server). */
    Backend backend() {
        return backend;
    }

    /** Port from the first argument, else the chinlab.port property, else 8089. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("chinlab.port", 8089);
        ChinlabServer server = new ChinlabServer();
        String url = server.start(port);
        System.out.println("ChinLab stand-in server at " + url + " (start the app with -Dchinlab.server=" + url
                + " -Dchinlab.singsound=" + server.entryPoint() + " -Djavax.net.ssl.trustStore=" + server.keyStore()
                + " -Djavax.net.ssl.trustStorePassword=" + KEY_STORE_PASSWORD + ")");
    }

    /**
     * stubs/server under the working directory, next to the class file, or under a parent of
     * the class location (for classes compiled into target/).
     */
    private static File dataDir() {
        File dir = new File("stubs/server");
        if (new File(dir, "content.json").isFile()) {
            return dir;
        }
        try {
            File at = new File(ChinlabServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (new File(at, "server/content.json").isFile()) {
                return new File(at, "server");
            }
            for (File up = at; up != null; up = up.getParentFile()) {
                if (new File(up, "stubs/server/content.json").isFile()) {
                    return new File(up, "stubs/server");
                }
            }
        } catch (java.net.URISyntaxException | SecurityException e) {
            // falls through to the working directory
        }
        return dir;
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        if (path.equals("/reset")) {
            boolean post = method.equals("POST");
            Map<String, String> f = form(post ? read(exchange.getRequestBody())
                    : String.valueOf(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
            String page = backend.resetPage(f.get("code"), post ? f.get("password") : null, f.get("again"));
            send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                    page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (method.equals("POST")) {
            byte[] body = read(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("/userApi/")) {
                Object answer = backend.call(path.substring("/userApi/".length()), form(body),
                        exchange.getRequestHeaders().getFirst("Authorization"), base);
                if (answer == null) {
                    send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(exchange, 200, answer);
                }
            } else if (path.equals("/") && type.startsWith("multipart/form-data")) {
                formUpload(exchange, body, type);
            } else if (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/")) {
                chunkUpload(exchange, path, body, base);
            } else if (path.equals("/life/user/anonymity/create") || path.equals("/talk/practice/records")
                    || path.equals("/talk/learn/records")) {
                sendJson(exchange, 200, backend.legacy(path.substring(1), form(body)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        if (path.startsWith("/file/")) {
            String name = path.substring("/file/".length());
            byte[] bytes = file(name);
            if (bytes == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, contentType(name), bytes);
            }
        } else if (path.equals("/agreement.html")) {
            send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(new File(course.mediaDir, "agreement.html").toPath()));
        } else if (path.equals("/verify")) {
            String query = exchange.getRequestURI().getRawQuery();
            boolean done = query != null && backend.verifyLink(form(query.getBytes(StandardCharsets.UTF_8)).get("code"));
            send(exchange, done ? 200 : 404, "text/html; charset=utf-8",
                    (done ? "<p>邮箱已验证。Yóuxiāng yǐ yànzhèng.</p>" : "<p>链接无效。</p>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/share/")) {
            String page = backend.sharePage(path.substring("/share/".length()));
            send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                    page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** An uploaded file, a subtitle of the content, or the placeholder of a content file. */
    private byte[] file(String name) throws IOException {
        byte[] uploaded = backend.file(name);
        if (uploaded != null) {
            return uploaded;
        }
        Object subtitle = Course.map(course.data.get("subtitles")).get(name);
        if (subtitle != null) {
            return subtitle.toString().getBytes(StandardCharsets.UTF_8);
        }
        File placeholder = course.placeholder(name);
        return course.mediaNames.contains(name) && placeholder.isFile() ? Files.readAllBytes(placeholder.toPath()) : null;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "mp4": return "video/mp4";
            case "srt": return "application/x-subrip; charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    // ---------------------------------------------------------------- Qiniu uploads

    /** Qiniu form upload: multipart fields token, key, file (and crc32, x:... parameters). */
    private void formUpload(HttpExchange exchange, byte[] body, String type) throws IOException {
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        Map<String, byte[]> parts = multipart(body, boundary);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        byte[] data = parts.get("file");
        if (!backend.uploadAllowed(token)) {
            qiniuError(exchange, 401, "bad token");
            return;
        }
        if (data == null) {
            qiniuError(exchange, 400, "file is missing");
            return;
        }
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(data);
            if (!new String(parts.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc.getValue()))) {
                qiniuError(exchange, 406, "crc32 not match");
                return;
            }
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash(data);
        stored(exchange, key, data);
    }

    /** Qiniu chunked upload (files over the SDK's putThreshhold): mkblk, bput, then mkfile. */
    private void chunkUpload(HttpExchange exchange, String path, byte[] body, String base) throws IOException {
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!auth.startsWith("UpToken ") || !backend.uploadAllowed(auth.substring("UpToken ".length()))) {
            qiniuError(exchange, 401, "bad token");
            return;
        }
        String[] segments = path.substring(1).split("/");
        if (segments[0].equals("mkfile")) {
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx.trim());
                if (block == null) {
                    qiniuError(exchange, 701, "unknown ctx");
                    return;
                }
                block.writeTo(whole);
            }
            byte[] data = whole.toByteArray();
            if (data.length != Long.parseLong(segments[1])) {
                qiniuError(exchange, 400, "size does not match the blocks");
                return;
            }
            String key = hash(data);
            for (int i = 2; i + 1 < segments.length; i += 2) {
                if (segments[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(segments[i + 1]), StandardCharsets.UTF_8);
                }
            }
            stored(exchange, key, data);
            return;
        }
        ByteArrayOutputStream block;
        String ctx;
        if (segments[0].equals("mkblk")) {
            block = new ByteArrayOutputStream();
            ctx = "ctx" + blocks.size() + "-" + System.nanoTime();
            blocks.put(ctx, block);
        } else {
            ctx = segments.length > 2 ? segments[1] : "";
            block = blocks.get(ctx);
            if (block == null || block.size() != Long.parseLong(segments[2])) {
                qiniuError(exchange, 701, "unknown ctx or wrong offset");
                return;
            }
        }
        block.write(body);
        CRC32 crc = new CRC32();
        crc.update(body);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ctx", ctx);
        out.put("checksum", hash(body));
        out.put("crc32", crc.getValue());
        out.put("offset", block.size());
        out.put("host", base.substring(0, base.length() - 1));
        out.put("expired_at", Backend.now() + Backend.DAY);
        qiniuJson(exchange, 200, out);
    }

    private void stored(HttpExchange exchange, String key, byte[] data) throws IOException {
        backend.putFile(key, data);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hash", hash(data));
        out.put("key", key);
        qiniuJson(exchange, 200, out);
    }

    private void qiniuError(HttpExchange exchange, int status, String error) throws IOException {
        qiniuJson(exchange, status, java.util.Collections.singletonMap("error", error));
    }

    private void qiniuJson(HttpExchange exchange, int status, Object body) throws IOException {
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        send(exchange, status, "application/json", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(byte[] data) {
        try {
            return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart body by field name (ISO-8859-1 keeps every byte as one char). */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
                parts.put(field, text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
            }
            at = next + 2;
        }
        return parts;
    }

    // ---------------------------------------------------------------- plumbing

    private static Map<String, String> form(byte[] body) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
