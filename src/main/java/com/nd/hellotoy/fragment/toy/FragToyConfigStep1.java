/*
 * First wizard screen. It plays a frame animation while visible and, when the next button is
 * pressed, leaves and opens step 2 with the action type it was given.
 */
package com.nd.hellotoy.fragment.toy;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;

/**
 * 玩具配置向导1
 */
public class FragToyConfigStep1 extends BaseFragment implements View.OnClickListener {

    private static final String ARG_ACTION_TYPE="action_type";


    private CustomTitleView titleView;
    private Button nextButton;
	private ImageView animImage;

    /**
     * Overwritten whenever arguments exist. A bundle without the key yields null here, and step 2
     * turns a null back into ADD_TOY.
     */
    private FragToyConfigStep2.ActionType actionType= FragToyConfigStep2.ActionType.ADD_TOY;//默认添加新设备


	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_config_step1;
	}

	@Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        nextButton = (Button) findView(R.id.btnNext);
		animImage = (ImageView) findView(R.id.ivConfigAnim);
        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.setTitle("配置向导");
        nextButton.setOnClickListener(this);
        if(null!=getArguments()){
            try {
                actionType = (FragToyConfigStep2.ActionType) getArguments().getSerializable(ARG_ACTION_TYPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}


	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onUserVisible(boolean isVisible) {
		super.onUserVisible(isVisible);
		if(isVisible){
			try {
				// The catch covers an image whose drawable is missing or is not an
				// AnimationDrawable; the picture then simply stays still.
				AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getDrawable();
				animationDrawable.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
    public void onClick(View v) {
		// This page is left first, then step 2 opens, and the action type travels on in step 2's
		// own bundle.
		goBack();
        startFragment(FragToyConfigStep2.class,FragToyConfigStep2.createArguments(actionType));
	}

    /**
     * 第一步的参数
     */
    public static Bundle createArguments(FragToyConfigStep2.ActionType type) {
        Bundle bundle = new Bundle();
        // Stored under the same key that initView reads back.
        bundle.putSerializable(ARG_ACTION_TYPE,type);
        return bundle;
    }


}
