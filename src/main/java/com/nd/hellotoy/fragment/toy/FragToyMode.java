/*
 * Full-screen status page that shows one ToyMode: its looping animation, a title, a mode line and
 * a tip. The mode and an initShow flag are put into the fragment's arguments by newFragment, and
 * initData reads them back and applies them. The animation is started again each time the page
 * becomes visible to the user.
 */
package com.nd.hellotoy.fragment.toy;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;

public class FragToyMode extends BaseFragment{
	
	private static final String TOY_MODE_KEY = "toy_mode";
	private static final String INIT_SHOW_KEY = "init_show";
	
	private CustomTitleView titleView;
	private ImageView modeIcon;
	private TextView modeText;
	private TextView tipsText;
	
	private ToyMode mode;
	private boolean initShow = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_mode;
	}
	
	@Override
	protected void initView(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		titleView = (CustomTitleView)findView(R.id.vTitle);
		modeIcon = (ImageView)findView(R.id.ivMode);
		modeText = (TextView)findView(R.id.tvMode);
		tipsText = (TextView)findView(R.id.tvTips);
		
		titleView.setTxtLeftIcon(R.drawable.icon_tag);
		titleView.setTxtLeftClickListener(new ModeToyListClickListener(this));
		titleView.setTxtRightIcon(R.drawable.icon_setting);
		titleView.setTxtRightClickListener(new ModeSettingClickListener(this));
	}
	
	@Override
	protected void initData(Bundle bundle) {
		// With no arguments, nothing is applied and mode stays null. If reading the arguments
		// fails, the method returns before applyMode.
		if(getArguments() != null){
			try {
				mode = (ToyMode)getArguments().getSerializable(TOY_MODE_KEY);
				initShow = getArguments().getBoolean(INIT_SHOW_KEY);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			applyMode();
		}
	}
	
	@Override
	public void onUserVisible(boolean isVisible) {
		super.onUserVisible(isVisible);
		
		if(isVisible){
			//显示
			AnimationDrawable anim = null;
			// A null mode or a drawable that is not an AnimationDrawable throws inside the try;
			// the exception is caught and the icon is left unchanged.
			try {
				anim = (AnimationDrawable)context.getResources().getDrawable(mode.srcId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(anim != null){
				modeIcon.setImageDrawable(anim);
				anim.start();	
			}
		}
	}
	
	private void applyMode(){
		AnimationDrawable anim = null;
		try {
			anim = (AnimationDrawable)context.getResources().getDrawable(mode.srcId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(anim != null){
			modeIcon.setImageDrawable(anim);
			anim.start();	
		}
		
		titleView.setTitle(mode.title);
		modeText.setText(mode.mode);
		tipsText.setText(mode.tips);
		// When initShow is true, the tip line is hidden.
		if(initShow){
			tipsText.setVisibility(View.GONE);
		}
	}
	
	public Fragment newFragment(ToyMode mode){
		return newFragment(mode,false);
	}
	
	/**
	 * Stores the arguments on this same instance and returns it, so it must be called before the
	 * fragment is shown for initData to see them.
	 */
	public Fragment newFragment(ToyMode mode,boolean initShow){
		Bundle args = new Bundle();
		args.putSerializable(TOY_MODE_KEY,mode);
		args.putBoolean(INIT_SHOW_KEY,initShow);
		putArguments(args);
		return this;
	}
	
	/**
	 * Each constant bundles the title, the id of the animation drawable, the mode line and the tip
	 * text shown on the page.
	 */
	public enum ToyMode{
		OFFLINE("正在呼叫",R.drawable.anim_connect,"正在呼叫哈喽...","小提示:哈喽是不是进入休眠模式了?"),
		TALK("我的哈喽",R.drawable.anim_loading,"哈喽~我正在玩呢","小提示:哈喽当前正在聊天模式");

		//标题
		public String title = "";
		//图片id
		public int srcId = 0;
		//模式
		public String mode = "";
		//提示
		public String tips = "";
		
		ToyMode(String title,int srcId,String mode,String tips){
			this.title = title;
			this.srcId = srcId;
			this.mode = mode;
			this.tips = tips;
		}
	}

}
