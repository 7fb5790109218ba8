/*
 * Checks the stub server's shop endpoints directly over HTTP, with no app screens. Before each
 * test a new store user named with a timestamp is created and logged in, and post and list send
 * that user's token. Each test is a sequence of calls whose answers depend on the state earlier
 * calls left, such as a coupon held by an order or a code already given, so its steps cannot be
 * reordered. The asserted answers are status 0 for an accepted call, -1 for a refused one and -413
 * for a call without a valid session.
 */
package com.cylaro.ughealth;

import static com.cylaro.ughealth.ServerCalls.session;
import static com.cylaro.ughealth.ServerCalls.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylaro.ughealth.stubserver.Store;
import com.cylaro.ughealth.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The shop's rules at the server replacement beyond what ShopTest shows on screen: an
 * order's coupon and amount, cancelling and the payment request, codes given away, the sign-in
 * calendar, collections, levels, invitations with an order, and the answers without session.
 */
public class ShopServerTest {
    private StubServer server;
    /**
     * login replaces the user and token before every test, so each test starts from a new user.
     */
    private Store.User user;
    private String token;

    @Before
    public void login() throws Exception {
        server = StubServer.start();
        user = newUser("shop" + System.nanoTime());
        token = session(user);
    }

    /**
     * The uName set here is the name that shop/give and the invitee's shareCode are matched
     * against below.
     */
    private Store.User newUser(String name) {
        Store.User u = server.store.newUser();
        u.profile.put("uName", name);
        return u;
    }

    private JsonObject post(String path, String... form) throws Exception {
        return ServerCalls.post(token, path, form);
    }

    /**
     * Fails the test, with the whole reply as its message, unless status is 0, so callers only get
     * the data array of an accepted call.
     */
    private JsonArray list(String path, String... form) throws Exception {
        JsonObject reply = post(path, form);
        assertEquals(reply.toString(), 0, status(reply));
        return reply.getAsJsonArray("data");
    }

    /** The coupon of a status list with this rule (满 userule). */
    private JsonObject coupon(String status, String userule) throws Exception {
        // Returns the first coupon whose userule equals the given string, or null when none does;
        // a caller that chains .get on a missing coupon throws NullPointerException.
        for (JsonElement c : list("shop/getCouponList", "status", status)) {
            if (c.getAsJsonObject().get("userule").getAsString().equals(userule)) return c.getAsJsonObject();
        }
        return null;
    }

    /** The seeded paid order's codes. */
    private JsonArray paidCodes() throws Exception {
        // Status 4 lists the paid orders. The detail call needs both the product code and the
        // first order's serial number, and its goods array holds the codes.
        JsonObject paid = list("shop/orderList", "status", "4").get(0).getAsJsonObject();
        JsonObject detail = post("shop/orderDetail", "productCode", "P2001", "serialnumber", paid.get("serialnumber").getAsString());
        return detail.getAsJsonObject("data").getAsJsonArray("goods");
    }

    /** Beyond what ShopTest shows: the server's own checks on an order, its payment and cancelling. */
    @Test
    public void orderCouponPaymentAndCancelChecks() throws Exception {
        // The unused (status 0) coupon with rule 50 is refused for P2001 and for the unknown
        // P9999, and accepted for P1001.
        String code = coupon("0", "50").get("goodscode").getAsString();
        assertEquals(-1, status(post("shop/orderSubmit", "productCode", "P2001", "couponCode", code)));
        assertEquals(-1, status(post("shop/orderSubmit", "productCode", "P9999", "couponCode", "")));
        JsonObject order = post("shop/orderSubmit", "productCode", "P1001", "couponCode", code).getAsJsonObject("data");
        // The payment request below must carry this amount in cents: 189.0 × 100 = 18900, so 19900
        // is refused.
        assertEquals(189.0, order.get("actualamount").getAsDouble(), 0.001);
        // While the first order holds the coupon, a second order may not use it.
        assertEquals(-1, status(post("shop/orderSubmit", "productCode", "P1002", "couponCode", code)));
        String sn = order.get("serialnumber").getAsString();
        assertEquals(-1, status(post("wechatpay/wechatpay", "amount", "19900", "body", "x", "orderId", sn)));
        JsonObject pay = post("wechatpay/wechatpay", "amount", "18900", "body", "x", "orderId", sn);
        assertEquals("Sign=WXPay", pay.getAsJsonObject("data").get("package").getAsString());
        // Cancelling releases the coupon, which shows again among the unused ones with the same
        // code. After that the order can be neither cancelled again nor paid.
        assertEquals(0, status(post("shop/cancel", "serialnumber", sn)));
        assertEquals(code, coupon("0", "50").get("goodscode").getAsString());
        assertEquals(-1, status(post("shop/cancel", "serialnumber", sn)));
        assertEquals(-1, status(post("wechatpay/wechatpay", "amount", "18900", "body", "x", "orderId", sn)));
    }

