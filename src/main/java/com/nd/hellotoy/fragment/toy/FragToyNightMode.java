/*
 * Edits the start and end time of a toy's night mode with an hour wheel and a minute wheel, then
 * saves the result as the toy's "nightMode" config. initData reads the "night_mode_time" argument,
 * which has the form "<period>,on|off". It splits that string at the last comma, passes the head
 * to BsToy.Alarm.parsePeriod and keeps the tail as the on/off flag. Tapping the start or end row
 * points the wheels at that half of period, and startSelected records which half is current. The
 * ensure button formats period, appends the flag and sends it with ToyApi setConfig.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.toy.BsToy;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.WheelView;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;

/**
 * 夜间模式
 */
public class FragToyNightMode extends BaseFragment implements View.OnClickListener {

    private RelativeLayout startLayout;
    private RelativeLayout endLayout;

    private TextView startText;
    private TextView endText;

    private Button ensureButton;

    private WheelView hourWheel;
    private WheelView minuteWheel;

    private LinearLayout wheelLayout;

    /**
     * onClick sets this. Start is the default, which matches showStartWheels being called in
     * initData.
     */
    boolean startSelected = true; // 是否选择的是起始时间

    private CustomTitleView titleView;

    /**
     * 当前玩具ID
     */
    private long toyId = 0L;

    /**
     * 小时的回调
     */
    private WheelView.OnWheelSelectListener hourListener = new NightHourWheelListener(this);

    /**
     * 分钟的回调
     */
    private WheelView.OnWheelSelectListener minuteListener = new NightMinuteWheelListener(this);

    /**
     * 当前选中的时间
     */
    BsToy.TimePeriod period;

    /**
     * Only initData sets this, from the parsed argument. Saving therefore writes back the same
     * on/off flag that the screen received.
     */
    private boolean nightModeOn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_night_mode;
    }

    @Override
    protected void initView(View convertView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.setTitle("夜间模式");
        startText = (TextView) findView(R.id.tvStart);
        startLayout = (RelativeLayout) findView(R.id.startTime);

        endText = (TextView) findView(R.id.tvEnd);
        endLayout = (RelativeLayout) findView(R.id.endTime);

        ensureButton = (Button) findView(R.id.btnEnsure);

        hourWheel = (WheelView) findView(R.id.vWheelHour);
        minuteWheel = (WheelView) findView(R.id.vWheelMinute);

        wheelLayout = (LinearLayout) findView(R.id.wheelLayout);

        ArrayList<String> hourList = new ArrayList<>();

        // Builds 24 entries, so index i holds the text for hour i. An hour value doubles as its
        // list position, which showStartWheels and showEndWheels rely on when they pass period
        // fields to setDefault.
        for (int i = 0; i <= 23; i++) {
            hourList.add(BsToy.Alarm.timeFormat.format(i));
        }

        hourWheel.setData(hourList);

        ArrayList<String> minuteList = new ArrayList<>();

        // Builds 60 entries, so as with hours, a minute value equals its position in the list.
        for (int i = 0; i <= 59; i++) {
            minuteList.add(BsToy.Alarm.timeFormat.format(i));
        }

        minuteWheel.setData(minuteList);

        hourWheel.setOnSelectListener(hourListener);

        minuteWheel.setOnSelectListener(minuteListener);

        startLayout.setOnClickListener(this);

        endLayout.setOnClickListener(this);

        ensureButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.toyId = UserSession.getToyId();
        String dateTimeString = null;
        if (this.getArguments() != null) {
            try {
                // Example: "21:00,7:00,off" has its last comma at index 10. That gives timeString
                // "21:00,7:00" and flag "off", so nightModeOn is false. A missing key makes
                // dateTimeString null, and a string with no comma makes substring(0, -1) throw.
                // Both cases land in the catch with an empty TimePeriod.
                dateTimeString = this.getArguments().getString("night_mode_time");
                int total = dateTimeString.length();
                int commaIndex = dateTimeString.lastIndexOf(',');
                String timeString = dateTimeString.substring(0, commaIndex);
                this.nightModeOn = "on".equals(dateTimeString.substring(commaIndex + 1, total));
                period = BsToy.Alarm.parsePeriod(timeString);
            } catch (Exception e) {
                period = new BsToy.TimePeriod();
            }
        } else {
            period = new BsToy.TimePeriod();
        }

        // Runs after period is set on every path, so the labels and wheels never read a null
        // period.
        this.refreshTimeLabels();
        this.showStartWheels();
    }

    /**
     * 刷新时间标签
     */
    final void refreshTimeLabels() {
        // Package-private and final so the wheel listeners can call it. It keeps both labels in
        // step with period after a wheel changes it.
        startText.setText(BsToy.Alarm.formatTime(period.startHour, period.startMin));
        endText.setText(BsToy.Alarm.formatTime(period.endHour, period.endMin));
    }

    /**
     * 保存夜间模式
     * 
     * @param toyId
     * @param timeString
     */
    private void saveNightMode(long toyId, String timeString) {
        // Writes the same "<period>,on|off" layout that initData parses.
        String value = timeString + "," + (this.nightModeOn ? "on" : "off");
        this.showLoading("正在设置夜间模式..");
        // The full "<period>,on|off" value is handed to the callback along with the fragment.
        ToyApi.toy.setConfig(toyId, "nightMode", value, new NightModeSaveCallback(this, value));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.startTime:
            // Only the flag and the wheel positions change here. period itself is edited later
            // through the wheel listeners.
            startSelected = true;
            showStartWheels();
            break;
        case R.id.endTime:
            startSelected = false;
            showEndWheels();
            break;
        case R.id.btnEnsure:
            // formatPeriod produces the time part, and saveNightMode appends the on/off flag
            // before sending.
            saveNightMode(toyId, BsToy.Alarm.formatPeriod(period));
            break;
        default:
            break;
        }
    }

    /**
     * 开始时间滚轮
     */
    private void showStartWheels() {
        hourWheel.setDefault(period.startHour);
        minuteWheel.setDefault(period.startMin);
    }

    /**
     * 结束时间滚轮
     */
    private void showEndWheels() {
        hourWheel.setDefault(period.endHour);
        minuteWheel.setDefault(period.endMin);
    }

}
