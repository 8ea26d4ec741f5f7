/*
 * Runs the automatic login when the app opens, then sends the user to the login or the main screen
 * depending on the server's answer. onCreate queues loginAuto; each call starts the login request,
 * with this activity as callback, plus a background log upload. After a failed result, showNextTip
 * toasts the next session tip and tries again. Once the tips run out, or if there are none, the
 * start button appears, and tapping it restarts the cycle through retryLogin.
 */
package com.zenvavia.xing.ui;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Request;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Response;
import com.zenvavia.xing.ui.view.RoundButton;

import app.api.ApiV3;
import app.api.DataCallback;
import app.api.RequestDefaults;
import app.device.LogUploader;
import app.device.Logger;

public class WelcomeActivity extends BaseActivity implements DataCallback<LoginAutoV3Response>, View.OnClickListener {
	private int tipIndex;
	private String[] tips;

	private RoundButton startButton;
	private ImageView logoView;
	private boolean tipsStarted = false;

	private String userToken;

	private void loginAuto() {
		ApiV3.fetchLoginAuto(new LoginAutoV3Request(), this);

		// Each login attempt also starts a log upload on its own thread, separate from the login
		// request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUploader.upload();
			}
		}).start();
	}

	private void logDeviceInfo() {
		Logger.debug(" android=" + Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private void retryLogin() {
		startButton.setVisibility(View.GONE);

		tipsStarted = false;
		// Clearing tipsStarted and tipIndex makes the next failure start again from the first tip.
		tipIndex = -1;

		loginAuto();
	}

	/**
	 * Attempts follow the tips. With two tips, the first failure toasts tips[0] and retries, the
	 * second toasts tips[1] and retries, and the third shows the start button, for three attempts
	 * in all.
	 */
	private void showNextTip() {
		if (this.tips == null) {
			startButton.setVisibility(View.VISIBLE);
			return;
		}
		if (!this.tipsStarted) {
			this.tipsStarted = true;
			this.tipIndex = 0;
			toaster.showShortToast(this.tips[this.tipIndex]);

			loginAuto();
		} else if (++this.tipIndex >= this.tips.length) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			toaster.showShortToast(this.tips[this.tipIndex]);
			loginAuto();
		}
	}

	@Override
	public void onClick(View v) {
        if (v.getId() == R.id.d0) {
            retryLogin();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ae);

		this.tipIndex = -1;

		userToken = session.getUserToken();
		tips = session.getTips();

		logoView = findViewById(R.id.h7);

		startButton = findViewById(R.id.d0);
		startButton.setOnClickListener(this);
		startButton.setVisibility(View.GONE);

		// Posting to handler lets onCreate finish before the first request is made.
		handler.post(this::loginAuto);
	}

	@Override
	public int timeout() {
		return RequestDefaults.defaultTimeout(this);
	}

	@Override
	public void onRequestStart() {
		RequestDefaults.configure(this);
	}

	@Override
	public void onResult(BaseDataResult<LoginAutoV3Response> result) {
		if (showDataError(result)) {
			showNextTip();
			return;
		}

		// When the response asks for login, the login screen opens and nothing is saved to the
		// session.
		if (result.getData().isToLogin()) {
			openActivity(LoginActivity.class);
			finish();
			return;
		}

		// The session is saved before MainActivity opens, and finish removes this screen so it is
		// not returned to.
		session.saveLogin(result.getData());
		openActivity(MainActivity.class);
		finish();
	}
}
