package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The envelope rules the app's HttpUtil relies on: a bad sign is refused, a stale token answers 200. */
public class BackendServerTest {

    private static final String UUID = "861234567890123";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject send(String cmd, String data, String token, boolean badSign) throws Exception {
        String time = Wire.now();
        String enc = Wire.enc("aod" + UUID, data);
        String sign = Wire.md5(enc + time);
        String body = Wire.o("cmd", cmd, "reqtime", time, "token", token, "uuid", UUID, "data", enc,
                "sign", badSign ? sign.substring(1) + "0" : sign).toString();
        HttpURLConnection con = (HttpURLConnection) new URL(server.getUrl()).openConnection();
        con.setDoOutput(true);
        con.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = con.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        JsonObject rep = Wire.parse(out.toString("UTF-8")).getAsJsonObject();
        String d = Wire.str(rep, "data");
        assertEquals(Wire.md5(d + Wire.str(rep, "restime")), Wire.str(rep, "sign"));
        rep.add("plain", Wire.parse(d.isEmpty() ? "" : Wire.dec("aod" + UUID, d)));
        return rep;
    }

    private static long code(JsonObject rep) {
        return Wire.num(rep, "retcode", -1);
    }

    @Test
    public void badSignIsRefused() throws Exception {
        JsonObject bad = send("Categorylist", "{\"type\":\"1\"}", "", true);
        assertEquals(98, code(bad));
        assertFalse(bad.has("data"));
        assertEquals(0, code(send("Categorylist", "{\"type\":\"1\"}", "", false)));
    }

    @Test
    public void smsSignInTokenAndStaleToken() throws Exception {
        String mobile = "13900000002";
        send("Authentication", "{\"mobile\":\"" + mobile + "\",\"type\":1}", "", false);
        String wrong = "000000".equals(server.sms().codeFor(mobile)) ? "111111" : "000000";
        assertNotEquals(0, code(send("UserAuth", "{\"mobile\":\"" + mobile + "\",\"type\":1,\"code\":\"" + wrong + "\"}", "", false)));
        send("Authentication", "{\"mobile\":\"" + mobile + "\",\"type\":1}", "", false);
        JsonObject auth = send("UserAuth", "{\"mobile\":\"" + mobile + "\",\"type\":1,\"code\":\""
                + server.sms().codeFor(mobile) + "\"}", "", false);
        String ticket = Wire.str(auth.getAsJsonObject("plain"), "token");
        JsonObject reg = send("Register", "{\"nickname\":\"小明\",\"token\":\"" + ticket + "\",\"sex\":1}", "", false);
        String token = Wire.str(reg, "token");
        assertEquals(0, code(send("UserInfo", "", token, false)));
        assertEquals(200, code(send("UserInfo", "", "stale", false)));
        send("SignOut", "", token, false);
        assertEquals(200, code(send("UserInfo", "", token, false)));
    }
}
