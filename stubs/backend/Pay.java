/*
 * Part of the backend stand-in (see Backend): pay methods and commodities (diamonds and VIP) per
 * country, orders, the web-pay page, Google Play purchase checks, the balance history, the VIP plan
 * and the gift list. An order is created unpaid; only Backend.markOrderPaid (a test's or the host's
 * own call) pays it. The Google Play check and the web page never pay anything.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Prices, orders and credits all come from the seed's "pay" object and the shared orders map,
 * which is keyed by oid (900000 plus a new backend id). An order's fee is the commodity's price
 * times the rate of the country matching areaType, rounded, falling back to the first country. For
 * example, 499 at rate 1.5 gives 749. pay() returns early once an order is paid. It decides "first
 * top-up" before setting the flag, and stacks VIP days onto endDate, restarting from now when the
 * account is not VIP. For example, 30 days adds 2,592,000,000 ms. Google Play notify only stores
 * the token of an already paid order, preferring paid orders and then the highest oid. The balance
 * history is the ledger reversed and paged. The VIP plan shown is the one matching the current
 * level, else the one marked "most", else the first.
 */
final class Pay {
    static final class Order {
        long oid;
        int uid;
        String commodity;
        boolean subscription;
        int payType;
        int channelType;
        long totalFee;
        String currency;
        long diamonds;
        int vipDays;
        int vipLevel;
        boolean vipForFirstTopUp;
        boolean paid;
        long createdAt;
        String purchaseToken;
    }

    private Pay() {
    }

