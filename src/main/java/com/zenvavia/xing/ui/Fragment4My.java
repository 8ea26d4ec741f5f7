/*
 * Shows the signed-in member's status, expiry time and email (or machine ID) above a menu of
 * account pages, and handles logout and email binding. refreshMemberInfo copies the session's
 * member into three text views and keeps a reference in member, so onResume can tell whether
 * session now holds a different object. The fragment registers as a member listener in
 * onCreateView and unregisters in onDestroyView, so updates arrive only while its views exist. The
 * feedback row doubles as tipItem. Opening it clears its red dot together with the session flag
 * and the tab badge.
 */
package com.zenvavia.xing.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenvavia.xing.R;
import com.zenvavia.xing.bg.ut.Core;
import com.zenvavia.xing.rest.output.MemberOutput;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.BaseV3Request;
import com.zenvavia.xing.ui.view.CommonListItemView;
import com.zenvavia.xing.ui.view.GroupListView;
import com.zenvavia.xing.ui.view.TopBar;

import app.api.ApiV3;
import app.device.DisplayUtils;
import app.shared.core.ui.LogoutCallback;
import app.util.DateUtil;
import app.util.ValueUtils;

import java.util.ArrayList;

public class Fragment4My extends BaseFragment implements View.OnClickListener, DisplayUtils.TrafficListener {
    private TopBar topBar;
    private TextView statusText;
    private TextView expireDateText;
    private TextView emailText;
    private GroupListView groupListView;
    private MainActivity activity;
    private MemberOutput member;
    private CommonListItemView tipItem;

    public Fragment4My() {
    }

