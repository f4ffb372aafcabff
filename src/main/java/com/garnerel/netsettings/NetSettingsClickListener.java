/*
 * Click handler for the popup's settings button: it closes the current popup window, then opens
 * the wireless settings screen from the given activity.
 */
package com.garnerel.netsettings;

import android.app.Activity;
import android.view.View;

final class NetSettingsClickListener implements View.OnClickListener {
    final NetSettingsPopup netSettingsPopup;
    final Activity activity;

    NetSettingsClickListener(NetSettingsPopup popup, Activity activity) {
        netSettingsPopup = popup;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        netSettingsPopup.popWindow.closePopupWindow();
        NetSettingsPopup.openWirelessSettings(activity);
    }
}
