package platform;

import com.hzwx.fx.sdk.core.utils.AppUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the publishing platform's sign-in server: POST /oauth/token on loopback checks the sign as
 * MainActivity.loginResult builds it and answers the user made from the authorize code, or ret 0.
 */
public class SignInServer {

    public static HttpServer start(int port, String gameSecret) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/token", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
            }
            String code = form.get("authorize_code");
            String sign = AppUtil.md5("authorize_code=" + code + "&channel=" + form.get("channel") + "&ext_info=" + form.get("ext_info")
                    + "&ip=" + form.get("ip") + "&time=" + form.get("time") + "&xx_game_id=" + form.get("xx_game_id")
                    + "&xx_game_secret=" + gameSecret);
            Map<String, Object> answer = new LinkedHashMap<>();
            if (sign.equals(form.get("sign"))) {
                String user = code.split("\\.")[0];
                Map<String, String> content = new LinkedHashMap<>();
                content.put("access_token", AppUtil.md5(code + gameSecret));
                content.put("user_id", AppUtil.md5(user).substring(0, 8));
                content.put("user_name", user);
                answer.put("ret", 1);
                answer.put("msg", "ok");
                answer.put("content", content);
            } else {
                answer.put("ret", 0);
                answer.put("msg", "sign error");
            }
            byte[] body = AppUtil.toJson(answer).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
