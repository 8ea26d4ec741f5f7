package com.zenvavia.xing.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.ui.view.EmptyView;

import app.util.ValueUtils;
import app.device.ApiUtils;
import app.device.DeviceUtils;

/**
 * 有几个基础的公共方法
 */
public class BaseFragment extends Fragment {

    public DeviceUtils toaster;
    public ApiUtils session;

    // 1 开始，2 恢复，3 暂停，4 停止
    public int lifecycleState;

    /**
     * Leaves toaster and session null until initServices is called. Android recreates fragments
     * through this no-argument constructor, so a recreated fragment needs initServices again.
     */
    public BaseFragment() {
    }

    /**
     * Sets up services at once. This is lost when the system recreates the fragment with the
     * no-argument constructor.
     */
    public BaseFragment(@NonNull Context context) {
        super();
        initServices(context);
    }

    public ApiUtils getSession() {
        return session;
    }

    public DeviceUtils getToaster() {
        return toaster;
    }

    /**
     * 初始化所有的服务
     */
    public void initServices(@NonNull Context context) {
        toaster = new DeviceUtils(context);
        session = ApiUtils.getInstance();
    }

    /**
     * 是否处在前台状态
     * @return 是否在前台
     */
    public boolean isForeground() {
        // True only for 1 (started) or 2 (resumed). The initial 0 counts as not foreground.
        return ValueUtils.equalsAny(lifecycleState,
                1,
                2);
    }

    /**
     * True once the fragment's views exist and until they are destroyed.
     */
    public boolean isViewReady() {
        return getView() != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleState = 3;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        lifecycleState = 4;
    }

    /**
     * 用获得的数据在顶部显示出错信息
     *
     * @param response 响应
     * @return 是否展示了错误信息
     */
    public boolean showTopError(TopResponse<?> response) {
        return showTopErrorOn(response, null);
    }

    /**
     * 用获得的数据在空视图显示出错信息
     *
     * @param response  响应
     * @param emptyView 空视图，为 null 时在 toast 显示
     * @return 是否展示了错误信息
     */
    public boolean showTopErrorOn(TopResponse<?> response, EmptyView emptyView) {
        return showTopErrorOnView(response, emptyView, false);
    }

    /**
     * 用获得的数据在空视图显示出错信息
     *
     * @param response    响应
     * @param emptyView   空视图，为 null 时在 toast 显示
     * @param centreImage 是否显示居中图片
     * @return 是否展示了错误信息
     */
    public boolean showTopErrorOnView(TopResponse<?> response, EmptyView emptyView, boolean centreImage) {
        // A null response also counts as an error and is passed on as null to getTopErrorMessage.
        if (response == null || response.getError() != null) {
            if (emptyView != null) {
                emptyView.setTitleText(ApiUtils.getTopErrorMessage(response));
                emptyView.setLoadingShowing(false);
                if (centreImage) {
                    emptyView.showCentreImage();
                }
            } else {
                // Needs toaster, so initServices must have run first.
                toaster.showShortToast(ApiUtils.getTopErrorMessage(response));
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean showDataError(BaseDataResult<?> response) {
        return showDataErrorOn(response, null);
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
     *
     * @param response    响应
     * @param emptyView   空视图，为 null 时在 toast 显示
     * @param centreImage 是否显示居中图片
     * @return 是否展示了错误信息
     */
    public boolean showDataErrorOnView(BaseDataResult<?> response, EmptyView emptyView, boolean centreImage) {
        // A null response also counts as an error. The toast path needs toaster from initServices.
        if (response == null || response.hasError()) {
            if (emptyView != null) {
                emptyView.setTitleText(ApiUtils.getDataErrorMessage(response));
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
}
