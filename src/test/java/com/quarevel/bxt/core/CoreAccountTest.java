package com.quarevel.bxt.core;

import static com.quarevel.bxt.testing.TestApp.idleFor;
import static com.quarevel.bxt.testing.TestApp.idleUntil;
import static com.quarevel.bxt.testing.TestApp.next;
import static com.quarevel.bxt.testing.TestApp.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarevel.bxt.R;
import com.quarevel.bxt.receiver.AnotherLoginAlertReceiver;
import com.quarevel.bxt.testing.TestApp;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.projectmanager.ChangeLocationActivity;
import com.quarevel.bxt.ui.user.AnotherLoginActivity;
import com.quarevel.bxt.ui.user.ForgetPwdActivity;
import com.quarevel.bxt.ui.user.LoginActivity;
import com.quarevel.bxt.ui.user.Register2Activity;
import com.quarevel.bxt.ui.user.RegisterActivity;
import com.quarevel.bxt.ui.user.ResetPwdActivity;
import com.quarevel.bxt.ui.user.WXRegister2Activity;
import com.quarevel.bxt.ui.user.WXRegisterActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Registration, WeChat binding, password recovery and the kicked-off screen (S3-S5). */
@RunWith(RobolectricTestRunner.class)
public class CoreAccountTest {

