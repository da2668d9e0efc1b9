/*
 * Settings hub for the current toy. Its rows open sub-screens, the avatar picker or an unbind
 * confirmation, and several of them are limited to the group owner. initData requests the
 * "nightMode" config and hides owner-only rows from other users, while onResume reloads the group
 * detail each time the screen returns to the front. Night mode is kept as the string nightModeTime
 * in the form "<start>,<end>,on|off". That string is passed to FragToyNightMode as an argument and
 * replaced by applyNightModeTime from its result or from the config reply. The updating flag is
 * raised for one second around the programmatic checkbox change in applyNightModeTime and cleared
 * by a posted ResetFlagTask.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.group.GroupChatState;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;
import com.nd.hellotoy.utils.AppUtils.ImageUploader;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.ConfirmDialog;
import com.nd.hellotoy.view.content.PopChoosePic;
import com.nd.hellotoy.view.content.ToyHeadImageView;
import com.nd.hellotoy.view.content.ToyNameTextView;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.io.File;

/**
 * 设备设置界面
 * 
 */
public class FragToySetting extends BaseFragment implements View.OnClickListener {

    private CustomTitleView titleView; //标题

    /** 头像布局 **/
    private RelativeLayout avatarLayout;

    /** 闹钟设置布局 **/
    private RelativeLayout alarmLayout;

    /** 语音提示**/
    private RelativeLayout tipsMusicLayout;

    /** Wi-Fi **/
    private RelativeLayout wifiLayout;

    /** 通用设置 **/
    private RelativeLayout configLayout;

    private RelativeLayout hardwareLayout;

    /** 模式切换 **/
    private RelativeLayout switchModeLayout;

    /** 夜间模式 **/
    private RelativeLayout nightModeLayout;

    /** 儿童信息 **/
    private RelativeLayout childInfoLayout;

    /** 玩具ID **/
    private TextView toyIdText;
    
    /**
     * Package-private along with nightModeCheck and updating, so the callback and runnable classes
     * in this package can reach them.
     */
    TextView nightModeTimeText;

    // 头像
    private ToyHeadImageView avatarView;

    /** 解除绑定 **/
    private Button unbindButton;

    // 儿童名称
    private TextView childNameText;

    // 玩具头像
    private TextView toyAvatarText;

    CheckBox nightModeCheck;

    /**
     * Set by beginUpdating and read through isUpdating. ResetFlagTask, posted one second later, is
     * the only other place that can touch it.
     */
    boolean updating = false;

    /** 夜间模式请求码 **/
    private static final int REQUEST_NIGHT_MODE = 1000;

    private static final int REQUEST_CHILD_INFO = 1001;

    /**
     * Same literal that FragToyNightMode reads from its arguments. Both the argument bundle and
     * the result intent use it.
     */
    public static final String NIGHT_MODE_TIME_KEY = "night_mode_time";

