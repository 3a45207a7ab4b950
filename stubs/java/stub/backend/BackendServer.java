package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend server, which can't be had. A small HTTP server on 127.0.0.1
 * that speaks the app's envelope both ways (sign = MD5(data + time), data DES-encrypted with
 * "aod" + uuid), keeps each user's data in memory for the run, takes what only a server owns
 * from seed.json, and answers each command the app sends. Uploaded files and generated
 * files are served back by GET, and so is the mall's H5 bundle, zipped at start from its pages.
 * Point the app at {@link #getUrl()} with HealthApplication.setHostURL, and its shop bundle at
 * {@link #getShopFileUrl()} with APPCache.setShopFileUrl.
 */
public final class BackendServer {

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** the mall's H5 pages, zipped into the shop bundle */
    private static final String[][] SHOP_PAGES = {{"index.html", "商城"}, {"goods.html", "商品详情"}};
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4ceIEAAS0AlkWLoFAAAAAAElFTkSuQmCC");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final Store store;
    private final SmsSignIn sms = new SmsSignIn();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(base);
        AccountCmds.register(this);
        HallCmds.register(this);
        RecordCmds.register(this);
        ConsultCmds.register(this);
        ReportCmds.register(this);
        CardCmds.register(this);
        TaskCmds.register(this);
        DeviceCmds.register(this);
        FamilyCmds.register(this);
        ECardCmds.register(this);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        putFile("/files/shop.zip", shopBundle());
        http.start();
    }

    /** port 0 takes any free port */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The address the app posts its commands to */
    public String getUrl() {
        return base + "/VellatorService";
    }

    /** The address of the mall's H5 bundle */
    public String getShopFileUrl() {
        return base + "/files/shop.zip";
    }

    private static byte[] shopBundle() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String[] page : SHOP_PAGES) {
                zip.putNextEntry(new ZipEntry(page[0]));
                zip.write(("<html><body>" + page[1] + "</body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    public SmsSignIn sms() {
        return sms;
    }

    public Store store() {
        return store;
    }

    /** The commands received so far, in order */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void on(String cmd, Handler h) {
        handlers.put(cmd, h);
    }

    /** a command that also answers without a signed-in user */
    void open(String cmd, Handler h) {
        on(cmd, h);
        open.add(cmd);
    }

    /** keeps a file for GET and returns its address */
    synchronized String saveFile(String name, byte[] data) {
        String path = "/files/" + store.id() + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, data);
        return base + path;
    }

    /** keeps a file under a fixed path, replacing what was there */
    synchronized String putFile(String path, byte[] data) {
        files.put(path, data);
        return base + path;
    }

    private synchronized byte[] file(String path) {
        return files.get(path);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] f = file(path);
                if (f == null && path.startsWith("/img/")) {
                    f = PNG;
                } else if (f == null && path.startsWith("/h5/")) {
                    f = ("<html><body>" + path.substring(4) + "</body></html>").getBytes(StandardCharsets.UTF_8);
                }
                String type = path.startsWith("/h5/") || path.endsWith(".html") ? "text/html; charset=UTF-8"
                        : path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, type);
                return;
            }
            if (!getUrl().endsWith(path)) {
                // 只有应用的服务地址；别处的服务（如尿检合作方）这里没有
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            List<String> urls = new ArrayList<>();
            String envelope;
            if (type != null && type.startsWith("multipart/")) {
                Map<String, byte[]> parts = new TreeMap<>();
                Map<String, String> names = new HashMap<>();
                multipart(raw, type, parts, names);
                envelope = new String(parts.remove("body"), StandardCharsets.UTF_8);
                for (Map.Entry<String, byte[]> p : parts.entrySet()) {
                    urls.add(saveFile(names.get(p.getKey()), p.getValue()));
                }
            } else {
                envelope = new String(raw, StandardCharsets.UTF_8);
            }
            send(ex, 200, answer(envelope, urls).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private String answer(String envelope, List<String> urls) {
        JsonObject req = Wire.parse(envelope).getAsJsonObject();
        String cmd = Wire.str(req, "cmd");
        String uuid = Wire.str(req, "uuid");
        String data = Wire.str(req, "data");
        received.add(cmd);
        String key = "aod" + uuid;
        Store.User user;
        synchronized (store) {
            user = store.byToken.get(Wire.str(req, "token"));
        }
        int code = 0;
        String message = "";
        Object result = null;
        Call call = null;
        try {
            if (!Wire.md5(data + Wire.str(req, "reqtime")).equals(Wire.str(req, "sign"))) {
                throw Call.fail(98, "签名错误");
            }
            JsonElement body;
            try {
                body = Wire.parse(Wire.dec(key, data));
            } catch (Exception e) {
                throw Call.fail(98, "数据无法解密");
            }
            Handler h = handlers.get(cmd);
            if (h == null) {
                throw Call.fail(1, "不支持的命令");
            }
            if (user == null && !open.contains(cmd)) {
                throw Call.fail(200, "登录已失效，请重新登录");
            }
            call = new Call(this, cmd, uuid, body, user, urls);
            synchronized (store) {
                result = h.handle(call);
            }
        } catch (Call.Fail f) {
            code = f.code;
            message = f.getMessage();
            result = f.data;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            message = "服务器错误";
        }
        if (call != null) {
            user = call.u;
        }
        System.out.println("[backend] " + cmd + " -> " + code);
        String restime = Wire.now();
        JsonObject rep = Wire.object("retcode", code, "message", message, "restime", restime,
                "token", user == null ? "" : user.token);
        if (result != null) {
            String enc = Wire.enc(key, Wire.tree(result).toString());
            rep.addProperty("data", enc);
            rep.addProperty("sign", Wire.md5(enc + restime));
        } else {
            rep.addProperty("sign", Wire.md5(restime));
        }
        return rep.toString();
    }

    private static void multipart(byte[] raw, String type, Map<String, byte[]> parts, Map<String, String> names) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) {
            return;
        }
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        String[] chunks = all.split(Pattern.quote("--" + m.group(1)));
        for (String chunk : chunks) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = chunk.substring(0, head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            names.put(name.group(1), file.find() ? file.group(1) : name.group(1));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
