// Stand-in for the app's own API server (which is not here); it is not that server. A JDK HTTP server on
// 127.0.0.1 answering every path the app calls in the envelope {"code","msg","time","data"} (1 = success,
// 0 = failure, 401 = not logged in), computed from the request and data.json beside this file; web pages
// are small HTML pages, /static/ images generated PNGs.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.stream.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * new ApiServer().start() returns "http://127.0.0.1:PORT" (a free port); stop() ends it. smsCode(mobile)
 * gives the login code /api/sms/send made; requests() lists "METHOD path" in order. The data file
 * is the system property "server.data", else stubs/server/server/data.json under the working directory,
 * else server/data.json on the class path.
 */
public final class ApiServer {

    public static final int CODE_OK = 1, CODE_FAIL = 0, CODE_NOT_LOGGED_IN = 401;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());

    private final JsonObject data, site;
    private final JsonArray users, orders, payOrders = new JsonArray();
    private final JsonArray loadedOrders;
    private final Map<String, String[]> sms = new HashMap<>(); // "mobile|event" -> {code, expiry second}
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private String base;
    private boolean verbose;
    private HttpServer http;
    private ExecutorService executor;

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ApiServer() throws IOException {
        this(loadData());
    }

    public ApiServer(JsonObject data) {
        this.data = data.deepCopy();
        site = this.data.getAsJsonObject("site");
        users = this.data.getAsJsonArray("users");
        orders = this.data.getAsJsonArray("orders");
        loadedOrders = orders.deepCopy();
        for (JsonObject u : list(users, u -> u.has("token") && !u.has("expiretime"))) {
            u.addProperty("expiretime", now() + num(site, "token_expires_in"));
        }
    }

    public static JsonObject loadData() throws IOException {
        Path file = Paths.get(System.getProperty("server.data", "stubs/server/server/data.json"));
        if (Files.isRegularFile(file)) return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("server data not found: " + file.toAbsolutePath());
            return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
        }
    }

    public String start() throws IOException { return start(0); }

    public synchronized String start(int port) throws IOException {
        if (http != null) return base;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.start();
        return base;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        http = null;
    }

    public synchronized String baseUrl() { return base; }

    public synchronized String smsCode(String mobile) {
        String[] s = sms.get(mobile + "|mobilelogin");
        return s == null ? null : s[0];
    }

    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** Puts the report orders back as the data file has them (for a test that changed them). */
    public synchronized void resetOrders() {
        orders.asList().clear();
        loadedOrders.forEach(o -> orders.add(o.deepCopy()));
    }

    /** Replaces a top-level entry of the data (e.g. "version") and returns the one it held. */
    public synchronized JsonElement putData(String key, JsonElement value) {
        JsonElement old = data.get(key);
        data.add(key, value);
        return old;
    }

    /** Runs it by itself, printing the SMS codes: args[0] = port (default: a free port). */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        server.verbose = true;
        System.out.println("Server stand-in at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), type = "text/html; charset=utf-8";
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            int status = HttpURLConnection.HTTP_OK;
            byte[] body;
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + path);
                if (path.startsWith("/api/")) {
                    JsonObject env;
                    try {
                        Object[] r = api(path, p, ex.getRequestHeaders().getFirst("token"));
                        env = obj("code", CODE_OK, "msg", r[0], "data", r[1]);
                    } catch (Fail f) {
                        env = obj("code", f.code, "msg", f.getMessage(), "data", null);
                        if (f.code == HttpURLConnection.HTTP_NOT_FOUND) status = HttpURLConnection.HTTP_NOT_FOUND;
                    }
                    env.addProperty("time", String.valueOf(now()));
                    type = "application/json; charset=utf-8";
                    body = GSON.toJson(env).replace("{base}", base).getBytes(UTF_8);
                } else if (path.startsWith("/static/")) {
                    type = "image/png";
                    body = png(path);
                } else {
                    String[] page = page(path);
                    if (page == null) status = HttpURLConnection.HTTP_NOT_FOUND;
                    String title = esc(page == null ? "页面不存在" : page[0]);
                    body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                            + title + "</h1><p>" + esc(page == null ? path : page[1]) + "</p></body></html>").getBytes(UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty()) into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Returns {msg, data}; throws Fail for an error envelope. */
    private Object[] api(String path, Map<String, String> p, String token) {
        switch (path) {
            case "/api/index/version": return ok("", data.get("version"));
            case "/api/index/index": return ok("", home());
            case "/api/index/category": return ok("", categories(user(token)));
            case "/api/index/search": {
                String kw = opt(p, "keyword", "").trim().toLowerCase();
                return ok("", papersOut(x -> !kw.isEmpty() && str(x, "paper_title").toLowerCase().contains(kw)));
            }
            case "/api/index/tuijian": return ok("", data.get("hot_keywords"));
            case "/api/article/index": return ok("", articles(intParam(p, "page")));
            case "/api/sms/send": return sendSms(required(p, "mobile"), opt(p, "event", "mobilelogin"));
            case "/api/user/mobilelogin": return mobileLogin(required(p, "mobile"), required(p, "captcha"), user(token));
            case "/api/user/third": return thirdLogin(p, user(token));
            case "/api/user/index", "/api/user/new_index": return ok("", mine(user(token)));
            case "/api/user/level": return ok("", memberCenter(requireUser(token)));
            case "/api/user/new_level": return ok("", vipCenter());
            case "/api/user/logoff": {
                JsonObject u = requireUser(token);
                users.remove(u);
                userOrders(u, o -> true).forEach(orders::remove);
                return ok("注销成功", null);
            }
            case "/api/order/orders": return ok("", orderPage(requireUser(token), p));
            case "/api/order/pay_login": return ok("", pay(requireUser(token), p));
            case "/api/report/userFree": return userFree(requireUser(token), required(p, "reportno"));
            default:
                throw new Fail(HttpURLConnection.HTTP_NOT_FOUND, "接口不存在");
        }
    }

    private JsonObject home() {
        JsonArray arts = new JsonArray(), notices = new JsonArray();
        List<JsonObject> all = list(data.getAsJsonArray("articles"), a -> true);
        for (JsonObject a : all.subList(0, Math.min(3, all.size()))) {
            arts.add(obj("image", a.get("image"), "jump_url", "{base}/h5/article/" + num(a, "id")));
        }
        for (JsonObject n : list(data.getAsJsonArray("notices"), n -> find("papers", "id", n.get("paper_id")) != null)) {
            JsonObject paper = find("papers", "id", n.get("paper_id"));
            notices.add(obj("nickname", n.get("nickname"), "paper_title", paper.get("paper_title"), "jump_url", "{base}/h5/paper/" + num(paper, "id")));
        }
        return obj("index_category", GSON.toJsonTree(sortedCategories()), "fans_paper", papersOut(x -> x.get("hot").getAsBoolean()),
                "index_data", papersOut(x -> x.get("recommend").getAsBoolean()), "banner", data.get("banner"),
                "articles", arts, "notice", notices);
    }

    private List<JsonObject> sortedCategories() {
        List<JsonObject> cats = list(data.getAsJsonArray("categories"), c -> true);
        cats.sort(Comparator.comparingLong(c -> -num(c, "weigh")));
        return cats;
    }

    /** Every category with its papers; "papers" = ids of the papers whose report the user has. */
    private JsonObject categories(JsonObject user) {
        JsonArray all = new JsonArray(), unlocked = new JsonArray();
        for (JsonObject c : sortedCategories()) {
            all.add(obj("select", false, "category_name", c.get("cname"), "id", c.get("id"), "one_image", c.get("one_image"),
                    "papers", papersOut(x -> num(x, "category_id") == num(c, "id"))));
        }
        if (user != null) userOrders(user, o -> num(o, "status") == 1).stream().map(o -> o.get("paper_id")).distinct().forEach(unlocked::add);
        return obj("list", all, "papers", unlocked);
    }

    /** Papers as the app reads them; paper_num counts the data's number plus the orders taken. */
    private JsonArray papersOut(Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list(data.getAsJsonArray("papers"), which)) {
            long id = num(x, "id");
            out.add(obj("id", id, "category_id", x.get("category_id"), "image", "{base}/static/paper/" + id + ".png",
                    "paper_title", x.get("paper_title"), "paper_stitle", x.get("paper_stitle"), "price", x.get("price"),
                    "market_price", x.get("market_price"), "paper_num", num(x, "paper_num") + list(orders, o -> num(o, "paper_id") == id).size(),
                    "ruledata", x.get("ruledata"), "jump_url", "{base}/h5/paper/" + id));
        }
        return out;
    }

    private JsonArray articles(int page) {
        int size = (int) num(site, "article_page_size");
        List<JsonObject> all = list(data.getAsJsonArray("articles"), a -> true);
        JsonArray out = new JsonArray();
        for (JsonObject a : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            long views = num(a, "bower_num");
            out.add(obj("id", String.valueOf(num(a, "id")), "title", a.get("title"), "qihao", a.get("qihao"), "tag", a.get("tag"),
                    "tag_text", data.getAsJsonObject("article_tags").get(str(a, "tag")), "bower_num", String.valueOf(views),
                    "bower_num_text", (views >= 10000 ? String.format(Locale.ROOT, "%.1f万", views / 10000.0) : String.valueOf(views)) + "人阅读",
                    "image", a.get("image"), "author", a.get("author"), "item_num", a.get("item_num"), "jump_url", "{base}/h5/article/" + num(a, "id")));
        }
        return out;
    }

    // ---- users ----

    private JsonObject user(String token) {
        return token == null || token.isEmpty() ? null
                : list(users, u -> token.equals(str(u, "token")) && num(u, "expiretime") > now()).stream().findFirst().orElse(null);
    }

    private JsonObject requireUser(String token) { return Optional.ofNullable(user(token)).orElseThrow(() -> new Fail(CODE_NOT_LOGGED_IN, "请先登录")); }

    private Object[] sendSms(String mobile, String event) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(CODE_FAIL, "手机号格式不正确");
        String code = String.format("%04d", random.nextInt(10000));
        sms.put(mobile + "|" + event, new String[]{code, String.valueOf(now() + num(site, "sms_expires_in"))});
        if (verbose) System.out.println("SMS code for " + mobile + " (" + event + "): " + code);
        return ok("发送成功", null);
    }

    /** Signs in by phone; with the token of a signed-in user (me), binds the phone to that user instead. */
    private Object[] mobileLogin(String mobile, String captcha, JsonObject me) {
        String[] s = sms.get(mobile + "|mobilelogin");
        if (s == null || !s[0].equals(captcha) || Long.parseLong(s[1]) < now()) throw new Fail(CODE_FAIL, "验证码不正确");
        sms.remove(mobile + "|mobilelogin");
        JsonObject u = find("users", "mobile", new JsonPrimitive(mobile));
        if (me != null) return bind(me, u, "mobile", mobile);
        if (u == null) u = newUser("用户" + mobile.substring(7), str(site, "default_avatar"), "mobile", mobile);
        return ok("登录成功", login(u));
    }

    /** Signs in by WeChat; with the token of a signed-in user (me), binds the openid to that user instead. */
    private Object[] thirdLogin(Map<String, String> p, JsonObject me) {
        String openid = required(p, "openid");
        JsonObject u = find("users", "openid", new JsonPrimitive(openid));
        if (me != null) return bind(me, u, "openid", openid);
        if (u == null) {
            u = newUser(opt(p, "name", "微信用户"), opt(p, "iconurl", str(site, "default_avatar")), "openid", openid);
            u.addProperty("gender", opt(p, "gender", ""));
            u.addProperty("city", opt(p, "city", ""));
        }
        return ok("登录成功", login(u));
    }

    private JsonObject newUser(String nickname, String avatar, String key, String value) {
        long id = list(users, u -> true).stream().mapToLong(u -> num(u, "id")).max().orElse(0) + 1;
        JsonObject u = obj("id", id, "mobile", "", "openid", "", "nickname", nickname, "avatar", avatar, "level", 0,
                "level_endtime", "", "createtime", now());
        u.addProperty(key, value);
        users.add(u);
        return u;
    }

    /** Binds key=value to the signed-in user me, unless another user (owner) holds it; answers with me as it is. */
    private Object[] bind(JsonObject me, JsonObject owner, String key, String value) {
        if (owner != null && owner != me) throw new Fail(CODE_FAIL, "已绑定其他账号");
        me.addProperty(key, value);
        return ok("绑定成功", userinfo(me));
    }

    /** Gives the user a fresh token and returns the login answer. */
    private JsonObject login(JsonObject u) {
        u.addProperty("token", String.format("%016x%016x", random.nextLong(), random.nextLong()));
        u.addProperty("expiretime", now() + num(site, "token_expires_in"));
        return userinfo(u);
    }

    private JsonObject userinfo(JsonObject u) {
        return obj("userinfo", obj("answernum", userOrders(u, o -> true).size(), "avatar", u.get("avatar"),
                "createtime", u.get("createtime"), "expires_in", site.get("token_expires_in"), "expiretime", u.get("expiretime"),
                "id", u.get("id"), "level", userLevel(u), "level_endtime", u.get("level_endtime"), "nickname", u.get("nickname"),
                "notoverpaper", userOrders(u, o -> num(o, "status") == 0).size(), "openid", u.get("openid"),
                "token", u.get("token"), "user_id", str(u, "id"), "is_buy", isBuy(u)));
    }

    /** The VIP level_key while level_endtime (a date) has not passed, else 0. */
    private int userLevel(JsonObject u) {
        String end = str(u, "level_endtime");
        return !end.isEmpty() && !LocalDate.parse(end).isBefore(LocalDate.now()) ? (int) num(u, "level") : 0;
    }

    /** 1 when the user has a report that was paid for (not a free one). */
    private int isBuy(JsonObject u) { return userOrders(u, o -> num(o, "status") == 1 && !o.has("free")).isEmpty() ? 0 : 1; }

    /** The user's VIP level, or the default level (is_default "1") for everyone else. */
    private JsonObject levelOf(JsonObject u) {
        int key = u == null ? 0 : userLevel(u);
        JsonObject l = list(data.getAsJsonArray("vip_levels"), x -> key > 0 ? num(x, "level_key") == key : "1".equals(str(x, "is_default"))).get(0);
        String img = "{base}/static/vip/" + num(l, "level_key");
        return obj("cardimage", img + "card.png", "desc", l.get("desc"), "iconactiveimage", img + "icon_on.png", "id", l.get("id"),
                "level_key", l.get("level_key"), "level_name", l.get("level_name"));
    }

    private JsonObject mine(JsonObject u) {
        int level = u == null ? 0 : userLevel(u);
        return obj("avatar", u == null ? site.get("default_avatar") : u.get("avatar"), "defaultcardbg", site.get("defaultcardbg"),
                "level", levelOf(u), "login_status", u == null ? 0 : 1, "is_mobile", u == null || str(u, "mobile").isEmpty() ? 0 : 1,
                "is_weixin", u == null || str(u, "openid").isEmpty() ? 0 : 1, "is_buy", u == null ? 0 : isBuy(u),
                "nickname", u == null ? "未登录" : u.get("nickname"), "level_endtime", level > 0 ? u.get("level_endtime") : null,
                "user_level", level);
    }

    private JsonObject memberCenter(JsonObject u) {
        JsonArray levels = new JsonArray();
        for (JsonObject l : list(data.getAsJsonArray("vip_levels"), x -> true)) {
            long key = num(l, "level_key");
            String img = "{base}/static/vip/" + key;
            JsonArray desc = new JsonArray();
            for (JsonObject b : list(data.getAsJsonArray("vip_benefits"), b -> num(b, "level_key") <= key)) {
                desc.add(obj("desc", b.get("desc"), "id", b.get("id"), "image", "{base}/static/vip/benefit" + num(b, "id") + ".png",
                        "level_key", key, "name", b.get("name")));
            }
            levels.add(obj("answernum", l.get("answernum"), "bgactiveimage", img + "bg_on.png", "bgimage", img + "bg.png",
                    "cardimage", img + "card.png", "desc", l.get("desc"), "iconactiveimage", img + "icon_on.png", "iconimage", img + "icon.png",
                    "id", l.get("id"), "is_default", l.get("is_default"), "level_desc", desc, "level_key", String.valueOf(key),
                    "level_name", l.get("level_name"), "source", l.get("source")));
        }
        int level = userLevel(u);
        return obj("avatar", u.get("avatar"), "defaultcardbg", site.get("defaultcardbg"), "level", levelOf(u), "list", levels,
                "nickname", u.get("nickname"), "level_endtime", level > 0 ? str(u, "level_endtime") : "", "user_level", level);
    }

    /** VIP plans: the one marked "super" is level.super, the others level.normal. */
    private JsonObject vipCenter() {
        JsonArray desc = new JsonArray(), normal = new JsonArray();
        for (JsonObject b : list(data.getAsJsonArray("vip_benefits"), b -> true)) {
            desc.add(obj("desc", b.get("desc"), "icon", "{base}/static/vip/benefit" + num(b, "id") + ".png", "name", b.get("name")));
        }
        JsonObject sup = null;
        for (JsonObject plan : list(data.getAsJsonArray("vip_plans"), x -> true)) {
            JsonObject out = obj("desc", plan.get("desc"), "id", plan.get("id"), "market_price", plan.get("market_price"),
                    "name", plan.get("name"), "price", plan.get("price"));
            if (plan.has("super")) {
                sup = out;
            } else {
                out.addProperty("select", false);
                normal.add(out);
            }
        }
        return obj("banner", data.get("vip_banner"), "commit", data.get("vip_comments"), "desc", desc,
                "level", obj("normal", normal, "super", sup));
    }

    // ---- orders ----

    private List<JsonObject> userOrders(JsonObject u, Predicate<JsonObject> which) {
        return list(orders, o -> num(o, "user_id") == num(u, "id") && which.test(o));
    }

    private JsonObject userOrder(JsonObject u, String reportno) {
        JsonObject o = userOrders(u, x -> reportno.equals(str(x, "reportno"))).stream().findFirst().orElseThrow(() -> new Fail(CODE_FAIL, "订单不存在"));
        if (num(o, "status") != 0) throw new Fail(CODE_FAIL, "该报告已生成");
        return o;
    }

    /** The user's orders of that status (0 unpaid, 1 finished; none = all), newest first, one page. */
    private JsonObject orderPage(JsonObject u, Map<String, String> p) {
        String status = opt(p, "status", null);
        List<JsonObject> mine = userOrders(u, o -> status == null || str(o, "status").equals(status));
        mine.sort(Comparator.comparingLong(o -> -num(o, "createtime")));
        int size = (int) num(site, "order_page_size"), page = Math.max(1, intParam(p, "page"));
        JsonArray out = new JsonArray();
        for (JsonObject o : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            JsonObject paper = find("papers", "id", o.get("paper_id"));
            long free = num(o, "free_times");
            String no = str(o, "reportno");
            List<JsonObject> pays = list(payOrders, x -> "1".equals(str(x, "order_type")) && no.equals(str(x, "order_data")));
            out.add(obj("id", str(o, "id"), "order_id", pays.isEmpty() ? "" : str(pays.get(pays.size() - 1), "orderno"),
                    "reportstatus", str(o, "status"), "errortype", str(o, "errortype"), "paper_title", paper.get("paper_title"),
                    "reportno", no, "paper_image", "{base}/static/paper/" + num(paper, "id") + ".png", "report_price", paper.get("price"),
                    "market_price", paper.get("market_price"), "paper_stitle", paper.get("paper_stitle"), "jump_url", "{base}/h5/report/" + no,
                    "free_tips", free > 0 ? "您还有" + free + "次免费生成报告的机会" : "", "free_times", free,
                    "createtime_text", TIME.format(Instant.ofEpochSecond(num(o, "createtime"))),
                    "endtime_text", o.has("endtime") ? TIME.format(Instant.ofEpochSecond(num(o, "endtime"))) : ""));
        }
        return obj("total", mine.size(), "per_page", size, "current_page", page, "last_page", Math.max(1, (mine.size() + size - 1) / size), "data", out);
    }

    /** A new unpaid order for a report (order_type 1, order_data = reportno) or a VIP plan (2, plan id). */
    private JsonObject pay(JsonObject u, Map<String, String> p) {
        String type = required(p, "order_type"), what = required(p, "order_data"), payType = opt(p, "pay_type", "1");
        String orderno = String.format("%d%04d", now(), random.nextInt(10000)), amount, subject, jumpTitle, jumpUrl;
        if ("1".equals(type)) {
            JsonObject paper = find("papers", "id", userOrder(u, what).get("paper_id"));
            amount = str(paper, "price");
            subject = str(paper, "paper_title");
            jumpTitle = "测试报告";
            jumpUrl = "{base}/h5/report/" + what;
        } else if ("2".equals(type)) {
            JsonObject plan = Optional.ofNullable(find("vip_plans", "id", new JsonPrimitive(what))).orElseThrow(() -> new Fail(CODE_FAIL, "会员套餐不存在"));
            amount = str(plan, "price");
            subject = str(plan, "name");
            jumpTitle = "会员中心";
            jumpUrl = "{base}/h5/vip";
        } else {
            throw new Fail(CODE_FAIL, "订单类型错误");
        }
        payOrders.add(obj("orderno", orderno, "user_id", u.get("id"), "order_type", type, "order_data", what, "pay_type", payType,
                "amount", amount, "subject", subject, "status", 0, "createtime", now()));
        Map<String, String> f = new TreeMap<>();
        if ("1".equals(payType)) {
            f.put("appid", str(site, "wx_appid"));
            f.put("partnerid", str(site, "wx_partnerid"));
            f.put("prepayid", "wx" + orderno);
            f.put("package", "Sign=WXPay");
            f.put("noncestr", Long.toHexString(random.nextLong()));
            f.put("timestamp", String.valueOf(now()));
        } else {
            f.put("out_trade_no", orderno);
            f.put("subject", subject);
            f.put("total_amount", amount);
        }
        f.put("sign", String.format("%08X", (join(f) + "&key=" + str(site, "pay_key")).hashCode())); // a stand-in signature
        boolean wx = "1".equals(payType);
        return obj("orderno", orderno, "alipay", wx ? "" : join(f), "jump_title", jumpTitle, "jump_url", jumpUrl, "pay", wx ? f : null);
    }

    private static String join(Map<String, String> f) {
        return f.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }

    /** Generates the report of an unpaid order for free: free_times > 0 loses one, -1 is unlimited, 0 fails. */
    private Object[] userFree(JsonObject u, String reportno) {
        JsonObject o = userOrder(u, reportno);
        long free = num(o, "free_times");
        if (free == 0) throw new Fail(CODE_FAIL, "免费次数已用完");
        if (free > 0) o.addProperty("free_times", free - 1);
        o.addProperty("status", 1);
        o.addProperty("free", true);
        o.addProperty("endtime", now());
        return ok("报告生成成功", null);
    }

    // ---- pages and images ----

    /** {title, text} of a web page, or null. */
    private String[] page(String path) {
        JsonElement fixed = data.getAsJsonObject("pages").get(path);
        if (fixed != null) return GSON.fromJson(fixed, String[].class);
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[1].equals("h5") || !parts[2].matches("paper|article|report")) return null;
        boolean report = parts[2].equals("report");
        JsonObject x = list(data.getAsJsonArray(report ? "orders" : parts[2] + "s"),
                o -> str(o, report ? "reportno" : "id").equals(parts[3])).stream().findFirst().orElse(null);
        if (x == null) return null;
        return parts[2].equals("paper") ? new String[]{str(x, "paper_title"), str(x, "paper_stitle")}
                : parts[2].equals("article") ? new String[]{str(x, "title"), "作者：" + str(x, "author")}
                : new String[]{"测试报告", str(find("papers", "id", x.get("paper_id")), "paper_title") + (num(x, "status") == 1 ? "：报告已生成" : "：报告待支付")};
    }

    /** A 96x96 PNG of one colour chosen by the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        for (int i = 0; i < 96 * 96; i++) img.setRGB(i % 96, i / 96, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers ----

    private static Object[] ok(String msg, Object data) { return new Object[]{msg, data}; }

    private static long now() { return Instant.now().getEpochSecond(); }

    private static String opt(Map<String, String> p, String key, String def) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    private static String required(Map<String, String> p, String key) {
        return Optional.ofNullable(opt(p, key, null)).orElseThrow(() -> new Fail(CODE_FAIL, "参数错误：" + key));
    }

    private static int intParam(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(opt(p, key, "1").trim());
        } catch (NumberFormatException e) {
            throw new Fail(CODE_FAIL, "参数错误：" + key);
        }
    }

    private static List<JsonObject> list(JsonArray a, Predicate<JsonObject> which) {
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject).filter(which).collect(Collectors.toList());
    }

    private JsonObject find(String array, String key, JsonElement value) {
        return list(data.getAsJsonArray(array), o -> value.equals(o.get(key))).stream().findFirst().orElse(null);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** An object from key, value pairs; a value is a JSON element or anything Gson writes (null included). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
