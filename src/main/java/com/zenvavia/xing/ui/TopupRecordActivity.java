/*
 * Shows top-up payment records in a vertical list. An empty view stands in while loading, on
 * failure and when there are no records. onCreate builds the list and the top bar, then starts the
 * first fetch with this activity as the DataCallback. onResult then does one of three things: it
 * leaves the empty view to report an error, it shows a no-records message, or it hides the empty
 * view and passes the list to RecordAdapter. Clicks come back through onClick, where one id closes
 * the screen and another repeats the fetch. RecordAdapter binds each PayRecordOutput into a
 * RecordHolder's five text views.
 */
package com.zenvavia.xing.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.output.PayRecordOutput;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.BaseV3Request;
import com.zenvavia.xing.ui.view.EmptyView;
import com.zenvavia.xing.ui.view.TopBar;

import androidx.annotation.NonNull;

import app.api.ApiV3;
import app.api.DataCallback;
import app.api.RequestDefaults;
import app.util.DateUtil;
import app.util.ValueUtils;
import app.lib.common.widget.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TopupRecordActivity extends BaseActivity implements View.OnClickListener, DataCallback<List<PayRecordOutput>> {
	private RecyclerView recyclerView;
	private RecordAdapter adapter;
    private TopBar topBar;
    private EmptyView emptyView;

    /**
     * onCreate gives this listener to both the top bar's back view and the empty view's button, so
     * the view id decides between closing and reloading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qf:
                finish();
                break;
            case R.id.cn:
                // Puts the empty view back into its loading state before refetching, so a retry
                // shows progress instead of the previous error or empty message.
                emptyView.setLoadingShowing(true);
                emptyView.setTitleText("正在加载数据");
                emptyView.hideButton();

                ApiV3.fetchPayRecord(new BaseV3Request(), this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac);
        emptyView = findViewById(R.id.fg);
        // The retry button reports its clicks to this activity's onClick.
        emptyView.setButton("点击重试", this, false);

        recyclerView = findViewById(R.id.ic);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);

        // The gap sizes are given in dp and turned into rounded pixels before the decoration
        // receives them.
        SpacingItemDecoration decor = new SpacingItemDecoration(this, toaster.dpToPxRounded(5.0F), toaster.dpToPxRounded(1.0F));
        recyclerView.addItemDecoration(decor);

        topBar = findViewById(R.id.qh);
        topBar.getBackView().setOnClickListener(this);
        topBar.setTitle("充值记录");

        // The first fetch starts here and its answer arrives in onResult. onClick issues the same
        // request again on retry.
        ApiV3.fetchPayRecord(new BaseV3Request(), this);
    }

    /**
     * timeout and onRequestStart are DataCallback hooks that hand this activity to
     * RequestDefaults.
     */
    @Override
    public int timeout() {
        return RequestDefaults.defaultTimeout(this);
    }

    @Override
    public void onRequestStart() {
        RequestDefaults.configure(this);
    }

    @Override
    public void onResult(BaseDataResult<List<PayRecordOutput>> result) {
        // When showDataErrorOnView returns true, the result counts as handled and the list is left
        // as it was.
        if (showDataErrorOnView(result, emptyView, true)) {
            return;
        }

        // A successful but empty result keeps the empty view on screen, with the spinner off and a
        // no-records message replacing the loading text.
        if (ValueUtils.isEmptyList(result.getData())) {
            this.emptyView.setLoadingShowing(false);
            this.emptyView.setTitleText("没有充值记录");
        } else {
            this.emptyView.hide();
            // The adapter keeps this list object itself, not a copy.
            this.adapter.setRecords(result.getData());
        }
    }

	public static class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Starts as an empty list, so getItemCount returns 0 until the first result arrives.
		 */
		private List<PayRecordOutput> records = new ArrayList<>();
		private LayoutInflater inflater;

        public void setRecords(List<PayRecordOutput> records) {
            this.records = records;
            // notifyDataSetChanged rebinds every visible row, because the whole list is replaced
            // at once.
            notifyDataSetChanged();
        }

		@Override
		public int getItemCount() {
			return this.records.size();
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vhBase, int position) {
			PayRecordOutput r = this.records.get(position);
			// The cast holds because onCreateViewHolder only ever creates RecordHolder.
			RecordHolder vh = (RecordHolder)vhBase;

			RecordHolder.getGoodsNameView(vh).setText(r.getGoodsName());
			RecordHolder.getPriceView(vh).setText(r.getPrice());
			RecordHolder.getTimeView(vh).setText(DateUtil.formatDateTime(r.getPayTime()));

			// Only STATUS_SUCC gets the success text. Every other value, including unknown ones, gets
			// the waiting text.
			if (r.getStatus() == PayRecordOutput.STATUS_SUCC) {
			    RecordHolder.getStatusView(vh).setText("支付成功");
			    RecordHolder.getStatusView(vh).setTextColor(Color.RED);
            } else {
                RecordHolder.getStatusView(vh).setText("等待支付");
                RecordHolder.getStatusView(vh).setTextColor(Color.GRAY);
            }

			RecordHolder.getInfoView(vh).setText(r.getInfo());
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
			// The inflater is made once from the first parent's context and reused for every later
			// row.
			if (this.inflater == null) {
				this.inflater = LayoutInflater.from(viewGroup.getContext());
			}
            // attachToRoot is false because RecyclerView attaches the row itself.
            View sv = this.inflater.inflate(R.layout.ck, viewGroup, false);
			return new RecordHolder(sv);
		}
	}

	/**
	 * Looks up the five text views once per row, so binding does not search the view tree again.
	 * The static getters hand those views to the adapter.
	 */
	public static class RecordHolder extends RecyclerView.ViewHolder {
		private TextView goodsNameView, priceView, timeView, statusView, infoView;

		public RecordHolder(@NonNull View itemView) {
			super(itemView);

            this.infoView = itemView.findViewById(R.id.p6);
            this.priceView = this.itemView.findViewById(R.id.pc);
            this.statusView = this.itemView.findViewById(R.id.pi);
            this.timeView = this.itemView.findViewById(R.id.pj);
            this.goodsNameView = this.itemView.findViewById(R.id.pl);
		}

        public static TextView getGoodsNameView(RecordHolder h) {
            return h.goodsNameView;
        }

        public static TextView getPriceView(RecordHolder h) {
            return h.priceView;
        }

        public static TextView getTimeView(RecordHolder h) {
            return h.timeView;
        }

        public static TextView getStatusView(RecordHolder h) {
            return h.statusView;
        }

        public static TextView getInfoView(RecordHolder h) {
            return h.infoView;
        }
    }
}