    @Test
    public void givenCodesBelongToTheReceiverOnly() throws Exception {
        Store.User friend = newUser("friend" + System.nanoTime());
        String friendToken = session(friend);
        JsonArray codes = paidCodes();
        String code = codes.get(0).getAsJsonObject().get("goodscode").getAsString();
        // Giving a code to its own owner is refused. Giving it to another user succeeds and takes
        // it from the giver, who can then neither use it nor give it again.
        assertEquals(-1, status(post("shop/give", "goodsCode", code, "userName", user.profile.get("uName"))));
        assertEquals(0, status(post("shop/give", "goodsCode", code, "userName", friend.profile.get("uName"))));
        assertEquals(-1, status(post("shop/use", "goodsCode", code)));
        assertEquals(-1, status(post("shop/give", "goodsCode", code, "userName", friend.profile.get("uName"))));
        // The friend's first received entry carries the serial number under which the friend's
        // order detail shows exactly the one given code.
        JsonObject received = ServerCalls.post(friendToken, "shop/receiveList").getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject friendView = ServerCalls.post(friendToken, "shop/orderDetail", "productCode", "P2001",
                "serialnumber", received.get("serialnumber").getAsString()).getAsJsonObject("data");
        assertEquals(1, friendView.getAsJsonArray("goods").size());
        // A code can be claimed once. The second claim answers -1, as does a detail request for an
        // unknown serial number.
        assertEquals(0, status(ServerCalls.post(friendToken, "shop/receive", "goodsCode", code)));
        assertEquals(-1, status(ServerCalls.post(friendToken, "shop/receive", "goodsCode", code)));
        assertEquals(-1, status(ServerCalls.post(friendToken, "shop/orderDetail", "serialnumber", "NOSUCHORDER")));
    }

    @Test
    public void signListCollectionsLevelsAndInvitations() throws Exception {
        // The reply to the sign-in itself is not checked; the calendar below shows whether it took
        // effect.
        post("shop/sign");
        // Formatted as yyyyMMdd, the first six characters are the year and month the calendar asks
        // for. The signed day's date must equal the whole string.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        int signed = 0;
        for (JsonElement day : list("shop/getSignList", "YM", today.substring(0, 6))) {
            if (day.getAsJsonObject().get("isSign").getAsBoolean()) {
                signed++;
                assertEquals(today, day.getAsJsonObject().get("date").getAsString());
            }
        }
        // Exactly one day of the month is marked signed, and an empty month is refused.
        assertEquals(1, signed);
        assertEquals(-1, status(post("shop/getSignList", "YM", "")));

        // Both collections succeed, then P1002 is cancelled, so the list keeps only P2002. A
        // second cancel of P1002 and collecting the unknown P9999 are refused.
        assertEquals(0, status(post("shop/collection", "productCode", "P1002")));
        assertEquals(0, status(post("shop/collection", "productCode", "P2002")));
        assertEquals(-1, status(post("shop/collection", "productCode", "P9999")));
        assertEquals(0, status(post("shop/cancelCollection", "productCode", "P1002")));
        assertEquals(-1, status(post("shop/cancelCollection", "productCode", "P1002")));
        JsonArray collected = list("shop/collectionList");
        assertEquals(1, collected.size());
        assertEquals("营养师指导", collected.get(0).getAsJsonObject().get("productname").getAsString());

        assertTrue(post("shop/userLevel", "level", "2").getAsJsonObject("data").get("remark").getAsString().startsWith("VIP 2"));
        assertEquals(-1, status(post("shop/userLevel", "level", "")));

        Store.User invitee = newUser("invitee" + System.nanoTime());
        // Setting the invitee's shareCode to the user's name makes the user its inviter. Each pass
        // opens a new session for the invitee.
        invitee.profile.put("shareCode", user.profile.get("uName"));
        for (int order = 0; order < 2; order++) {
            ServerCalls.post(session(invitee), "shop/orderSubmit", "productCode", "P2002", "couponCode", "");
        }
        // After two orders by the invitee, the inviter counts one invitation, one coupon given
        // back and none waiting, and the user's coupon count is 3.
        assertEquals(3, post("shop/myInfo").getAsJsonObject("data").get("couponNum").getAsInt());
        JsonObject count = post("mine/getMineInvitationInfo").getAsJsonObject("data");
        assertEquals(1, count.get("invitationCount").getAsInt());
        assertEquals(1, count.get("backCouponCount").getAsInt());
        assertEquals(0, count.get("waitCouponCount").getAsInt());
    }

    @Test
    public void noSessionIsAnsweredExpired() throws Exception {
        // Every listed path answers -413 when the token is unknown.
        for (String path : new String[]{"shop/getCouponList", "shop/orderList", "shop/sign", "shop/collectionList",
                "wechatpay/wechatpay", "mine/getMineInvitationInfo"}) {
            assertEquals(path, -413, status(ServerCalls.post("nosuchtoken", path)));
        }
        // The product detail and the store list still answer without a session. The product is
        // reported as not collected, and the store list holds two entries.
        JsonObject detail = ServerCalls.post("nosuchtoken", "shop/getProjectDetail", "productCode", "P1001");
        assertFalse(detail.getAsJsonObject("data").get("isCollection").getAsBoolean());
        assertEquals(2, ServerCalls.post("nosuchtoken", "shop/getStoreProjectList").getAsJsonArray("data").size());
    }
}
