/*
 * Email and password sign-in screen, with links that replace it by the register or password-reset
 * screen. The fields start with the values AppPrefs saved from the last accepted login.
 * attemptLogin disables the login button, validates the input locally and sends the request.
 * onResult re-enables the button on error; on success it stores the credentials, saves the login
 * into session and switches to MainActivity.
 */
package com.zenvavia.xing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Response;
import com.zenvavia.xing.rest.v3view.MemberLoginV3Request;

import app.core.AppPrefs;
import app.api.ApiV3;
import app.api.DataCallback;
import app.api.RequestDefaults;
import app.util.EmailUtils;
import app.util.ValueUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, DataCallback<LoginAutoV3Response> {
    public EditText emailInput;
    public EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        findViewById(R.id.cw).setOnClickListener(this);
        findViewById(R.id.pp).setOnClickListener(this);
        findViewById(R.id.pn).setOnClickListener(this);
        this.emailInput = findViewById(R.id.f9);
        this.passwordInput = findViewById(R.id.fb);
        String email = AppPrefs.getEmail();
        if (!ValueUtils.isBlank(email)) {
            this.emailInput.setText(email);
        }
        String password = AppPrefs.getPassword();
        if (!ValueUtils.isBlank(password)) {
            this.passwordInput.setText(password);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cw) {
            attemptLogin();
        } else if (id == R.id.pp) {
            openActivity(RegActivity.class);
            finish();
        } else if (id == R.id.pn) {
            openActivity(ForgotActivity.class);
            finish();
        }
    }

    private void attemptLogin() {
        // Disabled first so repeated taps cannot send several requests; every path that does not
        // send a request re-enables it.
        findViewById(R.id.cw).setEnabled(false);
        String email = this.emailInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        if (!EmailUtils.isValidEmail(email)) {
            toaster.showShortToast("请输入正确的邮箱！");
            findViewById(R.id.cw).setEnabled(true);
        } else if (password.length() < 6) {
            findViewById(R.id.cw).setEnabled(true);
            toaster.showShortToast("密码长度不能小于6位！");
        } else {
            MemberLoginV3Request request = new MemberLoginV3Request();
            request.setEmail(email);
            request.setPassword(password);
            ApiV3.fetchMemberLogin(request, this);
        }
    }

    @Override
    public void onResult(BaseDataResult<LoginAutoV3Response> result) {
        // showDataError reports the failure itself, so only the button needs restoring here. On
        // success the button stays disabled because this activity finishes.
        if (showDataError(result)) {
            findViewById(R.id.cw).setEnabled(true);
            return;
        }
        // Credentials are saved only after the server accepted them, so the prefill in onCreate
        // reflects the last accepted login.
        AppPrefs.setEmail(this.emailInput.getText().toString());
        AppPrefs.setPassword(this.passwordInput.getText().toString());
        this.session.saveLogin(result.getData());
        openActivity(MainActivity.class);
        finish();
    }

    /**
     * Request setup and the timeout are both delegated to RequestDefaults with this activity.
     */
    @Override
    public void onRequestStart() {
        RequestDefaults.configure(this);
    }

    @Override
    public int timeout() {
        return RequestDefaults.defaultTimeout(this);
    }
}
