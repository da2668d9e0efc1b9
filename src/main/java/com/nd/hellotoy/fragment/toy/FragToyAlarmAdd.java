/*
 * Creates or edits an alarm for the current toy using hour and minute wheels, a repeat setting, a
 * bell, a tag and an on/off switch. initData registers two event-bus listeners, then either loads
 * the alarm from AlarmArgs in edit mode or builds a new, enabled alarm for the session's toy.
 * Repeat and bell are chosen in FragToyAlarmRepeat and FragToyAlarmBellList; incoming
 * RepeatChangedEvent and BellSelectedEvent objects are handled by listeners that write into
 * repeatCode, alarmData and the text views. onEnsure requires a bell, recomputes the time in
 * seconds from the wheels and then adds or updates the alarm.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.toy.BsToy;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.utils.alarm.AlarmArgs;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.WheelView;
import com.nd.hellotoy.view.content.InputDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;
import com.nd.common.date.ToyRecordUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Description :添加闹钟
 */
public class FragToyAlarmAdd extends BaseFragment implements View.OnClickListener {

    private CustomTitleView titleView;

    private WheelView hourWheel;

    private WheelView minuteWheel;

    private RelativeLayout repeatLayout;

    private RelativeLayout bellLayout;

    private RelativeLayout tagLayout;

    TextView repeatText;

    TextView tagText;

    TextView bellText;

    private Button ensureButton;

    private CheckBox switchCheck;

    /**
     * Package-visible so that the event listeners and callbacks can update the alarm that onEnsure
     * later sends.
     */
    MsgEntity.Alarm alarmData;

    /**
     * Passed to the repeat screen as its starting value, and replaced by RepeatChangedListener
     * when a new code arrives.
     */
    String repeatCode = "";

    /**
     * Decided once in initData from the arguments; it chooses between updateAlarm and addAlarm in
     * onEnsure.
     */
    private boolean isEditing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_toy_alarm_add;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bellLayout = (RelativeLayout) findView(R.id.rlBell);
        repeatLayout = (RelativeLayout) findView(R.id.rlRepeat);
        tagLayout = (RelativeLayout) findView(R.id.rlTag);

        hourWheel = (WheelView) findView(R.id.vWheelHour);
        minuteWheel = (WheelView) findView(R.id.vWheelMinute);

        repeatText = (TextView) findView(R.id.tvRepeat);
        tagText = (TextView) findView(R.id.tvTag);
        bellText = (TextView) findView(R.id.tvBell);

        ensureButton = (Button) findView(R.id.btnEnsure);
        switchCheck = (CheckBox) findView(R.id.cbSwitch);

        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.setTitle("添加闹钟");


