/*
 * Shows an about screen: the configured site address in short form, the app version, and a top bar
 * whose back control closes the screen. The full site URL is kept as the site view's tag; tapping
 * that view passes the tag to openLink, which opens it with an ACTION_VIEW intent.
 */
package com.zenvavia.xing.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.ui.view.TopBar;

import app.core.AppConstants;
import app.util.ValueUtils;

/**
 * 显示关于信息的Activity
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView subtitleText;
    private TextView versionText;
    private TextView websiteText;
    private TopBar topBar;

    private void openLink(Object object) {
        if (object == null) {
            return;
        }
        String url = String.valueOf(object);
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One listener serves both clickable views, told apart by id: one id finishes the
        // activity, the other opens the URL stored in the clicked view's tag.
        if (id == R.id.qf) {
            finish();
        } else if (id == R.id.pg) {
            openLink(view.getTag());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);

        // 取出文本控件
        titleText = findViewById(R.id.oz);
        subtitleText = findViewById(R.id.pa);
        websiteText = findViewById(R.id.pg);

        // 确定网站配置
        String website = session.getSiteUrl();
        // With no site configured, the site view keeps its layout text, gets no tag and no click
        // listener, so openLink is never reached.
        if (ValueUtils.isNotBlank(website)) {
            // 显示网站
            String textWebsite = website;

            // 去掉协议前缀
            if (textWebsite.startsWith("http://")) {
                textWebsite = textWebsite.substring(7);
            } else if (textWebsite.startsWith("https://")) {
                textWebsite = textWebsite.substring(8);
            }

            // 去掉末尾的斜杠
            if (textWebsite.endsWith("/")) {
                // Only one trailing slash is removed, so "a.b//" shows as "a.b/".
                textWebsite = textWebsite.substring(0, textWebsite.length() - 1);
            }
            // The tag keeps the untrimmed URL, so the link opens with its original scheme and
            // path.
            websiteText.setTag(website);
            websiteText.setText(textWebsite);
            websiteText.setOnClickListener(this);
        }

        // 显示版本号
        versionText = findViewById(R.id.pt);
        versionText.setText(AppConstants.VERSION_NAME);

        // 取出顶栏控件
        topBar = findViewById(R.id.qh);
        topBar.getBackView().setOnClickListener(this);
        topBar.setTitle("关于");
    }
}
