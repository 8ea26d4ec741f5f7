/*
 * Registers a new account with an email, an emailed code and a password typed twice. Sending the
 * code disables its button, and a successful send starts a 60 s countdown that re-enables it.
 * Submitting checks every field locally before making one ApiV3 call, whose success saves the
 * login and switches to MainActivity.
 */
package com.zenvavia.xing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.EmailSendRequest;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Response;
import com.zenvavia.xing.rest.v3view.MemberRegV3Request;

import app.api.ApiV3;
import app.device.Logger;
import app.util.EmailUtils;

/**
 * 注册页面
 */
public class RegActivity extends BaseActivity implements View.OnClickListener {

    public TextView getCodeButton;
    public EditText emailInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;

    /**
     * Time of the last successful code send in ms; the countdown measures elapsed seconds from it.
     */
    public long lastCodeSentTime = 0;

    private void startCountdown()  {
        // Integer division drops the partial second, so 25400 ms after sending gives 25 s passed
        // and 35 left.
        long secondsPassed = (System.currentTimeMillis() - lastCodeSentTime) / 1000;
        long secondsLeft = 60 - secondsPassed;
        if (secondsLeft > 0) {
            getCodeButton.setText(secondsLeft + "秒后可再次获取");
            // The button reschedules this method every second on its own view queue until the time
            // runs out.
            getCodeButton.postDelayed(() -> startCountdown(), 1000);
        } else {
            getCodeButton.setEnabled(true); // 重新启用按钮
            getCodeButton.setText("点击获取邮箱验证码");
        }
    }

    private void handleSendCodeResult(BaseDataResult result) {
        if (showDataError(result)) {
            getCodeButton.setEnabled(true); // 发送失败重置按钮
            getCodeButton.setText("点击获取邮箱验证码");
        } else {
            toaster.showShortToast("发送成功");
            // The button stays disabled from sendEmailCode until the countdown reaches zero; the
            // first timed update comes one second later.
            getCodeButton.setText("60秒后可再次获取");
            lastCodeSentTime = System.currentTimeMillis();
            getCodeButton.postDelayed(() -> startCountdown(), 1000);
        }
    }

    private void handleRegisterResult(BaseDataResult<LoginAutoV3Response> result) {
        if (showDataError(result)) {
            findViewById(R.id.cw).setEnabled(true);
            return;
        }
        session.saveLogin(result.getData());
        // A successful registration saves the login, opens the main page and closes this one.
        openActivity(MainActivity.class);
        finish();
    }

    private void sendEmailCode() {
        // Disabled before the address is checked so repeated taps cannot send twice; a bad address
        // turns it back on.
        getCodeButton.setEnabled(false);
        String email = emailInput.getText().toString();
        if (!EmailUtils.isEmail(email)) {
            toaster.showShortToast("请输入正确的邮箱！");
            getCodeButton.setEnabled(true);
            return;
        }
        getCodeButton.setText("发送中...");
        EmailSendRequest request = new EmailSendRequest();
        request.setEmail(email);
        request.setType(1);
        ApiV3.fetchEmailSend(request, res -> handleSendCodeResult(res));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cw) {
            submitRegistration();
            return;
        }
        if (viewId == R.id.po) {
            openActivity(LoginActivity.class);
            finish();
            return;
        }
        if (viewId == R.id.p4) {
            Logger.debug("RegActivity#onClick text_get_code");
            sendEmailCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        findViewById(R.id.cw).setOnClickListener(this);
        findViewById(R.id.po).setOnClickListener(this);
        findViewById(R.id.p4).setOnClickListener(this);

        getCodeButton = findViewById(R.id.p4);
        emailInput = findViewById(R.id.f9);
        codeInput = findViewById(R.id.f8);
        passwordInput = findViewById(R.id.fb);
        confirmPasswordInput = findViewById(R.id.fc);
    }

    public void submitRegistration() {
        String email = emailInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (!EmailUtils.isEmail(email)) {
            toaster.showShortToast("请输入正确的邮箱！");
            return;
        }
        // Codes and passwords need at least 6 characters. The checks run in this order and stop at
        // the first failure, each with its own hint.
        if (code.length() < 6) {
            toaster.showShortToast("请输入正确的验证码！");
            return;
        }
        if (password.length() < 6) {
            toaster.showShortToast("请输入至少6位的密码！");
            return;
        }
        if (!password.equals(confirmPassword)) {
            toaster.showShortToast("两次输入的密码不一致！");
            return;
        }
        // The submit button is disabled only after every check passes, and it is enabled again
        // only if the server returns an error.
        findViewById(R.id.cw).setEnabled(false);
        MemberRegV3Request request = new MemberRegV3Request();
        request.setBind(false);
        request.setEmail(email);
        request.setCode(code);
        request.setPassword(password);
        ApiV3.fetchMemberReg(request, res -> handleRegisterResult(res));
    }
}