    @Test
    public void registersByPhoneWithTheIssuedCode() {
        LoginActivity login = next(TestApp.launch(false), LoginActivity.class, 5000);
        TestApp.click(login, R.id.submit_register);
        RegisterActivity register = next(login, RegisterActivity.class, 2000);
        String phone = "13900000101";
        TestApp.assertNoIdTexts(login);
        type(register, R.id.et_register_phone, phone);
        TestApp.click(register, R.id.tv_register_verify_code);
        type(register, R.id.et_register_verify_code, issuedCode(phone));
        type(register, R.id.et_register_psw, "abc123");
        TestApp.assertNoIdTexts(register);
        TestApp.click(register, R.id.next_register);
        Register2Activity details = next(register, Register2Activity.class, 2000);
        TestApp.assertNoIdTexts(details);
        type(details, R.id.et_register_name, "Li Na");
        TestApp.click(details, R.id.submit_register);
        next(details, ChangeLocationActivity.class, 5000);
        JsonObject user = user(phone);
        assertEquals("abc123", Store.text(user, "password"));
        assertEquals("Li Na", Store.text(user, "name"));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        LoginActivity login = next(TestApp.launch(false), LoginActivity.class, 5000);
        TestApp.click(login, R.id.submit_register);
        RegisterActivity register = next(login, RegisterActivity.class, 2000);
        type(register, R.id.et_register_phone, TestApp.PHONE);
        TestApp.click(register, R.id.tv_register_verify_code);
        String expected = register.getString(R.string.phone_already_exist);
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 5000, "no already-registered message");
    }

    @Test
    public void weChatBindsAnUnknownPhoneByRegisteringIt() {
        Intent intent = new Intent(TestApp.app(), WXRegisterActivity.class).putExtra("openid", "wx-open-1")
                .putExtra("unionid", "wx-union-1").putExtra("nickname", "Zhao").putExtra("sex", "1");
        next(TestApp.launch(false), LoginActivity.class, 5000);
        WXRegisterActivity bind = Robolectric.buildActivity(WXRegisterActivity.class, intent).setup().get();
        TestApp.assertReachable(bind);
        String phone = "13900000303";
        type(bind, R.id.et_wx_register_phone, phone);
        TestApp.click(bind, R.id.tv_wx_register_verify_code);
        type(bind, R.id.et_wx_register_verify_code, issuedCode(phone));
        TestApp.assertNoIdTexts(bind);
        TestApp.click(bind, R.id.wx_next_register);
        WXRegister2Activity details = next(bind, WXRegister2Activity.class, 5000);
        TestApp.assertNoIdTexts(details);
        type(details, R.id.et_wx_register_psw, "wx1234");
        TestApp.click(details, R.id.wx_submit_register);
        idleUntil(() -> user(phone) != null && shopsOf(user(phone)).size() == 1, 5000, "not registered into a shop");
        assertEquals("4", Store.text(shopsOf(user(phone)).get(0), "shop_id"));
        assertEquals("wx-open-1", Store.text(user(phone), "openid"));
    }

    @Test
    public void weChatBindsNoPhoneButTheOneTheCodeWasSentTo() {
        Intent intent = new Intent(TestApp.app(), WXRegisterActivity.class).putExtra("openid", "wx-open-5")
                .putExtra("unionid", "wx-union-5");
        next(TestApp.launch(false), LoginActivity.class, 5000);
        WXRegisterActivity bind = Robolectric.buildActivity(WXRegisterActivity.class, intent).setup().get();
        String phone = "13900000505";
        type(bind, R.id.et_wx_register_phone, phone);
        TestApp.click(bind, R.id.tv_wx_register_verify_code);
        type(bind, R.id.et_wx_register_verify_code, issuedCode(phone));
        type(bind, R.id.et_wx_register_phone, TestApp.PHONE);
        TestApp.click(bind, R.id.wx_next_register);
        idleFor(500);
        assertEquals(bind.getString(R.string.verify_code_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", Store.text(user(TestApp.PHONE), "openid"));
    }

    @Test
    public void aResetPasswordIsTheOneTheNextLoginTakes() {
        String phone = "13900000202";
        JsonObject user = new JsonObject();
        user.addProperty("mobile", phone);
        user.addProperty("password", "old123");
        user.addProperty("name", "Reset");
        user.addProperty("openid", "");
        user.add("shop_ids", new JsonArray());
        synchronized (TestApp.store()) {
            TestApp.store().insert("users", user);
        }
        LoginActivity login = next(TestApp.launch(false), LoginActivity.class, 5000);
        TestApp.click(login, R.id.tv_forget_psw);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class, 2000);
        type(forget, R.id.et_register_phone, phone);
        TestApp.click(forget, R.id.tv_register_verify_code);
        type(forget, R.id.et_register_verify_code, issuedCode(phone));
        TestApp.assertNoIdTexts(forget);
        TestApp.click(forget, R.id.tv_submit);
        ResetPwdActivity reset = next(forget, ResetPwdActivity.class, 5000);
        type(reset, R.id.et_new_pwd, "new456");
        type(reset, R.id.et_confirm_pwd, "new456");
        TestApp.click(reset, R.id.tv_reset_pwd);
        LoginActivity again = next(reset, LoginActivity.class, 5000);
        type(again, R.id.et_login_phone, phone);
        type(again, R.id.et_login_psw, "new456");
        TestApp.click(again, R.id.submit_login);
        next(again, ChangeLocationActivity.class, 5000);
    }

    @Test
    public void theKickedOffNoticeLogsOutToTheLoginScreen() {
        BXTTabMainActivity main = TestApp.logIn();
        new AnotherLoginAlertReceiver().onReceive(TestApp.app(), new Intent("android.com.hsm.bxt.receiver.action.ANOTHER_LOGIN"));
        AnotherLoginActivity notice = next(main, AnotherLoginActivity.class, 2000);
        TestApp.assertNoIdTexts(notice);
        TestApp.click(notice, R.id.tv_confirm);
        next(notice, LoginActivity.class, 2000);
        assertEquals("", SpUtils.getValue(TestApp.app(), "user_infor", "user_pwd", ""));
    }

    /** Waits for the code the stand-in issued to the phone, and for the screen to have its answer. */
    private static String issuedCode(String phone) {
        String[] code = new String[1];
        idleUntil(() -> {
            synchronized (TestApp.store()) {
                JsonObject issued = TestApp.store().find("ver_codes", "mobile", phone);
                code[0] = issued == null ? null : Store.text(issued, "code");
            }
            return code[0] != null;
        }, 5000, "no code issued to " + phone);
        idleFor(200);
        return code[0];
    }

    private static JsonObject user(String phone) {
        synchronized (TestApp.store()) {
            return TestApp.store().find("users", "mobile", phone);
        }
    }

    private static java.util.List<JsonObject> shopsOf(JsonObject user) {
        synchronized (TestApp.store()) {
            return TestApp.store().filter("shop_users", "user_id", Store.text(user, "id"));
        }
    }
}
