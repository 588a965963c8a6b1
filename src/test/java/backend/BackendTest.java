package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

/** A few rules of the backend stand-in, through HTTP as the app calls it. */
public class BackendTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private Backend backend;
    private String token;
    private int uid;

    @Before
    public void signIn() throws Exception {
        backend = Backend.start(0);
        JsonObject login = call("POST", "account/login", null, "{\"type\":\"information\",\"firebaseToken\":\"f\"}").getAsJsonObject("data");
        token = login.get("appkey").getAsString();
        uid = login.get("uid").getAsInt();
    }

    private JsonObject call(String verb, String path, String tokens, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
                .header("tokens", tokens == null ? "" : tokens).header("device-id", UUID.randomUUID().toString());
        if (body == null) {
            request.GET();
        } else {
            request.header("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded")
                    .method(verb, HttpRequest.BodyPublishers.ofString(body));
        }
        return JsonParser.parseString(http.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static int result(JsonObject answer) {
        return answer.get("result").getAsInt();
    }

    @Test
    public void unknownTokenAnswersTwo() throws Exception {
        assertEquals(2, result(call("GET", "user/myAccount", "not-a-session", null)));
        assertEquals(0, result(call("GET", "user/myAccount", token, null)));
    }

    @Test
    public void followToggles() throws Exception {
        int likes = call("GET", "user/detail/main?uid=20004", token, null).getAsJsonObject("data").get("likeCount").getAsInt();
        call("POST", "user/follow", token, "{\"state\":1,\"uid\":20004}");
        JsonObject followed = call("GET", "user/followerList?begin=0&count=10", token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(20004, followed.get("uid").getAsInt());
        assertEquals(1, followed.get("followState").getAsInt());
        assertEquals(likes + 1, call("GET", "user/detail/main?uid=20004", token, null).getAsJsonObject("data").get("likeCount").getAsInt());
        call("POST", "user/follow", token, "{\"state\":0,\"uid\":20004}");
        assertEquals(0, call("GET", "user/followerList?begin=0&count=10", token, null).getAsJsonArray("data").size());
    }

    @Test
    public void giftDeductsAndFailsWithEightWhenShort() throws Exception {
        backend.setBalance(uid, 30);
        JsonObject sent = call("POST", "gift/send", token, "giftId=2&count=1&uid=20001");
        assertEquals(10, sent.getAsJsonObject("data").get("deposit").getAsLong());
        assertEquals(8, result(call("POST", "gift/send", token, "giftId=2&count=1&uid=20001")));
        assertEquals(10, backend.balanceOf(uid));
    }

    @Test
    public void orderStaysUnpaidUntilMarkedPaid() throws Exception {
        long before = backend.balanceOf(uid);
        JsonObject order = call("POST", "order/create", token,
                "{\"uid\":\"diamonds_100\",\"payType\":1,\"areaType\":\"-1\",\"channelType\":2,\"need\":1}").getAsJsonObject("data");
        long oid = order.get("uid").getAsLong();
        String page = http.send(HttpRequest.newBuilder(URI.create(order.getAsJsonObject("payInfo").get("url").getAsString())).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page.contains("unpaid"));
        String gp = "{\"inAppPurchaseData\":\"{\\\"productId\\\":\\\"diamonds_100\\\"}\",\"signature\":\"s\"}";
        assertEquals(1, result(call("POST", "pay/gppay/notify", token, gp)));
        assertEquals(0, call("GET", "order?uid=" + oid, token, null).getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(before, backend.balanceOf(uid));
        backend.markOrderPaid(oid);
        assertEquals(1, call("GET", "order?uid=" + oid, token, null).getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(before + 100, backend.balanceOf(uid));
    }

    @Test
    public void callChargesPerStartedMinute() throws Exception {
        backend.setBalance(uid, 150); // Joy (20005) charges 30 a minute
        String channel = call("POST", "chat/video/call", token, "uid=20005").getAsJsonObject("data").get("channel").getAsString();
        String key = call("POST", "chat/video/join/new", token, "channel=" + channel).getAsJsonObject("data").get("key").getAsString();
        JsonObject joined = call("POST", "chat/video/createCall", token, "channel=" + channel + "&key=" + key + "&expireAt=0").getAsJsonObject("data");
        assertEquals(120, joined.get("deposit").getAsLong());
        assertEquals(4, joined.get("sustain").getAsInt());
        backend.advanceClock(61_000);
        assertEquals(90, call("POST", "chat/video/renew", token, "channel=" + channel + "&requestTime=0").getAsJsonObject("data").get("deposit").getAsLong());
        JsonObject end = call("POST", "chat/video/end", token, "channel=" + channel + "&type=1").getAsJsonObject("data");
        assertEquals(60, end.get("video").getAsLong());
        assertEquals("00:01:01", end.get("callTime").getAsString());
        assertEquals("ended", backend.callState(channel));
    }
}
