/*
 * Shows one goods package passed in by the launching intent and lets the user buy it through one
 * of two payment channels. onCreate fills the title, content, price and an expiry time, and wires
 * both pay buttons and the top bar's back view to onClick. A pay click goes through requestPay,
 * which disables both buttons and posts a pay request. handlePayResponse re-enables them, then
 * opens the returned pay URL either in an external browser or in WebActivity, depending on the
 * returned pay type.
 */
package com.zenvavia.xing.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.PayRequest;
import com.zenvavia.xing.rest.data.PayResponse;
import com.zenvavia.xing.rest.output.GoodsOutput;
import com.zenvavia.xing.ui.view.RoundButton;
import com.zenvavia.xing.ui.view.TopBar;

import app.api.ApiPaths;
import app.ui.dialog.LoadingDialog;
import app.util.DateUtil;
import app.util.ValueUtils;

import java.util.Calendar;

public class BuyActivity extends BaseActivity implements View.OnClickListener {

    private TopBar topBar;

    private ConstraintLayout rootLayout;
    private TextView expireDateView;
    private TextView contentView;
    private TextView priceView;
    private TextView titleView;
    private RoundButton firstPayButton;
    private RoundButton secondPayButton;
    /**
     * Set once in onCreate from the "good" serializable extra. onCreate dereferences it at once
     * and requestPay reads its id, so the launching intent has to carry it.
     */
    private GoodsOutput goods;



    /**
     * Both pay buttons stay disabled until handlePayResponse runs, so only one pay request is in
     * flight at a time. Platform is always sent as Android.
     */
    private void requestPay(int channel){
        final LoadingDialog loadingDialog = LoadingDialog.show(BuyActivity.this,"正在加载中...");
        firstPayButton.setEnabled(false);
        secondPayButton.setEnabled(false);
        PayRequest payRequest = new PayRequest();
        payRequest.setGoodsId(goods.getId());
        payRequest.setPayChannel(channel);
        payRequest.setPlatform(PayRequest.PLATFORM_ANDROID);
        ApiPaths.fetchPay(payRequest,result->handlePayResponse(loadingDialog, result));
    }

    /**
     * Runs from the fetchPay callback. Buttons and dialog are restored before any check, so an
     * error or a blank URL still leaves the screen usable for another try.
     */
    private void handlePayResponse(LoadingDialog loadingDialog, TopResponse<PayResponse> result) {
        firstPayButton.setEnabled(true);
        secondPayButton.setEnabled(true);
        loadingDialog.dismiss();
        if(showTopError(result)){
            return;
        }
        String payUrl = result.getData().getData().getPayUrl();
        if(ValueUtils.isBlank(payUrl)){
            return;
        }
        // Reached only after both the error check and the blank-URL check pass, so a failed or
        // empty response never marks a payment as started.
        session.markPayStarted();
        // Only the exact pay type "BROWSER" leaves the app; any other value opens the URL inside
        // WebActivity under the "url" extra.
        if(ValueUtils.isEqual(result.getData().getData().getPayType(),"BROWSER")) {
            //跳到浏览器打开
            Uri uri = Uri.parse(payUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }else{
            //内部链接打开
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", payUrl);
            startActivity(intent);
        }

    }

    private void payWithAlipay() {
        requestPay(PayRequest.PAY_ALIPAY);
    }

    private void payWithWechat() {

        requestPay(PayRequest.PAY_WECHAR);
    }

    /**
     * One listener serves the top bar's back view and both pay buttons, dispatched by view id; ids
     * not in the switch do nothing.
     */
    @Override
    public void onClick(View v){
        // cx is the view bound to firstPayButton, yet it requests Alipay. cy requests WeChat.
        switch (v.getId()){
            case R.id.qf:
                finish();
                break;
            case R.id.cx:
                payWithAlipay();
                break;
            case R.id.cy:
                payWithWechat();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        goods = (GoodsOutput) getIntent().getSerializableExtra("good");

        expireDateView = findViewById(R.id.p0);
        Calendar calendar = Calendar.getInstance();
        // The expiry is computed on the device as the current local time plus the package's
        // minutes, e.g. 1440 minutes gives the same clock time tomorrow.
        calendar.add(Calendar.MINUTE,goods.getMinute());
        expireDateView.setText("到期日期:"+ DateUtil.formatDateTime(calendar.getTime()));
        contentView = findViewById(R.id.p6);
        contentView.setText(goods.getContent());
        priceView = findViewById(R.id.pc);
        priceView.setText("￥"+goods.getPrice());
        titleView = findViewById(R.id.pl);
        titleView.setText(goods.getTitle());

        firstPayButton = findViewById(R.id.cx);
        firstPayButton.setOnClickListener(this);
        secondPayButton = findViewById(R.id.cy);
        secondPayButton.setOnClickListener(this);

        topBar = findViewById(R.id.qh);
        topBar.getBackView().setOnClickListener(this);
        topBar.setTitle("购买套餐");
    }

}
