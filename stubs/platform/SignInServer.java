package platform;

import com.hzwx.fx.sdk.core.utils.AppUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Platform sign-in server stand-in: POST /oauth/token on loopback checks the sign as MainActivity makes it. */
public class SignInServer {

    public static HttpServer start(int port, String gameSecret) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/token", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                form.put(field.split("=")[0], URLDecoder.decode(field.substring(field.indexOf('=') + 1), UTF_8));
            }
            String code = form.get("authorize_code"), user = code.split("\\.")[0], sign = "";
            for (String key : List.of("authorize_code", "channel", "ext_info", "ip", "time", "xx_game_id")) {
                sign += key + "=" + form.get(key) + "&";
            }
            Object answer = !AppUtil.md5(sign + "xx_game_secret=" + gameSecret).equals(form.get("sign")) ? Map.of("ret", 0, "msg", "sign error")
                    : Map.of("ret", 1, "msg", "ok", "content", Map.of("access_token", AppUtil.md5(code + gameSecret), "user_id", user.hashCode(), "user_name", user));
            byte[] body = AppUtil.toJson(answer).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
