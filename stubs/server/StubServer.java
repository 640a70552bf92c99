// Stand-in for the app's server, for trying the app here: `java stubs/server/StubServer.java`
// from the project folder serves every address of app_configure.json on 127.0.0.1:8765 in the
// envelope {"code":..,"msg":..,"data":..}. Users and codes live in memory; the key check always
// refuses, orders stay unpaid, uploads go to a temporary folder.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final Path HERE = Paths.get("stubs", "server");
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final Map<String, String> passwords = new ConcurrentHashMap<>();
    static final Random random = new Random();
    static Path uploads;

    public static void main(String[] args) throws IOException {
        uploads = Files.createTempDirectory("uploads");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("stand-in server on http://127.0.0.1:8765, uploads in " + uploads);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String answer;
        switch (path) {
            case "/api/code":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(q.get("tel"), code);
                System.out.println("verification code for " + q.get("tel") + ": " + code);
                answer = ok(null);
                break;
            case "/api/register":
            case "/api/forget":
                String user = q.get("username");
                boolean register = path.endsWith("register");
                if (!String.valueOf(q.get("vericode")).equals(codes.get(user))) {
                    answer = refuse("验证码错误");
                } else if (register == passwords.containsKey(user)) {
                    answer = refuse(register ? "该手机号已注册" : "该手机号未注册");
                } else {
                    codes.remove(user);
                    passwords.put(user, q.get("password"));
                    answer = ok(null);
                }
                break;
            case "/api/login":
                String name = q.get("userName");
                if (name == null || !String.valueOf(passwords.get(name)).equals(q.get("pwd"))) {
                    answer = refuse("用户名或密码错误");
                } else {
                    answer = ok("{\"user_id\":\"u" + name + "\",\"user_name\":\"" + name + "\",\"phone\":\"" + name + "\"}");
                }
                break;
            case "/api/ad":
                answer = ok(new String(Files.readAllBytes(HERE.resolve("ads.json")), StandardCharsets.UTF_8));
                break;
            case "/api/adclick":
            case "/api/adshow":
                System.out.println((path.endsWith("click") ? "ad click: " : "ad show: ") + q.get("adid"));
                answer = ok(null);
                break;
            case "/api/checkkey":
                answer = "{\"code\":0,\"msg\":\"key refused\",\"status\":0}";
                break;
            case "/api/update":
                answer = ok("{\"version\":2,\"url\":\"http://127.0.0.1:8765/app.apk\"}");
                break;
            case "/api/upload":
                answer = ok("\"" + upload(type, body) + "\"");
                break;
            case "/api/pay":
                String order = q.get("orderno");
                answer = "2".equals(q.get("paytype"))
                        ? ok("{\"appid\":\"stand-in\",\"partnerid\":\"stand-in\",\"prepayid\":\"" + order + "\",\"package\":\"Sign=WXPay\","
                            + "\"noncestr\":\"" + random.nextInt(1000000) + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"unpaid\"}")
                        : ok("\"orderno=" + order + "&orderamount=" + q.get("orderamount") + "&status=unpaid\"");
                break;
            default:
                if (path.startsWith("/img/")) {
                    send(ex, 200, "image/png", Files.readAllBytes(HERE.resolve(Paths.get(path).getFileName())));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path + "</h1><a href=\"/more\">more</a></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    // Keeps the first file of a multipart body and answers the name it is stored under.
    static String upload(String type, byte[] body) throws IOException {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(raw);
        String name = System.currentTimeMillis() + "_" + (m.find() ? m.group(1).replaceAll("[^\\w.-]", "_") : "file");
        int start = raw.indexOf("\r\n\r\n") + 4;
        int end = raw.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        Files.write(uploads.resolve(name), Arrays.copyOfRange(body, start, end));
        System.out.println("upload stored: " + name);
        return name;
    }

    static String ok(String data) {
        return "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
    }

    static String refuse(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg + "\",\"data\":null}";
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
