/*
 * Hosts four tab fragments under one radio group and keeps a repeating member-session poll running
 * while the page is in the foreground. A checked radio id maps to a tab index. showFragment then
 * creates that tab on first use under its tag, or shows the existing one, and hides the others in
 * the same transaction. After a restore the fragments are found by tag instead of being rebuilt.
 * SessionPollTask is posted on the shared handler in onResume and removed in onPause, onStop and
 * onDestroy; a good poll result stores the session and may turn on the fourth tab's red dot.
 */
package com.zenvavia.xing.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvavia.xing.R;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.MemberSessionRequest;
import com.zenvavia.xing.rest.data.MemberSessionV2Response;
import com.zenvavia.xing.update.UpdateHttpManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.api.ApiPaths;
import app.device.ApiUtils;

/**
 * 主 Activity (包含所有的 Fragment 页面)
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup radioGroup;
    private RadioButton myTabButton;
    public FragmentManager fragmentManager;
    private int currentTabIndex = -1;
    private BaseFragment[] tabFragments;
    private Fragment4My myFragment;
    private Fragment1Home homeFragment;
    public SessionPollTask pollTask;
    /** Each tab's fragment tag, by tab index; a restore finds the tabs again by these. */
    private static final String[] TAB_TAGS = {"HomeFragment", "Fragment2Goods", "Fragment3Favorite", "MyFragment"};

    private void showFragment(int index) {
        if (index < 0 || index > tabFragments.length) {
            return;
        }
        // Every other created tab is hidden and the chosen one is added or shown in a single
        // commit, so at most one tab is visible after it applies; tabs never created are skipped.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (i != index) {
                if (tabFragments[i] != null) {
                    transaction.hide(tabFragments[i]);
                }
            }
        }
        // A tab is built only on its first visit and is added under its TAB_TAGS entry.
        // homeFragment and myFragment keep typed handles to the two tabs that other methods call.
        if (tabFragments[index] == null) {
            switch (index) {
                case 0:
                    homeFragment = new Fragment1Home(this);
                    tabFragments[index] = homeFragment;
                    transaction.add(R.id.iw, tabFragments[index], TAB_TAGS[index]);
                    break;
                case 1:
                    tabFragments[index] = new Fragment2Goods(this);
                    transaction.add(R.id.iw, tabFragments[index], TAB_TAGS[index]);
                    break;
                case 2:
                    tabFragments[index] = new Fragment3Favorite(this);
                    transaction.add(R.id.iw, tabFragments[index], TAB_TAGS[index]);
                    break;
                case 3:
                    myFragment = new Fragment4My(this);
                    tabFragments[index] = myFragment;
                    transaction.add(R.id.iw, tabFragments[index], TAB_TAGS[index]);
                    break;
            }
        } else {
            // Returning to an already created home tab asks it for the member session again; a
            // newly built home tab gets no such call here.
            if (index == 0) {
                homeFragment.requestMemberSession();
            }
            transaction.show(tabFragments[index]);
        }
        transaction.commit();
    }

    public void checkHomeTab(int index) {
        // Checking R.id.jk fires onCheckedChanged, which shows tab 0; the index argument is not
        // read.
        radioGroup.check(R.id.jk);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Radio ids map to tabs as jk to 0, jj to 1, ji to 2 and jl to 3; any other id leaves the
        // tabs unchanged.
        if (checkedId == R.id.jk) {
            showFragment(0);
        } else if(checkedId == R.id.jj) {
            showFragment(1);
        } else if(checkedId == R.id.ji) {
            showFragment(2);
        } else if(checkedId == R.id.jl) {
            showFragment(3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);

        radioGroup = findViewById(R.id.ia);
        myTabButton = findViewById(R.id.jl);
        radioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();

        tabFragments = new BaseFragment[TAB_TAGS.length];
        // The home tab is added only on a fresh start. After a restore, the tabs the system brought
        // back are found by their tags, so switching tabs hides them.
        if (savedInstanceState == null) {
            showFragment(0);
        } else {
            for (int i = 0; i < TAB_TAGS.length; i++) {
                tabFragments[i] = (BaseFragment) fragmentManager.findFragmentByTag(TAB_TAGS[i]);
            }
            homeFragment = (Fragment1Home) tabFragments[0];
            myFragment = (Fragment4My) tabFragments[3];
        }

        androidx.core.app.ActivityCompat.requestPermissions(this, PERMISSIONS, 10);
        new app.update.core.UpdateBuilder().setActivity(this).setHttpManager(new UpdateHttpManager()).build().check(session.getUpdateConfig());

        // Created here but first posted in onResume, so polling starts only once the page is
        // resumed.
        pollTask = new SessionPollTask();
    }

    public class SessionPollTask implements Runnable {

        private SessionPollTask() {
        }

        /**
         * An error response changes nothing, and a good one replaces the stored member session.
         * The badge is only switched on here, never off, so a later response without feedback
         * leaves it showing.
         */
        private void handleSessionResponse(TopResponse<MemberSessionV2Response> response) {
            if (ApiUtils.isError(response)) {
                return;
            }
            session.setMemberSession(response.getData());
            // 根据返回数据, 设置是否需要展示我的页面提示点
            if (response.getData().getHasFeedback()) {
                updateMyTabBadge(true);
            }
        }

        @Override
        public void run() {
            // A request goes out when the session asks for a refresh or the last session time is
            // over 58000 ms old; a session stored at 0 ms and polled at 60000 ms gives 60000 >
            // 58000, so it fetches.
            if (session.needsSessionRefresh()
                    || System.currentTimeMillis() - session.getLastSessionTime() > 58000) {
                session.markSessionRequested();
                MemberSessionRequest request = new MemberSessionRequest();
                ApiPaths.fetchMemberSession(request, res -> handleSessionResponse(res));
            }
            // The task reposts itself every 10 s whether or not it fetched, so it keeps running
            // until removeCallbacks drops it.
            handler.postDelayed(pollTask, 10 * 1000);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first poll after resuming waits 15 s; later ones follow every 10 s from run.
        handler.postDelayed(pollTask, 15 * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(pollTask);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(pollTask);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // ignore
    }

    public void updateMyTabBadge(boolean isShow) {
        // The flag is saved in session first; the fourth tab's tip is updated only if that
        // fragment already exists.
        session.setHasFeedback(isShow);
        if (myFragment != null) {
            myFragment.setTipVisible(isShow);
        }
        if (isShow) {
            SpannableStringBuilder builder = new SpannableStringBuilder("我的●");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // In "我的●" the span from 2 to 3 covers only the third character, the dot, so only the
            // dot turns red.
            builder.setSpan(redSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myTabButton.setText(builder);
        } else {
            myTabButton.setText("我的");
        }
    }

}
