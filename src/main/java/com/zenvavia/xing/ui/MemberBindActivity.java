/*
 * Sends an order number or restore code to the member-bind API and, on success, stores the
 * returned member in session. The submit button is disabled while a request is in flight. It is
 * re-enabled on every early return and when the result arrives.
 */
package com.zenvavia.xing.ui;

import android.os.Bundle;
import android.view.View;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.MemberBindV3Request;
import com.zenvavia.xing.rest.v3view.MemberBindV3Response;
import com.zenvavia.xing.ui.view.REditText;
import com.zenvavia.xing.ui.view.RoundButton;
import com.zenvavia.xing.ui.view.TopBar;

import app.api.ApiV3;
import app.util.ValueUtils;

/**
 * 会员绑定 (恢复)
 */
public class MemberBindActivity extends BaseActivity implements View.OnClickListener {

    private TopBar topBar;
    private REditText orderInput;
    private RoundButton submitButton;

    private void submitBind() {
        // Disabled before validation so a second tap cannot start another bind; each rejected
        // input turns it back on.
        submitButton.setEnabled(false);
        String orderId = orderInput.getEditableText().toString();
        if (ValueUtils.isBlank(orderId)) {
            submitButton.setEnabled(true);
            toaster.showShortToast("订单号为必填");
            return;
        }
        // Inputs shorter than 8 characters are rejected before any request, so a 7-character code
        // gets the hint and an 8-character one is sent.
        if (orderId.length() < 8) {
            submitButton.setEnabled(true);
            toaster.showShortToast("请输入正确的恢复码或者订单号");
            return;
        }
        MemberBindV3Request request = new MemberBindV3Request();
        request.setUserOrderId(orderId);
        ApiV3.fetchMemberBind(request, data -> handleBindResult(data));
    }

    private void handleBindResult(BaseDataResult<MemberBindV3Response> result) {
        submitButton.setEnabled(true);
        if (showDataError(result)) {
            return;
        }
        // The server message is shown whether the bind itself succeeded or not.
        toaster.showShortToast(result.getMessage());
        if (result.getData().isSuccess()) {
            session.setMember(result.getData().getMember());
            // Clearing the cached nodes makes NodeActivity fetch a fresh list the next time it
            // opens.
            session.setNodes(null);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.qf) {
            finish();
            return;
        }
        if (viewId == R.id.cw) {
            submitBind();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);

        topBar = findViewById(R.id.qh);
        topBar.getBackView().setOnClickListener(this);
        topBar.setTitle("会员恢复");

        orderInput = findViewById(R.id.fa);
        submitButton = findViewById(R.id.cw);
        submitButton.setOnClickListener(this);
    }

}