    static void register(Backend backend) {
        backend.route("GET pay/thirdPartyPayment/new", request -> {
            Account me = request.account();
            if (!request.params.containsKey("isSubscription")) {
                List<Map<String, Object>> history = new ArrayList<>(me.ledger);
                Collections.reverse(history);
                return Backend.page(history, request, "begin", "count", 10);
            }
            boolean vip = "1".equals(request.params.get("isSubscription"));
            String code = request.params.getOrDefault("price_currency_code", "");
            if (!code.isEmpty()) me.reported.put("price_currency_code", code);
            List<Map<String, Object>> countries = new ArrayList<>();
            for (JsonObject c : countries(backend)) {
                Map<String, Object> country = new LinkedHashMap<>();
                country.put("countryName", c.get("countryName").getAsString());
                country.put("country", c.get("country").getAsInt());
                country.put("currency", c.get("currency").getAsInt());
                country.put("nationalFlagPath", c.get("flag").getAsString());
                country.put("payUrl", "");
                List<Map<String, Object>> payments = new ArrayList<>();
                for (JsonElement e : backend.seed.getAsJsonObject("pay").getAsJsonArray("payments")) {
                    JsonObject p = e.getAsJsonObject();
                    Map<String, Object> payment = new LinkedHashMap<>();
                    payment.put("paymentName", p.get("paymentName").getAsString());
                    payment.put("payIconPath", p.get("icon").getAsString());
                    payment.put("payType", p.get("payType").getAsInt());
                    payment.put("channelType", p.get("channelType").getAsInt());
                    payment.put("outside", p.get("outside").getAsInt());
                    payment.put("commodities", commodities(backend, vip, c));
                    payments.add(payment);
                }
                country.put("payments", payments);
                // the store's own currency first
                if (c.get("code").getAsString().equalsIgnoreCase(code)) countries.add(0, country); else countries.add(country);
            }
            Map<String, Object> method = new LinkedHashMap<>();
            method.put("countrys", countries);
            method.put("offlineChannels", new ArrayList<>());
            return method;
        });
        backend.route("POST order/create", request -> {
            Order order = order(backend, request, false, request.param("uid"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalFee", order.totalFee);
            data.put("uid", order.oid);
            data.put("payInfo", payInfo(backend, order));
            return data;
        });
        backend.route("POST order/create/subscription", request -> {
            Order order = order(backend, request, true, request.param("cid"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalFee", order.totalFee);
            data.put("payInfo", payInfo(backend, order));
            data.put("oid", order.oid);
            return data;
        });
        backend.route("GET order", request -> {
            Account me = request.account();
            List<Map<String, Object>> states = new ArrayList<>();
            for (String id : request.param("uid").split(",")) {
                if (id.trim().isEmpty()) continue;
                Order order = backend.orders.get(Long.parseLong(id.trim()));
                if (order == null || order.uid != me.uid()) continue;
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("diamonds", order.diamonds);
                state.put("uid", order.oid);
                state.put("status", order.paid ? 1 : 0);
                states.add(state);
            }
            return states;
        });
        backend.route("POST pay/gppay/notify", request -> {
            Account me = request.account();
            JsonObject purchase = JsonParser.parseString(request.param("inAppPurchaseData")).getAsJsonObject();
            request.param("signature");
            String product = purchase.has("productId") ? purchase.get("productId").getAsString() : "";
            String token = purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : "";
            Order order = backend.orders.values().stream()
                    .filter(o -> o.uid == me.uid() && o.payType == 0 && o.commodity.equals(product))
                    .filter(o -> o.purchaseToken == null || o.purchaseToken.equals(token))
                    .max(Comparator.comparingLong((Order o) -> o.paid ? 1 : 0).thenComparingLong(o -> o.oid))
                    .orElseThrow(() -> new Backend.Failure(Backend.BAD_REQUEST, "No order for this purchase"));
            if (!order.paid) throw new Backend.Failure(Backend.BAD_REQUEST, "The purchase is not verified");
            order.purchaseToken = token;
            return "";
        });
        backend.route("GET pay/page", request -> {
            Order order = backend.orders.get(Long.parseLong(request.param("oid")));
            if (order == null) return new Backend.Page("<html><body><h1>No such order</h1></body></html>");
            return new Backend.Page("<html><head><title>Order " + order.oid + "</title></head><body>"
                    + "<h1>Order " + order.oid + "</h1><p>" + order.commodity + "</p>"
                    + "<p>" + order.totalFee + " " + order.currency + " (minor units)</p>"
                    + "<p id=\"status\">" + (order.paid ? "paid" : "unpaid") + "</p></body></html>");
        });
        backend.route("GET user/subsCommdity", request -> {
            Account me = request.account();
            int level = me.isVip(backend.now()) ? me.info.getAsJsonObject("subsInfo").get("level").getAsInt() : -1;
            JsonObject plan = null;
            for (JsonElement e : backend.seed.getAsJsonObject("pay").getAsJsonArray("vip")) {
                JsonObject p = e.getAsJsonObject();
                if (level >= 0 ? p.get("level").getAsInt() == level : p.get("most").getAsBoolean()) plan = p;
            }
            if (plan == null) plan = backend.seed.getAsJsonObject("pay").getAsJsonArray("vip").get(0).getAsJsonObject();
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("name", plan.get("name").getAsString());
            goods.put("icon", "https://img.example/vip/" + plan.get("cid").getAsString() + ".png");
            goods.put("price", plan.get("price").getAsInt());
            goods.put("day", plan.get("day").getAsInt());
            goods.put("value", plan.get("value").getAsInt());
            goods.put("level", plan.get("level").getAsInt());
            return goods;
        });
        backend.route("GET giftlist", request -> {
            request.account();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gifts", Calls.giftModels(backend));
            return data;
        });
    }

    private static List<JsonObject> countries(Backend backend) {
        List<JsonObject> all = new ArrayList<>();
        backend.seed.getAsJsonObject("pay").getAsJsonArray("countries").forEach(e -> all.add(e.getAsJsonObject()));
        return all;
    }

    private static JsonObject country(Backend backend, String areaType) {
        return countries(backend).stream().filter(c -> c.get("country").getAsString().equals(areaType)).findFirst()
                .orElse(countries(backend).get(0));
    }

    /** The seed's prices are US cents; each country gets them in its own currency's minor units. */
    private static long price(JsonObject commodity, JsonObject country) {
        return Math.round(commodity.get("price").getAsLong() * country.get("rate").getAsDouble());
    }

    private static JsonObject commodity(Backend backend, boolean vip, String id) {
        for (JsonElement e : backend.seed.getAsJsonObject("pay").getAsJsonArray(vip ? "vip" : "diamonds")) {
            if (e.getAsJsonObject().get(vip ? "cid" : "uid").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(Backend.BAD_REQUEST, "No such commodity");
    }

    private static List<Map<String, Object>> commodities(Backend backend, boolean vip, JsonObject country) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : backend.seed.getAsJsonObject("pay").getAsJsonArray(vip ? "vip" : "diamonds")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            String id = c.get(vip ? "cid" : "uid").getAsString();
            m.put(vip ? "cid" : "uid", id);
            m.put("name", c.get("name").getAsString());
            m.put("price", price(c, country));
            m.put("icon", "https://img.example/commodities/" + id + ".png");
            m.put("currency", country.get("code").getAsString());
            m.put("value", c.get("value").getAsString());
            if (vip) {
                m.put("level", c.get("level").getAsString());
                m.put("discount", c.get("discount").getAsString());
                m.put("most", c.get("most").getAsBoolean());
                m.put("day", c.get("day").getAsInt());
                m.put("days", String.valueOf(c.get("day").getAsInt()));
            } else {
                for (String k : Arrays.asList("bonus", "vipDays", "diskon")) m.put(k, c.get(k).getAsInt());
                m.put("isVipForFirstTopUp", c.get("isVipForFirstTopUp").getAsBoolean());
                m.put("tag", c.get("tag").getAsString());
                m.put("payUrl", "");
            }
            list.add(m);
        }
        return list;
    }

    private static Order order(Backend backend, Backend.Request request, boolean vip, String commodityId) {
        Account me = request.account();
        JsonObject c = commodity(backend, vip, commodityId);
        JsonObject country = country(backend, request.params.getOrDefault("areaType", "-1"));
        Order order = new Order();
        order.oid = 900000 + backend.newId();
        order.uid = me.uid();
        order.commodity = commodityId;
        order.subscription = vip;
        order.payType = Integer.parseInt(request.params.getOrDefault("payType", "0"));
        order.channelType = Integer.parseInt(request.params.getOrDefault("channelType", "0"));
        order.totalFee = price(c, country);
        order.currency = country.get("code").getAsString();
        order.diamonds = vip ? 0 : Long.parseLong(c.get("value").getAsString()) + c.get("bonus").getAsLong();
        order.vipDays = c.get(vip ? "day" : "vipDays").getAsInt();
        order.vipLevel = vip ? c.get("level").getAsInt() : 1;
        order.vipForFirstTopUp = !vip && c.get("isVipForFirstTopUp").getAsBoolean();
        order.createdAt = backend.now();
        backend.orders.put(order.oid, order);
        return order;
    }

    /** Web pay (payType other than 0, Google Play) opens the order's page. */
    private static Map<String, Object> payInfo(Backend backend, Order order) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("url", order.payType == 0 ? "" : backend.baseUrl() + "pay/page?oid=" + order.oid);
        return info;
    }

    /** Credits a paid order: its diamonds, and its VIP days (a first top-up's only when it is the first). */
    static void pay(Backend backend, Order order) {
        if (order.paid) return;
        Account a = backend.account(order.uid);
        boolean first = backend.orders.values().stream().noneMatch(o -> o.uid == order.uid && o.paid);
        order.paid = true;
        JsonObject balances = a.info.getAsJsonObject("balances");
        balances.addProperty("totalInpour", balances.get("totalInpour").getAsLong() + order.totalFee);
        if (order.diamonds > 0) a.book(order.diamonds, "recharge", backend.now());
        if (order.vipDays > 0 && (!order.vipForFirstTopUp || first)) {
            long now = backend.now();
            JsonObject subs = a.info.getAsJsonObject("subsInfo");
            if (subs == null || !a.isVip(now)) {
                subs = new JsonObject();
                subs.addProperty("level", order.vipLevel);
                subs.addProperty("beginDate", now);
                subs.addProperty("endDate", now);
                a.info.add("subsInfo", subs);
            }
            subs.addProperty("level", Math.max(order.vipLevel, subs.get("level").getAsInt()));
            subs.addProperty("endDate", subs.get("endDate").getAsLong() + order.vipDays * 86_400_000L);
            a.info.addProperty("subsSystem", order.payType == 0 ? 3 : 1);
            a.view(now);
        }
    }
}
