/*
 * Checks runtime permissions for the camera, storage and drawing over other apps, and steers the
 * user to a settings screen where they can be granted. Camera and storage go through the system
 * prompt. The overlay check instead shows a two-button dialog, whose positive button calls
 * openPermissionSettings; that method picks a brand-specific permission screen from Build.BRAND
 * and falls back to the standard app-details page when that screen cannot be started. Instances
 * hold only the Context used to build dialogs and start intents.
 */
package app.device;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class PermissionHelper {

    /**
     * 存储权限请求Code
     */
    public static final int STORAGE_REQUEST_CODE = 1432;

    /**
     * 相机权限请求Code
     */
    public static final int CAMERA_REQUEST_CODE = 1431;

    /**
     * 显示在其它应用上层请求Code
     */
    public static final int OVERLAY_REQUEST_CODE = 1433;

    /**
     * 设置请求Code
     */
    public static final int SETTINGS_REQUEST_CODE = 1430;

    /**
     * Owns the dialog and starts every intent; when the refuse branch finishes the host, it is
     * cast to Activity.
     */
    private Context context;

    public PermissionHelper(Context context) {

        this.context = context;
    }

    public static Context getContext(PermissionHelper helper) {

        return helper.context;
    }

    public static PermissionHelper create(Context context) {

        return new PermissionHelper(context);
    }

    public void openPermissionSettings() {

        String systemBrand = Build.BRAND;
        // The brand is lowercased before comparing, so differences in case still match. Any brand
        // outside the three literal groups goes straight to the app-details page.
        if (TextUtils.equals(systemBrand.toLowerCase(), "redmi") || TextUtils.equals(systemBrand.toLowerCase(), "xiaomi")) {
            openXiaomiPermissionSettings();
        } else if (TextUtils.equals(systemBrand.toLowerCase(), "meizu")) {
            openMeizuPermissionSettings();
        } else if (TextUtils.equals(systemBrand.toLowerCase(), "huawei") || TextUtils.equals(systemBrand.toLowerCase(), "honor")) {
            openHuaweiPermissionSettings();
        } else {
            context.startActivity(createAppDetailsIntent());
        }
    }

    /**
     * Back presses and outside touches cannot close the dialog, so the user must pick a button.
     * Refuse finishes the host only when message equals one exact literal. The literal passed by
     * checkOverlayPermission differs from it, so that path only dismisses. When the finish branch
     * runs, the context must be an Activity or the cast throws ClassCastException.
     */
    public void showPermissionDialog(final String message) {

        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setNegativeButton("\u62d2\u7edd\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if (message.equals("\u60a8\u62d2\u7edd\u4e86\u5b58\u50a8\u6743\u9650\uff0c\u5982\u62d2\u7edd\u8bbe\u7f6e\u4f1a\u5bfc\u81f4\u8be5\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528!\u662f\u5426\u524d\u53bb\u8bbe\u7f6e\uff1f")) {
                    ((Activity) getContext(PermissionHelper.this)).finish();
                }

            }
        });
        dialog.setPositiveButton("\u524d\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                openPermissionSettings();
            }
        });

        dialog.create().show();
    }

    /**
     * 创建打开应用详情页的Intent
     */
    private Intent createAppDetailsIntent() {

        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI aims the details page at this app; each brand method uses this intent as
        // its last fallback.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return localIntent;
    }

    /**
     * 打开华为的权限管理设置页面
     */
    private void openHuaweiPermissionSettings() {

        // startActivity throws ActivityNotFoundException when the explicit component is absent
        // from the device, which drops to the app-details page.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(createAppDetailsIntent());
        }
    }

    /**
     * 打开魅族的权限管理设置页面
     */
    private void openMeizuPermissionSettings() {

        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.zenvavia.xing");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(createAppDetailsIntent());
        }
    }

    /**
     * 打开小米的权限管理设置页面
     */
    private void openXiaomiPermissionSettings() {

        // Two editor activity classes are tried in turn before app details, and unlike the other
        // brand methods no stack trace is printed.
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(intent);
            } catch (Exception e2) {
                context.startActivity(createAppDetailsIntent());
            }
        }
    }

    /**
     * 检查相机权限
     */
    public static boolean checkCameraPermission(final Activity activity) {

        // Below API 23 permissions are granted at install, so true returns at once. Otherwise a
        // missing grant starts the system prompt and returns false. The answer arrives later in
        // the activity's onRequestPermissionsResult with CAMERA_REQUEST_CODE, so false means
        // pending, not denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * 检查存储权限
     */
    public static boolean checkStoragePermission(Activity activity) {

        // Same flow as the camera check, answered under STORAGE_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * 检查显示在其它应用上层权限
     */
    public static boolean checkOverlayPermission(Activity activity) {

        // Overlay access cannot be asked for through the runtime prompt, so a dialog points the
        // user to settings and false returns right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            PermissionHelper.create(activity).showPermissionDialog("\u60a8\u672a\u5141\u8bb8[\u663e\u793a\u5176\u5b83\u5e94\u7528\u4e0a\u5c42]\u6743\u9650\uff0c\u5982\u62d2\u7edd\u8bbe\u7f6e\u4f1a\u5bfc\u81f4\u8be5\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528!\u662f\u5426\u524d\u53bb\u8bbe\u7f6e\uff1f");
            return false;
        }
        return true;
    }

}
