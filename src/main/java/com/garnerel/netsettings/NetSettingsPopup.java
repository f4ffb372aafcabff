/*
 * Singleton that shows a network-settings popup and offers static network checks.
 * showNetSettingsPopup inflates the dialog and wires its button to NetSettingsClickListener, which
 * closes popWindow and calls openWirelessSettings. popWindow is replaced on each show and cleared
 * when the popup is dismissed by an outside touch. isNetworkAvailable needs
 * AbsHlsApplication.getInstance, which is set only after the main-process setup.
 */
package com.garnerel.netsettings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.common.PopWindowUtil;

public final class NetSettingsPopup implements PopWindowUtil.PopWindowListener {

    private static NetSettingsPopup instance = new NetSettingsPopup();
    /**
     * Package-private so NetSettingsClickListener can close it.
     */
    PopWindowUtil popWindow;

    public static NetSettingsPopup getInstance() {
        return instance;
    }

    private NetSettingsPopup() {
    }

    /**
     * False when there is no active network, so no network and an unavailable network read the
     * same.
     */
    public static boolean isNetworkAvailable() {
        boolean result = false;
        final ConnectivityManager cm = (ConnectivityManager) AbsHlsApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm.getActiveNetworkInfo()) {
            result = cm.getActiveNetworkInfo().isAvailable();
        }
        return result;
    }

    private View dialogView;

    /**
     * 显示自定义网络设置提示框
     */
    public final void showNetSettingsPopup(final Activity activity) {
        // parentView stays null when there is no activity or window, and null is still passed to
        // openView.
        View parentView = null;
        if (activity != null && activity.getWindow() != null) {
            parentView = activity.getWindow().getDecorView();
        }

        dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_net_settings, null);
        final TextView btnSettings = (TextView) dialogView
                .findViewById(R.id.btn_settings);
        btnSettings
                .setOnClickListener(new NetSettingsClickListener(this, activity));
        try {
            // Passing this as the listener makes an outside-touch dismiss call
            // OnPopWindowTouchOutDismiss.
            popWindow = new PopWindowUtil(this, dialogView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popWindow.openView(parentView, 0x10);
    }

    protected static void openWirelessSettings(final Activity activity) {
        Intent intent;
        // Above API 10 the standard wireless-settings action is used; older versions name the
        // settings component directly and add FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    public final void OnPopWindowTouchOutDismiss() {
        popWindow = null;
    }

    /**
     * 获取3G网络与wifi的连接状态描述
     */
    public static String getNetworkStateText(Context context) {
        // A missing NetworkInfo is reported as UNKNOWN. For example: " 3G网络连接状态:CONNECTED
        // wifi连接状态:DISCONNECTED".
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        String text = " 3G网络连接状态:"
                + (mobileInfo != null ? mobileInfo.getState()
                : NetworkInfo.State.UNKNOWN).toString();
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        text += "  wifi连接状态:"
                + (wifiInfo != null ? wifiInfo.getState()
                : NetworkInfo.State.UNKNOWN).toString();
        return text;
    }

}
