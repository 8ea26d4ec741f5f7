/*
 * Drives the account screens (welcome, login, registration, password reset, email binding) under
 * Robolectric against a BackendServer started fresh for each test. Tests type into fields, tap
 * views and then wait for the next screen or a toast through the Screens helpers, and read back
 * session state from the ApiUtils singleton and AppPrefs. Codes sent by mail are read from the
 * server's mailbox, so a code can only be entered after the send call has finished.
 */
package com.zenvavia.xing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.BaseV3Request;
import com.zenvavia.xing.rest.v3view.EmailSendRequest;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Response;
import com.zenvavia.xing.rest.v3view.MemberRegV3Request;

import app.api.ApiV3;
import app.core.AppPrefs;
import app.core.CrashHandler;
import app.device.ApiUtils;
import backend.BackendServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Backend;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Not final: a test may stop it and put a new server on the same port in this field, which
     * tearDown then stops.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test keeps accounts and mailed codes from leaking between tests.
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the field's text directly without simulating key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Registers an account through the API, as another device would have.
     */
    private void register(String email, String password) {
        EmailSendRequest send = new EmailSendRequest();
        send.setEmail(email);
        send.setType(1);
        AtomicReference<BaseDataResult<String>> sent = new AtomicReference<>();
        // Type 1 is the send used for registration; waiting for the reply ensures the server has
        // stored the code before mailedCode reads it.
        ApiV3.fetchEmailSend(send, sent::set);
        Backend.await(() -> sent.get() != null);
        MemberRegV3Request reg = new MemberRegV3Request();
        reg.setEmail(email);
        reg.setCode(server.mailedCode(email));
        reg.setPassword(password);
        AtomicReference<BaseDataResult<LoginAutoV3Response>> done = new AtomicReference<>();
        ApiV3.fetchMemberReg(reg, done::set);
        Backend.await(() -> done.get() != null);
        // Registration must succeed, or the tests that log in with this account would fail for the
        // wrong reason.
        assertFalse(done.get().hasError());
    }

    @Test
    public void welcomeLogsInAutomaticallyUploadsLogsAndOpensMain() {
        // A crash log saved before the welcome screen starts gives it something to upload.
        CrashHandler.getInstance().saveCrashLog(new IllegalStateException("earlier crash"));
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), Screens.awaitNextScreen());
        assertTrue(welcome.isFinishing());
        assertNotNull(ApiUtils.getInstance().getMember());
        // The session token and the one persisted in AppPrefs must match after the automatic
        // login.
        assertEquals(ApiUtils.getInstance().getUserToken(), AppPrefs.getToken());
        // Log upload runs on its own, so the test waits until the server has received it.
        Backend.await(() -> !server.logs().isEmpty());
    }

    @Test
    public void welcomeOpensLoginWhenTheServerSaysSo() {
        // Logging in, then logging the same session out on the server, leaves a stored session
        // that the server rejects.
        Backend.loginDevice();
        AtomicReference<BaseDataResult<String>> out = new AtomicReference<>();
        ApiV3.fetchMemberLogout(new BaseV3Request(), out::set);
        Backend.await(() -> out.get() != null);

        Screens.start(WelcomeActivity.class);
        assertEquals(LoginActivity.class.getName(), Screens.awaitNextScreen());
    }

    @Test
    public void welcomeShowsTheTipsThenTheRetryButtonWhenTheServerIsDown() throws Exception {
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.getPort();
        server.stop();
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class);
        View retry = welcome.findViewById(R.id.d0);
        Backend.await(() -> retry.getVisibility() == View.VISIBLE);
        String[] tips = ApiUtils.getInstance().getTips();
        // Both the first and the last tip must have been shown as toasts before the view under
        // R.id.d0 appears.
        assertTrue(ShadowToast.showedToast(tips[0]) && ShadowToast.showedToast(tips[tips.length - 1]));

        server = new BackendServer(port).start();
        Screens.tap(welcome, R.id.d0);
        // Tapping hides that view at once, before the retried startup completes.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(MainActivity.class.getName(), Screens.awaitNextScreen());
    }

    @Test
    public void loginRefusesBadInputAndLogsInWithTheRightPassword() {
        register("li@mail.example", "secret1");
        LoginActivity login = Screens.start(LoginActivity.class);
        // An address with no dot in its domain is rejected before the password is looked at.
        type(login, R.id.f9, "li@mail");
        Screens.tap(login, R.id.cw);
        assertEquals("请输入正确的邮箱！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.f9, "li@mail.example");
        type(login, R.id.fb, "12345");
        Screens.tap(login, R.id.cw);
        assertEquals("密码长度不能小于6位！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.fb, "wrong99");
        Screens.tap(login, R.id.cw);
        // A wrong password reaches the server; the toast appears asynchronously, and the button is
        // enabled again afterwards.
        Screens.awaitToast("邮箱或密码错误");
        assertTrue(login.findViewById(R.id.cw).isEnabled());

        type(login, R.id.fb, "secret1");
        Screens.tap(login, R.id.cw);
        assertEquals(MainActivity.class.getName(), Screens.awaitNextScreen());
        assertEquals("li@mail.example", ApiUtils.getInstance().getMember().getEmail());
        // A successful login also saves the email in AppPrefs.
        assertEquals("li@mail.example", AppPrefs.getEmail());
    }

    @Test
    public void registerChecksEachFieldInOrderSendsACodeWithCountdownAndRegisters() {
        RegActivity reg = Screens.start(RegActivity.class);
        // Each row holds email, code, password, confirmation and the expected toast; each row
        // fixes the fields checked before it, showing the checks run in that order.
        String[][] steps = {
                {"bad", "", "", "", "请输入正确的邮箱！"},
                {"wang@mail.example", "123", "", "", "请输入正确的验证码！"},
                {"wang@mail.example", "123456", "12345", "12345", "请输入至少6位的密码！"},
                {"wang@mail.example", "123456", "secret1", "secret2", "两次输入的密码不一致！"}};
        for (String[] step : steps) {
            type(reg, R.id.f9, step[0]);
            type(reg, R.id.f8, step[1]);
            type(reg, R.id.fb, step[2]);
            type(reg, R.id.fc, step[3]);
            Screens.tap(reg, R.id.cw);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }

        TextView codeButton = reg.findViewById(R.id.p4);
        Screens.tap(reg, R.id.p4);
        Screens.awaitToast("发送成功");
        assertFalse(codeButton.isEnabled());
        // After a successful send the button is disabled and the countdown starts at 60 seconds.
        assertEquals("60秒后可再次获取", codeButton.getText().toString());
        // Advancing the main looper by two seconds shows that the countdown is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(codeButton.getText().toString().endsWith("秒后可再次获取"));

        type(reg, R.id.f8, server.mailedCode("wang@mail.example"));
        // The password field still holds secret1 from the last row, so only the code and the
        // confirmation need changing.
        type(reg, R.id.fc, "secret1");
        Screens.tap(reg, R.id.cw);
        assertEquals(MainActivity.class.getName(), Screens.awaitNextScreen());
        assertEquals("wang@mail.example", ApiUtils.getInstance().getMember().getEmail());
    }

    @Test
    public void forgotPasswordResetsWithTheMailedCode() {
        register("zhao@mail.example", "oldpass1");
        ForgotActivity forgot = Screens.start(ForgotActivity.class);
        type(forgot, R.id.f9, "zhao@mail.example");
        // A two-digit code is refused locally before any code has been requested.
        type(forgot, R.id.f8, "12");
        Screens.tap(forgot, R.id.cw);
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());

        Screens.tap(forgot, R.id.p4);
        Screens.awaitToast("发送成功");
        type(forgot, R.id.f8, server.mailedCode("zhao@mail.example"));
        type(forgot, R.id.fb, "newpass1");
        type(forgot, R.id.fc, "newpass1");
        Screens.tap(forgot, R.id.cw);
        assertEquals(LoginActivity.class.getName(), Screens.awaitNextScreen());
        // The reset returns to the login screen with a toast.
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves the reset took effect on the server.
        LoginActivity login = Screens.start(LoginActivity.class);
        type(login, R.id.f9, "zhao@mail.example");
        type(login, R.id.fb, "newpass1");
        Screens.tap(login, R.id.cw);
        assertEquals(MainActivity.class.getName(), Screens.awaitNextScreen());
    }

    @Test
    public void bindEmailGivesTheDeviceMemberAnAccount() {
        Backend.loginDevice();
        int memberId = ApiUtils.getInstance().getMember().getMemberId();

        BindAccountActivity bind = Screens.start(BindAccountActivity.class);
        type(bind, R.id.f9, "sun@mail.example");
        Screens.tap(bind, R.id.p4);
        Screens.awaitToast("发送成功");
        type(bind, R.id.f8, server.mailedCode("sun@mail.example"));
        type(bind, R.id.fb, "secret1");
        type(bind, R.id.fc, "secret1");
        Screens.tap(bind, R.id.cw);
        assertEquals(MainActivity.class.getName(), Screens.awaitNextScreen());
        // The member id is unchanged: binding adds an email to the device member instead of making
        // a new one.
        assertEquals(memberId, ApiUtils.getInstance().getMember().getMemberId());
        assertEquals("sun@mail.example", ApiUtils.getInstance().getMember().getEmail());
    }
}
