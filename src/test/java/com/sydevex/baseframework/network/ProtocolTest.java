package com.sydevex.baseframework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravodor.android.util.DesUtil;
import com.sun.net.httpserver.HttpServer;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.UserPurposeEntity;
import com.sydevex.baseframework.util.DesPlus;
import com.sydevex.baseframework.util.Md5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wire envelope end to end: ProtocolImpl sends through HttpUtil to a tiny server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private static final String RESTIME = "20240102030405";

    private HttpServer server;
    private JSONObject received;
    /** what the server answers: retcode, reply data (plain JSON or null), whether to sign right */
    private int retcode;
    private String replyData;
    private boolean goodSign;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the host URL is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                received = new JSONObject(body.toString("UTF-8"));
                JSONObject reply = new JSONObject().put("retcode", retcode).put("message", "ok")
                        .put("restime", RESTIME).put("token", "t2");
                String enc = "";
                if (replyData != null) {
                    // The key is "aod" plus the uuid the client sent, so each reply is encrypted
                    // with that request's key.
                    enc = new DesPlus("aod" + received.getString("uuid")).getEncString(replyData);
                    reply.put("data", enc);
                }
                // The sign is MD5 of the encrypted data followed by restime. With no data, enc
                // stays "" and the sign covers restime alone. "0" never matches.
                reply.put("sign", goodSign ? Md5.MD5(enc + RESTIME) : "0");
                byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        HealthApplication.setHostURL("http://127.0.0.1:" + server.getAddress().getPort() + "/VellatorService");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void requestCarriesTheEnvelopeAndTheReplyIsDecrypted() throws Exception {
        retcode = 0;
        replyData = "{\"low\":\"3.9\",\"hight\":\"6.1\"}";
        goodSign = true;

        UserPurposeEntity entity = ProtocolImpl.getInstance().getUserPurpose("000061616100");

        assertEquals("UserPurpose", received.getString("cmd"));
        String data = received.getString("data");
        // The request is signed the same way as the reply, over data followed by reqtime.
        assertEquals(Md5.MD5(data + received.getString("reqtime")), received.getString("sign"));
        JSONObject request = new JSONObject(new DesPlus("aod" + received.getString("uuid")).getDesString(data));
        assertEquals("000061616100", request.getString("type"));

        assertEquals(0, entity.getRetcode());
        assertEquals("t2", entity.getToken());
        assertEquals("3.9", entity.getData().getLow());
        assertEquals("6.1", entity.getData().getHight());
    }

    @Test
    public void aReplyWithABadSignBecomesRetcodeMinus99() {
        retcode = 0;
        replyData = "{\"low\":\"3.9\"}";
        goodSign = false;

        UserPurposeEntity entity = ProtocolImpl.getInstance().getUserPurpose("1");

        // The client rejects a reply whose sign does not match. It reports -99 and drops the data.
        assertEquals(-99, entity.getRetcode());
        assertEquals(null, entity.getData());
    }

    @Test
    public void retcode200BroadcastsTokenInvalid() {
        retcode = 200;
        replyData = null;
        goodSign = true;

        UserPurposeEntity entity = ProtocolImpl.getInstance().getUserPurpose("1");

        assertEquals(200, entity.getRetcode());
        boolean sent = false;
        // The client does not throw on retcode 200; it sends a TokenInvalid broadcast, recorded by
        // the shadow application.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "TokenInvalid".equals(intent.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void desUtilDecryptsWhatItEncrypted() {
        DesUtil des = DesUtil.getInstance();
        String secret = des.getEncString("身份证 110101199001011234");
        assertNotNull(secret);
        // The cipher text must be a single line and must not hold the plain digits.
        assertTrue(!secret.contains("\n") && !secret.contains("110101"));
        assertEquals("身份证 110101199001011234", des.getDesString(secret));
    }
}
