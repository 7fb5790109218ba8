/*
 * Drives the app through AppDriver under Robolectric. start launches the app anew for each test,
 * and most tests register a new user through Accounts.register. Assertions read the screen through
 * AppDriver.screenText, whose lines the tests match as id, view class and quoted text, or through
 * the Shop helpers for pager pages, list rows and toasts. The private helpers chain: openStore
 * must start on the Mine tab, buyWithCoupon must start in the store that openStore opens, and
 * orders and backToMain first bring any screen back to the main activity. The tests rely on the
 * coupons, paid order and codes a freshly registered user has, as the asserted counts show.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylaro.ughealth.pay.activity.ChooseTicketsActivity;
import com.cylaro.ughealth.pay.activity.EarnScoreActivity;
import com.cylaro.ughealth.pay.activity.GoodsDetailActivity;
import com.cylaro.ughealth.pay.activity.InviteActivity;
import com.cylaro.ughealth.pay.activity.NewGoodsStoreActivity;
import com.cylaro.ughealth.pay.activity.PayFailActivity;
import com.cylaro.ughealth.pay.activity.PaySuccessActivity;
import com.cylaro.ughealth.pay.activity.ScoreActivity;
import com.cylaro.ughealth.pay.activity.ScoreRulesActivity;
import com.cylaro.ughealth.pay.activity.SeeCodeActivity;
import com.cylaro.ughealth.pay.activity.SignInActivity;
import com.cylaro.ughealth.pay.activity.TicketOverdueActivity;
import com.cylaro.ughealth.pay.activity.OrderStatus.ClosedA;
import com.cylaro.ughealth.pay.activity.OrderStatus.DoneA;
import com.cylaro.ughealth.pay.activity.OrderStatus.ReceivedOrSendA;
import com.cylaro.ughealth.pay.activity.OrderStatus.ToPayActivity;
import com.cylaro.ughealth.pay.activity.OrderStatus.ToReceiveA;
import com.cylaro.ughealth.pay.activity.OrderStatus.ToUseA;
import com.cylaro.ughealth.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the app's start with a new user on the Mine tab: points, wallet and coupons, the
 * store and a product, buying with a coupon (payment never completes), the WeChat result screen,
 * my orders, using, giving and claiming codes, the daily sign-in and invitations. The server's
 * rules are in ShopServerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.launch();
    }

    private String screen() {
        return app.screenText();
    }

    /** Mine -> 优惠 (the coupons) -> the first unused coupon's 使用: the store. */
    private void openStore() throws Exception {
        // bargainsTv opens the coupon pager, whose first shown page lists the unused coupons. A
        // user with no unused coupon has no first row, so getChildAt returns null and the click
        // throws.
        app.click("bargainsTv");
        Shop.clickInRow(app, Shop.page(app, "tickets_pager").findViewById(R.id.ticketList), 0, R.id.useBtn);
        assertTrue(app.current() instanceof NewGoodsStoreActivity);
    }

    /** From the store: 图文问诊月卡 (¥30.00) with the ¥5 coupon (满20) -> its order, sent to WeChat. */
    private void buyWithCoupon() throws Exception {
        // Group 2, row 0, cell 0 is the ¥30.00 product. In the coupon chooser the first coupon is
        // refused with a toast and the chooser stays open. The second sets the total to 30.00 −
        // 5.00 = ¥25.00.
        Shop.product(app, 2, 0, 0);
        app.click("buyBtn").click("ticketsRL");
        assertTrue(app.current() instanceof ChooseTicketsActivity);
        app.clickItem("ticketsList", 0);
        assertEquals("不满足使用优惠券的条件", Shop.toast());
        assertTrue(app.current() instanceof ChooseTicketsActivity);
        app.clickItem("ticketsList", 1);
        assertEquals("满20使用优惠券", ((TextView) app.find("couponTextTv")).getText().toString());
        assertEquals("¥25.00", ((TextView) app.find("totalPrice")).getText().toString());
        app.click("commitOrderBtn");
        // The order screen shows the amount as a plain double, 25.0, not in the ¥ form.
        assertEquals("25.0", ((TextView) app.find("itemPrice")).getText().toString());
        // Paying needs a method chosen first. With WeChat chosen the app only announces the
        // launch, and the test expects to be back on the product's detail screen with the order
        // still unpaid.
        app.click("payNowBtn");
        assertEquals("请选择一种支付方式", Shop.toast());
        app.click("wxRl").click("payNowBtn");
        assertEquals("启动微信支付", Shop.toast());
        assertTrue(app.current() instanceof GoodsDetailActivity);
    }

    /**
     * Presses back until the main activity is current, so that activity must be on the back stack
     * below the current screen.
     */
    private void backToMain() throws Exception {
        while (!(app.current() instanceof com.cylaro.ughealth.activities.MainActivity)) app.back();
    }

    /** Back to the main screen and into Mine -> 我的订单, on this tab. */
    private View orders(int tab) throws Exception {
        // The tabs used below are 0 for all orders, 1 for orders to pay, 3 for given codes and 4
        // for codes to receive. The returned view is the shown page, so callers find orderList
        // inside it.
        backToMain();
        app.click(Accounts.MINE_TAB).click("ordersTv");
        Shop.tab(app, "ordersPager", tab);
        return Shop.page(app, "ordersPager");
    }

    @Test
    public void pointsShowTheRecordsRulesAndTasks() throws Exception {
        // A new registration earns 10 points, listed as a single 注册赠送 record followed by its time.
        Accounts.register(app);
        app.click("scoresTv");
        assertTrue(app.current() instanceof ScoreActivity);
        assertTrue(screen(), screen().contains("scoreTv TextView \"10\""));
        assertTrue(screen(), screen().contains("ScoreName TextView \"注册赠送\"\nscoreTime"));
        assertTrue(screen().contains("scoreValue TextView \"10\""));
        app.click("scoreHelpTv");
        assertTrue(app.current() instanceof ScoreRulesActivity);
        app.back().click("earnTv");
        assertTrue(app.current() instanceof EarnScoreActivity);
        assertTrue(screen().contains("签到送积分"));
        assertTrue(screen().contains("首次绑定手机号码"));
        assertFalse(screen().contains("绑定手机号111"));
    }

    @Test
    public void walletListsCouponsByStatus() throws Exception {
        Accounts.register(app);
        app.click("purseTv");
        // A new user's wallet shows 10 points and 2 coupons. The unused page lists both coupons
        // with their 满 rules and a notice of one coupon about to expire. The overdue screen shows
        // that coupon, the 问诊专用券, alone.
        assertTrue(screen(), screen().contains("myScoreTv TextView \"10\"") && screen().contains("bargainTv TextView \"2\""));
        app.click("bargainLL");
        String unused = Shop.text(Shop.page(app, "tickets_pager"));
        assertTrue(unused, unused.contains("全场通用券\n满50使用"));
        assertTrue(unused.contains("问诊专用券\n满20使用"));
        assertTrue(unused.contains("您有1张即将过期的优惠券，点击查看"));
        app.click("seeTicketsTv");
        assertTrue(app.current() instanceof TicketOverdueActivity);
        assertTrue(screen().contains("问诊专用券"));
        assertFalse(screen().contains("全场通用券"));
        app.back();
        // Tab 1 holds 新人券 and tab 2 holds 体检券 but not 新人券, so a coupon shows under one status
        // only.
        Shop.tab(app, "tickets_pager", 1);
        assertTrue(Shop.text(Shop.page(app, "tickets_pager")).contains("新人券"));
        Shop.tab(app, "tickets_pager", 2);
        String expired = Shop.text(Shop.page(app, "tickets_pager"));
        assertTrue(expired.contains("体检券"));
        assertFalse(expired.contains("新人券"));
    }

    @Test
    public void storeShowsGroupsAndAProductIsCollected() throws Exception {
        Accounts.register(app);
        openStore();
        // The store shows two groups. app.clickItem takes the first itemGrid on the screen, whose
        // first cell is the ¥199.00 product.
        assertEquals("健康体检", ((TextView) app.find("groupName1")).getText().toString());
        assertEquals("健康服务", ((TextView) app.find("groupName2")).getText().toString());
        assertTrue(screen().contains("itemPPPrice TextView \"¥30.00\""));
        app.clickItem("itemGrid", 0);
        assertEquals("基础体检套餐", ((TextView) app.find("goodName")).getText().toString());
        assertEquals("¥199.00", ((TextView) app.find("goodPrice")).getText().toString());
        // Collecting toggles: the first tap toasts 收藏成功, reopening the product shows 已收藏, and
        // another tap turns the label back to 收藏.
        app.click("collect");
        assertEquals("收藏成功", Shop.toast());
        app.back().clickItem("itemGrid", 0);
        assertEquals("已收藏", ((TextView) app.find("collect")).getText().toString());
        app.click("collect");
        assertEquals("收藏", ((TextView) app.find("collect")).getText().toString());
    }

    /** The share content comes from home/loadShareDownload (MessageApi). */
    @Test
    public void productSharesThroughTheShareSheet() throws Exception {
        Accounts.register(app);
        openStore();
        app.clickItem("itemGrid", 0);
        // Tapping the first share platform answers with 分享已取消.
        app.click("shareTv").click("sure_TextView");
        assertNotNull(app.find("oks_platform_GridView"));
        app.clickItem("oks_platform_GridView", 0);
        assertEquals("分享已取消", Shop.toast());
    }

    @Test
    public void buyTakesTheCouponOffAndTheOrderWaitsForPayment() throws Exception {
        Accounts.register(app);
        openStore();
        buyWithCoupon();
        // Tab 1 lists the new order at its discounted ¥25.00 as 待付款, and the coupon it used is
        // gone from the unused page.
        String toPay = Shop.text(orders(1));
        assertTrue(toPay, toPay.contains("图文问诊月卡\n¥25.00"));
        assertTrue(toPay.contains("待付款"));
        app.back().click("bargainsTv");
        assertFalse(Shop.text(Shop.page(app, "tickets_pager")).contains("问诊专用券"));
    }

    /** The WeChat client reports a payment's result to the app's WXPayEntryActivity (as the SDK does). */
    private void wechatReports(int errCode) throws Exception {
        // toBundle writes errCode in the SDK's own extras, so the entry activity reads it as it
        // would from the WeChat client.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content carries the app's WeChat app id. Content, SDK version and package must stay
        // identical across these extras and the arguments of the checksum call.
        String content = "weixin://sendresp?appid=" + com.cylaro.ughealth.pay.activity.PayActivity.WX_ID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The intent is started from the current screen, and settle lets the activity it opens
        // become current before the test reads it.
        app.current().startActivity(intent);
        app.settle();
    }

    @Test
    public void wechatResultOpensTheFailOrSuccessScreenForTheOrder() throws Exception {
        Accounts.register(app);
        openStore();
        buyWithCoupon();
        // errCode -2 is the SDK's code for a payment the user cancelled and opens PayFailActivity
        // for the order. errCode 0, the success code, opens PaySuccessActivity.
        wechatReports(-2);
        assertTrue(app.current() instanceof PayFailActivity);
        assertTrue(screen(), screen().contains("nameTv TextView \"图文问诊月卡\""));
        assertTrue(screen().contains("priceTv TextView \"25.00\""));
        assertTrue(screen().contains("payMethodTv TextView \"微信支付\""));
        // From the fail screen, seeOrderTv opens the unpaid order.
        app.click("seeOrderTv");
        assertTrue(app.current() instanceof ToPayActivity);
        app.back();
        wechatReports(0);
        assertTrue(app.current() instanceof PaySuccessActivity);
        assertTrue(screen().contains("itemCount TextView \"0份\""));
    }

    @Test
    public void ordersOpenByStatusAndAPendingOneIsCancelled() throws Exception {
        Accounts.register(app);
        // A new user already has one paid order for the ¥30.00 product with codes to see. Its
        // detail shows 待使用 and three codes.
        String all = Shop.text(orders(0));
        assertTrue(all, all.contains("图文问诊月卡\n¥30.00"));
        assertTrue(all.contains("查看券码"));
        Shop.clickItem(app, Shop.page(app, "ordersPager").findViewById(R.id.orderList), 0);
        assertTrue(app.current() instanceof ToUseA);
        assertTrue(screen().contains("orderStatusF TextView \"待使用\""));
        assertEquals(3, ((android.widget.ListView) app.find("bargainList")).getCount());

        // buyWithCoupon must start in the store, so the store is reopened from Mine first.
        openStoreFromOrders();
        buyWithCoupon();
        View toPay = orders(1);
        Shop.clickItem(app, toPay.findViewById(R.id.orderList), 0);
        assertTrue(app.current() instanceof ToPayActivity);
        // The unpaid order shows a total of 30.00, a discount of 5.00 and 25.00 to pay. After
        // cancelling, tab 1 is empty and tab 0 lists the order as 已关闭, whose detail still shows
        // 30.00.
        assertTrue(screen(), screen().contains("totalPriceTv TextView \"30.00\""));
        assertTrue(screen().contains("benefitTv TextView \"5.00\""));
        assertTrue(screen().contains("payPriceTv TextView \"25.00\""));
        app.click("cancelBtn");
        assertEquals("取消订单成功", Shop.toast());
        assertTrue(Shop.text(Shop.page(app, "ordersPager")).contains("暂无订单"));
        Shop.tab(app, "ordersPager", 0);
        View list = Shop.page(app, "ordersPager").findViewById(R.id.orderList);
        assertTrue(Shop.text(list).contains("已关闭"));
        Shop.clickItem(app, list, 0);
        assertTrue(app.current() instanceof ClosedA);
        assertTrue(screen().contains("rTotalPriceTv TextView \"30.00\""));
    }

    private void openStoreFromOrders() throws Exception {
        while (!(app.current() instanceof com.cylaro.ughealth.activities.MainActivity)) app.back();
        app.click(Accounts.MINE_TAB);
        openStore();
    }

    @Test
    public void codesAreUsedGivenAndClaimedByTheOtherUser() throws Exception {
        // The first user is registered only to receive a code, then logged out, so the second
        // registration owns the paid order used here.
        Accounts.Account friend = Accounts.register(app);
        Accounts.logout(app);
        Accounts.register(app);
        View all = orders(0);
        Shop.clickInRow(app, all.findViewById(R.id.orderList), 0, R.id.pressTv);
        assertTrue(app.current() instanceof SeeCodeActivity);
        assertTrue(screen().contains("共3张券码，未使用3张"));
        View codes = app.find("ticketList");
        // getChildAt(1) is the second visible row, which is the second code while the list sits at
        // its top. Its number is read before any tap and is claimed later.
        String second = ((TextView) ((android.view.ViewGroup) codes).getChildAt(1).findViewById(R.id.ticketNo)).getText().toString();
        // Using a code twice fails with status -1. Giving needs a name: an empty one gives a
        // prompt, an unknown one status -402, and the first user's name succeeds.
        Shop.clickInRow(app, codes, 0, R.id.useBtn);
        assertEquals("使用成功", Shop.toast());
        Shop.clickInRow(app, codes, 0, R.id.useBtn);
        assertEquals("使用失败 status = -1", Shop.toast());
        Shop.clickInRow(app, codes, 1, R.id.giveBtn);
        app.click("sure_TextView");
        assertEquals("请输入用户名", Shop.toast());
        Shop.clickInRow(app, codes, 1, R.id.giveBtn);
        app.type("content", "nobody" + System.nanoTime()).click("sure_TextView");
        assertEquals("赠送失败 status = -402", Shop.toast());
        Shop.clickInRow(app, codes, 1, R.id.giveBtn);
        app.type("content", friend.name).click("sure_TextView");
        assertEquals("已赠送给" + friend.name, Shop.toast());
        // Using the third code leaves no code unused, after which tab 0 lists the order as 已完成.
        Shop.clickInRow(app, codes, 2, R.id.useBtn);

        // Tab 3 lists the given code as 待领取 until the friend claims it.
        String given = Shop.text(orders(3));
        assertTrue(given, given.contains("券码 " + second + "\n待领取"));
        View done = orders(0).findViewById(R.id.orderList);
        assertTrue(Shop.text(done).contains("已完成"));
        Shop.clickItem(app, done, 0);
        assertTrue(app.current() instanceof DoneA);
        assertTrue(screen().contains("payMethodTv TextView \"微信支付\""));

        while (!(app.current() instanceof com.cylaro.ughealth.activities.MainActivity)) app.back();
        Accounts.logout(app);
        Accounts.login(app, friend);
        // For the friend, tab 4 lists the code as 未领取. Claiming needs the code itself: WRONG fails
        // and the second code's number succeeds. After that the list marks it 已领取, and its detail
        // shows a 领取时间.
        View receive = orders(4);
        assertTrue(Shop.text(receive).contains("券码\n" + second + "\n未领取"));
        receive.findViewById(R.id.typeToReceive).performClick();
        app.settle();
        app.type("content", "WRONG").click("sure_TextView");
        assertEquals("领取失败", Shop.toast());
        Shop.clickItem(app, receive.findViewById(R.id.orderList), 0);
        assertTrue(app.current() instanceof ToReceiveA);
        app.click("receiveBtn").click("sure_TextView");
        app.type("content", second).click("sure_TextView");
        assertEquals("领取成功", Shop.toast());
        View claimed = orders(4).findViewById(R.id.orderList);
        assertTrue(Shop.text(claimed).contains("已领取"));
        Shop.clickItem(app, claimed, 0);
        assertTrue(app.current() instanceof ReceivedOrSendA);
        assertTrue(screen().contains("timeKey TextView \"领取时间\""));
    }

    @Test
    public void signInOncePerDay() throws Exception {
        Accounts.register(app);
        // Points go from 10 to 10 + 2 = 12 with the day's sign-in, and the button turns to 已签到. A
        // second sign-in the same day is refused with a toast.
        app.click("scoresTv").click("earnTv").click("signInTv");
        assertTrue(app.current() instanceof SignInActivity);
        assertTrue(screen(), screen().contains("scoreTv TextView \"我的积分 10\""));
        app.click("signInBtn");
        assertTrue(screen(), screen().contains("content TextView \"获得 2 积分\""));
        app.click("sure_TextView");
        assertTrue(screen().contains("scoreTv TextView \"我的积分 12\""));
        assertTrue(screen().contains("signInBtn Button \"已签到\""));
        app.back().click("signInTv").click("signInBtn");
        assertEquals("请不要重复签到", Shop.toast());
        // Two backs lead from sign-in through the earn screen to the points screen.
        app.back().back();
        assertTrue(app.current() instanceof ScoreActivity);
    }

    @Test
    public void invitationsCountTheUsersWhoRegisteredWithTheCode() throws Exception {
        // The invitee types the inviter's name as invitation code. The inviter then sees one
        // invitation, one coupon waiting and the invitee's name.
        Accounts.Account inviter = Accounts.register(app);
        Accounts.logout(app);
        Accounts.Account invitee = Shop.registerInvited(app, inviter.name);
        Accounts.logout(app);
        Accounts.login(app, inviter);
        app.click(Accounts.MINE_TAB).click("inviteLL");
        assertTrue(app.current() instanceof InviteActivity);
        assertTrue(screen(), screen().contains("inviteCode TextView \"邀请码" + inviter.name + "\""));
        assertTrue(screen().contains("invitationCount TextView \"1\""));
        assertTrue(screen().contains("waitCouponCount TextView \"1\""));
        assertTrue(screen().contains("inviteName TextView \"" + invitee.name + "\""));

        // The invitee's first order gives the inviter a coupon, counted and listed in the wallet.
        app.back();
        Accounts.logout(app);
        Accounts.login(app, invitee);
        openStore();
        Shop.product(app, 2, 0, 0);
        // The invitee commits the order right after buyBtn, without choosing a coupon, and never
        // pays.
        app.click("buyBtn").click("commitOrderBtn");
        backToMain();
        Accounts.logout(app);
        Accounts.login(app, inviter);
        app.click("purseTv");
        // The 3 is the 2 coupons of a new user plus the one from the invitation, and the unused
        // page lists all 3.
        assertTrue(screen(), screen().contains("bargainTv TextView \"3\""));
        app.click("bargainLL");
        assertEquals(3, ((android.widget.ListView) Shop.page(app, "tickets_pager").findViewById(R.id.ticketList)).getCount());
    }

    @Test
    public void loggedOutShopScreensShowNothing() throws Exception {
        // After logout the points screen still opens, but its record list is empty.
        Accounts.register(app);
        Accounts.logout(app);
        app.click(Accounts.MINE_TAB).click("scoresTv");
        assertTrue(app.current() instanceof ScoreActivity);
        assertEquals(0, ((android.widget.ListView) app.find("scoreList")).getCount());
    }
}
