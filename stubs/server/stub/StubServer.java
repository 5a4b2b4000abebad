package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend, the one service under {@code /api/} that ../shared/API.md
 * describes (the real service cannot be had here). A small HTTP server (the JDK's
 * com.sun.net.httpserver) on a loopback port; its state is in memory ({@link StubState}) and
 * every reply, {@code {code, msg, data}}, is computed from the request and that state. Speech is
 * made by Debian's espeak-ng. It also serves the files its replies name: WAV audio (with
 * Content-Length and Range), placeholder PNG images made here, small HTML pages.
 * It never marks an order paid: only a test's own call ({@link #markPaid}) does.
 *
 * Alone: {@code java -cp target/test-classes:fastjson-1.2.83.jar stub.StubServer [port]}.
 * In-process (tests, the start): {@link #start()} takes a free loopback port and sets the Java
 * system property {@code dub.api.base}, to which the app's HttpClient sends its requests.
 * The other public static methods are test hooks; no HTTP path reaches them.
 */
public final class StubServer {

    static final StubState S = new StubState();
    private static HttpServer server;
    private static boolean verbose;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        verbose = true;
        open(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend at " + S.base + "  (dub.api.base=" + S.base + "); Ctrl-C stops it");
        Thread.currentThread().join(); // the server's threads are daemons: keep the program alive
    }

    /** Starts the server once on a free loopback port, sets dub.api.base and returns that base. */
    public static synchronized String start() {
        try {
            if (server == null) open(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("dub.api.base", S.base);
        return S.base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        System.clearProperty("dub.api.base");
    }

    private static synchronized void open(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StubServer::handle);
        server.start();
        S.base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- test hooks (plain static calls; the app cannot reach them) ----

    /** Forgets every user, code, order, project and card made since the start; catalogue stays. */
    public static void reset() { synchronized (S) { S.reset(); } }
    /** The last SMS code sent to this phone, or null. */
    public static String smsCode(String phone) { synchronized (S) { return S.smsCodes.get(phone); } }
    /** Logs in (creating the user) as login_by_sms does; returns that reply's data (uid, token...). */
    public static JSONObject login(String phone) { synchronized (S) { return S.login(phone); } }
    /** The user (by phone, uid, openid or token) as user_level shows it, or null. */
    public static JSONObject user(String who) { synchronized (S) { StubState.User u = S.find(who); return u == null ? null : S.view(u); } }
    public static void setPoints(String who, int points) { synchronized (S) { S.need(who).points = points; } }
    /** Sets the level (0 none, 1 VIP, 2 SVIP) until now + days. */
    public static void setLevel(String who, int level, int days) { synchronized (S) { S.setLevel(S.need(who), level, days); } }
    /** Sets the characters left for general (fee C) and gold (fee A, B) voices. */
    public static void setQuota(String who, int general, int gold) {
        synchronized (S) { StubState.User u = S.need(who); u.generalRest = general; u.goldRest = gold; }
    }
    /** Adds a custom voice (user_model_list) spoken by this espeak-ng voice; returns its id. */
    public static int addUserVoice(String who, String display, String espeakVoice) {
        synchronized (S) { return S.addUserVoice(S.need(who), display, espeakVoice); }
    }
    /** Gives the user a coupon of template 1 (VIP -10), 2 (SVIP -20) or 3 (free composes); returns its ID. */
    public static int giveCoupon(String who, int template) { synchronized (S) { return S.giveCoupon(S.need(who), template).getIntValue("ID"); } }
    /** Adds a card code for secret_card that grants a level for days, and points, once. */
    public static void addCard(String code, int level, int days, int points) { synchronized (S) { S.cards.put(code, new int[]{level, days, points, 0}); } }
    /** Marks a pending order (by OrderId or PrepayId) paid: level, end time, coupon used. */
    public static boolean markPaid(String orderId) { synchronized (S) { return S.markPaid(orderId); } }
    /** Sets what /api/version answers as the latest Version and MinVersion (null: echo the app's). */
    public static void setVersion(String version, String minVersion) { synchronized (S) { S.version = version; S.minVersion = minVersion; } }
    public static JSONArray orders(String who) { synchronized (S) { return S.ofUser(S.orders, "Uid", S.need(who)); } }
    public static JSONArray projects(String who) { synchronized (S) { return S.projects(S.need(who)); } }
    public static JSONArray coupons(String who) { synchronized (S) { return S.userCoupons(S.need(who)); } }
    /** How many requests reached this path (e.g. "/api/send_sms"). */
    public static int hits(String path) { synchronized (S) { return S.hits.getOrDefault(path, 0); } }
    /** The JSON body of the last request to this path, or null. */
    public static JSONObject lastBody(String path) { synchronized (S) { return S.lastBodies.get(path); } }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                byte[] in = ex.getRequestBody().readAllBytes();
                JSONObject body = null;
                try {
                    body = JSON.parseObject(new String(in, StandardCharsets.UTF_8));
                } catch (RuntimeException notJson) {
                    // a GET has no body; anything else that is not a JSON object counts as empty
                }
                if (body == null) body = new JSONObject();
                String token = ex.getRequestHeaders().getFirst("x-app-token");
                String version = ex.getRequestHeaders().getFirst("version");
                JSONObject reply;
                synchronized (S) {
                    reply = S.api(path, body, token, version);
                }
                String text = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
                if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " " + body + " -> " + text
                        + (path.equals("/api/send_sms") ? "  (SMS code: " + smsCode(body.getString("phone")) + ")" : ""));
                send(ex, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static final Pattern FILE = Pattern.compile("/files/(audio|voice|bgm|img|page)/([\\w.-]+)\\.(wav|srt|png|html)");

    private static void serveFile(HttpExchange ex, String path) throws IOException {
        Matcher m = FILE.matcher(path);
        if (path.equals("/")) {
            send(ex, 200, "text/html;charset=utf-8", page("index"));
            return;
        }
        if (!m.matches()) {
            send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String kind = m.group(1), name = m.group(2);
        byte[] data = null;
        String type = "audio/wav";
        switch (kind) {
            case "audio": {
                File f = new File(S.dir, name + "." + m.group(3));
                if (f.isFile()) data = Files.readAllBytes(f.toPath());
                if (m.group(3).equals("srt")) type = "application/x-subrip;charset=utf-8";
                break;
            }
            case "voice": data = S.audition(name); break;
            case "bgm": data = S.bgmFile(name); break;
            case "img": data = png(name); type = "image/png"; break;
            default: data = page(name); type = "text/html;charset=utf-8";
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher r = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (r != null && r.matches() && !(r.group(1).isEmpty() && r.group(2).isEmpty())) {
            int n = data.length, from, to;
            if (r.group(1).isEmpty()) {
                from = Math.max(0, n - Integer.parseInt(r.group(2)));
                to = n - 1;
            } else {
                from = Integer.parseInt(r.group(1));
                to = r.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Integer.parseInt(r.group(2)));
            }
            if (from >= n || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + n);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            send(ex, 206, type, part);
        } else {
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A small HTML page for the web pages the app opens (agreements, tutorial, desktop site). */
    static byte[] page(String key) {
        String title = key.replace('_', ' ');
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>Page \"" + key + "\" served by the stand-in backend at "
                + S.base + ".</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 48x48 PNG of one colour taken from the name, so different images look different. */
    static byte[] png(String name) throws IOException {
        int size = 48, h = name.hashCode();
        byte[] row = new byte[1 + size * 3];
        for (int x = 0; x < size; x++) {
            row[1 + 3 * x] = (byte) (0x60 | (h & 0x9f));
            row[2 + 3 * x] = (byte) (0x60 | (h >> 8 & 0x9f));
            row[3 + 3 * x] = (byte) (0x60 | (h >> 16 & 0x9f));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(StubState.be(data.length));
        out.write(t);
        out.write(data);
        out.write(StubState.be((int) crc.getValue()));
    }
}
