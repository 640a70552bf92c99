/*
 * Drives the login and register screens through their views: typing into fields and clicking
 * buttons. It checks the form each sends, what a good login hands back and keeps, the toast a
 * refusal or bad input gives, and that registering returns the phone number to the login form.
 */
package code;

import android.app.Activity;
import android.content.Intent;

import cn.qxtec.jxjyw.databinding.ActivityRegisterOrModifyBinding;

import code.config.SystemParams;
import code.ui.activity.LoginActivity;
import code.ui.activity.RegisterOrModifyActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /**
     * The expected password field for the password secret1; both screens send the password in this
     * hashed form, never as typed.
     */
    private static final String MD5_SECRET1 = "e5e86212b9af265ceaa0d65f329d0f32";

    /**
     * Fills both fields and clicks login without waiting, so callers wait for whatever result they
     * check.
     */
    private LoginActivity login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().editUserName.setText(name);
        login.getBinding().editPassword.setText(password);
        login.getBinding().btnLogin.performClick();
        return login;
    }

    @Test
    public void loginPostsTheFormAndHandsTheUserBack() throws Exception {
        // A code of 0 with a user_id is a successful login.
        answers.put("/api/login", "{\"code\":0,\"data\":{\"user_id\":\"42\"}}");
        final LoginActivity login = login("13800138000", "secret1");
        await(login::isFinishing);
        String form = takeRequest("/api/login").getBody().readUtf8();
        // The form is checked by pieces, so field order does not matter; the whole body is the
        // failure message.
        assertTrue(form, form.contains("userName=13800138000") && form.contains("pwd=" + MD5_SECRET1) && form.contains("phone_type=1"));
        // A good login returns RESULT_OK with userId and also keeps userId in SystemParams.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("42", shadowOf(login).getResultIntent().getStringExtra("userId"));
        assertEquals("42", SystemParams.getInstance().getString("userId"));
    }

    @Test
    public void refusedLoginToastsTheServersMessageAndMayBeTriedAgain() throws Exception {
        // A non-zero code is a refusal; its msg is what the screen must toast.
        answers.put("/api/login", "{\"code\":1,\"msg\":\"密码错误\"}");
        LoginActivity login = login("13800138000", "secret1");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused screen stays open and a second click sends a second request, so a refusal does
        // not lock the button.
        assertFalse(login.isFinishing());
        login.getBinding().btnLogin.performClick();
        await(() -> server.getRequestCount() == 2);
    }

    @Test
    public void badInputToastsItsReasonAndSendsNothing() {
        // Each row is phone, password and expected toast: empty phone, 10 digits, a number
        // starting 12, empty password, then 5 and 15 characters on either side of the 6 to 14
        // range.
        String[][] cases = {{"", "secret1", "请输入手机号"}, {"1380013800", "secret1", "手机号格式不正确"},
                {"12800138000", "secret1", "手机号格式不正确"}, {"13800138000", "", "请输入密码"},
                {"13800138000", "12345", "密码长度应为6-14位"}, {"13800138000", "123456789012345", "密码长度应为6-14位"}};
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // All six bad inputs are stopped before any request is sent.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void registeringHandsThePhoneNumberBackToTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().tvRegister.performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The register screen is started for a result; this same intent and its result are fed
        // back into login below.
        assertEquals(223, started.requestCode);
        final RegisterOrModifyActivity register = Robolectric.buildActivity(RegisterOrModifyActivity.class, started.intent).setup().get();
        ActivityRegisterOrModifyBinding b = register.getBinding();
        b.editPhone.setText("13800138000");
        b.editPassword.setText("secret1");
        b.btnSubmit.performClick();
        // Submitting without a code is refused with a toast, and the form stays open.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        b.editCode.setText("123456");
        b.btnSubmit.performClick();
        await(register::isFinishing);
        RecordedRequest request = takeRequest("/api/register");
        // The register form is checked whole, so its field order is fixed: password, vericode,
        // username.
        assertEquals("password=" + MD5_SECRET1 + "&vericode=123456&username=13800138000", request.getBody().readUtf8());
        Intent result = shadowOf(register).getResultIntent();
        // Robolectric does not pass results between separately built activities, so register's
        // result is handed to login by hand.
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(), result);
        assertEquals("13800138000", login.getBinding().editUserName.getText().toString());
    }
}
