/*
 * Base for the app's activities. onCreate creates a Handler, a toast helper, the shared ApiUtils
 * session and the TJApplication reference, registers the activity with the application (undone in
 * onDestroy) and may ask for exemption from battery optimization. Lifecycle callbacks store a
 * numeric state that isForeground reads. The error helpers check a TopResponse or BaseDataResult,
 * show its message on an EmptyView or as a short toast, and return true when an error was shown,
 * so callers can stop early.
 */
package com.zenvavia.xing.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvavia.xing.TJApplication;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.ui.view.EmptyView;

import app.device.ApiUtils;
import app.device.Logger;
import app.device.DeviceUtils;

/**
 * 有几个基础的公共方法
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    // 放置所有的权限
    public static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * These fields stay null until BaseActivity.onCreate runs, so subclasses must call
     * super.onCreate before using them, as AboutActivity and BindAccountActivity do.
     */
    public DeviceUtils toaster;
    public ApiUtils session;
    public TJApplication app;

    // 1 开始，2 恢复，3 暂停，4 停止
    public int lifecycleState;
    public Handler handler;

    /**
     * 用获得的数据在顶部显示出错信息
     * @param response 响应
     * @return 是否展示了错误信息
     */
    public boolean showTopError(TopResponse<?> response) {
        // Passing no EmptyView sends the message to a short toast.
        return showTopErrorOn(response, null);
    }

    /**
     * 用获得的数据在空视图显示出错信息
     * @param response 响应
     * @param emptyView 空视图，为 null 时在 toast 显示
     * @return 是否展示了错误信息
     */
    public boolean showTopErrorOn(TopResponse<?> response, EmptyView emptyView) {
        return showTopErrorOnView(response, emptyView, false);
    }

    /**
     * 用获得的数据在空视图显示出错信息
     * @param response 响应
     * @param emptyView 空视图，为 null 时在 toast 显示
     * @param centreImage 是否显示居中图片
     * @return 是否展示了错误信息
     */
    public boolean showTopErrorOnView(TopResponse<?> response, EmptyView emptyView, boolean centreImage) {
        // A null response also counts as an error, so a call that produced no response still shows
        // a message; the null is passed on to ApiUtils.getTopErrorMessage to build the text.
        if (response == null || response.getError() != null) {
            if (emptyView != null) {
                emptyView.setTitleText(ApiUtils.getTopErrorMessage(response));
                emptyView.setLoadingShowing(false);
                if (centreImage) {
                    emptyView.showCentreImage();
                }
            } else {
                toaster.showShortToast(ApiUtils.getTopErrorMessage(response));
            }
            // true tells the caller an error was shown and normal handling should stop.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Toast-only shortcut for BaseDataResult errors, used by the bind and email-code handlers in
     * BindAccountActivity.
     */
    public boolean showDataError(BaseDataResult<?> response) {
        return showDataErrorOn(response, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 常用的服务
        handler = new Handler();
        toaster = new DeviceUtils(getBaseContext());
        session = ApiUtils.getInstance();
        // The cast needs the application class to be TJApplication, otherwise it throws
        // ClassCastException; the reference is used right after to register this activity.
        app = (TJApplication) getApplication();

        // 把自己放到应用的清单里
        app.addActivity(this);

        // 请求忽略电池优化
        if (!DeviceUtils.isBatteryOptimizationIgnored(this)) {
            // The check runs on every onCreate of every subclass, so while the exemption is
            // missing the system request can come up each time a new screen is created.
            requestIgnoreBatteryOptimization();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the application stops tracking this activity once
        // it is destroyed.
        app.removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 3 means paused; isForeground accepts only 1 and 2, so a paused activity counts as
        // background.
        lifecycleState = 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 2 means resumed, which follows onStart's 1; both count as foreground.
        lifecycleState = 2;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleState = 1;
    }

    @Override
    public void onStop() {
        super.onStop();
        // 4 means stopped and stays until onStart sets 1 again.
        lifecycleState = 4;
    }

    /**
     * 用获得的数据在空视图显示出错信息
     *
     * @param response  响应
     * @param emptyView 空视图，为 null 时在 toast 显示
     * @return 是否展示了错误信息
     */
    public boolean showDataErrorOn(BaseDataResult<?> response, EmptyView emptyView) {
        return showDataErrorOnView(response, emptyView, false);
    }

    /**
     * 用获得的数据在空视图显示出错信息
     * @param response 响应
     * @param emptyView 空视图，为 null 时在 toast 显示
     * @param centreImage 是否显示居中图片
     * @return 是否展示了错误信息
     */
    public boolean showDataErrorOnView(BaseDataResult<?> response, EmptyView emptyView, boolean centreImage) {
        // Same flow as showTopErrorOnView, but the error test is hasError() on the result and the
        // text comes from ApiUtils.getDataErrorMessage; a null response is again treated as an
        // error.
        if (response == null || response.hasError()) {
            if (emptyView != null) {
                emptyView.setTitleText(ApiUtils.getDataErrorMessage(response));
                // Turns loading off so the view shows the error state instead of the loading
                // state.
                emptyView.setLoadingShowing(false);
                if (centreImage) {
                    emptyView.showCentreImage();
                }
            } else {
                toaster.showShortToast(ApiUtils.getDataErrorMessage(response));
            }
            return true;
        } else {
            return false;
        }
    }

    public ApiUtils getSession() {
        return session;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 获得应用
     */
    public TJApplication getApp() {
        return app;
    }

    /**
     * 获取吐司服务
     */
    public DeviceUtils getToaster() {
        return toaster;
    }

    /**
     * 是否处在前台状态
     * @return 是否在前台
     */
    public boolean isForeground() {
        // Only 1 (started) and 2 (resumed) count; the initial 0 before onStart, 3 and 4 all give
        // false.
        return lifecycleState == 1
                || lifecycleState == 2;
    }

    /**
     * 安卓23后台请求
     */
    public void requestIgnoreBatteryOptimization() {
        // Failures, for example when no screen can handle the intent, are logged instead of
        // thrown, so onCreate goes on.
        try {
            // Ignoring battery optimization is an API 23 (M) feature; on older versions nothing is
            // started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                // The package: URI names this app as the one to exempt.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        } catch (Exception e) {
            Logger.error("请求后台运行出错", e);
        }
    }

    /**
     * 打开新的 Activity
     * @param clz 类型
     */
    public void openActivity(Class<? extends BaseActivity> clz) {
        // The current activity stays open; callers that want to leave it, such as
        // BindAccountActivity, call finish themselves.
        startActivity(new Intent(this, clz));
    }
}