    /**
     * Default value. It splits at the last comma into "21:00,7:00" and "off", the form
     * FragToyNightMode parses.
     */
    String nightModeTime = "21:00,7:00,off";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_toy_setting;
    }

    @Override
    protected void initView(View convertView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        avatarLayout = (RelativeLayout) findView(R.id.rlToyAvatar);
        toyIdText = (TextView) findView(R.id.tvToyId);
        nightModeTimeText = (TextView) findView(R.id.tvNightModeTime);
        nightModeCheck = (CheckBox) findView(R.id.cbNightMode);
        titleView = (CustomTitleView) findView(R.id.vTitle);
        alarmLayout = (RelativeLayout) findView(R.id.rlAlarm);
        tipsMusicLayout = (RelativeLayout) findView(R.id.rlTipsMusic);
        wifiLayout = (RelativeLayout) findView(R.id.rlWifi);
        configLayout = (RelativeLayout) findView(R.id.rlConfig);
        switchModeLayout = (RelativeLayout) findView(R.id.rlSwitchMode);
        nightModeLayout = (RelativeLayout) findView(R.id.rlNightMode);
        hardwareLayout = (RelativeLayout) findView(R.id.rlHardwareVersion);
        unbindButton = (Button) findView(R.id.btnUnbind);
        avatarView = (ToyHeadImageView) findView(R.id.ivToyAvatar);
        childInfoLayout = (RelativeLayout) findView(R.id.rlChildInfo);
        childNameText = (TextView) findView(R.id.tvChindName);
        toyAvatarText = (TextView) findView(R.id.tvToyAvatar);

        avatarLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        tipsMusicLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        configLayout.setOnClickListener(this);
        hardwareLayout.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
        nightModeLayout.setOnClickListener(this);
        switchModeLayout.setOnClickListener(this);
        childInfoLayout.setOnClickListener(this);
        
        nightModeCheck.setOnCheckedChangeListener(new NightModeSwitchListener(this));

        titleView.setTitle("玩具设置");
    }

    /**
     * 保存设置
     * 
     * @param toyId
     * @param key
     * @param val
     */
    void saveSetting(long toyId, String key, String val) {
    	// The loading message is shown before the request, and val goes to the callback with this
    	// fragment.
    	this.showLoading("更新设置");
        
        ToyApi.toy.setConfig(toyId, key, val, new NightModeSetCallback(this, val));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadNightMode skips the request when the toy id is 0.
        loadNightMode(UserSession.getToyId());

        // For non-owners, the owner-only rows are hidden and the arrow drawables are removed from
        // the two text views. The child info and avatar rows stay visible, but onClick ignores
        // them for non-owners.
        if (!UserSession.isGroupOwner()) {
            this.alarmLayout.setVisibility(View.GONE);
            this.nightModeLayout.setVisibility(View.GONE);
            this.tipsMusicLayout.setVisibility(View.GONE);
            this.hardwareLayout.setVisibility(View.GONE);
            this.unbindButton.setVisibility(View.GONE);
            this.toyAvatarText.setCompoundDrawables(null, null, null, null);
            this.childNameText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toy details are fetched again after returning from a
        // sub-screen.
        loadToyInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlChildInfo: // 儿童信息
            if (UserSession.isGroupOwner()) {
                startFragmentForResult(FragChildInfo.class, null, REQUEST_CHILD_INFO, -1);
            }
            break;
        case R.id.rlToyAvatar: // 头像
            if (UserSession.isGroupOwner()) {
                PopChoosePic.show(activity, new PickAlbumClickListener(this), new TakePhotoClickListener(this));
            }
            break;
        case R.id.rlWifi:
            startFragment(FragToyConfigStep1.class, FragToyConfigStep1.createArguments(FragToyConfigStep2.ActionType.UPDATE_CONFIG));
            break;
        case R.id.rlConfig:
        	FragToy.StatusMode mode = GroupChatState.getInstance().getStatusMode();
        	// When the shared chat state reports the toy offline, a toast is shown and the method
        	// returns before the settings screen opens.
        	if(FragToy.StatusMode.OFFLINE == mode){
        		PixelUtils.showToast("玩具不在线，无法设置");
        		return;
        	}
            startFragment(FragToyChangeSetting.class);
            break;
        case R.id.rlSwitchMode:
            startFragment(FragToySwitchMode.class);
            break;
        case R.id.rlAlarm:// 闹钟
            startFragment(FragToyAlarmList.class);
            break;
        case R.id.rlNightMode:// 夜间模式
            // Passes the current string so the night mode screen opens on the stored times and
            // flag.
            Bundle bundle = new Bundle();
            bundle.putString(NIGHT_MODE_TIME_KEY, this.nightModeTime);
            startFragmentForResult(FragToyNightMode.class, bundle, REQUEST_NIGHT_MODE, -1);
            break;
        case R.id.rlTipsMusic: // 语音提示
            startFragment(FragToyTipsMusic.class);
            break;
        case R.id.rlHardwareVersion: // 硬件版本
            startFragment(FragToyRomVersion.class);
            break;
        case R.id.btnUnbind:
            confirmUnbind();
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Night mode results change nightModeTime only when resultCode is 125. Child info results
        // are ignored, and every other request code goes to ActivityResultDispatcher with a
        // PicChooseCallback that carries that code.
        if (requestCode == REQUEST_NIGHT_MODE) {
            // 显示夜间模式的状态

            if (resultCode == 125) {
                String timeString = data.getStringExtra(NIGHT_MODE_TIME_KEY);
                this.applyNightModeTime(timeString);
            }
        } else if (requestCode != REQUEST_CHILD_INFO) {
            ActivityResultDispatcher.dispatch(activity, requestCode, resultCode, data, new PicChooseCallback(this, requestCode));
        }
    }

    private void loadToyInfo() {
        // The reply goes to SettingDetailCallback, which holds this fragment.
        ToyApi.group.getDetail(new SettingDetailCallback(this));
    }

    /**
     * 显示玩具信息
     * 
     * @param toy
     */
    void showToy(MsgEntity.Toy toy) {
        // A null toy is ignored. The icon and name are updated through static helpers on their
        // view classes, and only the id text is set on this fragment's own view.
        if (toy != null) {
            ToyHeadImageView.updateIcon(toy.icon);
            ToyNameTextView.updateName(toy.nickName);
            toyIdText.setText(toy.toyId + "");
        }
    }

    /**
     * 上传图片
     * 
     * @param imagePath
     */
    void uploadAvatar(String imagePath) {
        // A null or empty path and a path to a missing file both end in the same failure toast
        // without any upload.
        File file = TextUtils.isEmpty(imagePath) ? null : new File(imagePath);
        if (file == null || !file.exists()) {
            PixelUtils.showToast("图片上传失败");
        } else {

            ImageUploader.getInstance().upload(file, new ToyImageUploadCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载夜间模式
     * 
     * @param toyId
     */
    private void loadNightMode(long toyId) {
        if (toyId != 0) {
            ToyApi.toy.getConfig(toyId, "nightMode", new NightModeCallback(this));
        }
    }

    /**
     * 显示夜间模式时间
     * 
     * @param time
     */
    final void applyNightModeTime(String time) {
        // Empty or null input restores the default string and label. beginUpdating runs before
        // setChecked(false), so the flag is already up when the checkbox listener fires.
        if (TextUtils.isEmpty(time)) {
            this.nightModeTime = "21:00,7:00,off";
            this.nightModeTimeText.setText("21:00-07:00");
            this.beginUpdating();
            this.nightModeCheck.setChecked(false);
        } else {
            this.nightModeTime = time;
            int total = nightModeTime.length();
            // As in FragToyNightMode, the last comma separates the times from the on/off flag. A
            // string with no comma makes substring throw here, with nothing to catch it.
            int commaIndex = nightModeTime.lastIndexOf(',');
            String timeString = nightModeTime.substring(0, commaIndex);
            String onOffString = nightModeTime.substring(commaIndex + 1, total);
            // Unlike the empty branch, the view updates in this branch are posted to the UI thread
            // through NightModeTimeRunnable.
            this.activity.runOnUiThread(new NightModeTimeRunnable(this, timeString, onOffString));
        }
    }

    final boolean isUpdating() {
        return this.updating;
    }

    final void beginUpdating() {
        this.updating = true;

        // Clears the flag one second later through ResetFlagTask.
        AppContextHolder.postDelayed(new ResetFlagTask(this), 1000L);
    }

    /**
     * 确认解绑玩具
     */
    private void confirmUnbind() {
    	long toyId = UserSession.getToyId();
    	// An id of 0 means no current toy, so no dialog is shown.
    	if(toyId == 0){
    		PixelUtils.showToast("玩具不存在，无法解绑");
    	}else{
    		// The dialog action holds the toy id read here, not whatever the session holds when
    		// the user confirms.
    		ConfirmDialog dialog = new ConfirmDialog(activity, new UnbindAction(this, toyId));
    		 dialog.setShowCancel(true);
    		dialog.show("解绑玩具", "是否要解绑该玩具?");
    	}
    }

    /**
     * 解绑玩具
     * 
     * @param toyId
     */
    void removeToy(final long toyId) {
        MsgEntity.GroupDetial groupDetail = UserSession.getGroupDetail();
        // 本地移除
        UserSession.setCurrentToyId(0L); // 先把当前玩具ID置为空
        if (groupDetail != null && groupDetail.toyList != null) {
             try{
            	 for (MsgEntity.Toy toy : groupDetail.toyList) {
                     if (toy.toyId == toyId) {
                         // The break straight after remove stops the for-each before its iterator
                         // advances over the changed list.
                         groupDetail.toyList.remove(toy);
                         UserSession.setGroupDetail(groupDetail); // 移除玩具
                         break;
                     }
                 }
                 // When toys remain, the first one in the list becomes current. Any exception in
                 // this block is swallowed, leaving whatever state was reached.
                 if (groupDetail.toyList.size() > 0) {
                     // 还有玩具
                     UserSession.setCurrentToyId(groupDetail.toyList.get(0).toyId);
                 }
             }catch(Exception e){}
        }
    }
    
}
