/*
 * Displays a page given by the intent's url and title extras in a WebView with JavaScript on, and
 * keeps navigation inside the view. The WebViewClient sends the listed payment-app links out
 * through ACTION_VIEW and reloads http and https links in the same WebView. When no app can take a
 * payment link, a dialog offers an install page instead. Links with any other scheme are consumed
 * without loading anything.
 */
package com.zenvavia.xing.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvavia.xing.R;
import com.zenvavia.xing.ui.view.TopBar;

import app.util.ValueUtils;

public class WebActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
    private TopBar topBar;

	@Override
	public void onClick(View v) {
        if (v.getId() == R.id.qf) {
            finish();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ad);

        String url = this.getIntent().getStringExtra("url");
        String title = this.getIntent().getStringExtra("title");

        topBar = findViewById(R.id.qh);
        topBar.getBackView().setOnClickListener(this);
        topBar.setTitle(title);

		this.webView = findViewById(R.id.rx);
		this.webView.getSettings().setJavaScriptEnabled(true);

		// Every branch returns true, so the WebView never navigates on its own; pages load only
		// through explicit loadUrl calls.
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String scheme = request.getUrl().getScheme();
				if (ValueUtils.equalsAny(scheme, "alipays", "alipay") || url.contains("platformapi/startapp")) {
					// startActivity throws when no installed app can handle the intent, which
					// leads to the install dialog rather than a crash.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
					} catch (Exception e) {
						new AlertDialog.Builder(WebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
								.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Uri alipayUrl = Uri.parse("https://d.alipay.com");
										startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
									}
								}).setNegativeButton("取消", null).show();
					}
					return true;
				} else if (ValueUtils.equalsAny(scheme, "http", "https")) {
					view.loadUrl(url);
					return true;
				}
				return true;
			}
		});

		this.webView.loadUrl(url);
	}
}
