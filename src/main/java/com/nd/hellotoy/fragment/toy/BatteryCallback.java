/*
 * Shows the toy's battery reading from an API request in the talk fragment's lightning icon,
 * battery icon and percentage text. The integer is a code: -2 means offline, -1 means charging,
 * and any other value is shown as a percentage.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.famlink.R;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.net.ApiRequest;

/**
 * 电量回调
 */
class BatteryCallback extends ApiCallback<Integer> {

    private final FragToyModeTalk talk;

    BatteryCallback(FragToyModeTalk talk) {
        this.talk = talk;
    }

    @Override
    public void onSuccess(Integer results) {
        // Offline only hides the lightning icon and shows the offline text; the battery icon keeps
        // whatever image it had.
        if (results == -2) { //离线
            talk.lightningIcon.setVisibility(View.GONE);
            talk.batteryPercent.setText(R.string.off_line);
        } else if (results == -1) { //正在充电
            talk.lightningIcon.setVisibility(View.VISIBLE);
            talk.batteryIcon.setImageResource(R.drawable.remain_battery_middle);
            talk.batteryPercent.setText("充电中");
        } else {
            talk.lightningIcon.setVisibility(View.GONE);
            //电池图标
            if (results < 20) { //低电量
                talk.batteryIcon.setImageResource(R.drawable.remain_battery_low);
            } else if (results < 80) { //正常电量
                talk.batteryIcon.setImageResource(R.drawable.remain_battery_middle);
            } else {
                talk.batteryIcon.setImageResource(R.drawable.remain_battery_full);
            }
            //电池电量
            talk.batteryPercent.setText(results + "%");
        }
    }

    @Override
    public void onFailure(int code) {
        // A failure leaves the battery views unchanged and only shows the error toast for the
        // code.
        ApiRequest.showErrorToast(code);
    }

}
