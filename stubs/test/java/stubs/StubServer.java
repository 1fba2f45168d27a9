package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement for the servers the app calls: HTTP :80 and HTTPS :443 on 127.0.0.1 (the test JVM's hosts file points their
 * names here), routing on the Host header and path; each answer is computed from the request on the data in stubs/data.
 */
public final class StubServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final Random RANDOM = new Random();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static Path data;
    private static JsonObject rings, videos, yulu, pictures, texts;

    private record Reply(int code, String type, byte[] body) {}

    /** Robolectric loads this class once per sandbox: a server started from another sandbox of this JVM serves all. */
    public static synchronized void start() {
        if (http != null || Boolean.getBoolean("stubs.running")) return;
        try {
            data = Paths.get(System.getProperty("stubs.data", "stubs/data")).toAbsolutePath().normalize();
            rings = load("rings.json");
            videos = load("videos.json");
            yulu = load("yulu.json");
            pictures = load("pictures.json");
            texts = load("texts.json");
            HttpsConfigurator tls = new HttpsConfigurator(sslContext());
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            http = serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50));
            https = HttpsServer.create();
            https.setHttpsConfigurator(tls);
            https.bind(new InetSocketAddress("127.0.0.1", 443), 50);
            serve(https);
            System.setProperty("stubs.running", "true");
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
        System.clearProperty("stubs.running");
    }

    private static HttpServer serve(HttpServer s) {
        s.createContext("/", StubServer::handle);
        s.setExecutor(pool);
        s.start();
        return s;
    }

    private static SSLContext sslContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stubs.keystore", "target/stubs/server.p12")))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static JsonObject load(String name) throws IOException {
        try (Reader r = Files.newBufferedReader(data.resolve(name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class);
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            Reply reply;
            try {
                String host = ex.getRequestHeaders().getFirst("Host");
                host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                URI uri = ex.getRequestURI();
                String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
                reply = route(host, path, query(uri.getRawQuery()));
            } catch (Exception e) {
                e.printStackTrace();
                reply = new Reply(500, TEXT, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            if (reply == null) {
                reply = new Reply(404, TEXT, "not found".getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body());
            }
        } catch (IOException ignored) {
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
            }
            q.put(k, v);
        }
        return q;
    }

    private static Reply route(String host, String path, Map<String, String> q) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.matches(".*\\.(png|jpe?g|gif|webp|bmp)$")) {
            // Every image path on any host gets a generated one-colour 64 by 64 PNG, sent as
            // image/png even for a .jpg or .gif name. Its colour comes from the hash of host plus
            // path, so the same URL always gives the same picture, unlike a real image server.
            return new Reply(200, "image/png", png(host + path));
        }
        if (lower.endsWith(".mp4")) {
            // Every .mp4 and .mp3 path gets the same few fixed bytes, whatever file it names,
            // rather than the real media.
            return new Reply(200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        if (lower.endsWith(".mp3")) {
            return new Reply(200, "audio/mpeg", new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        switch (host) {
            case "api.ring.kugou.com":
                return json(ring(path, q));
            case "api.yulu.58is.cn":
                return json(yulu(path, q));
            case "wallpaper.apc.360.cn":
                return json("getAppsByCategory".equals(q.get("a")) ? wallpaper(q) : null);
            case "image.so.com":
                return json("/j".equals(path) ? imageSearch(q) : null);
            case "api.vvhan.com":
                return vvhan(path);
            case "djt.sygjx.com":
                return json("/".equals(path) ? obj("content", pick("djt")) : null);
            default:
                return file(host, path);
        }
    }

    private static Reply json(JsonElement e) {
        return e == null ? null : new Reply(200, JSON, e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply file(String host, String path) throws IOException {
        Path root = data.resolve(host).normalize();
        Path f = root.resolve(path.substring(1)).normalize();
        if (!data.equals(root.getParent()) || !f.startsWith(root) || !Files.isRegularFile(f)) {
            return null;
        }
        return new Reply(200, f.toString().endsWith(".html") ? "text/html; charset=utf-8" : TEXT, Files.readAllBytes(f));
    }

    private static JsonObject ring(String path, Map<String, String> q) {
        List<JsonObject> all = list(rings, "rings");
        List<JsonObject> vs = list(videos, "videos");
        String key = low(q.getOrDefault("q", q.get("key")));
        switch (path) {
            case "/ring/search/tip": {
                Set<String> words = new LinkedHashSet<>(strings(rings, "tips"));
                for (JsonObject r : all) {
                    words.add(r.get("ringName").getAsString());
                    words.add(r.get("singerName").getAsString());
                }
                JsonArray list = new JsonArray();
                words.stream().filter(w -> low(w).contains(key)).limit(num(q, "amount", 10)).forEach(w -> list.add(obj("hintInfo", w)));
                return answer("", obj("list", list));
            }
            case "/ring/search_keyword_list": {
                JsonArray list = new JsonArray();
                List<String> hot = strings(rings, "hotwords");
                for (int i = 0; i < Math.min(hot.size(), num(q, "page_size", 20)); i++) {
                    list.add(obj("is_hot", i < 3 ? 1 : 0, "goto_id", "", "keyword", hot.get(i), "goto_type", 0));
                }
                return answer("", obj("keyword_list", list, "special_keyword_list", new JsonArray()));
            }
            case "/ring/all_search":
            case "/ring/search":
                return page(filter(all, r -> matches(key, r.get("ringName"), r.get("singerName"), r.get("ringDesc"))
                                && (!"1".equals(q.get("need_crbt_only")) || r.has("crbt"))),
                        num(q, "p", 1), num(q, "pn", 20), "musicInfo", "tags", "boards", "crbt");
            case "/ring/tag":
                return page(filter(all, r -> has(r, "tags", q.get("id"))), num(q, "p", 1), num(q, "n", 20), "ring_list", "tags", "boards", "crbt");
            case "/ring/ctgdetails":
                return page(filter(all, r -> has(r, "boards", q.get("ctid"))), num(q, "p", 1), num(q, "pn", 20), "musicInfo", "tags", "boards", "crbt");
            case "/ring/show/v1/video/category_video_list":
                return page(filter(vs, v -> has(v, "cids", q.get("cid"))), num(q, "page_num", 1), num(q, "page_size", 30), "video_list", "url", "cids");
            case "/ring/show/v1/video/search/v2":
                return page(filter(vs, v -> matches(key, v.get("title"))), num(q, "page_index", 1), num(q, "page_size", 30), "video_list", "url", "cids");
            case "/ring/show/v1/video/ring_play_url": {
                List<JsonObject> v = filter(vs, o -> o.get("video_hash").getAsString().equals(q.get("video_hash"))
                        && o.get("video_id").getAsString().equals(q.get("video_id")));
                return answer("", obj("url", v.isEmpty() ? "" : v.get(0).get("url").getAsString()));
            }
            default:
                return null;
        }
    }

    private static JsonObject answer(String nextPage, JsonObject response) {
        return obj("nextPage", nextPage, "resCode", "000000", "resMsg", "操作成功", "response", response);
    }

    private static JsonObject page(List<JsonObject> all, int p, int size, String key, String... drop) {
        int from = Math.min(all.size(), (Math.max(p, 1) - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonObject o = answer(to < all.size() ? String.valueOf(Math.max(p, 1) + 1) : "", obj(key, slice(all, from, to, drop)));
        o.addProperty("resCounter", all.size());
        return o;
    }

    private static JsonArray slice(List<JsonObject> all, int from, int to, String... drop) {
        JsonArray a = new JsonArray();
        for (JsonObject item : all.subList(Math.min(from, all.size()), Math.min(to, all.size()))) {
            JsonObject o = item.deepCopy();
            for (String d : drop) {
                o.remove(d);
            }
            a.add(o);
        }
        return a;
    }

    private static JsonObject yulu(String path, Map<String, String> q) {
        JsonObject feeds = yulu.getAsJsonObject("feeds");
        String id = path.replaceFirst("^/v1/feeds/lists/", "");
        List<JsonObject> quotes = new ArrayList<>();
        if (!id.equals(path)) {
            quotes = feeds.has(id) ? list(feeds, id) : quotes;
        } else if (path.equals("/v1/feeds/lists") || path.equals("/v1/feeds/recommend")) {
            for (String feed : feeds.keySet()) {
                quotes.addAll(list(feeds, feed));
            }
            if (path.endsWith("recommend")) {
                Collections.shuffle(quotes, RANDOM);
            } else {
                quotes.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
            }
        } else {
            return null;
        }
        int from = Math.max(num(q, "page", 0), 0) * 10;
        return obj("code", 0, "data", slice(quotes, from, from + 10));
    }

    private static JsonObject wallpaper(Map<String, String> q) {
        String cid = q.getOrDefault("cid", "");
        JsonObject counts = pictures.getAsJsonObject("360");
        int total = counts.has(cid) ? counts.get(cid).getAsInt() : 0;
        int start = Math.max(num(q, "start", 0), 0);
        JsonArray list = new JsonArray();
        for (int n = start + 1; n <= Math.min(total, start + num(q, "count", 30)); n++) {
            list.add(obj("url", "http://img.example/360/" + cid + "/" + n + ".png"));
        }
        return obj("errno", "0", "total", total, "data", list);
    }

    private static JsonObject imageSearch(Map<String, String> q) {
        String key = low(q.get("q"));
        List<String> urls = new ArrayList<>();
        for (JsonObject g : list(pictures, "so")) {
            boolean match = !key.isEmpty() && strings(g, "words").stream().map(StubServer::low).anyMatch(w -> w.contains(key) || key.contains(w));
            for (int n = 1; match && n <= g.get("count").getAsInt(); n++) {
                urls.add("http://img.example/so/" + g.get("name").getAsString() + "/" + n + ".png");
            }
        }
        int from = Math.min(urls.size(), Math.max(num(q, "sn", 0), 0));
        int to = Math.min(urls.size(), from + num(q, "pn", 30));
        JsonArray list = new JsonArray();
        urls.subList(from, to).forEach(u -> list.add(obj("img", u)));
        return obj("total", urls.size(), "end", to >= urls.size(), "list", list);
    }

    private static Reply vvhan(String path) {
        if (path.equals("/api/dailyEnglish")) {
            List<JsonObject> all = list(texts, "english");
            int i = RANDOM.nextInt(all.size());
            JsonObject d = all.get(i).deepCopy();
            d.addProperty("pic", "http://img.example/english/" + (i + 1) + ".png");
            return json(obj("success", true, "data", d));
        }
        String kind = path.equals("/api/ian/rand") ? "rand" : path.replaceFirst("^/api/text/", "");
        if (!Set.of("love", "sexy", "joke", "rand").contains(kind) || !path.startsWith("/api/")) {
            return null;
        }
        return new Reply(200, TEXT, pick(kind).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matches(String key, JsonElement... fields) {
        return !key.isEmpty() && Arrays.stream(fields).anyMatch(f -> low(f.getAsString()).contains(key));
    }

    private static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> p) {
        return all.stream().filter(p).collect(Collectors.toList());
    }

    private static String pick(String kind) {
        List<String> all = strings(texts, kind);
        return all.get(RANDOM.nextInt(all.size()));
    }

    private static List<JsonObject> list(JsonObject from, String key) {
        List<JsonObject> l = new ArrayList<>();
        from.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static List<String> strings(JsonObject from, String key) {
        List<String> l = new ArrayList<>();
        from.getAsJsonArray(key).forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private static boolean has(JsonObject o, String key, String value) {
        return strings(o, key).contains(value);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String low(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static int num(Map<String, String> q, String key, int dflt) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static byte[] png(String key) throws IOException {
        int c = key.hashCode() & 0x7f7f7f | 0x404040;
        int w = 64;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * w);
            raw[i] = x == 0 ? 0 : (byte) (c >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
