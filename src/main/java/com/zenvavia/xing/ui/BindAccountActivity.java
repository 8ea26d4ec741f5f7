/*
 * Lets the user bind an email account. The code button checks the address, asks the server to
 * email a verification code and, on success, stays disabled through a 60-second countdown. Submit
 * checks the email, the code length and the password pair, locks itself and sends a registration
 * request marked as a bind. A successful reply is saved as a login through the session and opens
 * the main screen, while an error unlocks submit. A third control switches to the login screen.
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
import app.util.EmailUtils;
import app.device.Logger;

/**
 * 用户绑定邮箱界面
 */

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also shows the countdown; its text and enabled state carry the resend cooldown.
     */
    public TextView codeButton;
    // 邮箱
    public EditText emailInput;
    // 邮箱验证码
    public EditText codeInput;
    // 密码
    public EditText passwordInput;
    // 确定密码
    public EditText confirmPasswordInput;

    /**
     * Set when a code is sent successfully; stays 0 before that.
     */
    public long lastCodeSentTime = 0;
    private void countdownTick() {
        // Whole seconds left of the 60-second cooldown, by integer division: 12,500 ms after
        // sending gives 60 - 12 = 48.
        long remainTime = 60 - ((System.currentTimeMillis() - lastCodeSentTime) / 1000);
        if (remainTime > 0) {
            codeButton.setText(remainTime + "秒后可再次获取");
            // Reschedules itself every second on the button until the remainder reaches 0 or less;
            // only then is the button enabled again.
            codeButton.postDelayed(this::countdownTick, 1000);
        } else {
            codeButton.setEnabled(true);
            codeButton.setText("点击获取邮箱验证码");
        }
    }

    private void handleBindResponse(BaseDataResult<LoginAutoV3Response> response) {
        // On error only the submit button is unlocked so the user can retry; the typed inputs are
        // kept.
        if (showDataError(response)) {
            findViewById(R.id.cw).setEnabled(true);
            return;
        }

        // 保存登录结果
        session.saveLogin(response.getData());

        // 打开主界面
        openActivity(MainActivity.class);
        // Finishing removes the bind form from the back stack once the main screen is open.
        finish();
    }

    private void sendEmailCode() {
        // Disabled before validation so repeated taps cannot send several requests; each failure
        // path below enables it again.
        codeButton.setEnabled(false);

        String email = emailInput.getText().toString();
        if (!EmailUtils.isValidEmail(email)) {
            toaster.showShortToast("请输入正确的邮箱！");
            codeButton.setEnabled(true);
            return;
        }

        codeButton.setText("发送中...");
        EmailSendRequest request = new EmailSendRequest();
        request.setEmail(email);
        request.setType(1);
        // The reply is handled in onSendCodeResponse; until then the button shows the sending text
        // and stays disabled.
        ApiV3.fetchEmailSend(request, response -> onSendCodeResponse(response));
    }
    /**
     * On failure the button is reset for another try; on success the cooldown starts, and the
     * first tick about one second later shows 59.
     */
    private void onSendCodeResponse(BaseDataResult<String> response){
        if(showDataError(response)) {
            codeButton.setEnabled(true);
            codeButton.setText("点击获取邮箱验证码");
        }else {
            toaster.showShortToast("发送成功");
            // 开始倒计时
            codeButton.setText("60秒后可再次获取");
            // 保存时间
            lastCodeSentTime = System.currentTimeMillis();
            // 启动 tick
            codeButton.postDelayed(this::countdownTick, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click is routed by view id to one of three branches: submit, switch to login, or
        // send a code.
        if (view.getId() == R.id.cw) {
            // 提交按钮
            submitBind();
        } else if (view.getId() == R.id.po) {
            // 立即登录，切换到登录窗口
            openActivity(LoginActivity.class);
            // The bind screen closes so it does not stay under the login screen.
            finish();
        }else if (view.getId() == R.id.p4) {
            Logger.debug("RegActivity#onClick text_get_code");
            sendEmailCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);

        // 绑定点击事件
        findViewById(R.id.cw).setOnClickListener(this);
        findViewById(R.id.po).setOnClickListener(this);
        findViewById(R.id.p4).setOnClickListener(this);

        // 拿到相应的组件
        codeButton = findViewById(R.id.p4);
        emailInput = findViewById(R.id.f9);
        codeInput = findViewById(R.id.f8);
        passwordInput = findViewById(R.id.fb);
        confirmPasswordInput = findViewById(R.id.fc);

    }


    /**
     * 校验输入并发起绑定请求
     */
    public void submitBind() {
        // The texts are not trimmed, so leading or trailing spaces count toward the length checks
        // and the password comparison below.
        String email = emailInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        // 检查邮箱
        if (!EmailUtils.isValidEmail(email)) {
            toaster.showShortToast("请输入正确的邮箱！");
            return;
        }

        // 检查邮箱验证码
        if (code.length() < 6) {
            // Only the length is checked: any text of six or more characters passes, digits or
            // not.
            toaster.showShortToast("请输入正确的验证码！");
            return;
        }

        // 检查密码
        if (password.length() < 6) {
            // The confirmation check below runs only after the password has passed this length
            // check.
            toaster.showShortToast("请输入至少6位的密码！");
            return;
        }

        // 检查重复密码
        else if (!password.equals(confirmPassword)) {
            // String.equals compares exactly, so a single extra space makes the two passwords
            // differ.
            toaster.showShortToast("两次输入的密码不一致！");
            return;
        }

        // 锁住组件
        findViewById(R.id.cw).setEnabled(false);


        // A registration request with the bind flag set is sent; the confirmation password is only
        // compared here and never sent.
        MemberRegV3Request request = new MemberRegV3Request();
        //设置用户为绑定操作
        request.setBind(true);

        request.setEmail(email);
        request.setCode(code);
        request.setPassword(password);

        // The reply goes to handleBindResponse, which unlocks submit on error and otherwise saves
        // the login and leaves the screen.
        ApiV3.fetchMemberReg(request, resp -> handleBindResponse(resp));

    }
}
