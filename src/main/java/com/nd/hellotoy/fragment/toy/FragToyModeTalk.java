/*
 * Shows the talk-mode screen for the current toy and lets the user switch the toy to story or
 * music mode. initView binds the title bar, mode icon, labels, battery views and the two mode
 * buttons. initData fixes the mode to TALK, reads the toy id from UserSession, fills the screen
 * from that mode's resources and schedules refreshTask on a DelayedTask. Button taps send a switch
 * request through ToyApi. fetchToyInfo sends a toy info request whose callback receives this
 * fragment, and onDestroy cancels the pending timer.
 */
package com.nd.hellotoy.fragment.toy;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.DelayedTask;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.request.toy.ToyInfoRequest;

/**
 * 对讲模式
 */
public class FragToyModeTalk extends BaseFragment implements View.OnClickListener {

    /**
     * The id of the current toy, read from UserSession in initData. Both the mode switch and the
     * toy-info request use it.
     */
    private long toyId;

    private CustomTitleView titleView;
    private ImageView modeIcon;

    private TextView modeText; 
    private TextView tipsText;
    private TextView musicButton;
    private TextView storyButton;
    
    /**
     * Set only in initData. refreshMode and onUserVisible read srcId, title, mode and tips from
     * it, so it must be set before either of them runs.
     */
    private FragToyMode.ToyMode toyMode;
    
    ImageView batteryIcon;
    
    ImageView lightningIcon;
    
    TextView batteryPercent;
    
    @Override
    protected int getLayoutId() {
        return R.layout.frag_toy_mode_talk;
    }

    @Override
    protected void initView(View convertView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        modeIcon = (ImageView) findView(R.id.ivMode);
        modeText = (TextView) findView(R.id.tvMode);
        tipsText = (TextView) findView(R.id.tvTips);
        
        titleView.setTxtLeftIcon(R.drawable.icon_tag);
        titleView.setTxtLeftClickListener(new TalkToyListClickListener(this));
        
        titleView.setTxtRightIcon(R.drawable.icon_setting);
        titleView.setTxtRightClickListener(new TalkSettingClickListener(this));
        
        batteryIcon = (ImageView) findView(R.id.remainBattery);
        lightningIcon = (ImageView) findView(R.id.lightningIcon);
        batteryPercent = (TextView) findView(R.id.batteryPercent);
        storyButton = (TextView) findView(R.id.storyMode);
        musicButton = (TextView) findView(R.id.musicMode);
        
        storyButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.toyMode = FragToyMode.ToyMode.TALK;
        this.toyId = UserSession.getToyId();
        
        refreshMode();
        
        this.timer = new DelayedTask();
        // 5 * 60 * 1000L evaluates to 300000, and the L suffix makes the product a long.
        this.timer.schedule(refreshTask, 5 * 60 * 1000L);
    }
    
    private DelayedTask timer;
    
    /**
     * This is created when the field is initialised, before initData runs. It holds a reference
     * to this fragment until the timer is cancelled.
     */
    private Runnable refreshTask = new TalkRefreshTask(this);
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // timer stays null if initData never ran.
        if(timer != null)
        {
            timer.cancel();
        }
    }
    
    /**
     * Package-private so the callback and task classes in this package can call it. It sends toyId
     * as set in initData; before initData the field still holds the long default 0.
     */
    final void fetchToyInfo()
    {
        new ToyInfoRequest().request(toyId, new BatteryCallback(this));
    }
    
    /**
     * Restarts the mode animation each time the fragment becomes visible again. It does the same
     * work as the first half of refreshMode, without touching the labels.
     */
    @Override
    public void onUserVisible(boolean isVisiableToUser)
    {
        super.onUserVisible(isVisiableToUser);
        
        if(isVisiableToUser)
        {
            AnimationDrawable ad = null;
            
            try
            {
                // The cast throws if the resource is not an AnimationDrawable. The catch then
                // leaves ad null, and the icon keeps its old image instead of crashing the screen.
                ad = (AnimationDrawable) this.activity.getResources().getDrawable(toyMode.srcId);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            
            if(ad != null)
            {
                modeIcon.setImageDrawable(ad);
                ad.start();
            }
        }
    }
    
    private void refreshMode()
    {
        AnimationDrawable ad = null;
        
        try
        {
            ad = (AnimationDrawable) this.activity.getResources().getDrawable(toyMode.srcId);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        if(ad != null)
        {
            modeIcon.setImageDrawable(ad);
            ad.start();
        }
        
        // The title, mode label and tips all come from the same ToyMode constant, so they always
        // describe the mode whose animation was just loaded.
        titleView.setTitle(toyMode.title);
        modeText.setText(toyMode.mode);
        tipsText.setText(toyMode.tips);
    }
    
    @Override
    public void onClick(View v)
    {
        // Matches by view identity against the stored buttons rather than by id. Clicks from any
        // other view are ignored.
        if(v == storyButton)
        {
          // The ids follow the numbering used in FragToySwitchMode: 0 is story and 1 is music.
          this.switchMode("故事", 0);
        }
        else if(v == musicButton)
        {
          this.switchMode("音乐", 1);
        }
    }
    
    private void switchMode(final String modeStr, int modeId)
    {
        // The loading message is shown before the request is sent. The callback is given the name
        // and id, so it knows which switch it is answering.
        this.showLoading("正在切换到" + modeStr);
        ToyApi.toy.switchMode(toyId, modeId, new SwitchModeCallback(this, modeStr, modeId));
    }
}
