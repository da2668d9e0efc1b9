/*
 * Shows and edits a toy's stored settings. initView finds the widgets, reads the current toy id
 * from the session and, when it is non-zero, asks ToyApi for seven config keys through
 * ChangeSettingCallback. updateViews fills the seek bars, labels and switches from the int fields
 * and then copies those values into the saved* fields. The listener and callback objects are all
 * given this fragment. The confirm layout's submitChanges compares current values with their saved
 * copies to decide which keys go to setConfig.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

import java.util.ArrayList;

/**
 * 玩具配置调节
 */

public class FragToyChangeSetting extends BaseFragment implements View.OnClickListener {

    private CustomTitleView titleView;

	private RelativeLayout sureLayout;

    private SeekBar volumeSeekBar;
    private SeekBar lightSeekBar;
    private CheckBox enableCheck;
    private CheckBox loopCheck;
    RelativeLayout offlineLayout;
    private SeekBar  agilitySeekBar;
    private SeekBar  powerSeekBar;
    private CheckBox  pttCheck;
    /**
     * Zero means no toy is selected, and loadSettings then sends no request.
     */
    long toyId=0;
    /**
     * Key list for getConfig, reused between loads and cleared before each fill so that repeated
     * loads don't add duplicate keys.
     */
    private ArrayList<String> settings=new ArrayList<>();

    TextView volumeValue,lightValue, agilityValue, powerValue;
    /**
     * -1 means not loaded yet: updateViews shows it as volume 0, the level-3 light look and
     * unchecked switches. These fields are package-private, so same-package listener and callback
     * classes that get this fragment can reach them.
     */
    int volume=-1, light=-1, repeatPlay=-1, loopPlay=-1,ptt=-1 ,agility = -1;
    int powerKey = -1;

    /**
     * Snapshot taken at the end of updateViews. submitChanges treats a field as changed when it
     * differs from its copy here.
     */
    private int savedVolume=-1;
    int savedLight=-1,savedRepeatPlay=-1,savedLoopPlay=-1,savedPtt=-1,savedAgility=-1,savedPowerKey=-1;
    @Override
    protected int getLayoutId() {
        return R.layout.frag_set_toy_status;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       initViews();
        // The views are found first, so they are in place before any settings request is sent.
        toyId= AppUtils.UserSession.getToyId();
        loadSettings(toyId);
    }

    private void initViews() {
        titleView=(CustomTitleView) findView(R.id.vTitle);
        titleView.setTitle("配置调节");

        sureLayout = (RelativeLayout) findView(R.id.id_lay_sure);

        volumeSeekBar=(SeekBar) findView(R.id.id_sb_Volume);
        lightSeekBar=(SeekBar) findView(R.id.id_sb_light);
        volumeValue=(TextView) findView(R.id.id_txt_volume_value);
        lightValue=(TextView) findView(R.id.id_txt_light_value);
        agilityValue=(TextView) findView(R.id.id_txt_agility_value);
        powerValue=(TextView) findView(R.id.id_txt_Power_value);
        enableCheck=(CheckBox) findView(R.id.sw_enable);
        loopCheck=(CheckBox) findView(R.id.sw_loop_enable);
        offlineLayout=(RelativeLayout) findView(R.id.id_lay_offline);
        agilitySeekBar=(SeekBar) findView(R.id.id_sb_agility);
        agilitySeekBar.setOnSeekBarChangeListener(agilityListener);
        powerSeekBar=(SeekBar) findView(R.id.id_sb_Power);
        powerSeekBar.setOnSeekBarChangeListener(powerListener);
        pttCheck=(CheckBox) findView(R.id.swPtt);

        sureLayout.setOnClickListener(this);

        offlineLayout.setOnClickListener(this);

        volumeSeekBar.setOnSeekBarChangeListener(volumeListener);
        lightSeekBar.setOnSeekBarChangeListener(lightListener);
        
    }

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

    private void loadSettings(long mToyId){
        if(0!=mToyId) {
            settings.clear();
            settings.add("volume");
            settings.add("light");
            settings.add("repeatPlay");
            settings.add("loopPlay");
            settings.add("agility");
            settings.add("ptt");
            settings.add("powerkey");
            // The request is skipped for toy id 0. The key names match those that saveSetting
            // sends for light, volume, repeatPlay and loopPlay.
            ToyApi.toy.getConfig(mToyId, settings, new ChangeSettingCallback(this));
        }
    }

