/*
 * A stand-in for the app's API server, which can't be had. It runs in memory on loopback (the host and
 * port of the base URL it is given, the app's api_base_url setting) and is started by the tests and by
 * the start. Real work, no canned answers: accounts, sessions, mailed codes and orders are really stored
 * and checked. It serves the HTTP API that the app's com.obneria.tom.api classes call (JSON posts
 * answered with {code, msg, data}) and the engine's UDP answer ("AUTH <uid> <password>" -> "OK" /
 * "DENIED"). Accounts start without VIP time; only a test's own call
 * grantVip(...) grants it, and orders stay unpaid. Lines, packages and pay types come from the data files
 * lines.json, packages.json and pay_types.json next to this class (class path resources /host/...).
 */
package host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ApiServer {

    private static final String RD_KEY = "RDP_SECRET_KEY_PLACEHOLDER";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String VIP_EXPIRED = "终端超出或VIP到期";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();
    private static ApiServer instance;

    // ---- data file shapes (lines.json) ----
    static final class LinesData { int engine_port; List<Country> countries; List<Line> lines; List<Group> groups; }
    static final class Country { String country_id, continent_id, agreement, name, national_flag; }
    static final class Line { String sn, name, country_id, srv_port, is_vip; int load, score; }
    static final class Group { String title, sub_title, is_vip; List<String> lines; }

    // ---- in-memory state ----
    static final class Account {
        int uid; String username, email = "", password = "", deviceId; long vipTime;
        String session;          // the open session id, or null
        String enginePassword;   // issued at the latest login, checked by the UDP answer
    }
    static final class Order { String id, account, origin, pakSn, payType; boolean paid; }

    /** A refusal: answered as {"code": code, "msg": msg}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    private final String base, host, basePath;
    private final LinesData data;
    private final JsonArray packages, payTypes;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();   // email + "\n" + type -> latest code
    private final Map<String, Order> orders = new HashMap<>();
    private int nextUid = 1000, nextOrder = 1;

    // ---- test hooks ----

    /** Starts the HTTP server on the base URL's host and port, and the UDP engine answer. Idempotent. */
    public static void start(String baseUrl) {
        synchronized (LOCK) {
            if (instance != null) return;
            try {
                instance = new ApiServer(baseUrl);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in API server could not start on " + baseUrl, e);
            }
        }
    }

    /** Sets vip_time = now + seconds for the account whose username or email is given. */
    public static void grantVip(String usernameOrEmail, long seconds) {
        synchronized (LOCK) {
            Account a = instance == null ? null : instance.find(usernameOrEmail, false);
            if (a == null) throw new IllegalArgumentException("no account " + usernameOrEmail);
            a.vipTime = now() + seconds;
        }
    }

    /** The latest code mailed to email for type ("reg", "change_bind", "reset_pass"), or null. */
    public static String lastCode(String email, String type) {
        synchronized (LOCK) {
            return instance == null ? null : instance.outbox.get(email + "\n" + type);
        }
    }

    // ---- setup ----

    private ApiServer(String baseUrl) throws IOException {
        base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        URI uri = URI.create(base);
        host = uri.getHost();
        int port = uri.getPort() < 0 ? 80 : uri.getPort();
        basePath = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        data = GSON.fromJson(resource("lines.json"), LinesData.class);
        packages = GSON.fromJson(resource("packages.json"), JsonArray.class);
        payTypes = GSON.fromJson(resource("pay_types.json"), JsonArray.class);

        DatagramSocket udp = new DatagramSocket(new InetSocketAddress(host, data.engine_port));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(host, port), 0);
        } catch (IOException e) {
            udp.close();
            throw e;
        }
        http.createContext(basePath, this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "stand-in-http")));
        http.start();
        daemon(() -> engine(udp), "stand-in-engine").start();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/host/" + name)) {
            if (in == null) throw new IOException("missing class path resource /host/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- UDP: the engine's answer ----

    private void engine(DatagramSocket udp) {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                String[] parts = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8).trim().split("\\s+");
                boolean ok = false;
                if (parts.length == 3 && parts[0].equals("AUTH")) {
                    synchronized (LOCK) {
                        for (Account a : accounts) {
                            if (String.valueOf(a.uid).equals(parts[1]) && a.enginePassword != null) {
                                ok = a.enginePassword.equals(parts[2]);
                            }
                        }
                    }
                }
                byte[] out = (ok ? "OK" : "DENIED").getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (IOException e) {
                if (udp.isClosed()) return;
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rel = path.startsWith(basePath) ? path.substring(basePath.length()) : path;
            if (rel.startsWith("page/") || rel.equals("pay/page")) {
                String html;
                synchronized (LOCK) { html = page(rel, query(ex.getRequestURI().getRawQuery())); }
                send(ex, "text/html; charset=utf-8", html);
                return;
            }
            JsonObject answer = new JsonObject();
            try {
                JsonElement out;
                JsonObject body = body(ex.getRequestBody());
                synchronized (LOCK) { out = api(rel, body); }
                answer.addProperty("code", 0);
                answer.addProperty("msg", "success");
                if (out != null) answer.add("data", out);
            } catch (Fail f) {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                answer.addProperty("code", 500);
                answer.addProperty("msg", "服务器错误: " + e);
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(answer));
        } finally {
            ex.close();
        }
    }

    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "请求格式错误");
        }
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** One API call; returns its data (null: no data) or throws Fail. Called holding LOCK. */
    private JsonElement api(String path, JsonObject b) {
        switch (path) {
            case "account/register": {
                String email = str(b, "username");
                checkCode(email, "reg", str(b, "code"));
                if (find(email, false) != null) throw new Fail(10001, "账号已存在");
                Account a = newAccount();
                a.username = email;
                a.email = email;
                a.password = str(b, "password");
                return null;
            }
            case "account/login": {
                Account a = find(str(b, "username"), false);
                if (a == null || !a.password.equals(str(b, "password"))) throw new Fail(10003, "账号或密码错误");
                return openSession(a);
            }
            case "account/guest": {
                String device = str(b, "device_id");
                Account a = null;
                for (Account x : accounts) if (!device.isEmpty() && device.equals(x.deviceId)) a = x;
                if (a == null) {
                    a = newAccount();
                    a.username = "guest" + a.uid;
                    a.deviceId = device;
                }
                return openSession(a);
            }
            case "account/offline": {
                Account a = find(str(b, "username"), true);
                if (a == null) throw new Fail(10004, "账号不存在");
                closeSession(a.session);
                return null;
            }
            case "account/logout":
                closeSession(str(b, "session_id"));
                return null;
            case "account/reset_password": {
                String email = str(b, "username");
                checkCode(email, "reset_pass", str(b, "code"));
                Account a = find(email, false);
                if (a == null) throw new Fail(10004, "账号不存在");
                a.password = str(b, "password");
                return null;
            }
            case "account/bind_email": {
                Account a = session(b);
                String email = str(b, "email");
                checkCode(email, "change_bind", str(b, "code"));
                Account other = find(email, false);
                if (other != null && other != a) throw new Fail(10001, "账号已存在");
                a.email = email;
                a.password = str(b, "password");
                return null;
            }
            case "account/connect":
                if (session(b).vipTime <= now()) throw new Fail(1, VIP_EXPIRED);
                return null;
            case "user/info": {
                Account a = session(b);
                JsonObject o = new JsonObject();
                o.addProperty("username", a.username);
                o.addProperty("email", a.email);
                o.addProperty("vip_time", a.vipTime);
                return o;
            }
            case "system/send_code": {
                String email = str(b, "email"), type = str(b, "type");
                if (type.equals("reg") && find(email, false) != null) throw new Fail(10001, "账号已存在");
                if (type.equals("reset_pass") && find(email, false) == null) throw new Fail(10004, "账号不存在");
                String code = String.format("%04d", RANDOM.nextInt(10000));
                outbox.put(email + "\n" + type, code);
                System.out.println("[outbox] " + email + " " + type + " " + code);
                return null;
            }
            case "system/check_code":
                checkCode(str(b, "email"), str(b, "type"), str(b, "code"));
                return null;
            case "system/init": {
                JsonObject o = new JsonObject();
                o.addProperty("agreement_url", base + "page/agreement");
                o.addProperty("private_agreement", base + "page/privacy");
                o.addProperty("wap_article_help_list", base + "page/help");
                o.addProperty("wap_article_notice_list", base + "page/notice");
                JsonObject bind = new JsonObject();
                bind.addProperty("switch", 1);
                JsonObject award = new JsonObject();
                award.add("bind_mail", bind);
                o.add("award", award);
                return o;
            }
            case "system/service_email":
                return new JsonPrimitive("service@tom.test");
            case "server/rand_line": {
                List<Line> live = new ArrayList<>();
                for (Line l : data.lines) if (udpPort(l) == data.engine_port) live.add(l);
                if (live.isEmpty()) throw new Fail(30001, "暂无可用线路");
                return lineEntity(live.get(RANDOM.nextInt(live.size())));
            }
            case "server/level_lines": {
                JsonArray groups = new JsonArray();
                for (Group g : data.groups) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", g.title);
                    o.addProperty("sub_title", g.sub_title);
                    o.addProperty("is_vip", g.is_vip);
                    JsonArray rows = new JsonArray();
                    for (String sn : g.lines) {
                        Line l = line(sn);
                        JsonObject r = new JsonObject();
                        r.addProperty("name", l.name);
                        r.addProperty("ip", host);
                        r.addProperty("srv_port", l.srv_port);
                        r.addProperty("nation_flag", country(l).national_flag);
                        r.addProperty("sn", l.sn);
                        r.addProperty("is_vip", l.is_vip);
                        r.addProperty("load", l.load);
                        rows.add(r);
                    }
                    o.add("lines", rows);
                    groups.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("line_list", groups);
                return o;
            }
            case "server/country_detail": {
                JsonArray list = new JsonArray();
                for (Country c : data.countries) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", c.name);
                    o.addProperty("country_id", c.country_id);
                    o.addProperty("continent_id", c.continent_id);
                    o.addProperty("agreement", c.agreement);
                    o.addProperty("line_num", linesOf(c).size());
                    o.addProperty("national_flag", c.national_flag);
                    list.add(o);
                }
                return list;
            }
            case "server/lines": {
                List<Line> match = new ArrayList<>();
                for (Country c : data.countries) {
                    if (c.country_id.equals(str(b, "country_id")) && c.continent_id.equals(str(b, "continent_id"))
                            && c.agreement.equals(str(b, "agreement"))) match.addAll(linesOf(c));
                }
                int page;
                try { page = Math.max(1, Integer.parseInt(str(b, "page"))); } catch (NumberFormatException e) { page = 1; }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * 10; i < Math.min(match.size(), page * 10); i++) list.add(lineEntity(match.get(i)));
                JsonObject o = new JsonObject();
                o.addProperty("total", match.size());
                o.add("list", list);
                return o;
            }
            case "pay/packages":
                return packages;
            case "pay/types":
                return payTypes;
            case "pay/union_pay": {
                if (byKey(packages, "sn", str(b, "pak_sn")) == null) throw new Fail(20001, "套餐不存在");
                if (byKey(payTypes, "code", str(b, "pay_type")) == null) throw new Fail(20002, "支付方式不存在");
                Order order = new Order();
                order.id = String.format("TOM%d%04d", now(), nextOrder++);
                order.account = str(b, "account");
                order.origin = str(b, "origin");
                order.pakSn = str(b, "pak_sn");
                order.payType = str(b, "pay_type");
                orders.put(order.id, order);
                JsonObject o = new JsonObject();
                o.addProperty("url", base + "pay/page?order_id=" + order.id);
                o.addProperty("order_id", order.id);
                return o;
            }
            default:
                throw new Fail(404, "接口不存在: " + path);
        }
    }

    private String page(String rel, Map<String, String> q) {
        String title, text;
        switch (rel) {
            case "page/agreement": title = "用户协议"; text = "使用本服务即表示您同意本协议。"; break;
            case "page/privacy": title = "隐私政策"; text = "我们只保存提供服务所需的账号信息。"; break;
            case "page/help": title = "帮助中心"; text = "连接失败时请切换线路或检查VIP是否到期。"; break;
            case "page/notice": title = "公告"; text = "暂无新公告。"; break;
            case "pay/page": {
                Order o = orders.get(q.getOrDefault("order_id", ""));
                title = "订单";
                if (o == null) {
                    text = "订单不存在";
                } else {
                    JsonObject pak = byKey(packages, "sn", o.pakSn), pay = byKey(payTypes, "code", o.payType);
                    text = "订单号: " + o.id + "<br>套餐: " + pak.get("name").getAsString() + " ("
                            + pak.get("price_symbol").getAsString() + pak.get("price").getAsString() + ")<br>支付方式: "
                            + pay.get("name").getAsString() + "<br>状态: " + (o.paid ? "已支付" : "未支付");
                }
                break;
            }
            default: title = "404"; text = "页面不存在";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    // ---- helpers (called holding LOCK) ----

    private static long now() { return System.currentTimeMillis() / 1000; }

    private Account newAccount() {
        Account a = new Account();
        a.uid = nextUid++;
        accounts.add(a);
        return a;
    }

    /** The account whose username or email (or, with devices, device_id) equals name; null for "" or none. */
    private Account find(String name, boolean devices) {
        if (name == null || name.isEmpty()) return null;
        for (Account a : accounts) {
            if (name.equals(a.username) || name.equals(a.email) || (devices && name.equals(a.deviceId))) return a;
        }
        return null;
    }

    private Account session(JsonObject b) {
        Account a = sessions.get(str(b, "session_id"));
        if (a == null) throw new Fail(40001, "登录已失效");
        return a;
    }

    private JsonObject openSession(Account a) {
        if (a.session != null) throw new Fail(60001, "账号已在其他设备登录");
        a.session = randomString("0123456789abcdef", 32);
        sessions.put(a.session, a);
        a.enginePassword = randomString(ALNUM, 8);
        JsonObject o = new JsonObject();
        o.addProperty("session_id", a.session);
        o.addProperty("username", a.username);
        o.addProperty("uid", a.uid);
        o.addProperty("rd", encodeRd(a.enginePassword));
        o.addProperty("vip_time", a.vipTime);
        return o;
    }

    private void closeSession(String id) {
        Account a = id == null ? null : sessions.remove(id);
        if (a != null) a.session = null;
    }

    private void checkCode(String email, String type, String code) {
        String last = outbox.get(email + "\n" + type);
        if (last == null || !last.equals(code)) throw new Fail(10002, "验证码错误");
    }

    private Line line(String sn) {
        for (Line l : data.lines) if (l.sn.equals(sn)) return l;
        throw new IllegalStateException("lines.json: no line " + sn);
    }

    private Country country(Line l) {
        for (Country c : data.countries) if (c.country_id.equals(l.country_id)) return c;
        throw new IllegalStateException("lines.json: no country " + l.country_id);
    }

    private List<Line> linesOf(Country c) {
        List<Line> out = new ArrayList<>();
        for (Line l : data.lines) if (l.country_id.equals(c.country_id)) out.add(l);
        return out;
    }

    private static int udpPort(Line l) {
        for (String entry : l.srv_port.split(",")) {
            String[] kv = entry.trim().split(":");
            if (kv.length == 2 && kv[0].equals("so_vpn_udp")) return Integer.parseInt(kv[1].trim());
        }
        return -1;
    }

    private JsonObject lineEntity(Line l) {
        Country c = country(l);
        JsonObject o = new JsonObject();
        o.addProperty("ip", host);
        o.addProperty("sn", l.sn);
        o.addProperty("name", l.name);
        o.addProperty("country_id", c.country_id);
        o.addProperty("continent_id", c.continent_id);
        o.addProperty("agreement", c.agreement);
        o.addProperty("srv_port", l.srv_port);
        o.addProperty("load", l.load);
        o.addProperty("score", l.score);
        o.addProperty("line_num", 1);
        o.addProperty("national_flag", c.national_flag);
        return o;
    }

    private static JsonObject byKey(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static String randomString(String alphabet, int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    // ---- rd: the protocol encoding that the app's CodecUtils.decrypt(rd, RD_KEY) undoes ----

    static String encodeRd(String plain) {
        String p = randomString(ALNUM, 13), m0 = randomString(ALNUM, 13);
        String tail = xor(p, RD_KEY), mid = xor(m0, p);
        String h = md5Hex(m0 + p + RD_KEY);
        String body = xor(Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8)), h);
        return Base64.getEncoder().encodeToString((body + mid + tail).getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String xor(String s, String k) {
        char[] out = new char[s.length()];
        for (int i = 0; i < out.length; i++) out[i] = (char) (s.charAt(i) ^ k.charAt(i % k.length()));
        return new String(out);
    }

    private static String md5Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
