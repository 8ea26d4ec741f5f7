/*
 * Resets a password by email in two steps: request a code sent to the email, then submit email,
 * code and new password. Both requests go through ApiV3 with lambdas that land in
 * onSendCodeResponse and onResetResponse, which hand off to the private result handlers. A
 * successful code send starts a 60-second countdown on the send button, driven by repeated
 * one-second postDelayed calls that compare the clock with lastSendTime. A successful reset
 * returns to LoginActivity.
 */
package com.zenvavia.xing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.EmailSendRequest;
import com.zenvavia.xing.rest.v3view.MemberRegV3Request;

import app.api.ApiV3;
import app.util.EmailUtils;

/*
 * 重置密码,验证邮箱基本远端逻辑
 */
public class ForgotActivity extends BaseActivity implements View.OnClickListener {

    public EditText emailEdit;
    public EditText codeEdit;
    public TextView sendCodeButton;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;

    /**
     * Time of the last successful code send in milliseconds; the countdown derives the remaining
     * seconds from it rather than counting ticks.
     */
    public long lastSendTime = 0;

    public void onResetResponse(BaseDataResult response){
        handleResetResult(response);
    }

    public void onSendCodeResponse(BaseDataResult response){
        handleSendCodeResult(response);
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.cw){
            resetPassword();
        } else if(id ==R.id.po){
            openActivity(LoginActivity.class);
            finish();
        } else if(id == R.id.p4){
            sendEmailCode();
        }
    }

    //固定为找回密码,类型为3
    private void sendEmailCode(){
        // Disabled first to block a second send; an invalid email and an error reply both
        // re-enable it, while success keeps it disabled until the countdown ends.
        sendCodeButton.setEnabled(false);
        String email = emailEdit.getText().toString();
        if(!EmailUtils.isValidEmail(email)){
            toaster.showShortToast("请输入正确的邮箱！");
            sendCodeButton.setEnabled(true);
            return;
        }
        sendCodeButton.setText("发送中...");
        EmailSendRequest emailSendRequest = new EmailSendRequest();
        emailSendRequest.setEmail(email);
        emailSendRequest.setType(3);
        ApiV3.fetchEmailSend(emailSendRequest,response -> onSendCodeResponse(response));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        findViewById(R.id.cw).setOnClickListener(this);
        findViewById(R.id.po).setOnClickListener(this);
        findViewById(R.id.p4).setOnClickListener(this);

        sendCodeButton = findViewById(R.id.p4);
        emailEdit = findViewById(R.id.f9);
        codeEdit = findViewById(R.id.f8);
        passwordEdit = findViewById(R.id.fb);
        confirmPasswordEdit = findViewById(R.id.fc);
    }

    public void resetPassword(){
        String email = emailEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (!EmailUtils.isValidEmail(email)) {
            toaster.showShortToast("请输入正确的邮箱！");
            return;
        }
        // Only lengths are checked here: at least 6 characters for the code and for the password;
        // e.g. a 5-digit code is rejected locally without any request.
        if (code.length()<6) {
            toaster.showShortToast("请输入正确的验证码！");
            return;
        }
        if (password.length()<6) {
            toaster.showShortToast("请输入至少6位的密码！");
            return;
        }
        if (!password.equals(confirmPassword)) {
            toaster.showShortToast("两次输入的密码不一致！");
            return;
        }
        // The submit button stays disabled until the reply and is re-enabled only on error, since
        // success leaves the screen.
        findViewById(R.id.cw).setEnabled(false);
        MemberRegV3Request request = new MemberRegV3Request();
        request.setBind(false);
        request.setEmail(email);
        request.setCode(code);
        request.setPassword(password);
        ApiV3.fetchPasswordFind(request,response -> onResetResponse(response));
    }

    private void handleResetResult(BaseDataResult result){
        if(showDataError(result)){
            findViewById(R.id.cw).setEnabled(true);
            return;
        }
        // On success the response data is shown directly as the toast text.
        toaster.showShortToast((CharSequence) result.getData());
        openActivity(LoginActivity.class);
        finish();
    }

    private void handleSendCodeResult(BaseDataResult result){
        if(showDataError(result)){
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("点击获取邮箱验证码");
            return;
        }
        toaster.showShortToast("发送成功");
        sendCodeButton.setText("60秒后可再次获取");
        lastSendTime = System.currentTimeMillis();
        sendCodeButton.postDelayed(()-> updateCountdown(), 1000);
    }

    private void updateCountdown(){
        // Whole seconds left, truncated by integer division: 2.5 s after sending gives 60 - 2 =
        // 58. Ticks stop once this reaches 0 or below, and the button is enabled again.
        long remainTime = 60 - (System.currentTimeMillis() - lastSendTime) / 1000;
        if(remainTime > 0){
            sendCodeButton.setText(remainTime + "秒后可再次获取");
            sendCodeButton.postDelayed(()-> updateCountdown(), 1000);
        }else{
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("点击获取邮箱验证码");
        }
    }

}