    final void updateViews() {
        //音量
        int mVolume=(volume==-1?0:volume);

        volumeValue.setText(mVolume+"%");
        volumeSeekBar.setProgress(mVolume);

        // Light levels 1–4 map to progress 0, 33, 66 and 100. Any other value, including -1, falls
        // back to the level-3 label and 66.
        if(light==1){
            lightValue.setText("关");
            lightSeekBar.setProgress(0);
        }else if(light==2){
            lightValue.setText("暗");
            lightSeekBar.setProgress(33);
        }else if(light==3){
            lightValue.setText("柔和");
            lightSeekBar.setProgress(66);
        }else if(light==4){
            lightValue.setText("亮");
            lightSeekBar.setProgress(100);
        }else{
            lightValue.setText("柔和");
            lightSeekBar.setProgress(66);
        }

        // Agility 1, 2 and 3 map to 0, 50 and 99. Any other value leaves the bar where it was.
        if(agility == 1){
            agilitySeekBar.setProgress(0);
        }else if(agility == 2){
            agilitySeekBar.setProgress(50);
        }else if(agility == 3){
            agilitySeekBar.setProgress(99);
        }

        //长按功能切换
        if (powerKey == 0){
            // powerKey 0 puts the bar at its left end and 1 at its right end. Other values change
            // neither the bar nor the label.
            powerSeekBar.setProgress(0);
            powerValue.setText("音量控制");
        }else if (powerKey == 1){
            powerSeekBar.setProgress(100);
            powerValue.setText("模式切换");
        }

        // The switches are set before their listeners are created, so these programmatic changes
        // don't reach the new listeners.
        enableCheck.setChecked(repeatPlay==1);
        loopCheck.setChecked(loopPlay==1);
        pttCheck.setChecked(ptt == 1);
        enableCheck.setOnCheckedChangeListener(new RepeatPlaySwitchListener(this));
        loopCheck.setOnCheckedChangeListener(new LoopPlaySwitchListener(this));
        pttCheck.setOnCheckedChangeListener(new PttSwitchListener(this));

        // The copies are taken last, from the values just displayed, so a submit made right away
        // finds nothing changed.
        savedVolume=volume;
        savedLight=light;
        savedRepeatPlay=repeatPlay;
        savedLoopPlay=loopPlay;
        savedAgility=agility;
        savedPowerKey=powerKey;
    }


	@Override
	public void onClick(View v) {
		// Only the confirm layout has an action. Clicks on offlineLayout, which also uses this
		// listener, fall to the default branch.
		switch (v.getId()) {
		case R.id.id_lay_sure:
			submitChanges();
			break;
		default:
			break;
		}
	}

 	/**
	 * 是否有未提交的修改
	 */
	private boolean hasChanges(){
		if(savedRepeatPlay!=repeatPlay || savedLight!=light || savedVolume!=volume || savedLoopPlay!=loopPlay){
			return true;
		}
		return false;
	}

	/**
	 * 退出当前页面
	 */
	private void exitPage() {
		goBack();
	}

	private void submitChanges(){
		// When repeatPlay, light, volume and loopPlay all match the snapshot, only the completion
		// toast is shown and nothing is sent.
		if(savedRepeatPlay==repeatPlay && savedLight==light && savedVolume==volume && savedLoopPlay==loopPlay){
			//没有修改
			ToastHelper.show("设置完成");
			return;
		}
		// Each differing key becomes its own setConfig request, so up to four requests can be
		// under way at once.
		if(savedRepeatPlay!=repeatPlay) {
			saveSetting(toyId,"repeatPlay",savedRepeatPlay);
		}
		if(savedLight!=light) {
			saveSetting(toyId,"light",savedLight);
		}
		if(savedVolume!=volume) {
			saveSetting(toyId,"volume",savedVolume);
		}
		if(savedLoopPlay!=loopPlay) {
			saveSetting(toyId,"loopPlay",savedLoopPlay);
		}

	}

    void saveSetting(long mToyId,String key,int value){
        showLoading("正在提交修改..");
        // Each call shows the loading text first. The value goes out as a decimal string, e.g. 66
        // becomes "66".
        ToyApi.toy.setConfig(mToyId,key, String.valueOf(value),new ToySettingCallback(this));
    }

    /**
     * Field initialisers run when the fragment is constructed, before initView, so initViews can
     * attach these listeners without null checks.
     */
    private VolumeSeekListener volumeListener=new VolumeSeekListener(this);


    private LightSeekListener lightListener=new LightSeekListener(this);


    private AgilitySeekListener agilityListener=new AgilitySeekListener(this);

    private PowerSwitchSeekListener powerListener = new PowerSwitchSeekListener(this);

}//end class
