// Stand-in for the app's backend: an in-memory HTTP server answering every RetrofitService call.
// What a real backend's operator sets are the system properties hwzs.stub.*, read when it answers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StubServer {
    static final int COINS_PER_YUAN = 10000;
    static final int AD_LIMIT = 20;
    static final int TIMER_COINS = 20;
    static final int INVITE_REWARD = 3000;
    static final int[] SIGN_POINTS = {100, 200, 300, 400, 500, 600, 1000};
    // id, task_type, daily target, coins
    static final int[][] TASKS = {{1, 1, 5, 500}, {2, 2, 10, 800}, {3, 5, 1, 3000}, {4, 8, 20, 600}};
    static final String[] TASK_NAMES = {"看广告赚金币", "看短剧赚金币", "邀请好友", "刷短剧赚金币"};
    static final String[] TASK_CONTENTS = {"每日观看5次激励视频", "每日观看10集短剧", "每日邀请1位好友", "每日刷20集短剧"};
    static final String[] WITHDRAW_MONEY = {"0.30", "1.00", "5.00", "10.00", "20.00", "50.00"};
    static final int WITHDRAW_PER_DAY = 1;
    static final String[][] VIDEOS = {{"1001", "城市夜景"}, {"1002", "海边日落"}, {"1003", "山间小路"}, {"1004", "街头美食"}, {"1005", "萌宠日常"}};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class User {
        int id;
        String deviceId, code, inviterCode = "", nickname = "", head = "";
        long coins, incomeCoins;
        boolean wx, newRedTaken;
        int appVersion, starts, streak;
        JsonObject device;
        LocalDate signDate, day;
        int ads, videos, episodes, invites;
        Set<Integer> claimed = new HashSet<>();
        Map<Integer, Integer> withdrawn = new HashMap<>();
        List<Map<String, Object>> incomes = new ArrayList<>(), invitees = new ArrayList<>(), withdrawals = new ArrayList<>();

        void roll() {
            LocalDate today = LocalDate.now();
            if (!today.equals(day)) {
                day = today;
                ads = videos = episodes = invites = 0;
                claimed.clear();
                withdrawn.clear();
            }
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<>();
    private int latestVersion;
    private int withdrawSeq;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on http://localhost:" + s.getPort() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        // Images (the avatars and drama covers it hands out) are all one placeholder, unsigned.
        if (ex.getRequestURI().getPath().endsWith(".png")) {
            byte[] png;
            try (InputStream in = StubServer.class.getResourceAsStream("/placeholder.png")) {
                png = in.readAllBytes();
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png);
            }
            return;
        }
        Map<String, Object> env;
        int http = 200;
        try {
            env = route(ex);
            if (env == null) {
                http = 404;
                env = fail(404, "no such path");
            }
        } catch (RuntimeException e) {
            env = fail(400, "bad request: " + e.getMessage());
        }
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.equals("/api/device/index")) {
            return ok(map("is_agreement", setting("is_agreement", 1), "is_open_screen_advertisement", 0, "table_plaque", setting("table_plaque", 1)));
        }
        Headers h = ex.getRequestHeaders();
        if (!headerSignOk(h)) {
            return fail(401, "签名错误");
        }
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
        User u = user(h.getFirst("deviceId"));
        u.roll();
        String base = "http://" + (h.getFirst("Host") != null ? h.getFirst("Host") : "localhost:" + getPort()) + "/";
        switch (path) {
            case "/api/index/initialization":
                u.device = body;
                u.appVersion = toInt(str(body, "app_version"), u.appVersion);
                latestVersion = Math.max(latestVersion, u.appVersion);
                return ok(deviceInfo(u, base));
            case "/api/index/getSignList":
                return ok(signList(u));
            case "/api/index/signIn":
                return signIn(u);
            case "/api/index/getRedPacket":
                return redPacket(u, body);
            case "/api/index/taskList":
                return ok(taskData(u));
            case "/api/index/taskReceive":
                return taskReceive(u, num(body, "id"));
            case "/api/index/userVideo":
                int type = num(body, "type");
                if (type == 1) {
                    u.videos++;
                } else if (type == 2) {
                    u.episodes++;
                } else {
                    return fail(400, "未知视频类型");
                }
                return ok(taskData(u));
            case "/api/index/bind":
                return bind(u, q.get("code"));
            case "/api/index/getInviteIncome":
                return ok(map("gold_coins", (int) u.incomeCoins, "num", u.invitees.size(), "price", price(u.incomeCoins)));
            case "/api/index/inviteIncomeDetail":
                List<Map<String, Object>> src = toInt(q.get("type"), 1) == 1 ? u.incomes : u.invitees;
                int size = Math.max(toInt(q.get("pageSize"), 10), 1);
                int from = Math.min(Math.max(toInt(q.get("page"), 0), 0) * size, src.size());
                return ok(map("total", src.size(), "list", new ArrayList<>(src.subList(from, Math.min(from + size, src.size())))));
            case "/api/index/withdrawConfig":
                List<Map<String, Object>> opts = new ArrayList<>();
                for (int i = 0; i < WITHDRAW_MONEY.length; i++) {
                    int used = u.withdrawn.getOrDefault(i + 1, 0);
                    opts.add(map("id", i + 1, "money", WITHDRAW_MONEY[i], "num", WITHDRAW_PER_DAY - used, "is_click", used > 0 ? 1 : 0));
                }
                return ok(map("list", opts, "content", withdrawDescribe()));
            case "/api/index/withdraw":
                return withdraw(u, body, h, ex);
            case "/api/index/withdrawRecord":
                return ok(map("total", u.withdrawals.size(), "list", u.withdrawals));
            case "/api/wx/wxlogin":
                String code = str(body, "code");
                if (code.isEmpty()) {
                    return fail(400, "code不能为空");
                }
                String hash = md5(code);
                u.wx = true;
                u.nickname = "微信用户" + hash.substring(0, 6);
                u.head = base + "avatar/" + hash.substring(0, 16).toLowerCase() + ".png";
                return ok(map("nickname", u.nickname, "avatar", u.head));
            case "/api/index/getPosterLink":
                return ok(map("url", shareUrl(u, base)));
            case "/api/index/startApp":
                u.starts++;
                return ok(map("count", u.starts));
            case "/xiaomi/radio/list":
                int page = Math.max(toInt(q.get("page"), 1), 1);
                int idx = (page - 1) * Math.max(toInt(q.get("pageSize"), 1), 1);
                if (idx >= VIDEOS.length) {
                    return fail(404, "没有更多视频");
                }
                String[] v = VIDEOS[idx];
                return ok(map("video", map("id", v[0], "title", v[1], "cover", base + "video/" + v[0] + ".jpg", "url", base + "video/" + v[0] + ".mp4")));
            default:
                return null;
        }
    }

    private User user(String deviceId) {
        User u = users.get(deviceId);
        if (u == null) {
            u = new User();
            u.id = users.size() + 1;
            u.deviceId = deviceId;
            u.code = "H" + (100000 + u.id);
            users.put(deviceId, u);
        }
        return u;
    }

    private Map<String, Object> deviceInfo(User u, String base) {
        Map<String, Object> m = map("id", u.id, "gold_coins", String.valueOf(u.coins), "price", price(u.coins),
                "invitation_code", u.code, "invittation_code", u.inviterCode, "share_url", shareUrl(u, base),
                "num", u.invitees.size(), "nickname", u.nickname, "head", u.head, "city", "",
                "advertisement_num", AD_LIMIT, "number_advertisements", u.ads, "is_kai", 0, "is_open_screen_advertisement", 0,
                "free_episodes", 5, "unlock_episodes", 2, "circle_seconds", 30, "receive_seconds", 30,
                "is_wx_bind", u.wx ? 2 : 1, "is_sign", LocalDate.now().equals(u.signDate) ? 1 : 0, "sy_red", u.newRedTaken ? 0 : 1);
        m.putAll(map("is_picture", setting("is_picture", 0), "picture", setting("picture", ""),
                "picture_link", setting("picture_link", ""), "picture_id", setting("picture_id", ""),
                "app_version", setting("app_version", String.valueOf(Math.max(latestVersion, u.appVersion))),
                "app_url", setting("app_url", base + "download/hwzs.apk"), "update_status", setting("update_status", 0),
                "apks", new ArrayList<>(), "czzt", setting("czzt", 1), "czurl", setting("czurl", ""),
                "invite_describe", "每邀请1位好友填写邀请码，可得" + INVITE_REWARD + "金币（" + price(INVITE_REWARD) + "元）",
                "withdrawal_describe", withdrawDescribe()));
        return m;
    }

    private static String withdrawDescribe() {
        return "1. " + COINS_PER_YUAN + "金币=1元；2. 每个档位每天可提现" + WITHDRAW_PER_DAY + "次；3. 提现前需绑定微信。";
    }

    private static String shareUrl(User u, String base) {
        return base + "share?code=" + u.code;
    }

    /** Days signed in the running 7-day cycle; a missed day or a finished cycle starts again at 0. */
    private static int streak(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.signDate)) {
            return u.streak;
        }
        return today.minusDays(1).equals(u.signDate) && u.streak < SIGN_POINTS.length ? u.streak : 0;
    }

    private Map<String, Object> signList(User u) {
        int s = streak(u);
        boolean today = LocalDate.now().equals(u.signDate);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < SIGN_POINTS.length; i++) {
            days.add(map("day", i + 1, "is_sign", i < s ? 1 : 0, "points", SIGN_POINTS[i]));
        }
        String next = today ? "明日签到可得" + SIGN_POINTS[s % SIGN_POINTS.length] + "金币" : "今日签到可得" + SIGN_POINTS[s] + "金币";
        return map("price", price(u.coins), "gold_coins", String.valueOf(u.coins), "message", "已连续签到" + s + "天",
                "message1", next, "is_day_sign", today ? 1 : 0, "success", true, "data", days);
    }

    private Map<String, Object> signIn(User u) {
        if (LocalDate.now().equals(u.signDate)) {
            return fail(400, "今日已签到，请明日再来！");
        }
        int s = streak(u);
        int points = SIGN_POINTS[s];
        u.streak = s + 1;
        u.signDate = LocalDate.now();
        u.coins += points;
        return ok(map("price", price(u.coins), "gold_coins", String.valueOf(u.coins), "points", String.valueOf(points),
                "message", "签到成功，获得" + points + "金币", "success", true));
    }

    private static int adReward(int type) {
        switch (type) {
            case 2:
                return 1000;
            case 1: case 3: case 8: case 10:
                return 300;
            case 5: case 6: case 11:
                return 200;
            default:
                return 100;
        }
    }

    private Map<String, Object> redPacket(User u, JsonObject body) {
        int type = num(body, "type");
        int granted = 0;
        String msg = "ok";
        if (type == 7) {
            granted = TIMER_COINS;
        } else if (str(body, "advertising_revenue_id").isEmpty()) {
            msg = "广告未完成，无奖励";
        } else if (u.ads >= AD_LIMIT) {
            msg = "今日广告次数已达上限";
        } else {
            u.ads++;
            granted = adReward(type);
            if (type == 2) {
                u.newRedTaken = true;
            }
        }
        u.coins += granted;
        Map<String, Object> env = ok(map("gold_coins", String.valueOf(granted), "num", u.ads, "price", price(u.coins),
                "user_gold_coins", String.valueOf(u.coins)));
        env.put("msg", msg);
        return env;
    }

    private static int done(User u, int taskType) {
        switch (taskType) {
            case 1: return u.ads;
            case 2: case 8: return u.episodes;
            case 5: return u.invites;
            default: return u.videos;
        }
    }

    private Map<String, Object> taskData(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < TASKS.length; i++) {
            int[] t = TASKS[i];
            int d = Math.min(done(u, t[1]), t[2]);
            int receive = u.claimed.contains(t[0]) ? 2 : d >= t[2] ? 1 : 3;
            list.add(map("id", t[0], "name", TASK_NAMES[i], "content", TASK_CONTENTS[i], "task_type", t[1], "type", t[1],
                    "gold_coins", String.valueOf(t[3]), "is_receive", receive, "is_del", 0, "status", 1,
                    "num", String.valueOf(d), "progress", d + "/" + t[2]));
        }
        return map("msg", "ok", "success", true, "data", list);
    }

    private Map<String, Object> taskReceive(User u, int id) {
        for (int[] t : TASKS) {
            if (t[0] != id) {
                continue;
            }
            if (u.claimed.contains(id)) {
                return fail(400, "今日已领取，明日再来");
            }
            if (done(u, t[1]) < t[2]) {
                return fail(400, "任务未完成");
            }
            u.claimed.add(id);
            u.coins += t[3];
            return ok(map("price", price(u.coins), "gold_coins", String.valueOf(u.coins)));
        }
        return fail(400, "任务不存在");
    }

    private Map<String, Object> bind(User u, String code) {
        User inviter = null;
        for (User o : users.values()) {
            if (o.code.equalsIgnoreCase(code == null ? "" : code.trim())) {
                inviter = o;
            }
        }
        if (inviter == null) {
            return fail(400, "邀请码不存在");
        }
        if (inviter == u) {
            return fail(400, "不能绑定自己的邀请码");
        }
        if (!u.inviterCode.isEmpty()) {
            return fail(400, "已绑定过邀请码");
        }
        u.inviterCode = inviter.code;
        String now = LocalDateTime.now().format(TIME);
        inviter.roll();
        inviter.invites++;
        inviter.coins += INVITE_REWARD;
        inviter.incomeCoins += INVITE_REWARD;
        inviter.invitees.add(0, map("nickname", u.nickname, "created_time", now));
        inviter.incomes.add(0, map("nickname", u.nickname, "created_time", now, "money", price(INVITE_REWARD)));
        return ok(new HashMap<>());
    }

    private Map<String, Object> withdraw(User u, JsonObject body, Headers h, HttpExchange ex) {
        String money = str(body, "money");
        int id = num(body, "id");
        Map<String, String> signed = new TreeMap<>();
        signed.put("money", money);
        signed.put("id", String.valueOf(id));
        signed.put("device_id", h.getFirst("deviceId"));
        signed.put("channel", h.getFirst("channel"));
        signed.put("app_id", h.getFirst("appId") != null ? h.getFirst("appId") : "2");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(sb + "&key=" + key()).equals(str(body, "sign"))) {
            return fail(401, "签名错误");
        }
        if (!u.wx) {
            return withdrawAnswer(u, 999, "请先绑定微信");
        }
        if (id < 1 || id > WITHDRAW_MONEY.length || money.isEmpty()
                || new BigDecimal(money).compareTo(new BigDecimal(WITHDRAW_MONEY[id - 1])) != 0) {
            return withdrawAnswer(u, 2, "提现档位有误");
        }
        int used = u.withdrawn.getOrDefault(id, 0);
        if (used >= WITHDRAW_PER_DAY) {
            return withdrawAnswer(u, 2, "该档位今日提现次数已用完");
        }
        long cost = new BigDecimal(WITHDRAW_MONEY[id - 1]).movePointRight(4).longValue();
        if (u.coins < cost) {
            return withdrawAnswer(u, 2, "余额不足");
        }
        u.coins -= cost;
        u.withdrawn.put(id, used + 1);
        String now = LocalDateTime.now().format(TIME);
        Map<String, Object> rec = map("id", ++withdrawSeq, "money", WITHDRAW_MONEY[id - 1], "nickname", u.nickname, "head", u.head,
                "created_time", now, "updated_time", now, "status", 1, "statusName", "已到账",
                "ip", ex.getRemoteAddress().getAddress().getHostAddress(), "device_id", u.deviceId, "config_id", id,
                "reject_content", "", "result_content", "提现成功");
        u.withdrawals.add(0, rec);
        return withdrawAnswer(u, 1, "ok");
    }

    private Map<String, Object> withdrawAnswer(User u, int status, String msg) {
        Map<String, Object> env = ok(map("price", price(u.coins), "gold_coins", String.valueOf(u.coins), "status", status));
        env.put("msg", msg);
        return env;
    }

    private boolean headerSignOk(Headers h) {
        String single = h.getFirst("singleId"), device = h.getFirst("deviceId"), time = h.getFirst("timestamp"),
                channel = h.getFirst("channel"), sign = h.getFirst("sign");
        if (single == null || device == null || time == null || channel == null || sign == null) {
            return false;
        }
        return md5("22" + single + device + time + channel + key() + single).equals(sign);
    }

    private static String key() {
        return System.getProperty("hwzs.sign.key", "jalrara-hwzs-key");
    }

    /** What the operator set: the system property hwzs.stub.name, or the default. */
    private static String setting(String name, String def) {
        return System.getProperty("hwzs.stub." + name, def);
    }

    private static int setting(String name, int def) {
        return toInt(setting(name, null), def);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String price(long coins) {
        return BigDecimal.valueOf(coins, 4).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "ok", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        return toInt(str(o, k), 0);
    }

    private static int toInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }
}
