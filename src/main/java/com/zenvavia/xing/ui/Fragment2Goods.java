/*
 * Plan list screen: when its view is created it requests the goods list, and on success it
 * inflates one card per item into a container, each card's buy button carrying its GoodsOutput as
 * the view tag. A click from the view with id cn restarts loading and repeats the request, and any
 * other click opens BuyActivity with the tagged item as the "good" extra. Request errors are shown
 * on the empty view through showDataErrorOnView.
 */
package com.zenvavia.xing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.output.GoodsOutput;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.BaseV3Request;
import com.zenvavia.xing.ui.view.EmptyView;
import com.zenvavia.xing.ui.view.RoundButton;
import com.zenvavia.xing.ui.view.TopBar;

import androidx.annotation.NonNull;

import app.api.RequestDefaults;
import app.api.ApiV3;
import app.api.DataCallback;

import java.util.List;

/**
 * 商品
 */
public class Fragment2Goods extends BaseFragment implements View.OnClickListener, DataCallback<List<GoodsOutput>> {

    /**
     * Shows loading, error and retry states until a successful result hides it.
     */
    private EmptyView emptyView;
    private TopBar topBar;

    /** 商品列表 */
    private List<GoodsOutput> goods;

    /**
     * renderGoods appends one card per item here.
     */
    private LinearLayout goodsContainer;
    private MainActivity mainActivity;

    /**
     * 默认构造
     */
    public Fragment2Goods() {
    }

    /**
     * 构造函数
     *
     * @param activity 主活动
     */
    public Fragment2Goods(MainActivity activity) {
        super(activity);
        this.mainActivity = activity;
    }

    @Override
    public void onRequestStart() {
        // Request setup is delegated to RequestDefaults with this callback.
        RequestDefaults.configure(this);
    }

    /**
     * 超时
     */
    @Override
    public int timeout() {
        // The request timeout comes from RequestDefaults.defaultTimeout rather than a value of its
        // own.
        return RequestDefaults.defaultTimeout(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the no-argument constructor mainActivity is null here. It is recovered from getActivity()
        // only when that is a MainActivity.
        if (mainActivity == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                this.mainActivity = (MainActivity) activity;
                initServices(mainActivity);
            }
        }

        // Views are looked up before the fetch below, because onResult writes into emptyView and
        // goodsContainer.
        View view = inflater.inflate(R.layout.b0, container, false);

        goodsContainer = view.findViewById(R.id.i9);
        emptyView = view.findViewById(R.id.fg);
        // Starts in the loading state; the retry button is registered now but passed false.
        emptyView.setLoadingShowing(true);
        emptyView.setTitleText("正在加载数据");
        emptyView.setButton("点击重试", this, false);

        topBar = view.findViewById(R.id.qh);
        topBar.setTitle("选择套餐");

        // 请求商品列表
        ApiV3.fetchGoods(new BaseV3Request(), this);

        return view;
    }

    /**
     * 当单击了一个控件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cn) {
            // 空视图点击
            // 加载中状态
            emptyView.setLoadingShowing(true);
            // Loading is switched on before the state reset and the new request.
            emptyView.resetState();
            // 重新请求
            ApiV3.fetchGoods(new BaseV3Request(), this);
        } else {
            // 跳转结算
            Intent intent = new Intent(mainActivity, BuyActivity.class);
            // The tag was set in renderGoods; putExtra compiles here only because GoodsOutput is
            // Serializable or Parcelable.
            intent.putExtra("good", (GoodsOutput) v.getTag());
            mainActivity.startActivity(intent);
        }
    }

    /**
     * 当获取到结果
     *
     * @param data 值
     */
    @Override
    public void onResult(BaseDataResult<List<GoodsOutput>> data) {
        // A true return means the error is already on the empty view, so nothing is rendered.
        if (showDataErrorOnView(data, emptyView, true)) {
            return;
        }

        emptyView.hide();
        // Stored in the field that renderGoods reads.
        goods = data.getData();
        renderGoods();
    }

    /**
     * 渲染获取的商品
     */
    private void renderGoods() {
        LayoutInflater layoutInflater = LayoutInflater.from(mainActivity);

        View item;
        RoundButton buyButton;
        TextView goodsTitle;
        TextView goodsContent;
        TextView goodsPrice;

        // Cards follow the list order, and addView appends each one after any children the
        // container already has.
        for (int i = 0; i < goods.size(); i++) {
            GoodsOutput goodsOutput = goods.get(i);

            // Inflated with attachToRoot false so the container's layout params apply; the card is
            // added explicitly at the end of the loop.
            item = layoutInflater.inflate(R.layout.cg, goodsContainer, false);
            buyButton = item.findViewById(R.id.ch);
            buyButton.setOnClickListener(this);
            buyButton.setTag(goodsOutput);
            goodsTitle = item.findViewById(R.id.pl);
            goodsTitle.setText(goodsOutput.getTitle());
            goodsContent = item.findViewById(R.id.p6);
            goodsContent.setText(goodsOutput.getContent());
            goodsPrice = item.findViewById(R.id.pc);
            // The price is prefixed with the yuan sign.
            goodsPrice.setText("￥" + goodsOutput.getPrice());
            goodsContainer.addView(item);
        }
    }
}
