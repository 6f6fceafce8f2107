/*
 * Stand-in for the news CMS (and its OSS upload endpoint) that the dznews app talks to; the real one can't be had.
 * Every data-source method is "POST /api/<methodName>" with a JSON object of its named arguments and the header
 * "Token" when logged in; the answer is JSON in the shape of the app's model (Status "1" = success, else Message).
 * "PUT /oss/<bucket>/<key>" stores a file in memory, "GET" serves it back.
 * The data comes from stubs/server/data.json or another file; submits change it in memory only.
 * Alone: see README.md ("The CMS stand-in"); in-process: CmsServer.start(port, dataFile) / CmsServer.stop().
 */
package cms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class CmsServer {
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    static final int PAGE_SIZE = 10;
    private static CmsServer running;

    private final Gson gson = new Gson();
    private final JsonObject db;
    private final HttpServer http;
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> oss = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        String data = args.length > 0 ? args[0] : DEFAULT_DATA;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        start(port, data);
        System.out.println("CMS stand-in on http://127.0.0.1:" + port + "/api/ with " + data);
    }

    public static synchronized CmsServer start(int port, String dataFile) throws IOException {
        stop();
        running = new CmsServer(port, dataFile);
        return running;
    }

    /** Waits up to two minutes for the port, which another run's stand-in may still hold. */
    private static HttpServer bind(int port) throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (tries == 240) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    private CmsServer(int port, String dataFile) throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject version = db.getAsJsonObject("version");
        oss.put(str(version, "Package"), ("dznews " + str(version, "Version") + ", package of the CMS stand-in").getBytes(StandardCharsets.UTF_8));
        http = bind(port);
        http.createContext("/api/", this::api);
        http.createContext("/oss/", this::oss);
        http.start();
    }

    /** The code last sent by "SMS" to this mobile (for tests; people read it on stdout). */
    public String captchaFor(String mobile) {
        return captchas.get(mobile);
    }

    private void api(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/api/".length());
        JsonElement body = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject args = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonElement out;
        synchronized (this) {
            try {
                out = answer(method, args, String.valueOf(ex.getRequestHeaders().getFirst("Token")), ex.getRequestHeaders().getFirst("Host"));
            } catch (RuntimeException e) {
                out = fail("参数错误: " + e);
            }
        }
        if (out == null) {
            send(ex, 404, ("no method " + method).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void oss(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/oss/".length());
        if ("PUT".equals(ex.getRequestMethod())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            oss.put(key, bytes.toByteArray());
            send(ex, 200, new byte[0]);
        } else {
            byte[] file = oss.get(key);
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", code == 200 && ex.getRequestURI().getPath().startsWith("/api/")
                ? "application/json; charset=utf-8" : "application/octet-stream");
        // no kept-alive connections, so none outlives a stand-in that tests stop and start again
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** One case per data-source method of the app; null for an unknown method. */
    private JsonElement answer(String method, JsonObject a, String token, String host) {
        JsonObject user = tokens.containsKey(token) ? byId("users", tokens.get(token)) : null;
        JsonObject app = db.getAsJsonObject("app");
        int page = a.has("pageIndex") ? (int) num(a, "pageIndex") : 1;
        long id = num(a, "id");
        JsonObject news = byId("news", id);
        JsonObject d = new JsonObject();
        switch (method) {
            // app
            case "initApp":
                d = copy(app);
                d.add("Footers", arr(find("columns", c -> is(c, "Group", "footer"))));
                return ok(d, "");
            case "getVersion":
                d = copy(db.getAsJsonObject("version"));
                d.addProperty("UrlPackage", "http://" + host + "/oss/" + str(d, "Package"));
                return ok(d, "");
            // ui
            case "getLeftMenu":
                return ok(arr(find("columns", c -> is(c, "Left", 1))), "");
            case "getNavigatorTabs": {
                boolean ours = is(app, "AppId", num(a, "appId"));
                d.add("Fixds", wrap(find("columns", c -> ours && is(c, "Group", "nav") && is(c, "Fixed", 1))));
                d.add("Modilars", wrap(find("columns", c -> ours && is(c, "Group", "nav") && !is(c, "Fixed", 1))));
                return d;
            }
            case "getServiceData":
            case "getMediaData": {
                // modilarId 0: the app's own service (or media) column
                String template = method.equals("getServiceData") ? "Navigator_Template_Service" : "Footer_Tab_Media";
                long column = num(a, "modilarId") != 0 ? num(a, "modilarId")
                        : num(first(find("columns", c -> is(c, "Template", template))), "Id");
                JsonArray modilars = new JsonArray();
                for (JsonObject c : children(column)) {
                    modilars.add(with(c, "ModilarSub", arr(children(num(c, "Id")))));
                }
                d.add("Modilars", modilars);
                return ok(d, "");
            }
            case "getDepData": {
                JsonArray deps = new JsonArray();
                for (JsonObject dep : find("departments", x -> is(x, "ParentId", 0))) {
                    Set<String> ids = depIds(num(dep, "Id"));
                    List<JsonObject> asked = find("questions", q -> ids.contains(str(q, "DepId")));
                    JsonObject r = with(dep, "SubDepData", arr(find("departments", x -> is(x, "ParentId", num(dep, "Id")))));
                    r.addProperty("AddNum", asked.size());
                    r.addProperty("ReplyNum", find(asked, q -> is(q, "IsReply", 1)).size());
                    deps.add(r);
                }
                return ok(deps, "");
            }
            case "getDepModilarListData": {
                JsonArray groups = new JsonArray();
                for (JsonObject dep : find("departments", x -> is(x, "ParentId", 0))) {
                    JsonObject g = new JsonObject();
                    g.add("Title", dep.get("Title"));
                    JsonArray list = new JsonArray();
                    for (JsonObject sub : find("departments", x -> is(x, "ParentId", num(dep, "Id")))) {
                        list.add(with(sub, "Modilar", dep.get("Title")));
                    }
                    g.add("DepList", list);
                    groups.add(g);
                }
                return ok(groups, "");
            }
            case "getSubDepData":
                return ok(arr(find("fields", f -> is(f, "DepId", num(a, "depId")))), "");
            case "getModelsByDatatype":
                return ok(arr(find("dictionary", x -> is(x, "DataType", str(a, "dataType")))), "");
            case "getUploadContentListData": {
                if (num(a, "isMine") == 1 && user == null) {
                    return fail("未登录");
                }
                Set<String> deps = depIds(num(a, "depId"));
                return ok(page(find("questions", q -> (num(a, "depId") == 0 || deps.contains(str(q, "DepId")))
                        && (num(a, "isMine") != 1 || is(q, "UserId", num(user, "Id")))), page, PAGE_SIZE), "");
            }
            // user
            case "getLoginUserData":
                return user == null ? fail("未登录") : ok(with(user, "Token", new JsonPrimitive(token)), "");
            case "getCaptcha": {
                String mobile = str(a, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号码格式不正确");
                }
                String code = String.format("%04d", random.nextInt(10000));
                captchas.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "VerifyCaptcha":
                return rightCaptcha(a) ? ok(null, "验证通过") : fail("验证码错误");
            case "login": {
                if (!rightCaptcha(a)) {
                    return fail("验证码错误");
                }
                String mobile = str(a, "mobile");
                JsonObject u = first(find("users", x -> is(x, "Mobile", mobile)));
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("Mobile", mobile);
                    u.addProperty("UserName", "用户" + mobile.substring(7));
                    insert("users", u);
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, num(u, "Id"));
                return ok(with(u, "Token", new JsonPrimitive(newToken)), "登录成功");
            }
            case "saveDepUpload": {
                JsonObject q = copy(a.getAsJsonObject("param"));
                if (byId("departments", num(q, "DepId")) == null) {
                    return fail("请选择部门");
                }
                if (str(q, "DepContent").trim().isEmpty()) {
                    return fail("请填写问题内容");
                }
                if (user != null) {
                    q.add("UserId", user.get("Id"));
                }
                q.addProperty("CreateTime", now());
                q.addProperty("IsReply", 0);
                insert("questions", q);
                return ok(null, "提交成功，请等待部门回复");
            }
            case "getPushList":
                return ok(page(find("pushes", x -> true), page, PAGE_SIZE), "");
            case "getContentReplyListByUserId":
                return ok(page(find("comments", c -> is(c, "ReplyUserId", num(a, "userId"))), page, PAGE_SIZE), "");
            case "getUploadContentList": {
                if (num(a, "isMine") == 1 && user == null) {
                    return fail("未登录");
                }
                return ok(page(find("uploads", u -> is(u, "ModilarId", num(a, "modilarId"))
                        && (num(a, "isMine") != 1 || is(u, "UserId", num(user, "Id")))), page, PAGE_SIZE), "");
            }
            case "uploadByBase": {
                if (user == null) {
                    return fail("未登录");
                }
                if (str(a, "content").trim().isEmpty()) {
                    return fail("请填写内容");
                }
                JsonObject u = new JsonObject();
                u.add("ModilarId", a.get("modilarId"));
                u.add("Title", a.get("title"));
                u.add("UploadContent", a.get("content"));
                u.add("UserId", user.get("Id"));
                u.add("UserName", user.get("UserName"));
                u.addProperty("UploadTime", now());
                u.addProperty("DisplayMode", "DNWS301");
                JsonArray photos = new JsonArray();
                for (JsonElement image : a.has("images") && a.get("images").isJsonArray() ? a.getAsJsonArray("images") : new JsonArray()) {
                    JsonObject photo = new JsonObject();
                    photo.add("src", image);
                    photos.add(photo);
                }
                u.add("ContentImage", photos);
                insert("uploads", u);
                u.addProperty("DetailUrl", "https://m.example.cn/upload/" + num(u, "Id"));
                return ok(null, "发布成功");
            }
            // news
            case "getHomePage": {
                List<JsonObject> feed = find("news", n -> is(n, "Home", 1));
                d.add("IndexContent", page(feed, page, (int) num(a, "pageSize")));
                d.add("Focus", arr(find(feed, n -> is(n, "Focus", 1))));
                d.add("Rolling", arr(find(feed, n -> is(n, "Rolling", 1))));
                d.add("Recommend", arr(find("columns", c -> is(c, "Recommend", 1))));
                d.add("AdvertBoxData", db.get("advert"));
                return ok(d, "");
            }
            case "getNewsList": {
                long column = num(a, "modilarId");
                List<JsonObject> list = find("news", n -> is(n, "ColumnId", column));
                JsonArray blocks = new JsonArray();
                for (JsonObject sub : children(column)) {
                    JsonObject block = new JsonObject();
                    block.add("Id", sub.get("Id"));
                    block.add("Title", sub.get("Title"));
                    block.add("ContentList", page(find("news", n -> is(n, "ColumnId", num(sub, "Id"))), 1, 3));
                    blocks.add(block);
                }
                d.add("Contents", page(list, page, PAGE_SIZE));
                d.add("ModilarData", blocks);
                d.add("Focus", arr(find(list, n -> is(n, "Focus", 1))));
                d.add("Recommend", arr(children(column)));
                JsonObject c = byId("columns", column);
                d.add("AdvertBoxData", c == null ? null : c.get("AdvertBoxData"));
                return ok(d, "");
            }
            case "getSimpleNewsDetail":
                return news == null ? fail("内容不存在") : ok(news, "");
            case "getTopicNewsDetail": {
                JsonArray themes = new JsonArray();
                for (JsonObject t : find("themes", t -> is(t, "TopicId", id))) {
                    // each theme shows a preview of two; its "more" pages through getThemeContent
                    themes.add(with(t, "ContentList", page(find("news", n -> is(n, "ThemeId", num(t, "Id"))), page, 2)));
                }
                d.add("ThemeData", themes);
                return news == null ? fail("内容不存在") : ok(d, "");
            }
            case "getThemeContent":
                d.add("Contents", page(find("news", n -> is(n, "ThemeId", num(a, "themeId"))), page, PAGE_SIZE));
                return ok(d, "");
            case "getVideoDetail":
                if (news == null) {
                    return fail("内容不存在");
                }
                d.add("Detail", news);
                d.add("Relateds", page(find("news", n -> is(n, "ColumnId", num(news, "ColumnId")) && num(n, "Id") != id), 1, 4));
                d.add("Videos", news.has("Videos") ? news.get("Videos") : new JsonArray());
                return ok(d, "");
            case "getLiveDetail":
                if (news == null) {
                    return fail("内容不存在");
                }
                d.add("Detail", news);
                d.add("PlaybillList", playbill(news, LocalDate.parse(str(a, "date"))));
                return ok(d, "");
            case "commentNews": {
                if (news == null) {
                    return fail("内容不存在");
                }
                if (user == null && !is(app, "IsEntryComment", 2)) {
                    return fail("未登录");
                }
                if (str(a, "content").trim().isEmpty()) {
                    return fail("评论内容不能为空");
                }
                JsonObject c = new JsonObject();
                c.addProperty("ContentId", id);
                for (String f : new String[]{"Title", "LinkUrl", "ShareUrl", "Template"}) {
                    c.add(f, news.get(f));
                }
                c.addProperty("UserId", user == null ? 0 : num(user, "Id"));
                c.addProperty("UserName", user == null ? "网友" : str(user, "UserName"));
                c.add("CommentText", a.get("content"));
                c.addProperty("ReplyTime", now());
                c.add("ReplyId", a.get("replyId"));
                c.add("ReplyUserId", a.get("replyUserId"));
                c.add("ReplyUserName", a.get("replyUserName"));
                insert("comments", c);
                count(news, "Comments", 1);
                return ok(null, "评论成功");
            }
            case "getCommentList":
                return ok(page(find("comments", c -> is(c, "ContentId", id)), page, PAGE_SIZE), "");
            case "collectNews":
                return count(news, "Collects", a.get("collect").getAsBoolean() ? 1 : -1);
            case "forwardNews":
                return count(news, "Shares", 1);
            case "praiseNews":
            case "praiseNewsCancel":
                return count(news, num(a, "type") == 2 ? "Hates" : "Likes", method.equals("praiseNews") ? 1 : -1);
            default:
                return null;
        }
    }

    /** The channel's daily programmes on that day (only within three days of today); IsNow marks the one on air. */
    private JsonArray playbill(JsonObject channel, LocalDate day) {
        JsonArray bill = new JsonArray();
        JsonArray programmes = channel.has("Programmes") ? channel.getAsJsonArray("Programmes") : new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        if (Math.abs(ChronoUnit.DAYS.between(now.toLocalDate(), day)) > 3) {
            return bill;
        }
        for (int i = 0; i < programmes.size(); i++) {
            JsonObject p = copy(programmes.get(i).getAsJsonObject());
            LocalDateTime start = day.atTime(LocalTime.parse(str(p, "Time")));
            LocalDateTime end = i + 1 < programmes.size()
                    ? day.atTime(LocalTime.parse(str(programmes.get(i + 1).getAsJsonObject(), "Time"))) : day.plusDays(1).atStartOfDay();
            p.addProperty("IsNow", !now.isBefore(start) && now.isBefore(end) ? 1 : 0);
            if (start.isAfter(now)) {
                p.addProperty("VideoUrl", "");
            }
            bill.add(p);
        }
        return bill;
    }

    private boolean rightCaptcha(JsonObject a) {
        String code = captchas.get(str(a, "mobile"));
        return code != null && code.equals(str(a, "captcha"));
    }

    /** A department and its sub-departments, as ids. */
    private Set<String> depIds(long depId) {
        Set<String> ids = new HashSet<>();
        ids.add(String.valueOf(depId));
        for (JsonObject sub : find("departments", x -> is(x, "ParentId", depId))) {
            ids.add(str(sub, "Id"));
        }
        return ids;
    }

    private JsonObject count(JsonObject news, String field, int delta) {
        if (news == null) {
            return fail("内容不存在");
        }
        news.addProperty(field, Math.max(0, num(news, field) + delta));
        return ok(null, field.equals("Shares") ? "分享成功" : "");
    }

    // generic list helpers over the data

    private List<JsonObject> find(String collection, Predicate<JsonObject> test) {
        if (!db.has(collection)) {
            db.add(collection, new JsonArray());
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(collection)) {
            all.add(e.getAsJsonObject());
        }
        return find(all, test);
    }

    private static List<JsonObject> find(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) {
            if (test.test(o)) {
                found.add(o);
            }
        }
        return found;
    }

    private List<JsonObject> children(long parentId) {
        return find("columns", c -> is(c, "ParentId", parentId));
    }

    private JsonObject byId(String collection, long id) {
        return first(find(collection, o -> is(o, "Id", id)));
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** Adds a new item, newest first, with the next free Id. */
    private void insert(String collection, JsonObject item) {
        long max = 0;
        for (JsonObject o : find(collection, x -> true)) {
            max = Math.max(max, num(o, "Id"));
        }
        item.addProperty("Id", max + 1);
        JsonArray old = db.getAsJsonArray(collection);
        JsonArray now = new JsonArray();
        now.add(item);
        now.addAll(old);
        db.add(collection, now);
    }

    private static JsonArray page(List<JsonObject> list, int pageIndex, int pageSize) {
        int size = pageSize > 0 ? pageSize : PAGE_SIZE;
        int from = Math.max(0, pageIndex - 1) * size;
        return arr(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    /** Navigation items: each column wrapped as NavigationItemWrapper {Data}. */
    private static JsonArray wrap(List<JsonObject> columns) {
        JsonArray array = new JsonArray();
        for (JsonObject c : columns) {
            JsonObject item = new JsonObject();
            item.add("Data", c);
            array.add(item);
        }
        return array;
    }

    /** Compares as text; a missing field counts as 0. */
    private static boolean is(JsonObject o, String field, Object value) {
        return String.valueOf(value).equals(o.has(field) ? str(o, field) : "0");
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static long num(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    private JsonObject copy(JsonObject o) {
        return gson.fromJson(o, JsonObject.class);
    }

    private JsonObject with(JsonObject o, String field, JsonElement value) {
        JsonObject copy = copy(o);
        copy.add(field, value);
        return copy;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "1");
        r.addProperty("Message", message);
        r.add("Data", data);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", "0");
        r.addProperty("Message", message);
        return r;
    }
}