    public Fragment4My(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the no-argument constructor activity is null, so it is taken from the host and
        // initServices is run before session is read below.
        if (this.activity == null) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof MainActivity) {
                this.activity = (MainActivity) fragmentActivity;
                initServices(this.activity);
            }
        }
        View view = inflater.inflate(R.layout.b2, container, false);
        this.statusText = view.findViewById(R.id.pd);
        this.groupListView = view.findViewById(R.id.ib);
        this.topBar = view.findViewById(R.id.qh);
        this.topBar.setTitle("我的");
        // The top-right button depends on whether an email is bound. If it is, a logout button is
        // shown. Otherwise a bind button is shown and the pm view is made visible and clickable;
        // onClick routes both bind ids to the same branch.
        if (ValueUtils.isNotBlank(this.session.getMember().getEmail())) {
            Button logoutBtn = this.topBar.addRightTextButton("退出", R.id.co);
            logoutBtn.setOnClickListener(this);
            logoutBtn.setTextColor(Color.WHITE);
        } else {
            Button bindEmailBtn = this.topBar.addRightTextButton("绑定邮箱", R.id.cg);
            bindEmailBtn.setOnClickListener(this);
            bindEmailBtn.setTextColor(Color.WHITE);
            view.findViewById(R.id.pm).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pm).setOnClickListener(this);
        }

        this.expireDateText = view.findViewById(R.id.q5);
        this.emailText = view.findViewById(R.id.p5);
        buildMenu();
        // refreshMemberInfo writes to statusText, expireDateText and emailText, so it runs only
        // after all three have been found.
        refreshMemberInfo();
        this.session.addMemberListener(this);
        return view;
    }

    /**
     * tipItem is null until buildMenu runs, so calls made before onCreateView are ignored.
     */
    public void setTipVisible(boolean visible) {
        if (this.tipItem != null) {
            this.tipItem.showRedDot(visible);
        }
    }

    @Override
    public void onDestroyView() {
        this.session.removeMemberListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Compares references, not contents. A member object replaced in session while the
        // fragment was paused triggers a refresh, but a member changed in place does not.
        if (this.member != this.session.getMember()) {
            refreshMemberInfo();
        }
        super.onResume();
    }

    /**
     * Each entry's id becomes the row's view id, which onClick switches on, so these ids must not
     * clash with the top-bar button ids. Rows are 50dp high with 15dp side padding.
     */
    private void buildMenu() {
        ArrayList<MenuEntry> list = new ArrayList<>();
        list.add(new MenuEntry(R.id.d6, "充值记录", 0));
        list.add(new MenuEntry(R.id.cu, "使用帮助", 0));
        list.add(new MenuEntry(R.id.cp, "联系客服", 0));
        list.add(new MenuEntry(R.id.cv, "会员恢复", 0));
        list.add(new MenuEntry(R.id.cc, "关于", 0));
        GroupListView.Section builder = GroupListView.newSection(getContext());
        int height = this.toaster.dpToPxRounded(50.0f);
        for (int i = 0; i < list.size(); i++) {
            MenuEntry item = list.get(i);
            CommonListItemView listItemView = this.groupListView.createItemView(null, MenuEntry.getTitle(item), null, 1, GroupListView.ACCESSORY_ARROW, height);
            listItemView.setId(MenuEntry.getId(item));
            listItemView.getTextView().setTextColor(this.toaster.getColor(R.color.a8));
            listItemView.setPadding(this.toaster.dpToPxRounded(15.0f), 0, this.toaster.dpToPxRounded(15.0f), 0);

            // The feedback row is kept as tipItem and starts with a red dot when
            // session.isMemberTipVisible() is true.
            if (MenuEntry.getId(item) == R.id.cp) {
                this.tipItem = listItemView;
                listItemView.setTipPosition(0);
                if (session.isMemberTipVisible()) {
                    listItemView.showRedDot(true);
                }
            }

            builder.addItemView(listItemView, this);
        }
        builder.setIconSize(this.toaster.dpToPxRounded(20.0f), ViewGroup.LayoutParams.WRAP_CONTENT).setShowSpace(true).addTo(this.groupListView);
    }

    /**
     * An expired status shows a fixed label; any other status shows a label built by DisplayUtils
     * from the expiry date. The exact expiry is always shown below in yyyy-MM-dd HH:mm form, and
     * without a bound email the member id takes the email's place.
     */
    private void refreshMemberInfo() {
        this.member = this.session.getMember();
        if (this.member.getStatus() == MemberOutput.STATUS_EXPIRE) {
            this.statusText.setText("已过期");
        } else {
            this.statusText.setText(DisplayUtils.formatExpiredDate(this.member.getExpiredDate()));
        }

        this.expireDateText.setText(DateUtil.formatDate(this.member.getExpiredDate(), "yyyy-MM-dd HH:mm") + "到期");
        if (ValueUtils.isNotBlank(this.member.getEmail())) {
            this.emailText.setText(this.member.getEmail());
        } else {
            this.emailText.setText("机器ID " + this.member.getMemberId());
        }
    }

    @Override
    public void onMemberUpdated(MemberOutput memberOut) {
        // Listener calls can arrive when the views are not ready, so isViewReady guards the text
        // views.
        if (isViewReady()) {
            refreshMemberInfo();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.d6) {
            this.activity.openActivity(TopupRecordActivity.class);
        } else if (id == R.id.cu) {
            this.activity.openActivity(HelpActivity.class);
        } else if (id == R.id.cp) {
            // Opening feedback clears the dot in three places: this row, the session flag and the
            // activity's tab badge.
            setTipVisible(false);
            session.setMemberTip(false);
            activity.updateMyTabBadge(false);
            this.activity.openActivity(FeedbackActivity.class);
        } else if (id == R.id.cc) {
            this.activity.openActivity(AboutActivity.class);
        } else if (id == R.id.cv) {
            // Member recovery requires a bound email; without one only a toast is shown.
            if (ValueUtils.isBlank(this.session.getMember().getEmail())) {
                toaster.showShortToast("请先绑定邮箱");
            } else {
                this.activity.openActivity(MemberBindActivity.class);
            }
        } else if (id == R.id.co) {
            // Logout stops Core, then sends the logout request with LogoutCallback.INSTANCE. It
            // clears member and token locally without waiting for the reply, and finally replaces
            // this screen with LoginActivity.
            Core.instance.shutdown();
            ApiV3.fetchMemberLogout(new BaseV3Request(), LogoutCallback.INSTANCE);
            this.session.setMember(null);
            this.session.setToken("");
            this.activity.openActivity(LoginActivity.class);
            this.activity.finish();

        } else if (id == R.id.cg || id == R.id.pm) {
            // The email is re-checked from session at click time, since the buttons were chosen
            // when the view was built.
            if (ValueUtils.isNotBlank(this.session.getMember().getEmail())) {
                toaster.showShortToast("你已绑定邮箱，无需再绑定");
                return;
            }
            this.activity.openActivity(BindAccountActivity.class);

        }
    }

    public static void handleResult(BaseDataResult baseResult) {

    }

    /**
     * 菜单项
     */
    public static class MenuEntry {
        private String title;
        private int badge;
        private int id;

        public MenuEntry(int id, String title, int badge) {
            this.id = id;
            this.title = title;
            this.badge = badge;
        }

        public static String getTitle(MenuEntry item) {
            return item.title;
        }

        public static int getId(MenuEntry item) {
            return item.id;
        }

    }
}
