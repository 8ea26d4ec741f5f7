/*
 * Help screen that requests up to 100 FAQ entries once in onCreate and lists each one as an
 * inflated question and answer row in container. Failures are shown on emptyView through
 * showTopErrorOnView, and on success the empty view is hidden before rows are added. The top bar's
 * back view closes the activity.
 */
package com.zenvavia.xing.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.FaqRequest;
import com.zenvavia.xing.rest.data.FaqResponse;
import com.zenvavia.xing.rest.output.FaqOutput;
import com.zenvavia.xing.ui.view.EmptyView;
import com.zenvavia.xing.ui.view.TopBar;

import app.api.ApiPaths;
import app.api.ResponseCallback;

import java.util.List;

public class HelpActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<FaqResponse> {
    private LinearLayout container;
    private EmptyView emptyView;
    private TopBar topBar;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qf) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a7);
        this.emptyView = findViewById(R.id.fg);
        this.container = findViewById(R.id.i9);
        this.topBar = findViewById(R.id.qh);
        this.topBar.getBackView().setOnClickListener(this);
        this.topBar.setTitle("帮助");
        FaqRequest request = new FaqRequest();
        // At most 100 entries come back from this single request; no further pages are fetched.
        request.setDataSize(100);
        ApiPaths.fetchFaq(request, this);
    }

    @Override
    public void onResponse(TopResponse<FaqResponse> result) {
        // A true result means the error is already displayed on emptyView, so nothing is listed.
        if (showTopErrorOnView(result, this.emptyView, true)) {
            return;
        }
        this.emptyView.hide();
        List<FaqOutput> list = result.getData().getData();
        LayoutInflater inflater = getLayoutInflater();
        // Rows are appended after whatever container already holds, one per entry, in the order
        // received.
        for (int i = 0; i < list.size(); i++) {
            FaqOutput faq = list.get(i);
            View item = inflater.inflate(R.layout.ch, this.container, false);
            ((TextView) item.findViewById(R.id.pl)).setText(faq.getQuestion());
            ((TextView) item.findViewById(R.id.p6)).setText(faq.getAnswer());
            this.container.addView(item);
        }
    }
}
