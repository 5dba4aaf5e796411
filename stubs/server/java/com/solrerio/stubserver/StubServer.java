/*
 * Stand-in for the app's real backend, which cannot be had: a small HTTP server on this machine
 * that answers every call of the Retrofit interfaces in src/main/java/.../http/Api with the
 * envelope {status, msg, data} (status 1 success, 0 failure with a Chinese msg). Its state starts
 * from stubs/server/seed.json ("{base}" there stands for this server's own http://127.0.0.1:<port>)
 * and lives in memory while it runs. The SMS gateway is replaced by printing the code on the
 * console; images are plain generated PNGs; uploads are kept in memory and served under /files/.
 * Run from the project folder (see the README's commands and its section on the stand-ins):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/server/java/com/solrerio/stubserver/StubServer.java [seed.json] [port]
 */
package com.solrerio.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final int PAGE = 10;
    private static final String[] PROFILE = {"mobile", "nick", "avatar", "sex", "city", "birthday", "qq", "wx",
            "qq_group", "wx_group", "money", "location_point"};

    private final HttpServer http;
    private final String base;
    private final JsonObject st;
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private int uploads;

    /** A refused request: answered with status 0 and this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    private StubServer(int port, String seedPath) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        st = JsonParser.parseString(seed.replace("{base}", base)).getAsJsonObject();
        long now = now();
        for (JsonElement g : st.getAsJsonArray("gets")) {
            JsonObject o = g.getAsJsonObject();
            if (o.get("took").getAsLong() <= 0) o.addProperty("took", now + o.get("took").getAsLong());
        }
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---- API for tests ----

    /** Starts on 127.0.0.1:port (0 = any free port) with the default seed, relative to the working directory. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, DEFAULT_SEED);
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        return new StubServer(port, seedPath);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base + "/";
    }

    /** The live state (same layout as seed.json); lock on this server while changing it. */
    public synchronized JsonObject state() {
        return st;
    }

    /** The stored user record (password, coin, money, alipay, collected, ...), or null. */
    public synchronized JsonObject user(String uid) {
        for (JsonElement e : st.getAsJsonArray("users"))
            if (s(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        return null;
    }

    public synchronized String lastSmsCode(String mobile) {
        return sms.get(mobile);
    }

    /** The bytes served under a /files/ URL or name (uploads and generated images). */
    public synchronized byte[] file(String urlOrName) {
        String name = urlOrName.substring(urlOrName.indexOf("/files/") < 0 ? 0 : urlOrName.indexOf("/files/") + 7);
        return files.containsKey(name) ? files.get(name) : name.endsWith(".png") ? png(name) : null;
    }

    /** The reviewer's verdict on a handed-in task: pass credits the price and adds income and a message. */
    public synchronized void review(int getTaskId, boolean pass) {
        JsonObject g = get(getTaskId);
        if (g == null || i(g, "submit_status") != 1) throw new Fail("该任务不在审核中");
        JsonObject u = user(s(g, "uid")), t = task(s(g, "task_id"));
        g.addProperty("submit_status", pass ? 2 : 3);
        if (pass) {
            u.addProperty("money", money(u).add(new BigDecimal(s(t, "price"))).setScale(2).toPlainString());
            front(u, "income", obj("info", "完成任务《" + s(t, "title") + "》获得" + s(t, "price") + "元", "addtime", time()));
        }
        front(u, "sys_msgs", obj("type", pass ? "task_verify_succ" : "task_verify_fail", "content", s(t, "title"), "time", time()));
    }

    public static void main(String[] args) throws IOException {
        String seed = DEFAULT_SEED;
        int port = 8089;
        for (String a : args) {
            if (a.matches("\\d+")) port = Integer.parseInt(a);
            else seed = a;
        }
        StubServer s = start(port, seed);
        System.out.println("Stub server on " + s.baseUrl() + " (seed " + seed + ")");
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").substring(1).trim();
            if (path.startsWith("files/")) {
                byte[] b = file(path.substring(6));
                if (b == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "image/png", b);
                return;
            }
            if (path.startsWith("invite/") || path.startsWith("share/")) {
                String html = "<html><body><p>" + (path.startsWith("invite/") ? "邀请你加入门派: " : "任务分享: ") + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, List<String>> q = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] upload = ct != null && ct.startsWith("multipart/") ? multipart(body, ct, q)
                    : form(new String(body, StandardCharsets.UTF_8), q);
            JsonObject env = new JsonObject();
            int code = 200;
            try {
                JsonElement data;
                synchronized (this) {
                    data = call(path, q, upload);
                }
                env.addProperty("status", 1);
                env.addProperty("msg", "成功");
                env.add("data", data);
            } catch (Fail f) {
                env.addProperty("status", 0);
                env.addProperty("msg", f.getMessage());
                if (f.getMessage().equals("接口不存在")) code = 404;
            }
            send(ex, code, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] form(String s, Map<String, List<String>> q) {
        if (s == null) return null;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            q.computeIfAbsent(dec(e < 0 ? kv : kv.substring(0, e)), k -> new ArrayList<>()).add(e < 0 ? "" : dec(kv.substring(e + 1)));
        }
        return null;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** Puts the text parts into q and returns the bytes of the (last) file part. */
    private static byte[] multipart(byte[] body, String ct, Map<String, List<String>> q) {
        String delim = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = text.indexOf(delim);
        while (pos >= 0 && !text.startsWith("--", pos + delim.length())) {
            int head = pos + delim.length() + 2, end = text.indexOf("\r\n\r\n", head);
            int next = text.indexOf("\r\n" + delim, end);
            if (end < 0 || next < 0) break;
            String headers = text.substring(head, end);
            byte[] content = Arrays.copyOfRange(body, end + 4, next);
            if (headers.contains("filename=")) file = content;
            else {
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (m.find()) q.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
        return file;
    }

    private byte[] png(String name) {
        return files.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xff) / 255f, 0.5f, 0.95f);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // ---- the calls ----

    private JsonElement call(String path, Map<String, List<String>> q, byte[] upload) {
        switch (path) {
            case "login/doLogin": {
                JsonObject u = byMobile(a(q, "mobile"));
                if (u == null || !s(u, "password").equals(a(q, "password"))) return new JsonPrimitive(0);
                if (!a(q, "location").isEmpty()) u.addProperty("location", a(q, "location"));
                if (!a(q, "location_point").isEmpty()) u.addProperty("location_point", a(q, "location_point"));
                return new JsonPrimitive(s(u, "uid"));
            }
            case "public/sendMsg": {
                String mobile = need(q, "mobile", "请输入手机号"), code = a(q, "code");
                if (code.isEmpty()) code = String.format("%06d", random.nextInt(1000000));
                sms.put(mobile, code);
                System.out.println("[SMS] " + mobile + " 验证码: " + code);
                return new JsonPrimitive(1);
            }
            case "login/forgotPassword": {
                JsonObject u = byMobile(a(q, "mobile"));
                if (u == null) throw new Fail("该手机号未注册");
                checkCode(a(q, "mobile"), q);
                u.addProperty("password", need(q, "new_password", "请输入新密码"));
                return new JsonPrimitive(1);
            }
            case "user/getUserInfo":
            case "public/getUserInfo":
                return userBean(user(q));
            case "public/getJob":
                return st.get("jobs");
            case "public/getHobby":
                return st.get("hobbies");
            case "user/editUserInfo": {
                JsonObject u = user(q);
                for (String k : new String[]{"nick", "sex", "city", "birthday"})
                    if (q.containsKey(k)) u.addProperty(k, a(q, k));
                if (find("jobs", "jid", a(q, "job")) != null) u.addProperty("job", a(q, "job"));
                return new JsonPrimitive(1);
            }
            case "user/userAvatar": {
                JsonObject u = user(q);
                u.addProperty("avatar", store(upload, "a" + s(u, "uid")));
                return u.get("avatar");
            }
            case "user/editUserHobby": {
                JsonObject u = user(q);
                JsonArray codes = new JsonArray();
                for (String c : a(q, "hobby").split(","))
                    if (find("hobbies", "code", c) != null) codes.add(c);
                if (codes.size() > 3) throw new Fail("最多可选3个兴趣");
                u.add("hobby", codes);
                return new JsonPrimitive(1);
            }
            case "user/editContactInfo": {
                JsonObject u = user(q);
                String type = a(q, "type");
                if (!Arrays.asList("qq", "wx", "qq_group", "wx_group").contains(type)) throw new Fail("联系方式类型错误");
                u.addProperty(type, a(q, "info"));
                return new JsonPrimitive(1);
            }
            case "user/editPassword": {
                JsonObject u = user(q);
                if (!s(u, "password").equals(a(q, "old_password"))) throw new Fail("原密码错误");
                String pw = need(q, "new_password", "请输入新密码");
                if (q.containsKey("qr_password") && !pw.equals(a(q, "qr_password"))) throw new Fail("两次密码输入不一致");
                u.addProperty("password", pw);
                return new JsonPrimitive(1);
            }
            case "user/bindInfo":
                return user(q).get("alipay");
            case "user/bindAlipay": {
                JsonObject u = user(q);
                checkCode(a(q, "mobile").isEmpty() ? s(u, "mobile") : a(q, "mobile"), q);
                u.add("alipay", obj("truename", need(q, "truename", "请输入真实姓名"), "alipay", need(q, "alipay", "请输入支付宝帐号")));
                return new JsonPrimitive(1);
            }
            case "user/turnOut": {
                JsonObject u = user(q);
                checkCode(a(q, "mobile").isEmpty() ? s(u, "mobile") : a(q, "mobile"), q);
                BigDecimal m;
                try {
                    m = new BigDecimal(a(q, "money")).setScale(2, RoundingMode.DOWN);
                } catch (NumberFormatException e) {
                    throw new Fail("请输入正确的提现金额");
                }
                if (m.signum() <= 0) throw new Fail("请输入正确的提现金额");
                if (!u.has("alipay") || u.get("alipay").isJsonNull()) throw new Fail("请先绑定支付宝");
                if (m.compareTo(money(u)) > 0) throw new Fail("余额不足");
                u.addProperty("money", money(u).subtract(m).toPlainString());
                front(u, "withdrawals", obj("money", m.toPlainString(), "addtime", time(), "status", "处理中"));
                return new JsonPrimitive(true);
            }
            case "user/turnOutList":
                return page(user(q).getAsJsonArray("withdrawals"), q);
            case "user/incomeList":
                return page(user(q).getAsJsonArray("income"), q);
            case "public/getFeedbackType":
                return st.get("feedback_types");
            case "user/userFeecback": {
                JsonObject u = user(q);
                String content = need(q, "content", "请填写意见反馈内容");
                if (find("feedback_types", "id", a(q, "type_id")) == null) throw new Fail("请选择意见反馈类型");
                st.getAsJsonArray("feedbacks").add(obj("uid", s(u, "uid"), "type_id", a(q, "type_id"), "content", content, "time", time()));
                return new JsonPrimitive(1);
            }
            case "public/getType":
                return st.get("types");
            case "public/getBanner":
                return st.get("banner");
            case "public/getTaskSpecification":
                return st.get("spec");
            case "public/getShareStyle":
                return st.get("shares");
            case "task/getTaskList":
                return taskList(q);
            case "task/taskContent":
                return taskInfo(task(a(q, "task_id")), user(a(q, "uid")));
            case "user/isCollTask": {
                JsonObject u = user(a(q, "uid"));
                return new JsonPrimitive(u != null && u.getAsJsonArray("collected").contains(new JsonPrimitive(a(q, "task_id"))));
            }
            case "user/addDelCollTask": {
                JsonObject u = user(q);
                JsonPrimitive id = new JsonPrimitive(s(task(a(q, "task_id")), "id"));
                JsonArray c = u.getAsJsonArray("collected");
                if (c.remove(id)) return new JsonPrimitive("已取消收藏");
                c.add(id);
                return new JsonPrimitive("收藏成功");
            }
            case "user/getTask":
                return new JsonPrimitive(take(user(q), task(a(q, "task_id"))) ? 1 : 2);
            case "user/submitTaskPic": {
                JsonObject u = user(q), pic = new JsonObject();
                pic.addProperty("save_path", store(upload, "t" + s(u, "uid")));
                JsonObject o = new JsonObject();
                o.add("submitTaskPic", pic);
                return o;
            }
            case "user/submitTask": {
                JsonObject g = myGet(q);
                if (i(g, "submit_status") != 0) throw new Fail("该任务已提交");
                if (left(g) <= 0) throw new Fail("任务已过期,请重新领取");
                List<String> imgs = q.getOrDefault("img_path[]", new ArrayList<>());
                if (imgs.isEmpty()) throw new Fail("请上传任务截图");
                g.add("imgs", gson.toJsonTree(imgs));
                g.addProperty("task_info", a(q, "task_info"));
                g.addProperty("submit_status", 1);
                g.addProperty("submitted", time());
                return new JsonPrimitive(1);
            }
            case "user/getTaskList":
                return taskSta(user(q), 0, q);
            case "user/checkTaskList":
                return taskSta(user(q), a(q, "type").equals("2") ? 2 : 1, q);
            case "user/backupTaskList": {
                JsonArray rows = new JsonArray();
                for (JsonElement id : user(q).getAsJsonArray("collected")) rows.add(staRow(task(id.getAsString()), 0));
                return page(rows, q);
            }
            case "user/countGradeNum": {
                int[] g = grades(s(user(q), "uid"));
                JsonObject o = new JsonObject();
                o.addProperty("total", g[0]);
                for (int k = 1; k <= 5; k++) o.addProperty("g" + k, String.valueOf(g[k]));
                return o;
            }
            case "public/getAddStuGold":
                return st.get("add_stu_gold");
            case "user/addStuNum": {
                JsonObject u = user(q);
                int num;
                try {
                    num = Integer.parseInt(a(q, "num"));
                } catch (NumberFormatException e) {
                    num = 0;
                }
                if (num <= 0) throw new Fail("请输入正确的数量");
                int cost = num * st.get("add_stu_gold").getAsInt();
                if (cost > i(u, "coin")) throw new Fail("金币不足");
                u.addProperty("coin", i(u, "coin") - cost);
                u.addProperty("max_stu_num", i(u, "max_stu_num") + num);
                return new JsonPrimitive(s(u, "max_stu_num"));
            }
            case "user/myStu": {
                JsonObject u = user(q), o = new JsonObject();
                JsonArray list = new JsonArray();
                for (JsonObject s : students(s(u, "uid"))) list.add(obj("uid", s(s, "uid"), "nick", s(s, "nick"), "avatar", s(s, "avatar")));
                o.addProperty("stu_num", String.valueOf(list.size()));
                o.add("stu_data", list);
                return o;
            }
            case "user/myTeacher": {
                JsonObject t = user(s(user(q), "teacher"));
                if (t == null) return JsonNull.INSTANCE;
                return obj("uid", s(t, "uid"), "nick", s(t, "nick"), "avatar", s(t, "avatar"), "stu_num", String.valueOf(students(s(t, "uid")).size()));
            }
            case "user/getRedBagCoinNum": {
                JsonObject u = user(q);
                return obj("close_red_bag_num", String.valueOf(u.getAsJsonArray("red_closed").size()), "member_coin", s(u, "coin"));
            }
            case "user/openRedBagList":
                return page(user(q).getAsJsonArray("red_opened"), q);
            case "user/openRedBag": {
                JsonObject u = user(q), o = new JsonObject();
                JsonArray closed = u.getAsJsonArray("red_closed");
                int amount = closed.size() == 0 ? 0 : closed.remove(0).getAsInt();
                if (amount > 0) {
                    u.addProperty("coin", i(u, "coin") + amount);
                    front(u, "red_opened", obj("info", "拆开红包获得" + amount + "金币", "opentime", time()));
                }
                o.addProperty("money", amount);
                return o;
            }
            case "public/systemMsg": {
                JsonArray rows = page(user(q).getAsJsonArray("sys_msgs"), q);
                for (JsonElement e : rows) e.getAsJsonObject().add("system_avatar", st.get("system_avatar"));
                return rows;
            }
            case "public/familyLog":
                return page(user(q).getAsJsonArray("family_log"), q);
            default:
                throw new Fail("接口不存在");
        }
    }

    // ---- tasks ----

    private JsonArray taskList(Map<String, List<String>> q) {
        JsonObject u = user(a(q, "uid"));
        String type = a(q, "type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "parent").isEmpty() && (type.isEmpty() || type.equals("0") || s(t, "type").equals(type))) list.add(t);
        }
        Comparator<JsonObject> c;
        switch (a(q, "order")) {
            case "new": c = Comparator.comparing((JsonObject t) -> s(t, "stime")).reversed(); break;
            case "gold": c = Comparator.comparing((JsonObject t) -> new BigDecimal(s(t, "price"))).reversed(); break;
            case "hot": c = Comparator.comparingInt((JsonObject t) -> -i(t, "taken")); break;
            case "good": c = Comparator.comparingInt((JsonObject t) -> -i(t, "good")); break;
            case "settlement": c = Comparator.comparingInt((JsonObject t) -> i(t, "settle")); break;
            default: c = Comparator.comparingInt((JsonObject t) -> i(t, "sort"));
        }
        list.sort(c.thenComparingInt(t -> i(t, "id")));
        JsonArray rows = new JsonArray();
        for (JsonObject t : list) rows.add(taskRow(t, u));
        return page(rows, q);
    }

    private JsonObject taskRow(JsonObject t, JsonObject u) {
        JsonObject o = obj("id", s(t, "id"), "tasktitle", s(t, "title"), "rec_reason", s(t, "rec"), "type_pic", typePic(t),
                "taskprice", s(t, "price"), "stime", s(t, "stime"), "etime", s(t, "etime"));
        o.addProperty("proportion", proportion(t));
        JsonObject g = u == null ? null : latest(u, s(t, "id"));
        int status = g == null ? 0 : new int[]{left(g) > 0 ? 1 : 0, 2, 3, 0}[i(g, "submit_status")];
        o.addProperty("task_status", status);
        JsonObject pre = u == null || s(t, "need").isEmpty() ? null : latest(u, s(t, "need"));
        o.addProperty("is_top_task", s(t, "need").isEmpty() || pre != null && i(pre, "submit_status") == 2 ? "0" : "1");
        return o;
    }

    private JsonObject taskInfo(JsonObject t, JsonObject u) {
        String id = s(t, "id");
        JsonObject g = u == null ? null : latest(u, id);
        JsonObject o = obj("tasktitle", s(t, "title"), "type_pic", typePic(t), "taskprice", s(t, "price"), "stime", s(t, "stime"),
                "etime", s(t, "etime"), "taskcontent", s(t, "content"), "is_user_info", t.has("user_info") ? s(t, "user_info") : "0",
                "submit_remark", s(t, "remark"), "taskurl", t.has("url") ? s(t, "url") : base + "/share/task/" + id,
                "task_master_pic", base + "/files/master_" + id + ".png");
        o.addProperty("proportion", proportion(t));
        o.addProperty("status", i(t, "status"));
        o.addProperty("is_multi", i(t, "multi"));
        o.addProperty("is_get", g == null ? 0 : 1);
        o.addProperty("submit_status", g == null ? 0 : i(g, "submit_status"));
        o.addProperty("get_task_id", g == null ? 0 : i(g, "id"));
        if (g != null) o.addProperty("diff_time", left(g));
        else {
            long sec = Math.max(0, LocalDate.parse(s(t, "etime")).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - now());
            o.addProperty("diff_time", sec / 86400 + "," + sec % 86400 / 3600 + "," + sec % 3600 / 60);
        }
        if (!s(t, "statement").isEmpty()) o.add("smalltask", obj("task_statement", s(t, "statement")));
        o.add("task_step", t.has("steps") ? t.get("steps") : new JsonArray());
        JsonArray children = new JsonArray(), imgs = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("tasks"))
            if (s(e.getAsJsonObject(), "parent").equals(id)) children.add(taskRow(e.getAsJsonObject(), u));
        o.add("child_task", children);
        int n = t.has("samples") ? i(t, "samples") : 2;
        for (int k = 1; k <= n; k++) imgs.add(obj("img_path", base + "/files/sample_" + id + "_" + k + ".png"));
        o.add("img_list", imgs);
        o.add("img_list_big", imgs);
        return o;
    }

    /** Takes the task for the user; false when it is paused, full, or the user's last take is running, in review or done. */
    private boolean take(JsonObject u, JsonObject t) {
        JsonObject g = latest(u, s(t, "id"));
        if (i(t, "status") != 1 || proportion(t) <= 0) return false;
        if (g != null) {
            int ss = i(g, "submit_status");
            if (ss == 0 && left(g) > 0 || ss == 1 || ss == 2 && i(t, "multi") != 1) return false;
            if (ss == 0) st.getAsJsonArray("gets").remove(g);
        }
        int id = 0;
        for (JsonElement e : st.getAsJsonArray("gets")) id = Math.max(id, i(e.getAsJsonObject(), "id"));
        JsonObject n = obj("uid", s(u, "uid"), "task_id", s(t, "id"));
        n.addProperty("id", id + 1);
        n.addProperty("took", now());
        n.addProperty("submit_status", 0);
        st.getAsJsonArray("gets").add(n);
        t.addProperty("taken", i(t, "taken") + 1);
        return true;
    }

    private JsonArray taskSta(JsonObject u, int status, Map<String, List<String>> q) {
        JsonArray rows = new JsonArray(), gets = st.getAsJsonArray("gets");
        for (int k = gets.size() - 1; k >= 0; k--) {
            JsonObject g = gets.get(k).getAsJsonObject();
            if (s(g, "uid").equals(s(u, "uid")) && i(g, "submit_status") == status)
                rows.add(staRow(task(s(g, "task_id")), status == 0 ? left(g) : 0));
        }
        return page(rows, q);
    }

    private JsonObject staRow(JsonObject t, long left) {
        JsonObject info = obj("imgurl", typePic(t), "tasktitle", s(t, "title"), "taskprice", s(t, "price"));
        info.addProperty("time_diff", left);
        JsonObject o = obj("task_id", s(t, "id"));
        o.add("task_info", info);
        return o;
    }

    private int proportion(JsonObject t) {
        int num = i(t, "num");
        return num <= 0 ? 0 : Math.max(0, (num - i(t, "taken")) * 100 / num);
    }

    private long left(JsonObject g) {
        return Math.max(0, g.get("took").getAsLong() + i(task(s(g, "task_id")), "limit") - now());
    }

    private String typePic(JsonObject t) {
        JsonObject type = find("types", "id", s(t, "type"));
        return type == null ? "" : s(type, "imgurl");
    }

    private JsonObject latest(JsonObject u, String taskId) {
        JsonObject last = null;
        for (JsonElement e : st.getAsJsonArray("gets")) {
            JsonObject g = e.getAsJsonObject();
            if (s(g, "uid").equals(s(u, "uid")) && s(g, "task_id").equals(taskId)) last = g;
        }
        return last;
    }

    private JsonObject get(int id) {
        for (JsonElement e : st.getAsJsonArray("gets"))
            if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject myGet(Map<String, List<String>> q) {
        JsonObject u = user(q), g;
        try {
            g = get(Integer.parseInt(a(q, "get_task_id")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null || !s(g, "uid").equals(s(u, "uid"))) throw new Fail("任务不存在");
        return g;
    }

    private JsonObject task(String id) {
        JsonObject t = find("tasks", "id", id);
        if (t == null) throw new Fail("任务不存在");
        return t;
    }

    // ---- users ----

    private JsonObject user(Map<String, List<String>> q) {
        JsonObject u = user(a(q, "uid"));
        if (u == null) throw new Fail("用户不存在,请先登录");
        return u;
    }

    private JsonObject byMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    /** The profile that user/getUserInfo answers for a stored user record. */
    public synchronized JsonObject userBean(JsonObject u) {
        String uid = s(u, "uid");
        JsonObject o = obj("id", uid, "coin", s(u, "coin"), "max_stu_num", s(u, "max_stu_num"),
                "invite_link", base + "/invite/" + uid, "invite_qrcode", base + "/files/qr_" + uid + ".png");
        for (String k : PROFILE) o.addProperty(k, s(u, k));
        JsonObject job = find("jobs", "jid", s(u, "job"));
        o.addProperty("job_name", job == null ? "" : s(job, "title"));
        StringBuilder names = new StringBuilder();
        for (JsonElement c : u.has("hobby") ? u.getAsJsonArray("hobby") : new JsonArray()) {
            JsonObject h = find("hobbies", "code", c.getAsString());
            if (h != null) names.append(names.length() == 0 ? "" : ",").append(s(h, "name"));
        }
        o.addProperty("hobby_name", names.toString());
        o.add("hobby", u.get("hobby"));
        int done = 0;
        for (JsonElement e : st.getAsJsonArray("gets"))
            if (s(e.getAsJsonObject(), "uid").equals(uid) && i(e.getAsJsonObject(), "submit_status") == 2) done++;
        o.addProperty("complete_task_num", String.valueOf(done));
        o.addProperty("total", grades(uid)[0]);
        return o;
    }

    private List<JsonObject> students(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray("users"))
            if (s(e.getAsJsonObject(), "teacher").equals(uid)) list.add(e.getAsJsonObject());
        return list;
    }

    /** [total, students of grade 1..5] below the user. */
    private int[] grades(String uid) {
        int[] g = new int[6];
        List<JsonObject> level = students(uid);
        for (int k = 1; k <= 5 && !level.isEmpty(); k++) {
            g[k] = level.size();
            g[0] += level.size();
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject s : level) next.addAll(students(s(s, "uid")));
            level = next;
        }
        return g;
    }

    private void checkCode(String mobile, Map<String, List<String>> q) {
        String code = sms.get(mobile);
        if (code == null || !code.equals(a(q, "code"))) throw new Fail("验证码错误");
    }

    private String store(byte[] upload, String prefix) {
        if (upload == null || upload.length == 0) throw new Fail("请选择图片");
        String name = "up/" + prefix + "_" + (++uploads) + ".png";
        files.put(name, upload);
        return base + "/files/" + name;
    }

    // ---- helpers ----

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : st.getAsJsonArray(list))
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray page(JsonArray all, Map<String, List<String>> q) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(a(q, "page")));
        } catch (NumberFormatException e) {
            p = 1;
        }
        JsonArray out = new JsonArray();
        for (int k = (p - 1) * PAGE; k < Math.min(all.size(), p * PAGE); k++) out.add(all.get(k).deepCopy());
        return out;
    }

    private static void front(JsonObject u, String list, JsonObject item) {
        JsonArray old = u.getAsJsonArray(list), n = new JsonArray();
        n.add(item);
        n.addAll(old);
        u.add(list, n);
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.addProperty(kv[k], kv[k + 1]);
        return o;
    }

    private static String a(Map<String, List<String>> q, String k) {
        List<String> v = q.get(k);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    private static String need(Map<String, List<String>> q, String k, String msg) {
        if (a(q, k).isEmpty()) throw new Fail(msg);
        return a(q, k);
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int i(JsonObject o, String k) {
        return s(o, k).isEmpty() ? 0 : o.get(k).getAsInt();
    }

    private static BigDecimal money(JsonObject u) {
        return new BigDecimal(s(u, "money")).setScale(2);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
