/*
 * Home screen that shows the selected node, the routing mode, plan expiry and live traffic, and
 * starts, stops or reloads the VPN service. It binds to the background service through
 * ShadowsocksConnection, which reports service binding, state changes, traffic and binder death
 * back through this fragment's callbacks. Every state change goes through updateState, which
 * redraws the connect button and traffic panel and logs connect or disconnect events. A tap on the
 * connect button runs toggleConnection and then toggleVpn, which either stops or reloads a running
 * service or asks for VPN consent and starts it in onActivityResult. The state field and the
 * session's selected node and member are read by all of these paths.
 */
package com.zenvavia.xing.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.zenvavia.xing.R;
import com.zenvavia.xing.bg.BaseService;
import com.zenvavia.xing.bg.ut.Core;
import com.zenvavia.xing.db.TbNode;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.ConnectLogRequest;
import com.zenvavia.xing.rest.data.MemberSessionRequest;
import com.zenvavia.xing.rest.data.MemberSessionV2Response;
import com.zenvavia.xing.rest.output.MemberOutput;
import com.zenvavia.xing.ui.view.CommonListItemView;
import com.zenvavia.xing.ui.view.GroupListView;
import com.zenvavia.xing.ui.view.RTextView;
import com.zenvavia.xing.ui.view.TopBar;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.AppPrefs;
import app.shared.core.ui.dialog.DialogHelper;
import app.util.ValueUtils;
import app.device.ApiUtils;
import app.device.DisplayUtils;
import app.device.DeviceUtils;
import app.api.ApiPaths;
import app.util.DateUtil;

import java.util.UUID;

/**
 * 首页
 */
public class Fragment1Home extends BaseFragment implements View.OnClickListener, DisplayUtils.ModeListener, DisplayUtils.TrafficListener, ShadowsocksConnection.Callback {
    /** 创建VPN请求码 */
    private static final int VPN_REQUEST_CODE = 1;

    /** 顶栏控件 */
    private TopBar topBar;
    /** 主页列表 */
    private GroupListView groupListView;
    /** 连接按钮 */
    private RTextView connectButton;

    /**
     * Rows created in setupList; onProfileChanged and the mode dialog rewrite their text later, so
     * setupList must run before those callbacks fire.
     */
    private CommonListItemView nodeItem;
    private CommonListItemView modeItem;

    /**
     * Totals and per-second rates written by trafficUpdated; updateState resets them to zero
     * whenever the state becomes Connected.
     */
    private TextView downloadSpeed;
    private TextView downloadLabel;
    private TextView uploadSpeed;
    private TextView uploadLabel;
    /**
     * Visible only in the Connected state; updateState hides it in every other state.
     */
    private ConstraintLayout statsLayout;

    /**
     * expiryText is set only by refreshMember; noteText comes from the session or from a fresh
     * member-session response.
     */
    private TextView expiryText;
    private TextView noteText;

    /** 选中节点 */
    private TbNode selectedNode = null;
    /** 当前状态 */
    public BaseService.State state = BaseService.State.Idle;

    /**
     * Passed to the connection below; onDestroy clears its pending callbacks and messages.
     */
    private final Handler handler = new Handler();
    /**
     * Bound in initConnection, rebound in onBinderDied and released in onDestroy.
     */
    private final ShadowsocksConnection connection = new ShadowsocksConnection(handler, true);

    /**
     * Member snapshot currently on screen; onResume compares it by reference with the session's
     * member to decide whether to redraw.
     */
    private MemberOutput member;

    /**
     * Context for binding, drawables and navigation; stays null until the constructor or
     * onCreateView sets it.
     */
    private MainActivity mainActivity;

    /**
     * 默认构造函数
     */
    public Fragment1Home() {}

    /**
     * 构造函数
     *
     * @param activity 主活动
     */
    public Fragment1Home(MainActivity activity) {
        super(activity);
        this.mainActivity = activity;
    }

