/*
 * Robolectric tests that drive the account screens through AppDriver against a stub server. They
 * click views by id name and check dialog titles, toasts, the Mine tab and the user records in the
 * stub Store. A fresh app is launched before each test. Users are seeded straight into the Store
 * with user(), and tests read the same profile map afterwards to see what the app changed on the
 * server. Names and phones are built from a counter mixed with the clock, so seeded accounts do
 * not clash.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.cylaro.ughealth.activities.LoginActivity;
import com.cylaro.ughealth.activities.MainActivity;
import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.stubserver.AccountApi;
import com.cylaro.ughealth.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Accounts, from the Mine tab and its LoginDialog, on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test in the class and added to the clock, so two phones made in the same
     * microsecond still differ.
     */
    private static int phones;
    private AppDriver app;

    @Before
    public void launch() throws Exception {
        // Each test starts from a newly launched app driver.
        app = AppDriver.launch();
    }

    /** A user already on the server: name, password 123456, a phone, a security question. */
    private static Store.User user() {
        Store.User user = AppDriver.server.store.newUser();
        // The name is "u" followed by the first eight characters of the key that newUser assigned.
        user.profile.put("uName", "u" + user.userKey.substring(0, 8));
        user.profile.put("password", Accounts.PASSWORD);
        // Each seeded user gets its own fresh phone, which tests use both for phone login and as a
        // number that is already taken.
        user.profile.put("phone", phone());
        user.profile.put("gender", "2");
        user.profile.put("height", "160");
        // forgottenPasswordBySecurityQuestion confirms the picker without choosing, so the
        // picker's default must be this question.
        user.profile.put("safeQuestion", "您父亲的姓名是？");
        user.profile.put("safeAnswer", "老王");
        return user;
    }

    private static String phone() {
        // Takes nanoTime in microseconds plus the counter, keeps the last eight digits and
        // zero-pads them. For example, 12,345,678,901 + 1 gives 45678902 and the phone
        // 13845678902.
        return "138" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    private static String name(Store.User user) {
        return user.profile.get("uName");
    }

    private void login(Store.User user) throws Exception {
        Accounts.login(app, name(user), Accounts.PASSWORD);
    }

    private String text(String id) {
        // Works for any TextView subclass, including buttons and edit fields.
        return String.valueOf(((android.widget.TextView) app.find(id)).getText());
    }

    private void assertMineShows(String name) {
        // Checks both that Mine is showing and that its name label belongs to the expected user.
        assertTrue(app.current() instanceof MainActivity);
        assertEquals(name, text("username_TextView"));
    }

    private void openQuickTab() throws Exception {
        app.click(Accounts.MINE_TAB).click("login_Button");
        ((ViewGroup) ((ViewGroup) app.find("login_TabLayout")).getChildAt(0)).getChildAt(1).performClick();
        app.settle();
    }

    private void quickLogin() throws Exception {
        // The lookup is limited to the quick form, because the password form has a login_Button
        // with the same id.
        app.find("quick_LinearLayout").findViewById(R.id.login_Button).performClick();
        app.settle();
    }

    @Test
    public void loginWithNameAndPasswordShowsTheUserOnMine() throws Exception {
        Store.User user = user();
        login(user);
        assertMineShows(name(user));
        // Besides the label, checks the seeded height and the profile that MyApp caches after
        // login.
        assertEquals("160", text("height_TextView"));
        assertEquals(name(user), MyApp.getApp().getPersonProfile().getuName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // The first login_Button click opens LoginActivity from Mine, and the second submits the
        // empty form.
        app.click(Accounts.MINE_TAB).click("login_Button").click("login_Button");
        assertEquals("用户名不能为空", text("title_TextView"));
        // Each sure_TextView click closes the error dialog before the next try. A name without a
        // password fails on the password format.
        app.click("sure_TextView").type("user_EditText", name(user())).click("login_Button");
        assertEquals("请输入6位纯数字密码", text("title_TextView"));
        // 654321 has the right format but is not the seeded password, so the third try fails on
        // the credentials.
        app.click("sure_TextView").type("password_EditText", "654321").click("login_Button");
        assertEquals("用户名或密码不正确", text("title_TextView"));
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(MyApp.getApp().isLogin());
    }

    @Test
    public void quickLoginSignsUpANewPhone() throws Exception {
        // This phone is unused, so logging in by code creates an account and opens the
        // basic-profile form.
        String phone = phone();
        openQuickTab();
        app.type("phone_EditText", phone).click("verify_Button");
        // After sending, the countdown label takes the place of the send button.
        assertTrue(app.find("again_TextView").isShown());
        assertFalse(app.find("verify_Button").isShown());
        // sentCode reads the code the stub server issued for this phone.
        app.type("verify_EditText", AccountApi.sentCode(phone));
        quickLogin();
        assertEquals("基本资料", text("title_TextView"));
        // Each row is confirmed with its picker's default value.
        for (String row : new String[]{"sex_TextView", "birth_TextView", "height_TextView", "weight_TextView",
                "sleep_TextView", "exercise_TextView"}) {
            app.click(row);
            Accounts.confirmPicker(app);
        }
        app.click("sure_Button");
        // The level shown comes from the profile made of those default values.
        assertEquals("好", text("state_TextView"));
        app.click("know_Button");
        // An account created by phone uses the phone as its user name.
        assertMineShows(phone);
    }

    @Test
    public void quickLoginOfARegisteredPhoneAndAWrongCode() throws Exception {
        Store.User user = user();
        String phone = user.profile.get("phone");
        openQuickTab();
        // A wrong code is reported by a toast, not a dialog, and the user stays logged out.
        app.type("phone_EditText", phone).click("verify_Button").type("verify_EditText", "x");
        quickLogin();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.getApp().isLogin());
        // The retry uses the real code. A registered phone goes straight to Mine with no profile
        // form.
        app.type("verify_EditText", AccountApi.sentCode(phone));
        quickLogin();
        assertMineShows(name(user));
    }

    @Test
    public void registerShowsTheHealthLevelOfTheProfile() throws Exception {
        // A fresh phone suffix keeps the name unused.
        String name = "reg" + phone();
        app.click(Accounts.MINE_TAB).click("registered_Button").type("user_EditText", name)
                .type("password_EditText", "123456").type("rePassword_EditText", "123456").click("registered_Button");
        app.click("sex_TextView");
        // Picker index 1 here leads MyApp.getSex() to report 2 below.
        Accounts.confirmPicker(app, 1);
        app.click("birth_TextView");
        Accounts.confirmPicker(app, 1990, 5, 20);
        for (String row : new String[]{"height_TextView", "weight_TextView", "exercise_TextView"}) {
            app.click(row);
            Accounts.confirmPicker(app);
        }
        app.click("sleep_TextView");
        Accounts.confirmPicker(app, 7);
        app.click("question_TextView");
        Accounts.confirmPicker(app, 2);
        // Shows that the answer field caps at ten characters: the eleventh is dropped and the
        // cursor stays at 10.
        EditText answer = (EditText) app.find("answer_EditText");
        answer.setText("一二三四五六七八九十");
        answer.setSelection(10);
        answer.append("北");
        assertEquals("一二三四五六七八九十", answer.getText().toString());
        assertEquals(10, answer.getSelectionStart());
        // type replaces the text with a short answer before the form is submitted.
        app.type("answer_EditText", "北京").click("sure_Button");
        // These choices give a different level from the all-defaults profile in
        // quickLoginSignsUpANewPhone.
        assertEquals("非常好", text("state_TextView"));
        assertEquals(2, MyApp.getApp().getSex());
        app.click("know_Button");
        assertMineShows(name);
        // Picker index 2 stored this question on the server under the new user's key.
        assertEquals("您的出生地是？", AppDriver.server.store.users.get(MyApp.getApp().getUserKey()).profile.get("safeQuestion"));
    }

    @Test
    public void registerRefusesATakenNameAndAnUnfinishedProfile() throws Exception {
        // Reusing a seeded user's name hits the taken-name check on the first page.
        app.click(Accounts.MINE_TAB).click("registered_Button").type("user_EditText", name(user()))
                .type("password_EditText", "123456").type("rePassword_EditText", "123456").click("registered_Button");
        assertEquals("用户名已存在", text("title_TextView"));
        // With a fresh name the profile form opens, and submitting it untouched is refused.
        app.click("sure_TextView").type("user_EditText", "new" + phone()).click("registered_Button").click("sure_Button");
        assertEquals("您的注册资料未完成", text("title_TextView"));
        assertFalse(MyApp.getApp().isLogin());
    }

    @Test
    public void qqAndWechatSignInAreCancelled() throws Exception {
        // The user count is taken first, so the test can show that cancelling created no account.
        int users = AppDriver.server.store.users.size();
        // The cancel toast is checked from the Mine tab's buttons, then the login page's, then the
        // register page's.
        app.click(Accounts.MINE_TAB).click("wechat_login_linearlayout").click("QQ_login_linearlayout");
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        app.click("login_Button");
        // Reset so each assertion sees only the toast from its own clicks.
        ShadowToast.reset();
        app.click("QQ_login_linearlayout");
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        app.click("register_TextView").click("QQ_login_linearlayout").click("wechat_login_linearlayout");
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.getApp().isLogin());
        assertEquals(users, AppDriver.server.store.users.size());
    }

    @Test
    public void forgottenPasswordBySecurityQuestion() throws Exception {
        Store.User user = user();
        // After forget_TextView opens the chooser, camera_TextView takes the security-question
        // route, while album_TextView in the phone tests takes the phone route.
        app.click(Accounts.MINE_TAB).click("login_Button").click("forget_TextView").click("camera_TextView");
        app.type("user_EditText", name(user)).click("question_TextView");
        Accounts.confirmPicker(app);
        app.type("answer_EditText", "老王").type("newPassword_EditText", "222333").click("sure_Button");
        assertEquals("找回密码成功!", text("content_TextView"));
        app.click("back_ImageView");
        // After recovery the old password no longer works, and the new one does.
        app.type("user_EditText", name(user)).type("password_EditText", Accounts.PASSWORD).click("login_Button");
        assertEquals("用户名或密码不正确", text("title_TextView"));
        app.click("sure_TextView").type("password_EditText", "222333").click("login_Button");
        assertTrue(MyApp.getApp().isLogin());
        // back returns from the login page to Mine.
        app.back();
        assertMineShows(name(user));
    }

    @Test
    public void retrieveBySecurityQuestionShowsEachRefusal() throws Exception {
        Store.User user = user();
        // Submitting the empty form gives the missing-name dialog; each later step corrects one
        // field.
        app.click(Accounts.MINE_TAB).click("login_Button").click("forget_TextView").click("camera_TextView").click("sure_Button");
        assertEquals("请输入用户名", text("title_TextView"));
        app.click("sure_TextView").type("user_EditText", "nobody" + phone()).click("question_TextView");
        Accounts.confirmPicker(app);
        app.type("answer_EditText", "老王").type("newPassword_EditText", "222333").click("sure_Button");
        assertEquals("用户名不存在", text("title_TextView"));
        // With the right name and the default question, only the answer is wrong.
        app.click("sure_TextView").type("user_EditText", name(user)).type("answer_EditText", "老李").click("sure_Button");
        assertEquals("密保答案错误", text("title_TextView"));
        app.click("sure_TextView").click("question_TextView");
        // Index 0 is a different question. The answer is still wrong, yet the question error is
        // the one reported.
        Accounts.confirmPicker(app, 0);
        app.click("sure_Button");
        assertEquals("密保问题错误", text("title_TextView"));
        // None of the refusals changed the stored password.
        assertEquals(Accounts.PASSWORD, user.profile.get("password"));
    }

    @Test
    public void forgottenPasswordByPhone() throws Exception {
        Store.User user = user();
        String phone = user.profile.get("phone");
        app.click(Accounts.MINE_TAB).click("login_Button").click("forget_TextView").click("album_TextView");
        app.type("phone_EditText", phone).click("verify_Button").type("verify_EditText", AccountApi.sentCode(phone))
                .type("newPassword_EditText", "777888").click("sure_Button");
        assertEquals("密码修改成功!", text("content_TextView"));
        app.click("back_ImageView");
        assertTrue(app.current() instanceof LoginActivity);
        // The phone is accepted in the user name field.
        app.type("user_EditText", phone).type("password_EditText", "777888").click("login_Button").back();
        assertMineShows(name(user));
    }

    @Test
    public void retrieveByPhoneRefusesAnUnknownPhoneAWrongCodeAndTheSamePassword() throws Exception {
        Store.User user = user();
        String phone = user.profile.get("phone");
        String unknown = phone();
        app.click(Accounts.MINE_TAB).click("login_Button").click("forget_TextView").click("album_TextView");
        // Without pressing send, an unregistered phone is refused before any code is checked.
        app.type("phone_EditText", unknown).type("verify_EditText", "1").type("newPassword_EditText", "777888").click("sure_Button");
        assertEquals("手机号未注册", text("title_TextView"));
        // After a real send, a code that does not match still fails.
        app.click("sure_TextView").type("phone_EditText", phone).click("verify_Button").click("sure_Button");
        assertEquals("验证码错误", text("title_TextView"));
        app.click("sure_TextView").type("verify_EditText", AccountApi.sentCode(phone))
                .type("newPassword_EditText", Accounts.PASSWORD).click("sure_Button");
        // Reusing the current password is refused, with the server's error code shown in a toast.
        assertEquals("其他错误-408", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        Store.User user = user();
        login(user);
        app.click("setup_LinearLayout").click("modify_RelativeLayout").type("oldPassword_EditText", Accounts.PASSWORD)
                .type("newPassword_EditText", "246810").type("againPassword_EditText", "246810").click("sure_Button");
        assertEquals("密码修改成功!", text("content_TextView"));
        app.click("back_ImageView");
        // Changing the password ends the session and returns to the login page.
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(MyApp.getApp().isLogin());
        app.type("user_EditText", name(user)).type("password_EditText", "246810").click("login_Button");
        assertMineShows(name(user));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneTheSameOneAndAMismatch() throws Exception {
        login(user());
        app.click("setup_LinearLayout").click("modify_RelativeLayout").type("oldPassword_EditText", "000000")
                .type("newPassword_EditText", "246810").type("againPassword_EditText", "246811").click("sure_Button");
        assertEquals("两次输入的密码不一致", text("title_TextView"));
        app.click("sure_TextView").type("againPassword_EditText", "246810").click("sure_Button");
        // With the new fields matching, the wrong old password is reported next.
        assertEquals("旧密码不正确", text("title_TextView"));
        app.click("sure_TextView").type("oldPassword_EditText", Accounts.PASSWORD).type("newPassword_EditText", Accounts.PASSWORD)
                .type("againPassword_EditText", Accounts.PASSWORD).click("sure_Button");
        // Last, an unchanged password is refused, and the session survives all three refusals.
        assertEquals("新密码与旧密码相同", text("title_TextView"));
        assertTrue(MyApp.getApp().isLogin());
    }

    @Test
    public void changeSecurityQuestionStaysLoggedIn() throws Exception {
        Store.User user = user();
        login(user);
        app.click("setup_LinearLayout").click("Security_RelativeLayout").click("question_TextView");
        // Picker index 4 selects the colour question checked below.
        Accounts.confirmPicker(app, 4);
        app.type("answer_EditText", "绿色").click("sure_Button");
        assertEquals("密保修改成功!", text("content_TextView"));
        app.click("back_ImageView");
        assertMineShows(name(user));
        // The seeded user object is the server record, so the change shows on it directly.
        assertEquals("您最喜欢的颜色是？", user.profile.get("safeQuestion"));
        assertEquals("绿色", user.profile.get("safeAnswer"));
    }

    @Test
    public void bindAPhoneFromSetup() throws Exception {
        Store.User user = user();
        // With no phone stored, setup shows the phone as unbound.
        user.profile.remove("phone");
        // Keeps the eight unique digits under a different prefix.
        String phone = "170" + phone().substring(3);
        login(user);
        app.click("setup_LinearLayout");
        assertEquals("未绑定", text("phone_TextView"));
        app.click("binding_RelativeLayout").type("phone_EditText", phone).click("verify_Button")
                .type("verify_EditText", AccountApi.sentCode(phone)).click("sure_Button");
        assertEquals("绑定手机号成功!", text("content_TextView"));
        assertEquals(phone, user.profile.get("phone"));
    }

    @Test
    public void bindPhoneRefusesATakenPhoneAndAWrongCode() throws Exception {
        Store.User user = user();
        // A second seeded user owns the phone that the first one tries to bind.
        String taken = user().profile.get("phone");
        user.profile.remove("phone");
        login(user);
        app.click("setup_LinearLayout").click("binding_RelativeLayout").type("phone_EditText", taken).click("verify_Button")
                .type("verify_EditText", "0").click("sure_Button");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        app.type("verify_EditText", AccountApi.sentCode(taken)).click("sure_Button");
        assertEquals("该手机号已被注册过", text("title_TextView"));
        // The failed bind leaves the user's phone unset.
        assertNull(user.profile.get("phone"));
    }

    @Test
    public void logoutShowsTheLoggedOutMineAndTheNextUserIsLoaded() throws Exception {
        Store.User first = user();
        Store.User second = user();
        login(first);
        Accounts.logout(app);
        // After logout the name label is empty and the register button shows again.
        assertEquals("", text("username_TextView"));
        assertTrue(app.find("registered_Button").isShown());
        assertFalse(MyApp.getApp().isLogin());
        assertNull(MyApp.getApp().getPersonProfile());
        // Logout also ends the server session, not only the local state.
        assertFalse(AppDriver.server.store.hasSession(first));
        // A second user logging in after logout gets their own profile loaded, not the first
        // one's.
        app.click("login_Button").type("user_EditText", name(second)).type("password_EditText", Accounts.PASSWORD)
                .click("login_Button");
        assertMineShows(name(second));
        assertEquals(name(second), MyApp.getApp().getPersonProfile().getuName());
    }

    @Test
    public void anExpiredSessionLogsInAgainAndResendsTheCall() throws Exception {
        Accounts.Account account = Accounts.register(app);
        assertMineShows(account.name);
        // register created this user through the app, so the server record is found by the key
        // MyApp holds.
        Store.User user = AppDriver.server.store.users.get(MyApp.getApp().getUserKey());
        app.click("setup_LinearLayout").click("Security_RelativeLayout").click("question_TextView");
        Accounts.confirmPicker(app, 0);
        app.type("answer_EditText", "王芳");
        // All sessions expire between filling the form and submitting, so the first request meets
        // an expired session.
        AppDriver.server.store.expireSessions();
        app.click("sure_Button");
        assertEquals("密保修改成功!", text("content_TextView"));
        assertEquals("王芳", user.profile.get("safeAnswer"));
        // A new session exists, showing that the app logged in again before the resent call
        // succeeded.
        assertTrue(AppDriver.server.store.hasSession(user));
    }
}
