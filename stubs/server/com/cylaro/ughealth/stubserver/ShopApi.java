/*
 * Server replacement (see StubServer): shop/, wechatpay/, mine/. The goods are seed data
 * (shop/goods.json: groups -> sub types -> products, with their pictures under stubs/data/files/shop).
 * Each user's shop lives in Store.User.data("shop"), made on first use from shop/user.json: coupons
 * (expiry relative to that day), one paid order with its codes (so that codes can be used, given and
 * received; billing is a stand-in and no payment ever completes) and a first points record.
 * A coupon's status is worked out: 0 unused and not expired, 2 unused and expiring within
 * rules.soonExpireDays, 1 used, 3 expired. Orders: 1 待付款, 2 已关闭 (cancelled), 4 待使用 (paid),
 * 5 已完成 (every code used or given away). A code given to another user (by user name) shows in
 * their receive list as 未领取 until they claim it by typing it (shop/receive), and in the giver's
 * give list. Sign-ins give rules.signValue points once a day. Invitations are the users who
 * registered with this user's name as their shareCode; on an invitee's first order the inviter gets a
 * coupon made from rules.inviteCoupon. shop/myInfo: the points total and the unused coupons (status 0 or 2).
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class ShopApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] STATUS_NAMES = {"", "待付款", "已关闭", "", "待使用", "已完成"};

    /** Every order by serial number, with its buyer: a code's receiver reads the giver's order. */
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger();
    private JsonObject goods, userSeed, rules, levels;

    static class Coupon {
        String goodscode, price, userule, productname, expiretime;
        boolean used;
    }

    static class Code {
        String goodscode, lasttime;
        /** "0" unused, "1" used, "2" given away. */
        String status = "0";
        /** The user name it was given to, and whether they claimed it. */
        String givenTo;
        boolean received;
    }

    static class Order {
        Store.User buyer;
        String serialnumber, productcode, createtime, platform = "";
        int orderstatus;
        double transactionamount, actualamount;
        Coupon coupon;
        final List<Code> codes = new ArrayList<>();
    }

    static class Shop {
        final List<Coupon> coupons = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        /** Product codes, in the order collected. */
        final Set<String> collections = new LinkedHashSet<>();
        final Set<String> signDays = new TreeSet<>();
        /** ScoreBean maps, newest first. */
        final List<Map<String, Object>> scores = new ArrayList<>();
        /** Codes given to this user: the giver's order and code. */
        final List<Object[]> received = new ArrayList<>();
        /** Orders this user placed (shop/orderSubmit). */
        int placed;
    }

    void register(StubServer server) {
        server.on("shop/getStoreProjectList", r -> {
            List<Object> groups = new ArrayList<>();
            for (JsonElement group : goods().getAsJsonArray("groups")) {
                JsonObject copy = group.getAsJsonObject().deepCopy();
                for (JsonElement sub : copy.getAsJsonArray("data")) {
                    for (JsonElement product : sub.getAsJsonObject().getAsJsonArray("data")) {
                        for (String detailOnly : new String[]{"imgs", "details", "codes"}) {
                            product.getAsJsonObject().remove(detailOnly);
                        }
                    }
                }
                groups.add(copy);
            }
            return Reply.ok(groups);
        });
        server.on("shop/getProjectDetail", r -> {
            Store.User user = r.userOrNull();
            JsonObject product = product(r.param("productCode"));
            Map<String, Object> detail = detail(product);
            detail.put("isCollection", user != null && shop(user).collections.contains(r.param("productCode")));
            return Reply.ok(detail);
        });
        server.on("shop/collection", r -> {
            Shop shop = shop(r.user());
            product(r.param("productCode"));
            synchronized (shop) {
                shop.collections.add(r.param("productCode"));
            }
            return Reply.ok(null);
        });
        server.on("shop/cancelCollection", r -> {
            Shop shop = shop(r.user());
            synchronized (shop) {
                if (!shop.collections.remove(r.param("productCode"))) return Reply.fail(-1, "没有收藏这件商品");
            }
            return Reply.ok(null);
        });
        server.on("shop/collectionList", r -> {
            Shop shop = shop(r.user());
            List<Object> list = new ArrayList<>();
            synchronized (shop) {
                for (String code : shop.collections) {
                    JsonObject product = product(code);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("productcode", code);
                    item.put("productname", product.get("productName").getAsString());
                    item.put("price", product.get("price").getAsString());
                    item.put("imgs", product.get("smallImg").getAsString());
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });
        server.on("shop/getCouponList", r -> {
            Shop shop = shop(r.user());
            List<Object> list = new ArrayList<>();
            synchronized (shop) {
                for (Coupon coupon : shop.coupons) {
                    int status = couponStatus(coupon);
                    boolean wanted = r.param("status").equals(String.valueOf(status))
                            || (status == 2 && r.param("status").equals("0"));
                    if (wanted) list.add(coupon(coupon));
                }
            }
            return Reply.ok(list);
        });
        server.on("shop/orderSubmit", r -> {
            Store.User user = r.user();
            Shop shop = shop(user);
            JsonObject product = product(r.param("productCode"));
            double price = Double.parseDouble(product.get("price").getAsString());
            synchronized (shop) {
                Coupon coupon = null;
                if (!r.param("couponCode").isEmpty()) {
                    coupon = findCoupon(shop, r.param("couponCode"));
                    if (coupon == null || couponStatus(coupon) == 1 || couponStatus(coupon) == 3) {
                        return Reply.fail(-1, "优惠券不可用");
                    }
                    if (price <= Double.parseDouble(coupon.userule)) return Reply.fail(-1, "不满足使用优惠券的条件");
                    coupon.used = true;
                }
                Order order = newOrder(user, r.param("productCode"), price, coupon);
                shop.orders.add(0, order);
                if (++shop.placed == 1) returnInviteCoupon(server.store, user);
                Map<String, Object> form = new LinkedHashMap<>();
                form.put("serialnumber", order.serialnumber);
                form.put("orderstatus", order.orderstatus);
                form.put("actualamount", order.actualamount);
                form.put("transactionamount", order.transactionamount);
                form.put("userid", user.userKey);
                form.put("ordertype", 1);
                return Reply.ok(form);
            }
        });
        server.on("shop/orderList", r -> {
            Shop shop = shop(r.user());
            List<Object> list = new ArrayList<>();
            synchronized (shop) {
                for (Order order : shop.orders) {
                    if (!r.param("status").isEmpty() && !r.param("status").equals(String.valueOf(order.orderstatus))) continue;
                    JsonObject product = product(order.productcode);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("serialnumber", order.serialnumber);
                    item.put("productcode", order.productcode);
                    item.put("productname", product.get("productName").getAsString());
                    item.put("smallimg", product.get("smallImg").getAsString());
                    item.put("statusname", STATUS_NAMES[order.orderstatus]);
                    item.put("orderstatus", String.valueOf(order.orderstatus));
                    item.put("actualamount", money(order.actualamount));
                    item.put("num", String.valueOf(order.codes.size()));
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });
        server.on("shop/orderDetail", r -> {
            Store.User user = r.user();
            Order order = orders.get(r.param("serialnumber"));
            if (order == null) return Reply.fail(-1, "订单不存在");
            // the buyer sees all the order's codes, a user it gave codes to sees those
            List<Code> codes = new ArrayList<>();
            for (Code code : order.codes) {
                if (order.buyer == user || (code.givenTo != null && code.givenTo.equals(user.profile.get("uName")))) {
                    codes.add(code);
                }
            }
            if (order.buyer != user && codes.isEmpty()) return Reply.fail(-1, "订单不存在");
            Map<String, Object> detail = detail(product(order.productcode));
            detail.put("isCollection", shop(user).collections.contains(order.productcode));
            int unused = 0;
            List<Object> goodsList = new ArrayList<>();
            for (Code code : codes) {
                if (code.status.equals("0")) unused++;
                goodsList.add(code(code, order));
            }
            detail.put("msg", order.codes.isEmpty() ? STATUS_NAMES[order.orderstatus]
                    : "共" + codes.size() + "张券码，未使用" + unused + "张，可使用或赠送给好友");
            detail.put("goods", goodsList);
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("actualamount", money(order.actualamount));
            pay.put("transactionamount", money(order.transactionamount));
            pay.put("platform", order.platform);
            pay.put("createtime", order.createtime);
            pay.put("payserialnumber", order.orderstatus >= 4 ? "WX" + order.serialnumber : "");
            List<Object> payinfo = new ArrayList<>();
            payinfo.add(pay);
            detail.put("payinfo", payinfo);
            List<Object> coupons = new ArrayList<>();
            if (order.coupon != null) {
                Map<String, Object> coupon = coupon(order.coupon);
                coupon.put("amount", money(Double.parseDouble(order.coupon.price)));
                coupons.add(coupon);
            }
            detail.put("coupon", coupons);
            return Reply.ok(detail);
        });
        server.on("shop/cancel", r -> {
            Shop shop = shop(r.user());
            Order order = orders.get(r.param("serialnumber"));
            synchronized (shop) {
                if (order == null || !shop.orders.contains(order)) return Reply.fail(-1, "订单不存在");
                if (order.orderstatus != 1) return Reply.fail(-1, "只能取消待付款的订单");
                order.orderstatus = 2;
                if (order.coupon != null) order.coupon.used = false;
            }
            return Reply.ok(new LinkedHashMap<>());
        });
        server.on("wechatpay/wechatpay", r -> {
            Shop shop = shop(r.user());
            Order order = orders.get(r.param("orderId"));
            synchronized (shop) {
                if (order == null || !shop.orders.contains(order) || order.orderstatus != 1) {
                    return Reply.fail(-1, "订单不能支付");
                }
                if (r.intParam("amount", -1) != Math.round(order.actualamount * 100)) return Reply.fail(-1, "支付金额不对");
                order.platform = "微信支付";
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            // The partner id is a fixed value, the prepay id is made here from the order's serial
            // number, and the sign is an uppercase MD5 of only the prepay id and amount, with no
            // merchant key. WeChat Pay itself issues the prepay id from its own order call, and
            // expects the app-side sign to cover appid, partnerid, prepayid, package, noncestr and
            // timestamp, signed with the merchant key.
            pay.put("partnerid", "1900000109");
            pay.put("prepayid", "wx" + order.serialnumber);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", Store.md5(order.serialnumber + System.nanoTime()).substring(0, 16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", Store.md5("prepayid=wx" + order.serialnumber + "&amount=" + r.param("amount")).toUpperCase());
            return Reply.ok(pay);
        });
        server.on("shop/use", r -> {
            Store.User user = r.user();
            Shop shop = shop(user);
            synchronized (shop) {
                for (Order order : shop.orders) {
                    for (Code code : order.codes) {
                        if (!code.goodscode.equals(r.param("goodsCode"))) continue;
                        if (!code.status.equals("0")) return Reply.fail(-1, "券码已使用或已赠送");
                        code.status = "1";
                        finishIfSpent(order);
                        return Reply.ok(msg("使用成功"));
                    }
                }
            }
            return Reply.fail(-1, "券码不存在");
        });
        server.on("shop/give", r -> {
            Store.User user = r.user();
            Store.User to = null;
            for (Store.User other : server.store.users.values()) {
                if (r.param("userName").equals(other.profile.get("uName"))) to = other;
            }
            if (to == null) return Reply.fail(-402, "没有这个用户");
            if (to == user) return Reply.fail(-1, "不能赠送给自己");
            Shop shop = shop(user);
            synchronized (shop) {
                for (Order order : shop.orders) {
                    for (Code code : order.codes) {
                        if (!code.goodscode.equals(r.param("goodsCode"))) continue;
                        if (!code.status.equals("0")) return Reply.fail(-1, "券码已使用或已赠送");
                        code.status = "2";
                        code.givenTo = r.param("userName");
                        finishIfSpent(order);
                        Shop toShop = shop(to);
                        synchronized (toShop) {
                            toShop.received.add(new Object[]{order, code});
                        }
                        return Reply.ok(msg("已赠送给" + r.param("userName")));
                    }
                }
            }
            return Reply.fail(-1, "券码不存在");
        });
        server.on("shop/giveList", r -> {
            Shop shop = shop(r.user());
            List<Object> list = new ArrayList<>();
            synchronized (shop) {
                for (Order order : shop.orders) {
                    List<Object> given = new ArrayList<>();
                    for (Code code : order.codes) {
                        if (code.givenTo != null) given.add(code(code, order));
                    }
                    if (given.isEmpty()) continue;
                    Map<String, Object> item = orderItem(order);
                    item.put("goods", given);
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });
        server.on("shop/receiveList", r -> {
            Shop shop = shop(r.user());
            List<Object> list = new ArrayList<>();
            synchronized (shop) {
                for (Object[] entry : shop.received) {
                    Order order = (Order) entry[0];
                    Code code = (Code) entry[1];
                    Map<String, Object> item = orderItem(order);
                    // the list shows productcode under the label 券码: the code to claim
                    item.put("productcode", code.goodscode);
                    List<Object> one = new ArrayList<>();
                    one.add(code(code, order));
                    item.put("goods", one);
                    item.put("status", code.received ? "已领取" : "未领取");
                    item.put("expiretime", code.lasttime);
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });
        server.on("shop/receive", r -> {
            Shop shop = shop(r.user());
            synchronized (shop) {
                for (Object[] entry : shop.received) {
                    Code code = (Code) entry[1];
                    if (code.goodscode.equals(r.param("goodsCode").trim()) && !code.received) {
                        code.received = true;
                        return Reply.ok("0");
                    }
                }
            }
            return Reply.fail(-1, "券码无效");
        });
        server.on("shop/sign", r -> {
            Shop shop = shop(r.user());
            synchronized (shop) {
                if (!shop.signDays.add(LocalDate.now().format(DAY))) return Reply.fail(-1, "请不要重复签到");
                int value = rules().get("signValue").getAsInt();
                addScore(shop, "签到", value);
                Map<String, Object> sign = new LinkedHashMap<>();
                sign.put("value", value);
                sign.put("score", total(shop));
                return Reply.ok(sign);
            }
        });
        server.on("shop/getSignList", r -> {
            Shop shop = shop(r.user());
            YearMonth month;
            try {
                month = YearMonth.parse(r.param("YM"), DateTimeFormatter.ofPattern("yyyyMM"));
            } catch (DateTimeParseException e) {
                return Reply.fail(-1, "月份不对");
            }
            List<Object> days = new ArrayList<>();
            synchronized (shop) {
                for (int d = 1; d <= month.lengthOfMonth(); d++) {
                    String date = month.atDay(d).format(DAY);
                    Map<String, Object> day = new LinkedHashMap<>();
                    day.put("date", date);
                    day.put("double", 1);
                    day.put("isSign", shop.signDays.contains(date));
                    days.add(day);
                }
            }
            return Reply.ok(days);
        });
        server.on("shop/scoreList", r -> {
            Shop shop = shop(r.user());
            synchronized (shop) {
                return Reply.ok(new ArrayList<>(shop.scores));
            }
        });
        server.on("shop/myInfo", r -> {
            Shop shop = shop(r.user());
            synchronized (shop) {
                int unused = 0;
                for (Coupon coupon : shop.coupons) {
                    if (couponStatus(coupon) == 0 || couponStatus(coupon) == 2) unused++;
                }
                Map<String, Object> account = new LinkedHashMap<>();
                account.put("score", total(shop));
                account.put("couponNum", unused);
                return Reply.ok(account);
            }
        });
        server.on("shop/userLevel", r -> {
            JsonElement remark = levels().get(r.param("level"));
            if (remark == null) return Reply.fail(-1, "没有这个等级");
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("remark", remark.getAsString());
            return Reply.ok(level);
        });
        server.on("mine/getMineInvitationInfo", r -> {
            List<Store.User> invitees = invitees(server.store, r.user());
            int back = 0;
            for (Store.User invitee : invitees) {
                if (shop(invitee).placed > 0) back++;
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("invitationCount", invitees.size());
            count.put("backCouponCount", back);
            count.put("waitCouponCount", invitees.size() - back);
            return Reply.ok(count);
        });
        server.on("mine/getMineInvitationList", r -> {
            List<Object> list = new ArrayList<>();
            JsonObject coupon = rules().getAsJsonObject("inviteCoupon");
            for (Store.User invitee : invitees(server.store, r.user())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("couponType", coupon.get("couponType").getAsString());
                item.put("userName", invitee.profile.get("uName"));
                item.put("denomination", money(coupon.get("price").getAsDouble()) + "元");
                item.put("expireTime", shop(invitee).placed > 0 ? coupon.get("expireMonths").getAsInt() + "个月" : "待返券");
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.on("mine/shareInvicationCode", r -> {
            Store.User user = r.user();
            JsonObject share = rules().getAsJsonObject("share");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", share.get("title").getAsString());
            data.put("context", share.get("context").getAsString() + " " + user.profile.getOrDefault("uName", ""));
            data.put("icon", server.url() + share.get("icon").getAsString());
            data.put("linkUrl", server.url() + share.get("linkUrl").getAsString());
            return Reply.ok(data);
        });
    }

    /** The user's shop, seeded on first use. */
    private Shop shop(Store.User user) {
        return user.data("shop", () -> {
            Shop shop = new Shop();
            int n = 0;
            for (JsonElement seed : userSeed().getAsJsonArray("coupons")) {
                JsonObject s = seed.getAsJsonObject();
                Coupon coupon = new Coupon();
                coupon.goodscode = "CP" + Store.md5(user.userKey + "coupon" + n++).substring(0, 10).toUpperCase();
                coupon.price = s.get("price").getAsString();
                coupon.userule = s.get("userule").getAsString();
                coupon.productname = s.get("productname").getAsString();
                coupon.expiretime = LocalDate.now().plusDays(s.get("expireDays").getAsInt()).format(DAY);
                coupon.used = s.get("used").getAsBoolean();
                shop.coupons.add(coupon);
            }
            JsonObject paid = userSeed().getAsJsonObject("paidOrder");
            JsonObject product = product(paid.get("productCode").getAsString());
            Order order = newOrder(user, paid.get("productCode").getAsString(),
                    Double.parseDouble(product.get("price").getAsString()), null);
            shop.orders.add(order);
            order.orderstatus = 4;
            order.platform = paid.get("platform").getAsString();
            String lasttime = LocalDate.now().plusMonths(product.get("duration").getAsInt()).format(DAY);
            for (int i = 0; i < paid.get("codes").getAsInt(); i++) {
                Code code = new Code();
                code.goodscode = Store.md5(order.serialnumber + "code" + i).substring(0, 16).toUpperCase();
                code.lasttime = lasttime;
                order.codes.add(code);
            }
            for (JsonElement seed : userSeed().getAsJsonArray("scores")) {
                addScore(shop, seed.getAsJsonObject().get("typename").getAsString(), seed.getAsJsonObject().get("payvalue").getAsInt());
            }
            return shop;
        });
    }

    private Order newOrder(Store.User user, String productCode, double price, Coupon coupon) {
        Order order = new Order();
        order.buyer = user;
        order.serialnumber = "SN" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", serial.incrementAndGet());
        order.productcode = productCode;
        order.createtime = LocalDateTime.now().format(TIME);
        order.orderstatus = 1;
        order.transactionamount = price;
        order.actualamount = coupon == null ? price : price - Double.parseDouble(coupon.price);
        order.coupon = coupon;
        orders.put(order.serialnumber, order);
        return order;
    }

    private static void finishIfSpent(Order order) {
        for (Code code : order.codes) {
            if (code.status.equals("0")) return;
        }
        order.orderstatus = 5;
    }

    /** The invitee's first order: the user whose name they registered with gets rules.inviteCoupon. */
    private void returnInviteCoupon(Store store, Store.User invitee) {
        JsonObject rule = rules().getAsJsonObject("inviteCoupon");
        for (Store.User inviter : store.users.values()) {
            if (!invitees(store, inviter).contains(invitee)) continue;
            Coupon coupon = new Coupon();
            coupon.goodscode = "CP" + Store.md5(inviter.userKey + "invite" + invitee.userKey).substring(0, 10).toUpperCase();
            coupon.price = rule.get("price").getAsString();
            coupon.userule = rule.get("userule").getAsString();
            coupon.productname = rule.get("couponType").getAsString();
            coupon.expiretime = LocalDate.now().plusMonths(rule.get("expireMonths").getAsInt()).format(DAY);
            Shop shop = shop(inviter);
            synchronized (shop) {
                shop.coupons.add(coupon);
            }
        }
    }

    private static List<Store.User> invitees(Store store, Store.User user) {
        List<Store.User> invitees = new ArrayList<>();
        String name = user.profile.get("uName");
        for (Store.User other : store.users.values()) {
            if (name != null && !name.isEmpty() && name.equals(other.profile.get("shareCode"))) invitees.add(other);
        }
        return invitees;
    }

    private static void addScore(Shop shop, String typename, int value) {
        Map<String, Object> score = new LinkedHashMap<>();
        score.put("createtime", LocalDateTime.now().format(TIME));
        score.put("payflag", false);
        score.put("paytype", 0);
        score.put("payvalue", value);
        score.put("typename", typename);
        shop.scores.add(0, score);
    }

    private static int total(Shop shop) {
        int total = 0;
        for (Map<String, Object> score : shop.scores) {
            total += (Boolean) score.get("payflag") ? -(Integer) score.get("payvalue") : (Integer) score.get("payvalue");
        }
        return total;
    }

    private int couponStatus(Coupon coupon) {
        if (coupon.used) return 1;
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(coupon.expiretime, DAY));
        if (days < 0) return 3;
        return days <= rules().get("soonExpireDays").getAsInt() ? 2 : 0;
    }

    private static Coupon findCoupon(Shop shop, String goodscode) {
        for (Coupon coupon : shop.coupons) {
            if (coupon.goodscode.equals(goodscode)) return coupon;
        }
        return null;
    }

    private static Map<String, Object> coupon(Coupon coupon) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("goodscode", coupon.goodscode);
        item.put("price", coupon.price);
        item.put("userule", coupon.userule);
        item.put("productname", coupon.productname);
        item.put("expiretime", coupon.expiretime);
        item.put("amount", "");
        return item;
    }

    private static Map<String, Object> code(Code code, Order order) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("goodscode", code.goodscode);
        item.put("status", code.status);
        item.put("statusname", code.status.equals("1") ? "已使用" : code.givenTo == null ? "未使用"
                : code.received ? "已领取" : "待领取");
        item.put("buyuser", order.buyer.profile.getOrDefault("uName", ""));
        item.put("curruser", code.givenTo != null && code.received ? code.givenTo : order.buyer.profile.getOrDefault("uName", ""));
        item.put("lasttime", code.lasttime);
        item.put("expiretime", code.lasttime);
        return item;
    }

    /** An order as the give and receive lists show it (GiveList). */
    private Map<String, Object> orderItem(Order order) {
        JsonObject product = product(order.productcode);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("productcode", order.productcode);
        item.put("serialnumber", order.serialnumber);
        item.put("price", product.get("price").getAsString());
        item.put("productname", product.get("productName").getAsString());
        item.put("smallimg", product.get("smallImg").getAsString());
        return item;
    }

    /** GoodsDetailBean of a product (isCollection is the caller's). */
    private static Map<String, Object> detail(JsonObject product) {
        Map<String, Object> detail = new LinkedHashMap<>();
        Map<String, Object> base = new LinkedHashMap<>();
        for (String field : new String[]{"bodyColor", "duration", "headColor", "price", "durationType", "smallImg"}) {
            base.put(field, product.get(field).getAsString());
        }
        JsonObject images = new JsonObject();
        images.add("imgs", product.get("imgs").deepCopy());
        JsonObject details = new JsonObject();
        details.add("details", product.get("details").deepCopy());
        detail.put("detailGroup", details);
        detail.put("baseGroup", base);
        detail.put("productName", product.get("productName").getAsString());
        detail.put("imgGroup", images);
        return detail;
    }

    private JsonObject product(String productCode) {
        for (JsonElement group : goods().getAsJsonArray("groups")) {
            for (JsonElement sub : group.getAsJsonObject().getAsJsonArray("data")) {
                for (JsonElement product : sub.getAsJsonObject().getAsJsonArray("data")) {
                    if (product.getAsJsonObject().get("productCode").getAsString().equals(productCode)) {
                        return product.getAsJsonObject();
                    }
                }
            }
        }
        throw new Reply.Failure(-1, "没有这件商品");
    }

    private static Map<String, Object> msg(String text) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msg", text);
        return msg;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private synchronized JsonObject goods() {
        if (goods == null) goods = StubServer.seed("shop/goods.json").getAsJsonObject();
        return goods;
    }

    private synchronized JsonObject userSeed() {
        if (userSeed == null) userSeed = StubServer.seed("shop/user.json").getAsJsonObject();
        return userSeed;
    }

    private synchronized JsonObject rules() {
        if (rules == null) rules = StubServer.seed("shop/rules.json").getAsJsonObject();
        return rules;
    }

    private synchronized JsonObject levels() {
        if (levels == null) levels = StubServer.seed("shop/levels.json").getAsJsonObject();
        return levels;
    }
}
