/*
 * Second wizard screen, which collects the WiFi name and password. initData pre-fills the SSID
 * from the current WiFi connection, or disables both inputs when the phone is on another network
 * or offline, and then reads the action type. The next button checks WiFi again and requires a
 * non-empty SSID before it hands SSID, password and action type to step 3. The question link opens
 * the FAQ page.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils;

/**
 * 玩具配置向导2
 */
public class FragToyConfigStep2 extends BaseFragment implements View.OnClickListener {


    /**
     * The same string as step 1's key, so a bundle built by either screen's createArguments can be
     * read here.
     */
    public static final String ARG_ACTION_TYPE="action_type";


    private CustomTitleView titleView;
    private EditText ssidInput;
    private EditText pswInput;
    private Button nextButton;
    private TextView faqLink;

    /**
     * Null until initData runs. A missing or unreadable argument is replaced there with ADD_TOY.
     */
    private ActionType actionType;//默认添加新设备


	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_config_step2;
	}

	@Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        titleView = (CustomTitleView) findView(R.id.vTitle);
        ssidInput = (EditText) findView(R.id.etWifiId);
        pswInput = (EditText) findView(R.id.etWifiPsw);
        nextButton = (Button) findView(R.id.btnNext);
        nextButton.setOnClickListener(this);
        titleView.setTitle("WIFI信息");
        faqLink = (TextView) findView(R.id.tvQuest);
        faqLink.setOnClickListener(this);
	}


	@Override
	protected void initData(Bundle savedInstanceState) {

        // Only a WiFi connection pre-fills the SSID. The inputs stay enabled, so the user can
        // still edit the name.
        if (AppUtils.NetworkUtil.isWifiConnected(activity)) {
            ssidInput.setText(AppUtils.NetworkUtil.getWifiSsid(activity));
        } else if (AppUtils.NetworkUtil.isNetworkAvailable(activity)) {
            ssidInput.setEnabled(false);
            pswInput.setEnabled(false);
            PixelUtils.showToast("非WiFi环境不可配置玩具,请在WiFi环境下使用");
        } else {
            ssidInput.setEnabled(false);
            pswInput.setEnabled(false);
            PixelUtils.showToast("网络未连接");
        }
        //-------------------Parse Argument
        if(null!=getArguments()){
            try {
                actionType = (ActionType) getArguments().getSerializable(ARG_ACTION_TYPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //------------Set default
        if (null == actionType) {
            actionType = ActionType.ADD_TOY;
        }
    }

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                submit();
                break;
            case R.id.tvQuest:
                startFragment(FragToyFAQ.class);
                break;
        }
    }

    private void submit() {
        // WiFi is checked again because the connection may have changed since initData ran.
        if (!AppUtils.NetworkUtil.isWifiConnected(activity)) {
            PixelUtils.showToast("配置玩具需连接WiFi");
            return;
        }
        String wifiId = ssidInput.getText().toString().trim();
        // Only the SSID is trimmed and required; the password is passed as typed, even empty.
        String wifiPsw = pswInput.getText().toString();
        if(TextUtils.isEmpty(wifiId)){
            PixelUtils.showToast("WIFI名不能空");
            return;
        }
        activity.hideSoftKeyboard();
        //---End input check
        startFragment(FragToyConfigStep3.class, FragToyConfigStep3.createArguments(wifiId, wifiPsw,actionType));
        goBack();
    }



    /**
     * 动作
     */
    public enum ActionType {
        /**
         * 添加设备
         */
        ADD_TOY("B"),
        /**
         * 更新连接配置
         */
        UPDATE_CONFIG("c");

        /**
         * Written by step 3 into the config string as its action field.
         */
        public String code = "";

        private ActionType(String code) {
            this.code = code;
        }
    }

    /**
     * 第二步的参数
     */
    public static Bundle createArguments(ActionType type) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ACTION_TYPE, type);
        return bundle;
    }
}
