/*
 * Stand-in for the app's server, which can't be had: a plain JDK HTTP server on loopback, seeded from seed.json.
 * It keeps users, registrations, SMS codes, scans, points and messages in memory, checks passwords and the DES
 * request fields, and answers every action the app sends with {"code":"1"|"0","msg":…,"data":…}.
 * Start: mvn -q compile exec:java [-Dexec.args=PORT]   (port 8086 by default)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolin.mama.DESUtils.JiaMiUtils;
import com.selnolin.mama.share.Params;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AppServer {
    private static final int PAGE = 10;
    private static final String[] SHOP_KEYS = {"name", "lianname", "type", "lianxiren", "sheng", "shi", "xian", "pwd",
            "lng", "lat", "gonghao", "servertel"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<Map<String, String>>> seed;
    private final List<Map<String, String>> users = new ArrayList<>();
    // scans: user, type (0 second scan, 1 invalid code), code, date; points: user, name, jifen; messages: user, content, date
    private final List<Map<String, String>> errors = new ArrayList<>(), points = new ArrayList<>(), messages = new ArrayList<>();
    private final Set<String> scanned = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();
    // the last SMS code sent to each phone, checked when that phone registers
    private final Map<String, String> codes = new HashMap<>();
    private final HttpServer http;

    public AppServer(int port) throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("seed.json");
        seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        in.close();
        for (Map<String, String> manager : seed.get("managers")) {
            addUser("shangwu", manager);
        }
        for (Map<String, String> shop : seed.get("pharmacies")) {
            addUser("yaodian", shop);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        server.start();
        System.out.println("app server on http://127.0.0.1:" + server.getPort() + "/api");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.equals("api")) {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Map<String, Object> answer;
            synchronized (this) {
                answer = answer(params, exchange.getRequestHeaders().getFirst("appid"), exchange.getRequestHeaders().getFirst("appsecret"));
            }
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } else {
            synchronized (this) {
                body = images.get(path);
            }
            type = "image/jpeg";
            if (body == null) {
                body = new byte[0];
                status = 404;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Map<String, Object> answer(Map<String, String> p, String appId, String appSecret) {
        String action = String.valueOf(p.get("action"));
        switch (action) {
            case "yaodian_login":
            case "shangwu_login":
                return login(action.startsWith("yaodian") ? "yaodian" : "shangwu", decode(Params.DESKEY, null, p.get("tel")), p.get("pwd"));
            case "yaodian_code":
                String code = String.format("%06d", random.nextInt(1000000)), tel = decode(Params.DESKEY, null, p.get("tel"));
                codes.put(tel, code);
                System.out.println("SMS to " + tel + ": 验证码 " + code);
                return ok("验证码已发送", null);
            case "yaodian_reg":
                return register(p, decode(Params.DESKEY, null, p.get("tel")));
            case "liansuo_shop":
                List<Map<String, String>> chains = new ArrayList<>();
                for (Map<String, String> chain : seed.get("chains")) {
                    if (chain.get("name").contains(value(p, "keyword"))) {
                        chains.add(chain);
                    }
                }
                return chains.isEmpty() ? fail("没有找到该连锁药店") : ok("", chains);
        }
        Map<String, String> user = caller(p, appId, appSecret);
        if (user == null) {
            return fail("身份验证失败，请重新登录");
        }
        switch (action) {
            case "emp_r_jifen":
                return ok("", Collections.singletonMap("jifen", user.get("jifen")));
            case "up_papass_word":
                if (!user.get("pwd").equals(p.get("oldpwd"))) {
                    return fail("原密码错误");
                }
                user.put("pwd", p.get("newpwd"));
                return ok("密码修改成功，请重新登录", null);
            case "shangwu_my_yaodian":
                return myShops(user, p);
            case "validate_cus":
                for (Map<String, String> member : seed.get("members")) {
                    if (member.get("tel").equals(p.get("tel"))) {
                        return ok("会员验证成功", pick(member, "id", "name"));
                    }
                }
                return fail("该会员不存在");
            case "saoma":
                return scan(user, p);
            case "saoma_error":
                return ok("", page(mine(errors, user, value(p, "type")), p));
            case "my_jifen":
                Map<String, Map<String, String>> sums = new LinkedHashMap<>();
                for (Map<String, String> point : mine(points, user, null)) {
                    Map<String, String> sum = sums.get(point.get("name"));
                    if (sum == null) {
                        sums.put(point.get("name"), sum = record("name", point.get("name"), "guige", "0", "jifen", "0"));
                    }
                    sum.put("guige", String.valueOf(Integer.parseInt(sum.get("guige")) + 1));
                    sum.put("jifen", String.valueOf(Integer.parseInt(sum.get("jifen")) + Integer.parseInt(point.get("jifen"))));
                }
                return ok("", new ArrayList<>(sums.values()));
            case "my_message":
                List<Map<String, String>> mine = mine(messages, user, null);
                Collections.reverse(mine);
                return ok("", mine);
        }
        return fail("未知请求");
    }

    private Map<String, Object> login(String kind, String tel, String pwd) {
        for (Map<String, String> user : users) {
            if (user.get("kind").equals(kind) && user.get("tel").equals(tel) && user.get("pwd").equals(pwd)) {
                Map<String, String> data = new HashMap<>(user);
                data.remove("pwd");
                if (kind.equals("yaodian")) {
                    data.put("shopid", user.get("ID"));
                    data.put("shopname", user.get("name"));
                    data.put("name", user.get("lianxiren"));
                    data.put("address", fullAddress(user));
                    // 登录的 role：0 连锁药店、1 个体药店；注册的 type：0 单体、1 连锁
                    data.put("role", "1".equals(user.get("type")) ? "0" : "1");
                }
                return ok("登录成功", data);
            }
        }
        return fail("手机号或密码错误");
    }

    private Map<String, Object> register(Map<String, String> p, String tel) {
        if (tel == null) {
            return fail("手机号错误");
        }
        for (Map<String, String> user : users) {
            if (user.get("kind").equals("yaodian") && user.get("tel").equals(tel)) {
                return fail("该手机号已注册");
            }
        }
        if (!value(p, "yzm").equals(codes.get(tel))) {
            return fail("验证码错误！");
        }
        codes.remove(tel);
        Map<String, String> shop = new HashMap<>();
        for (String key : SHOP_KEYS) {
            shop.put(key, value(p, key));
        }
        shop.put("tel", tel);
        shop.put("address", value(p, "address"));
        shop.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        String logo = "img/" + (users.size() + 1) + ".jpg";
        images.put(logo, Base64.getDecoder().decode(value(p, "logo")));
        shop.put("logo", logo);
        addUser("yaodian", shop);
        return ok("注册成功", null);
    }

    private Map<String, Object> myShops(Map<String, String> manager, Map<String, String> p) {
        List<Map<String, String>> shops = new ArrayList<>();
        for (Map<String, String> user : users) {
            boolean match = "1".equals(p.get("type"))
                    ? user.get("date").startsWith(p.get("year") + "-" + p.get("month"))
                    : user.get("name").contains(value(p, "keyword"));
            if (user.get("kind").equals("yaodian") && user.get("gonghao").equals(manager.get("gonghao")) && match) {
                Map<String, String> shop = pick(user, "name", "date", "lianxiren", "tel", "lat", "lng");
                shop.put("id", user.get("ID"));
                shop.put("address", fullAddress(user));
                shops.add(shop);
            }
        }
        return ok("", page(shops, p));
    }

    private Map<String, Object> scan(Map<String, String> user, Map<String, String> p) {
        String code = value(p, "code");
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        Map<String, String> drug = null;
        for (Map<String, String> d : seed.get("drugs")) {
            if (d.get("code").equals(code)) {
                drug = d;
            }
        }
        if (drug == null || !scanned.add(p.get("shopid") + "/" + p.get("huiyuan_id") + "/" + code)) {
            errors.add(record("user", user.get("ID"), "type", drug == null ? "1" : "0", "code", code, "date", date));
            return fail(drug == null ? "无效条形码，不积分" : "二次扫码，不积分");
        }
        String name = drug.get("name");
        if (user.get("kind").equals("shangwu")) {
            for (Map<String, String> shop : users) {
                if (shop.get("ID").equals(p.get("shopid"))) {
                    name = shop.get("name");
                }
            }
        }
        user.put("jifen", String.valueOf(Integer.parseInt(user.get("jifen")) + Integer.parseInt(drug.get("jifen"))));
        points.add(record("user", user.get("ID"), "name", name, "jifen", drug.get("jifen")));
        String msg = "扫码成功：" + drug.get("name") + "，积分+" + drug.get("jifen");
        messages.add(record("user", user.get("ID"), "content", msg, "date", date));
        return ok(msg, null);
    }

    private void addUser(String kind, Map<String, String> fields) {
        Map<String, String> user = new HashMap<>(fields);
        user.put("kind", kind);
        user.put("ID", String.valueOf(users.size() + 1));
        user.put("appId", hex(8));
        user.put("appSecret", hex(16));
        user.put("jifen", "0");
        if (!user.containsKey("date")) {
            user.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        users.add(user);
    }

    // the user whose id the app sent in "uid", DES/CBC with the key and IV derived from the timestamp and its appid/appsecret
    private Map<String, String> caller(Map<String, String> p, String appId, String appSecret) {
        String time = value(p, "timestamp");
        String id = decode(JiaMiUtils.getkey(time, appId), JiaMiUtils.getiv(time, appSecret), p.get("uid"));
        for (Map<String, String> user : users) {
            if (user.get("ID").equals(id) && user.get("appId").equals(appId) && user.get("appSecret").equals(appSecret)) {
                return user;
            }
        }
        return null;
    }

    // DES, ECB without an IV, CBC with one; null when the field does not decode
    private static String decode(String key, String iv, String base64) {
        try {
            Cipher cipher = Cipher.getInstance(iv == null ? "DES/ECB/PKCS5Padding" : "DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                    iv == null ? null : new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String fullAddress(Map<String, String> shop) {
        return shop.get("sheng") + shop.get("shi") + shop.get("xian") + shop.get("address");
    }

    private static List<Map<String, String>> mine(List<Map<String, String>> records, Map<String, String> user, String type) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> record : records) {
            if (record.get("user").equals(user.get("ID")) && (type == null || type.equals(record.get("type")))) {
                mine.add(record);
            }
        }
        return mine;
    }

    // page "index" (from 1) of PAGE records
    private static List<Map<String, String>> page(List<Map<String, String>> all, Map<String, String> p) {
        int from = (value(p, "index").isEmpty() ? 0 : Integer.parseInt(p.get("index")) - 1) * PAGE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> picked = new HashMap<>();
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }

    private static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    private static String value(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private String hex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", random.nextInt(256)));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "1");
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("msg", msg);
        return answer;
    }
}