        // The hour list has 24 entries (0 to 23) and the minute list below has 60, each formatted
        // by BsToy.Alarm.timeFormat.
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            hours.add(BsToy.Alarm.timeFormat.format(i));
        }
        hourWheel.setData(hours);

        int anchorHour = ToyRecordUtils.getCurrentHour();
        // Any value of 24 or more falls back to 0, so the default always lies inside the 24-entry
        // list.
        if (anchorHour >= 24) {
            anchorHour = 0;
        }
        hourWheel.setDefault(anchorHour);

        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minutes.add(BsToy.Alarm.timeFormat.format(i));
        }
        minuteWheel.setData(minutes);

        int anchorMinute = ToyRecordUtils.getCurrentMinute();
        // The same bound check as for hours: 60 or more becomes minute 0.
        if (anchorMinute >= 60 ) {
            anchorMinute = 0;
        }
        minuteWheel.setDefault(anchorMinute);

        repeatLayout.setOnClickListener(this);
        bellLayout.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same listener objects passed to register here are passed to unregister in onDestroy.
        EventBus.getDefault().register(repeatListener);
        EventBus.getDefault().register(bellListener);

        Bundle args = getArguments();
        // In edit mode the alarm comes from the arguments; otherwise a new alarm starts enabled,
        // with an empty repeat code, for the session's toy.
        isEditing = AlarmArgs.isEditMode(args);
        if (isEditing) {
            alarmData = AlarmArgs.getAlarm(args);
        } else {
            alarmData = new MsgEntity.Alarm();
            alarmData.toyId = UserSession.getToyId();
            alarmData.repeatDays = "";
            alarmData.enabled = 1;
        }


        if (isEditing) {
            // Edit mode replaces the current-time defaults from initView with the stored alarm's
            // hour and minute.
            hourWheel.setDefault(BsToy.Alarm.hourOf(alarmData.time));
            minuteWheel.setDefault(BsToy.Alarm.minuteOf(alarmData.time));
            repeatCode = alarmData.repeatDays;
            tagText.setText(alarmData.tag == null ? "" : alarmData.tag);

        } else {
            // The time is stored as seconds since midnight; for example, selections 7 and 30 give
            // 7*3600 + 30*60 = 27000.
            alarmData.time = hourWheel.getSelected() * (60 * 60) + minuteWheel.getSelected() * 60;
        }

        int[] repeatDays = BsToy.Alarm.parseDays(alarmData.repeatDays);
        // The repeat label comes from the mode matched to the parsed days, so new and edited
        // alarms follow the same path.
        repeatText.setText(BsToy.Alarm.RepeatMode.match(repeatDays).desc);

        switchCheck.setChecked(alarmData.enabled == 1);
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // it.
        switchCheck.setOnCheckedChangeListener(new AlarmAddSwitchListener(this));

        if (isEditing) {
            // Only edit mode loads a bell name, because only an existing alarm arrives with a bell
            // id to look up.
            loadBellName(alarmData.bellId);
        }
    }

    // ---------------CLICK EVENT
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEnsure:
                onEnsure();
                break;

            case R.id.rlRepeat:
                // The current repeatCode is passed along so that the repeat screen opens with the
                // current selection.
                startFragment(FragToyAlarmRepeat.class, FragToyAlarmRepeat.newArguments(repeatCode));
                break;

            case R.id.rlTag:
                showTagDialog();
                break;

            case R.id.rlBell:
                startFragment(FragToyAlarmBellList.class, FragToyAlarmBellList.newArguments(alarmData.bellId));
                break;
            default:
                break;
        }
    }

    private void showTagDialog()  {
        // emptyIfNull gives the dialog a non-null starting text when the alarm has no tag.
        new InputDialog(activity, new AlarmTagCallback(this)).show("请输入标签", "标签", StringUtils.emptyIfNull(alarmData.tag));
    }

    private void onEnsure () {

        // A bellId of 0 counts as no bell chosen, and saving is blocked until one is set.
        if (alarmData.bellId == 0) {
            ToastHelper.show("铃声不能为空");
            return;
        }

        // The time is recomputed here because the wheels may have moved since initData.
        alarmData.time = hourWheel.getSelected() * (60 * 60) + minuteWheel.getSelected() * 60;
        if (isEditing) {
            updateAlarm();
        } else {
            addAlarm();
        }
    }

    private void addAlarm() {
        showLoading("添加中..");
        // Adding converts the alarm with AlarmArgs.toRequest, while updating sends alarmData
        // directly.
        ToyApi.alarms.add(AlarmArgs.toRequest(alarmData), new AlarmAddCallback(this));
    }

    private void updateAlarm () {
        showLoading("更新中..");
        ToyApi.alarms.updateAlarm(alarmData, new AlarmEditCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener objects registered in initData are unregistered here, so they receive no
        // events after the fragment is destroyed.
        EventBus.getDefault().unregister(repeatListener);
        EventBus.getDefault().unregister(bellListener);
    }

    // ---------------------------- event

    public static class RepeatChangedEvent {
        /**
         * Carries the new repeat code; RepeatChangedListener copies it into repeatCode and
         * alarmData.
         */
        public String repeatCode = "";

        public RepeatChangedEvent (String code) {
            repeatCode = code;
        }
    }

    /**
     * Carries both the id and the name, so BellSelectedListener can store the id and show the name
     * without another request.
     */
    public static final class BellSelectedEvent {

        public int bellId;

        public String bellName;

        public BellSelectedEvent (int bellId, String bellName) {
            this.bellId = bellId;
            this.bellName = bellName;
        }
    }

    /**
     * These listeners are created with the fragment, so they exist before initData registers them.
     */
    BusEventListener.MainThreadListener<RepeatChangedEvent> repeatListener = new RepeatChangedListener(this);

    /**
     * Declared without a type argument, unlike repeatListener; it is registered and unregistered
     * the same way.
     */
    BusEventListener.MainThreadListener bellListener = new BellSelectedListener(this);

    private void loadBellName(final int bellId) {
        // The loading indicator is shown before the whole bell list is fetched;
        // AlarmBellNameCallback gets the bellId to find among the results.
        showLoading("正在获取铃声名称..");

        ToyApi.alarms.getBellList(new AlarmBellNameCallback(this, bellId));
    }
}
