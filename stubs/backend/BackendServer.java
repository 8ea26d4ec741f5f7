/*
 * Serves every request from one loopback HttpServer: paths under /download/ return the update's
 * download bytes, whose length and Adler-32 checksum the constructor wrote into the update entry;
 * paths under /api/ have their JSON body parsed and passed to answer while the instance lock is
 * held, along with the member found through the token header; any other path gets a small HTML
 * page. answer picks the reply by exact path, wrapping v3 replies with ok or fail and v1/v2
 * replies with result or error. One nextId counter numbers members, feedback entries and orders
 * alike, and a RuntimeException while handling gives a 500 with no body.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Adler32;

/**
 * Stand-in for the app's backend: a small HTTP server on a loopback port that answers the v3
 * paths (ApiV3: {code, message, data}) and the v1/v2 paths (ApiPaths: {data} or {error}, time)
 * that the screens call. It keeps devices, members, tokens, mailed codes, orders, feedback and logs
 * in memory; goods, nodes, FAQ and the update entry come from backend-data.json beside it.
 * A new member has no paid time, and an order stays unpaid until a test calls markPaid.
 * Run it alone with: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args=PORT]
 */
public class BackendServer {
    private static final long DAY = 86400000L;

    private final HttpServer server;
    private final JSONObject data;
    private final byte[] download;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, JSONObject> members = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, JSONObject> devices = new HashMap<>();
    private final Map<String, String> mailedCodes = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> logs = new ArrayList<>();
    private int nextId = 1;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            data = JSON.parseObject(text.replace("{base}", "http://127.0.0.1:" + getPort()));
        }
        JSONObject update = data.getJSONObject("update");
        download = ((String) update.remove("download")).getBytes(StandardCharsets.UTF_8);
        Adler32 adler = new Adler32();
        adler.update(download);
        update.put("fileSize", (long) download.length);
        update.put("fileAdler32", adler.getValue());
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend listening on 127.0.0.1:" + backend.getPort());
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The billing side: only a test's own call marks an order paid, which adds the goods' time to
     * the member who ordered it.
     */
    public synchronized void markPaid(String orderNo) {
        JSONObject order = orders.get(orderNo);
        if (order.getIntValue("status") == 4) {
            return;
        }
        order.put("status", 4);
        order.put("payTime", System.currentTimeMillis());
        addTime(members.get(order.getIntValue("memberId")), order);
    }

    /**
     * The support side: answers a feedback entry.
     */
    public synchronized void reply(int feedbackId, String text) {
        for (JSONObject entry : feedback) {
            if (entry.getIntValue("id") == feedbackId) {
                entry.put("replyContent", text);
                entry.put("replyId", 1);
                entry.put("replyTime", System.currentTimeMillis());
            }
        }
    }

    /**
     * The last code mailed to the address, as its log printed it.
     */
    public synchronized String mailedCode(String email) {
        return mailedCodes.get(email);
    }

    public synchronized List<JSONObject> logs() {
        return new ArrayList<>(logs);
    }

    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/download/")) {
                reply = download;
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/api/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject req = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
                Object answer;
                synchronized (this) {
                    answer = answer(path, req, members.get(tokens.get(ex.getRequestHeaders().getFirst("token"))));
                }
                reply = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                reply = page(path, ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private String page(String path, String query) {
        if (path.equals("/pay/page") && query != null) {
            JSONObject order = orders.get(query.replace("orderNo=", ""));
            if (order != null) {
                return "<html><body><h1>订单 " + order.getString("orderNo") + "</h1><p>"
                        + (order.getIntValue("status") == 4 ? "已支付" : "未支付") + "</p></body></html>";
            }
        }
        return "<html><body><h1>Xing</h1></body></html>";
    }

    private Object answer(String path, JSONObject req, JSONObject member) {
        String uuid = req.getString("clientUuid");
        switch (path) {
            case "/api/v3/login/auto": {
                JSONObject device = devices.get(uuid);
                if (device == null) {
                    device = new JSONObject();
                    device.put("memberId", newMember(null, null).getIntValue("memberId"));
                    devices.put(uuid, device);
                }
                if (device.getBooleanValue("toLogin")) {
                    JSONObject toLogin = new JSONObject();
                    toLogin.put("toLogin", true);
                    return ok(toLogin);
                }
                return ok(login(members.get(device.getIntValue("memberId"))));
            }
            case "/api/v3/member/login": {
                JSONObject found = byEmail(req.getString("email"));
                if (found == null || !found.getString("password").equals(req.getString("password"))) {
                    return fail(400, "邮箱或密码错误");
                }
                return ok(loginOnDevice(uuid, found));
            }
            case "/api/v3/email/send": {
                String email = req.getString("email");
                int kind = req.getIntValue("type");
                if (isBlank(email)) {
                    return fail(400, "请输入邮箱");
                }
                if (kind == 1 && byEmail(email) != null) {
                    return fail(400, "该邮箱已注册");
                }
                if (kind == 3 && byEmail(email) == null) {
                    return fail(400, "该邮箱未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                mailedCodes.put(email, code);
                mailedCodes.put(email + "#" + kind, code);
                System.out.println("[backend] mail to " + email + ": code " + code);
                return ok("OK");
            }
            case "/api/v3/member/reg": {
                String email = req.getString("email");
                String password = req.getString("password");
                if (!req.getString("code").equals(mailedCodes.get(email + "#1"))) {
                    return fail(400, "验证码错误");
                }
                if (byEmail(email) != null) {
                    return fail(400, "该邮箱已注册");
                }
                if (password == null || password.length() < 6) {
                    return fail(400, "密码长度不能小于6位");
                }
                mailedCodes.remove(email + "#1");
                if (req.getBooleanValue("bind")) {
                    if (member == null) {
                        return fail(401, "请先登录");
                    }
                    member.put("email", email);
                    member.put("password", password);
                    return ok(login(member));
                }
                return ok(loginOnDevice(uuid, newMember(email, password)));
            }
            case "/api/v3/member/find/password": {
                JSONObject found = byEmail(req.getString("email"));
                if (found == null) {
                    return fail(400, "该邮箱未注册");
                }
                if (!req.getString("code").equals(mailedCodes.get(req.getString("email") + "#3"))) {
                    return fail(400, "验证码错误");
                }
                if (req.getString("password") == null || req.getString("password").length() < 6) {
                    return fail(400, "密码长度不能小于6位");
                }
                mailedCodes.remove(req.getString("email") + "#3");
                found.put("password", req.getString("password"));
                return ok("密码已重置，请登录");
            }
            case "/api/v3/member/logout": {
                tokens.values().removeIf(id -> member != null && id == member.getIntValue("memberId"));
                JSONObject device = devices.get(uuid);
                if (device != null) {
                    device.put("toLogin", true);
                }
                return ok("OK");
            }
            case "/api/v3/member/bind": {
                if (member == null) {
                    return fail(401, "请先登录");
                }
                JSONObject order = orders.get(req.getString("userOrderId"));
                if (order == null) {
                    return fail(400, "订单不存在");
                }
                if (order.getIntValue("status") != 4) {
                    return fail(400, "订单未支付");
                }
                if (order.getIntValue("memberId") != member.getIntValue("memberId")) {
                    order.put("memberId", member.getIntValue("memberId"));
                    addTime(member, order);
                }
                JSONObject bound = new JSONObject();
                bound.put("success", true);
                bound.put("member", memberOutput(member));
                JSONObject reply = ok(bound);
                reply.put("message", "会员已恢复");
                return reply;
            }
            case "/api/v3/nodes":
                return ok(data.getJSONArray("nodes"));
            case "/api/v3/goods":
                return ok(data.getJSONArray("goods"));
            case "/api/v3/pay/record": {
                if (member == null) {
                    return fail(401, "请先登录");
                }
                JSONArray records = new JSONArray();
                for (JSONObject order : orders.values()) {
                    if (order.getIntValue("memberId") == member.getIntValue("memberId")) {
                        records.add(order);
                    }
                }
                return ok(records);
            }
            case "/api/v2/member/session": {
                if (member == null) {
                    return error("LoginTimeout", "登录已过期，请重新登录");
                }
                JSONObject session = new JSONObject();
                session.put("domains", data.getString("domains"));
                session.put("noteContent", data.getString("noteContent"));
                session.put("nodes", data.getJSONArray("nodes"));
                session.put("member", memberOutput(member));
                boolean replied = false;
                for (JSONObject entry : feedback) {
                    replied |= entry.getIntValue("memberId") == member.getIntValue("memberId")
                            && entry.getString("replyContent") != null;
                }
                session.put("hasFeedback", replied);
                return result(session);
            }
            case "/api/v1/faq":
                return result(list(data.getJSONArray("faq")));
            case "/api/v1/feedback/list": {
                if (member == null) {
                    return error("LoginTimeout", "登录已过期，请重新登录");
                }
                JSONArray mine = new JSONArray();
                for (JSONObject entry : feedback) {
                    if (entry.getIntValue("memberId") == member.getIntValue("memberId")) {
                        mine.add(0, entry);
                    }
                }
                return result(list(mine));
            }
            case "/api/v1/feedback/add": {
                if (member == null) {
                    return error("LoginTimeout", "登录已过期，请重新登录");
                }
                if (isBlank(req.getString("content"))) {
                    return error("ParameterNull", "请输入反馈内容");
                }
                JSONObject entry = new JSONObject();
                entry.put("id", nextId++);
                entry.put("memberId", member.getIntValue("memberId"));
                entry.put("content", req.getString("content"));
                entry.put("images", req.getJSONArray("images"));
                entry.put("addTime", System.currentTimeMillis());
                feedback.add(entry);
                return result(message("OK"));
            }
            case "/api/v1/log/android/add":
                logs.add(req);
                System.out.println("[backend] log " + req.getString("level") + "/" + req.getString("tag") + ": " + req.getString("msg"));
                return result(message("OK"));
            case "/api/v1/pay": {
                if (member == null) {
                    return error("LoginTimeout", "登录已过期，请重新登录");
                }
                JSONObject goods = goods(req.getIntValue("goodsId"));
                if (goods == null) {
                    return error("ParameterError", "商品不存在");
                }
                JSONObject order = new JSONObject();
                String orderNo = "X" + System.currentTimeMillis() + (nextId++);
                order.put("id", (long) nextId);
                order.put("orderNo", orderNo);
                order.put("memberId", member.getIntValue("memberId"));
                order.put("goodsId", goods.getIntValue("id"));
                order.put("goodsName", goods.getString("title"));
                order.put("goodContent", goods.getString("content"));
                order.put("price", goods.getString("price"));
                order.put("payChannel", String.valueOf(req.getIntValue("payChannel")));
                order.put("status", 1);
                order.put("addTime", System.currentTimeMillis());
                orders.put(orderNo, order);
                JSONObject pay = new JSONObject();
                pay.put("orderNo", orderNo);
                pay.put("payChannel", req.getIntValue("payChannel"));
                // Alipay (2) opens in the browser, WeChat (1) in the app's own web page.
                pay.put("payType", req.getIntValue("payChannel") == 2 ? "BROWSER" : "WEB");
                pay.put("payUrl", "http://127.0.0.1:" + getPort() + "/pay/page?orderNo=" + orderNo);
                pay.put("total", Double.parseDouble(goods.getString("price")));
                JSONObject response = new JSONObject();
                response.put("data", pay);
                return result(response);
            }
            case "/api/v2/transfer": {
                logs.add(req);
                if (member == null) {
                    return result(message("FAIL"));
                }
                member.put("transfer", member.getLongValue("transfer") + req.getLongValue("up") + req.getLongValue("down"));
                return result(message("OK"));
            }
            case "/api/v2/connect/log":
                logs.add(req);
                return result(message("OK"));
            default:
                return path.startsWith("/api/v3/") ? fail(404, "接口不存在") : error("ParameterInvalid", "接口不存在");
        }
    }

    private JSONObject newMember(String email, String password) {
        JSONObject member = new JSONObject();
        int id = nextId++;
        member.put("memberId", id);
        member.put("memberName", "U" + (100000 + id));
        member.put("email", email);
        member.put("password", password);
        // No paid time yet: the expiry has already passed.
        member.put("expired", System.currentTimeMillis() - DAY);
        members.put(id, member);
        return member;
    }

    private void addTime(JSONObject member, JSONObject order) {
        long from = Math.max(System.currentTimeMillis(), member.getLongValue("expired"));
        member.put("expired", from + goods(order.getIntValue("goodsId")).getLongValue("minute") * 60000L);
        member.put("paid", true);
    }

    private JSONObject goods(int id) {
        for (int i = 0; i < data.getJSONArray("goods").size(); i++) {
            if (data.getJSONArray("goods").getJSONObject(i).getIntValue("id") == id) {
                return data.getJSONArray("goods").getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject byEmail(String email) {
        for (JSONObject member : members.values()) {
            if (email != null && email.equalsIgnoreCase(member.getString("email"))) {
                return member;
            }
        }
        return null;
    }

    private JSONObject loginOnDevice(String uuid, JSONObject member) {
        JSONObject device = new JSONObject();
        device.put("memberId", member.getIntValue("memberId"));
        devices.put(uuid, device);
        return login(member);
    }

    private JSONObject login(JSONObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member.getIntValue("memberId"));
        JSONObject login = new JSONObject();
        login.put("token", token);
        login.put("member", memberOutput(member));
        login.put("nodes", data.getJSONArray("nodes"));
        login.put("noteContent", data.getString("noteContent"));
        login.put("site", data.getString("site"));
        login.put("domains", data.getString("domains"));
        login.put("update", data.getJSONObject("update"));
        login.put("toLogin", false);
        return login;
    }

    private JSONObject memberOutput(JSONObject member) {
        long expired = member.getLongValue("expired");
        JSONObject out = new JSONObject();
        out.put("memberId", member.getIntValue("memberId"));
        out.put("memberName", member.getString("memberName"));
        out.put("email", member.getString("email"));
        out.put("expiredDate", expired);
        out.put("expiredSecond", Math.max(0, (expired - System.currentTimeMillis()) / 1000));
        out.put("paidUser", member.getBooleanValue("paid"));
        out.put("remainTransfer", member.getLongValue("transfer"));
        out.put("status", expired > System.currentTimeMillis() ? 2 : 1);
        return out;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static JSONObject ok(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("code", 200);
        reply.put("message", "OK");
        reply.put("data", value);
        return reply;
    }

    private static JSONObject fail(int code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private static JSONObject result(JSONObject value) {
        JSONObject reply = new JSONObject();
        reply.put("data", value);
        reply.put("time", System.currentTimeMillis());
        return reply;
    }

    private static JSONObject error(String code, String message) {
        JSONObject error = new JSONObject();
        error.put("errorCode", code);
        error.put("errorMsg", message);
        JSONObject reply = new JSONObject();
        reply.put("error", error);
        reply.put("time", System.currentTimeMillis());
        return reply;
    }

    private static JSONObject list(JSONArray items) {
        JSONObject list = new JSONObject();
        list.put("data", items);
        list.put("dataSize", items.size());
        list.put("hasMoreData", false);
        return list;
    }

    private static JSONObject message(String text) {
        JSONObject message = new JSONObject();
        message.put("message", text);
        return message;
    }
}