    /**
     * 切换VPN状态
     */
    private void toggleConnection() {
        // The checks run in order: a missing node first, then an expired plan, and only when both
        // pass is the VPN toggled. onProfileChanged calls toggleVpn directly and skips these
        // checks.
        if (session.getSelectedNode() == null) {
            // 没有选择节点
            toaster.showShortToast("请先选择节点");
        } else if (session.isExpired()) {
            toaster.showShortToast("套餐已过期,请先充值再使用");
        } else {
            // 切换VPN状态
            toggleVpn(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the no-argument constructor mainActivity is still null here. It is recovered from
        // getActivity(), and initServices runs only when that result is a MainActivity.
        if (mainActivity == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                this.mainActivity = (MainActivity) activity;
                initServices(mainActivity);
            }
        }

        // Views are looked up before the session listeners and initConnection below, because those
        // callbacks write straight into these fields.
        View view = inflater.inflate(R.layout.b1, container, false);

        downloadSpeed = view.findViewById(R.id.p1);
        downloadLabel = view.findViewById(R.id.p2);
        uploadSpeed = view.findViewById(R.id.pq);
        uploadLabel = view.findViewById(R.id.pr);

        statsLayout = view.findViewById(R.id.ii);

        expiryText = view.findViewById(R.id.p6);
        noteText = view.findViewById(R.id.pb);

        groupListView = view.findViewById(R.id.ib);
        connectButton = view.findViewById(R.id.cw);
        connectButton.setOnClickListener(this);
        topBar = view.findViewById(R.id.qh);
        // Always added; the site button below exists only when a site URL is set, so the pg branch
        // in onClick only runs with a non-blank URL.
        topBar.addRightTextButton("会员恢复", R.id.cv).setOnClickListener(this);
        if (ValueUtils.isNotBlank(session.getSiteUrl())) {
            topBar.addExtraTextButton("官网", R.id.pg).setOnClickListener(this);
        }
        topBar.setTitle("飞鸟网络");

        // Read before setupList so the node row starts with the current node.
        selectedNode = session.getSelectedNode();

        setupList();

        noteText.setText(session.getNoteContent());

        // 绑定事件
        session.setListener(this);
        // Both registrations are undone in onDestroyView, so these callbacks stop once the views
        // are gone.
        session.addMemberListener(this);

        // 初始化VPN
        initConnection();
        // 刷新套餐
        refreshMember();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no session callback reaches views that are being torn down.
        session.setListener(null);
        session.removeMemberListener(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the binding made in initConnection; pending handler messages are removed after
        // super so no queued callback runs on the destroyed fragment.
        connection.disconnect(mainActivity);

        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化VPN
     */
    private void initConnection() {
        // Idle is shown first, so the button reads "开始连接" until onServiceConnected reports the
        // real state; a null message means no toast.
        updateState(BaseService.State.Idle, null, null);

        connection.connect(mainActivity, this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Redraws only when the session holds a non-null member that is a different object from
        // the one on screen; being a reference check, an equal but newly built member also
        // triggers it.
        if (member != session.getMember() && session.getMember() != null) {
            refreshMember();
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        // 500 ms while the fragment is started; onStop sets the timeout back to 0.
        connection.setBandwidthTimeout(500L);

        super.onStart();
    }

    @Override
    public void onStop() {
        connection.setBandwidthTimeout(0L);

        super.onStop();
    }

    /**
     * 当请求重新绑定服务
     */
    @Override
    public void onBinderDied() {
        // The old binding is released before connecting again, so the fragment never holds two
        // bindings.
        connection.disconnect(mainActivity);
        connection.connect(mainActivity, this);
    }

    /**
     * 当状态变化
     *
     * @param state State
     * @param msg   消息
     */
    @Override
    public void stateChanged(@NotNull BaseService.State state, @Nullable String profileName, @Nullable String msg) {
        // msg becomes the text that updateState checks for error markers when stopped.
        updateState(state, msg, null);
    }

    /**
     * 当流量更新
     */
    @Override
    public void trafficUpdated(int profileId, @NotNull TrafficStats trafficStats) {
        // Rx values feed the download labels and Tx values the upload labels; each total gets an
        // arrow prefix and each rate a "/s" suffix.
        downloadLabel.setText("↓" + DisplayUtils.formatBytes(trafficStats.getRxTotal(), false));
        downloadSpeed.setText(DisplayUtils.formatBytes(trafficStats.getRxRate(), false) + "/s");
        uploadLabel.setText("↑" + DisplayUtils.formatBytes(trafficStats.getTxTotal(), false));
        uploadSpeed.setText(DisplayUtils.formatBytes(trafficStats.getTxRate(), false) + "/s");
    }

    /**
     * 当配置变化
     */
    @Override
    public void onProfileChanged() {
        // With no node, the row shows a color drawable and "未选择"; otherwise it shows the node's
        // country icon and name.
        selectedNode = session.getSelectedNode();
        if (selectedNode == null) {
            nodeItem.setImageDrawable(DeviceUtils.getDrawable(mainActivity, R.color.hk));
            nodeItem.setText("未选择");
        } else {
            nodeItem.setImageDrawable(DeviceUtils.getDrawable(mainActivity, DisplayUtils.getCountryIcon(selectedNode.getCountry())));
            nodeItem.setText(selectedNode.getName());
        }
        modeItem.setText(DisplayUtils.getModeName());

        // When the service can be stopped, a running tunnel is reloaded through toggleVpn(true) so
        // the new profile takes effect; a stopped service is left alone.
        if (this.state.getCanStop()) {
            this.toggleVpn(true);
        }
    }

    /**
     * 当服务绑定
     *
     * @param service 服务
     */
    @Override
    public void onServiceConnected(@NotNull IShadowsocksService service) {
        BaseService.State value;

        try {
            // The service reports its state as an int that is used as an ordinal into
            // State.values(); a RemoteException falls back to Idle.
            value = BaseService.State.values()[service.getState()];
        } catch (RemoteException e) {
            value = BaseService.State.Idle;
        }

        this.updateState(value, null, false);
    }

    @Override
    public void onMemberUpdated(MemberOutput output) {
        // Updates that arrive in the background are picked up by the reference check in onResume
        // instead.
        if (this.isForeground()) {
            refreshMember();
        }
    }

    /**
     * 当单击了一个控件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // bd and d1 are the ids given to rows in setupList, cw is the connect button, and cv and
        // pg are top-bar buttons; any other id, such as the unnamed node row, falls to default.
        switch (v.getId()) {
            case R.id.cv:
                // 会员恢复
                mainActivity.openActivity(MemberBindActivity.class);
                break;
            case R.id.pg: {
                // 官网
                String siteHome = session.getSiteUrl();
                if (!siteHome.startsWith("http")) {
                    siteHome = "http://" + siteHome;
                }
                Uri uri = Uri.parse(siteHome);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            break;
            case R.id.bd:
                // 选择节点
                mainActivity.openActivity(NodeActivity.class);
                break;
            case R.id.cw:
                // 连接
                toggleConnection();
                break;
            case R.id.d1:
                // 连接模式
                showModeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 当activity结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With consent the service is started; without it, updateState is re-run with the
        // unchanged state to re-enable the button and replace the "正在连接" text set by toggleVpn.
        if (requestCode == VPN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Core.instance.startService();
            } else {
                toaster.showShortToast("创建VPN权限不足");
                updateState(state, null, null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 刷新套餐到期
     */
    private void refreshMember() {
        // A null member starts a server request; handleMemberSession stores the result but does
        // not set expiryText, so the date appears on a later refreshMember call.
        member = session.getMember();
        if (member == null) {
            requestMemberSession();
        } else {
            // STATUS_EXPIRE is treated as expired. Any other status shows the expiry date as yyyy-MM-dd
            // HH:mm.
            if (member.getStatus() == MemberOutput.STATUS_EXPIRE) {
                // 已过期
                expiryText.setText("已过期");
            } else {
                expiryText.setText("有效期至:" + DateUtil.formatDate(member.getExpiredDate(), "yyyy-MM-dd HH:mm"));
            }
            noteText.setText(session.getNoteContent());
        }
    }

    /**
     * 请求会员信息
     */
    public void requestMemberSession() {
        // The response arrives asynchronously in handleMemberSession.
        ApiPaths.fetchMemberSession(new MemberSessionRequest(), response -> handleMemberSession(response));
    }

    /**
     * 处理会员信息结果
     *
     * @param response 结果
     */
    private void handleMemberSession(TopResponse<MemberSessionV2Response> response) {
        // Error responses are dropped silently, leaving member and session unchanged.
        if (ApiUtils.isError(response)) {
            return;
        }
        // Updates both the field and the session, so the reference check in onResume treats this
        // member as already shown.
        MemberOutput output = member = response.getData().getMember();
        session.setMember(output);
        noteText.setText(response.getData().getNoteContent());
    }

    /**
     * 更新当前状态
     *
     * @param state    状态
     * @param message  错误消息
     * @param enabled  启用
     */
    private void updateState(BaseService.State state, String message, Boolean enabled) {
        // Stored first because toggleVpn and onProfileChanged decide what to do from this field
        // through getCanStop.
        this.state = state;
        if (state == BaseService.State.Connected) {
            // 通道流量控件显示
            statsLayout.setVisibility(View.VISIBLE);
            downloadLabel.setText("↓0b");
            downloadSpeed.setText("0b/s");
            uploadLabel.setText("↑0b");
            uploadSpeed.setText("0b/s");

            // 按钮文字至"点击断开"
            connectButton.setEnabled(true);
            connectButton.getHelper().setNormalBackgroundResource(R.mipmap.l);
            connectButton.setText("点击断开");
        } else if (state == BaseService.State.Connecting || state == BaseService.State.Stopping) {
            // 通道流量控件隐藏
            statsLayout.setVisibility(View.GONE);
            // 按钮文字至"正在连接"或"正在断开"
            connectButton.setEnabled(false);
            connectButton.getHelper().setNormalBackgroundResource(R.mipmap.n);
            connectButton.setText(state == BaseService.State.Connecting ? "正在连接" : "正在断开");

            // 统计
            ConnectLogRequest dataRequest = new ConnectLogRequest();
            // The log is sent only when a node is selected: Connecting stores the node id as the
            // content id, Stopping stores it as the disconnect id, and the response is ignored.
            if (session.getSelectedNode() != null) {
                if (state == BaseService.State.Connecting) {
                    dataRequest.setContentId(session.getSelectedNode().getNid());
                } else {
                    dataRequest.setDisconnetId(session.getSelectedNode().getNid());
                }
                ApiPaths.fetchConnectLog(dataRequest, response -> {});
            }
        } else {
            // 停止时显示错误消息
            if (state == BaseService.State.Stopped && ValueUtils.containsAny(message, "exit code", "服务器名无效")) {
                toaster.showLongToast(message);
            }
            // 通道流量控件隐藏
            statsLayout.setVisibility(View.GONE);
            // 按钮文字至"开始连接"
            connectButton.setEnabled(true);
            connectButton.getHelper().setNormalBackgroundResource(R.mipmap.m);
            connectButton.setText("开始连接");
        }
    }

    /**
     * 设置配置列表
     */
    private void setupList() {
        // Shared row height: 60dp converted to pixels and rounded.
        int height = toaster.dpToPxRounded(60);
        GroupListView.Section builder = GroupListView.newSection(getContext());

        // Header row; its id bd sends clicks to NodeActivity through onClick.
        CommonListItemView emptyItem = groupListView.createItemView(null, "选择节点", null, 1, GroupListView.ACCESSORY_ARROW, height);
        emptyItem.setId(R.id.bd);
        emptyItem.getTextView().setTextColor(toaster.getColor(R.color.a8));
        emptyItem.setPadding(toaster.dpToPxRounded(15), 0, toaster.dpToPxRounded(15), 0);
        emptyItem.setBackgroundResource(R.color.aw);
        builder.addItemView(emptyItem, this);

        // No id is set on this row, so its clicks reach the default case of onClick.
        if (selectedNode == null) {
            nodeItem = groupListView.createIconItemView(R.color.hk, "未选择", "当前选中连接节点", height);
        } else {
            nodeItem = groupListView.createIconItemView(DisplayUtils.getCountryIcon(selectedNode.getCountry()), selectedNode.getName(), "当前选中连接节点", height);
        }
        nodeItem.getTextView().setTextColor(toaster.getColor(R.color.a8));
        nodeItem.setPadding(toaster.dpToPxRounded(15), 0, toaster.dpToPxRounded(15), 0);
        nodeItem.setBackgroundResource(R.color.is);
        builder.addItemView(nodeItem, this);

        // The id d1 makes taps on this row open the mode dialog.
        modeItem = groupListView.createPlainItemView(-1, DisplayUtils.getModeName(), "当前连接模式", height);
        modeItem.setId(R.id.d1);
        modeItem.getTextView().setTextColor(toaster.getColor(R.color.a8));
        modeItem.setPadding(toaster.dpToPxRounded(15), 0, toaster.dpToPxRounded(15), 0);
        modeItem.setBackgroundResource(R.color.is);
        builder.addItemView(modeItem, this);

        // Icons are 20dp wide with wrapped height; the section is attached to the list only after
        // all three rows are added.
        builder.setIconSize(toaster.dpToPxRounded(20), ViewGroup.LayoutParams.WRAP_CONTENT).setTitleEnabled(true).addTo(groupListView);
    }

    /**
     * 显示模式对话框
     */
    private void showModeDialog() {
        String[] modes = new String[]{"全局模式", "智能模式"};

        // Route "all" selects index 0, the global mode; any other route selects index 1.
        int selectedItem = (!ValueUtils.isEqual(ApiUtils.getInstance().getRoute(), "all") ? 1 : 0);

        new DialogHelper.Builder(getActivity()).setCheckedIndex(selectedItem).addItems(modes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
                // Position 0 stores route "all" and position 1 stores "bypass-lan-china"; the mode
                // row text is refreshed from the new setting.
                session.setRoute(pos == 0 ? "all" : "bypass-lan-china");
                getModeItem(Fragment1Home.this).setText(DisplayUtils.getModeName());
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * 切换VPN状态
     *
     * @param reconnect 重连标志
     */
    private void toggleVpn(boolean reconnect) {
        // Disabling the button blocks repeat taps. updateState enables it again on Connected, Idle
        // or Stopped, and onActivityResult calls it after a refused VPN consent.
        connectButton.setEnabled(false);
        // A service that can be stopped is running, so the tap either reloads or stops it instead
        // of starting.
        if (state.getCanStop()) {
            // reconnect is true only when onProfileChanged requests a reload.
            if (reconnect) {
                connectButton.setText("正在重连");
                Core.instance.reloadService();
            } else {
                connectButton.setText("正在断开");
                Core.instance.stopService();
            }
        } else {
            // New transfer id: a random UUID with hyphens removed (32 hex characters). The node id
            // is stored as 0 when no node is selected.
            AppPrefs.setTransferRid(UUID.randomUUID().toString().replace("-", ""));
            AppPrefs.setNodeId(session.getSelectedNode() != null ? session.getSelectedNode().getNid() : 0);
            connectButton.setText("正在连接");

            // VpnService.prepare returns null when the app already has VPN consent, otherwise an
            // intent for the system consent dialog.
            Intent action = VpnService.prepare(mainActivity);

            if (action != null) {
                startActivityForResult(action, VPN_REQUEST_CODE);
            } else {
                // When approval already exists, the same start path in onActivityResult runs directly.
                onActivityResult(VPN_REQUEST_CODE, Activity.RESULT_OK, null);
            }
        }
    }

    /**
     * 获取模式Item
     *
     * @param fragment 片段
     * @return CommonListItemView
     */
    public static CommonListItemView getModeItem(Fragment1Home fragment) {
        // Static accessor used by the anonymous dialog listener in showModeDialog to reach the
        // mode row.
        return fragment.modeItem;
    }

    /**
     * Persisted traffic needs no handling on this screen.
     */
    @Override
    public void trafficPersisted(int profileId) {

    }

    /**
     * Loss of the binding needs no action here; binder death is handled in onBinderDied.
     */
    @Override
    public void onServiceDisconnected() {

    }
}
