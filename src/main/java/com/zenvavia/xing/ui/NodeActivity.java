/*
 * Lists server nodes in a RecyclerView, lets the user pick one and runs a simulated speed test
 * over them. The list comes from the session cache when present. Otherwise it comes from
 * ApiV3.fetchNodes, whose onResult stores the list in session and hands the same list to the
 * adapter. Clicks from the back view, the top-bar speed button, the empty view's button and each
 * row's button all land in onClick, which routes them by view id. A speed test marks every node as
 * testing and redraws; then a background thread writes random or timeout speeds into the node
 * objects and posts a redraw to the main thread.
 */
package com.zenvavia.xing.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.output.NodesOutput;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.BaseV3Request;
import com.zenvavia.xing.ui.view.EmptyView;
import com.zenvavia.xing.ui.view.RoundButton;
import com.zenvavia.xing.ui.view.TopBar;

import androidx.annotation.NonNull;

import app.api.ApiV3;
import app.api.DataCallback;
import app.device.DisplayUtils;
import app.lib.common.widget.decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 节点页面
 */
public class NodeActivity extends BaseActivity
        implements View.OnClickListener, DataCallback<List<NodesOutput>> {

    /**
     * Looks up each row's child views once, when the row is created, so binding only sets their
     * contents.
     */
    public static class NodeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundButton testButton;
        public ImageView flagImage;
        public TextView nameText;
        public TextView speedText;
        public TextView statusText;

        public NodeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            flagImage = itemView.findViewById(R.id.h7);
            nameText = itemView.findViewById(R.id.pl);
            speedText = itemView.findViewById(R.id.ph);
            testButton = itemView.findViewById(R.id.d2);
            statusText = itemView.findViewById(R.id.pi);
        }
    }

    /**
     * setItems keeps the given list itself, which is the same list cached in session. Speed
     * tests therefore change the cached node objects directly.
     */
    public class NodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts empty so counting works before any data arrives; setItems may still set null,
         * which getItemCount treats as zero rows.
         */
        private List<NodesOutput> items = new ArrayList<>();
        private LayoutInflater inflater;

        public List<NodesOutput> getItems() {
            return items;
        }

        public void setItems(List<NodesOutput> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NodesOutput item = items.get(position);
            NodeViewHolder vh = (NodeViewHolder) holder;
            vh.flagImage.setImageResource(DisplayUtils.getCountryIcon(item.getCountry()));
            // The row button carries its node as its tag and reports to the activity, where
            // R.id.d2 sends the click to onNodeSelected.
            vh.testButton.setTag(item);
            vh.testButton.setOnClickListener(NodeActivity.this);
            vh.nameText.setText(item.getName());
            // 设置速度时更新 UI
            if (item.getSpeed() == 0) {
                vh.speedText.setVisibility(View.INVISIBLE);
            } else {
                vh.speedText.setVisibility(View.VISIBLE);
                if (item.getSpeed() == -1) {
                    vh.speedText.setTextColor(Color.GREEN);
                    vh.speedText.setText("测试中");
                } else if (item.getSpeed() >= 9999) {
                    vh.speedText.setText("超时");
                    vh.speedText.setTextColor(Color.RED);
                } else {
                    vh.speedText.setText(item.getSpeed() + "ms");
                    vh.speedText.setTextColor(Color.BLUE);
                }
            }
            // 设置状态时更新 UI
            if (item.getStatus() == NodesOutput.STATUS_ENABLE) {
                vh.statusText.setTextColor(Color.GREEN);
                vh.statusText.setText("畅通");
            } else if (item.getStatus() == NodesOutput.STATUS_SLOW) {
                vh.statusText.setTextColor(Color.YELLOW);
                vh.statusText.setText("缓慢");
            } else if (item.getStatus() == NodesOutput.STATUS_HOT) {
                vh.statusText.setTextColor(Color.RED);
                vh.statusText.setText("火爆");
            } else {
                vh.statusText.setTextColor(Color.RED);
                vh.statusText.setText("已满");
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflater is taken once from the first parent's context and reused for later
            // rows.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View v = inflater.inflate(R.layout.ci, parent, false);
            return new NodeViewHolder(v);
        }

    }

    private boolean destroyed = false;
    private RecyclerView nodeList;
    private NodeAdapter adapter;
    private EmptyView emptyView;
    private TopBar topBar;
    private Button speedTestButton;

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Only STATUS_ENABLE can be chosen; any other status shows a hint and keeps the page open.
     */
    private void onNodeSelected(View view) {
        NodesOutput item = (NodesOutput) view.getTag();
        // 选择节点时根据状态设置提示
        if (item.getStatus() != NodesOutput.STATUS_ENABLE) {
            String hint;
            if (item.getStatus() == NodesOutput.STATUS_SLOW) {
                hint = "此线路当前时段比较缓慢,请选择畅通的线路";
            } else if (item.getStatus() == NodesOutput.STATUS_HOT) {
                hint = "此线路当前同时接入人数太多,请选择其它线路";
            } else {
                hint = "此线路当前同时接入人数已满,请选择其它线路";
            }
            toaster.showShortToast(hint);
            return;
        }
        // 其它情况可以选择节点并退出页面
        session.selectNode(item);
        finish();
    }

    private void startSpeedTest() {
        // 速度测试前先重置速度
        for (int i = 0; i < adapter.getItems().size(); i ++) {
            adapter.getItems().get(i).setSpeed(-1);
        }
        refreshAdapter();
        // The wait and the random speeds run on a new thread, so the UI thread is not held during
        // the sleep.
        new Thread(() -> simulateSpeedResults()).start();
    }

    /**
     * This runs off the main thread, so the redraw is posted back through handler, because views
     * may only be touched on the UI thread. Clear nodes get a value from 1 to 149.
     */
    private void simulateSpeedResults() {
        try {
            // An interrupted sleep is ignored and the results are still written.
            Thread.sleep(150);
        } catch (Exception ignored) {
        }
        // 随机生成测速结果, 非畅通线路记为超时
        Random r = new Random();
        for (int i = 0; i < adapter.getItems().size(); i ++) {
            NodesOutput item = adapter.getItems().get(i);
            if (item.getStatus() != NodesOutput.STATUS_ENABLE) {
                // Nodes that cannot be chosen get 9999, which the binder shows as a timeout.
                item.setSpeed(9999);
            } else {
                item.setSpeed(r.nextInt(149) + 1);
            }
        }
        handler.post(() -> refreshAdapter());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.qf) {
            finish();
            return;
        }
        if (viewId == R.id.cw) {
            startSpeedTest();
            return;
        }
        if (viewId == R.id.cn) {
            // Shows loading on the empty view and asks the server again; the answer comes back
            // through onResult.
            emptyView.setLoadingShowing(true);
            emptyView.hideMessage();
            ApiV3.fetchNodes(new BaseV3Request(), this);
            return;
        }
        if (viewId == R.id.d2) {
            onNodeSelected(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);

        emptyView = findViewById(R.id.fg);
        emptyView.setButton("点击重试", this, false);
        nodeList = findViewById(R.id.ic);
        nodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        adapter = new NodeAdapter();
        nodeList.setAdapter(adapter);
        // 单独设置产生一下线条
        nodeList.addItemDecoration(new SpacingItemDecoration(this, toaster.dpToPxRounded(5f), toaster.dpToPxRounded(1f)));
        topBar = findViewById(R.id.qh);
        topBar.getBackView().setOnClickListener(this);
        topBar.setTitle("选择节点");
        // The speed button gets id R.id.cw so onClick can tell it apart and start the test.
        speedTestButton = topBar.addRightTextButton("测速", R.id.cw);
        speedTestButton.setTextColor(Color.WHITE);
        speedTestButton.setOnClickListener(this);

        List<NodesOutput> items = session.getNodes();
        // Without a cached list the empty view stays up until onResult handles the answer.
        if (items == null) {
            ApiV3.fetchNodes(new BaseV3Request(), this);
        } else {
            emptyView.hide();
            adapter.setItems(items);
        }
    }

    @Override
    public void onResult(BaseDataResult<List<NodesOutput>> result) {
        // When showDataErrorOnView reports an error, the list and the session cache are left
        // unchanged.
        if (showDataErrorOnView(result, emptyView, true)) {
            return;
        }
        emptyView.hide();
        session.setNodes(result.getData());
        adapter.setItems(result.getData());
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

}
