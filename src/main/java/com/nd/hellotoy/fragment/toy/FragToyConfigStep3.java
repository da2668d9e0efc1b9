/*
 * Last wizard screen, which sends the WiFi credentials plus a comma-separated config string
 * through WifiConfigSender and then waits. initData reads SSID, password and action type, and
 * startConfig validates them, builds the string, starts the sender and schedules a timeout task.
 * For actions other than UPDATE_CONFIG it also schedules a repeating check task. The cancel
 * button, the back key and onConfigSuccess all exit through stopConfig, which stops the sender,
 * cancels both timers and leaves the page.
 */
package com.nd.hellotoy.fragment.toy;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.marvell.wificonfig.WifiConfigManager;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.wificonfig.sdk.WifiConfigSender;

/**
 * 玩具配置向导3
 */
public class FragToyConfigStep3 extends BaseFragment implements View.OnClickListener {

    private static final String ARG_WIFI_SSID="wifi_ssid";
    private static final String ARG_WIFI_PSW="wifi_psw";
    private static final String ARG_ACTION_TYPE="action_type";

    private CustomTitleView titleView;
	private ImageView loadingImage;
	private Button cancelButton;

    private WifiConfigManager wifiConfigManager;

    private AppUtils.ExitGuard exitGuard;

    /**
     * Two separate timers. stopConfig cancels both, so neither task is left running when the page
     * is left that way.
     */
    private AppUtils.DelayedTask retryTimer=new AppUtils.DelayedTask(),timeoutTimer=new AppUtils.DelayedTask();

	/**
	 * Seven comma-separated fields. The five placeholders take, in order, auth info, app id, user
	 * id, action code and bind code.
	 */
	private final String configFormat="ND,0,%s,%s,%s,%s,%s";
    /**
     * Handed to the timers unchanged; configTimeout works out as 120 × 1000 = 120000.
     */
    private final int retryInterval=2000, checkInterval=3000,configTimeout=120*1000;

    private String wifiSsid="",wifiPsw="";
    private FragToyConfigStep2.ActionType actionType;
    /**
     * Zero until buildConfigInfo runs, so requestBindCode only sends the real code after
     * startConfig has built the config string.
     */
    private int bindCode;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_config_step3;
	}

	@Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		titleView = (CustomTitleView) findView(R.id.vTitle);
        loadingImage = (ImageView) findView(R.id.ivLoadAnim);
		cancelButton = (Button) findView(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        titleView.setTitle("正在连接");//Default titles
        titleView.setTxtLeftClickListener(new ConfigStep3ClickListener(this));
	}

    @Override
    public void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        if (isVisible) {
            try {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
                animationDrawable.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	protected void initData(Bundle savedInstanceState) {
        //-------------------Parse Argument
        if (null != getArguments()) {
            try {
                wifiSsid = getArguments().getString(ARG_WIFI_SSID);
                wifiPsw = getArguments().getString(ARG_WIFI_PSW);
                actionType = (FragToyConfigStep2.ActionType) getArguments().getSerializable(ARG_ACTION_TYPE);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Reached only when arguments exist and were read without an exception. Otherwise
            // nothing is sent and no timer starts.
            startConfig();
        }
    }

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
            case R.id.btnCancel:
                stopConfig();
            break;
		}
	}


    /**
     * 开始配置玩具
     */
    private void startConfig() {
        if (!AppUtils.NetworkUtil.isWifiConnected(activity)) {
            PixelUtils.showToast("配置玩具需连接WiFi");
            return;
        }
        final String ssid = wifiSsid, psw = wifiPsw;
        // The SSID is checked again because the bundle may carry an empty or null name.
        if (TextUtils.isEmpty(ssid)) {
            PixelUtils.showToast("WIFI名不能空");
            return;
        }

        final String configInfo = buildConfigInfo();
        // An empty string means there is no logged-in user or no action type, and it is reported
        // as a bind failure.
        if (TextUtils.isEmpty(configInfo)) {
            PixelUtils.showToast(R.string.bind_fail);
            return;
        }
        final WifiConfigSender sdkManager = WifiConfigSender.getInstance();

        // The strings are turned into bytes with the platform default charset before the sender
        // gets them.
        sdkManager.start(ssid.getBytes(), psw.getBytes(), configInfo.getBytes());

        timeoutTimer.schedule(new ConfigTimeoutTask(this), configTimeout);
        // Only non-update actions poll for the result. UPDATE_CONFIG runs with just the timeout
        // task.
        if(actionType!=FragToyConfigStep2.ActionType.UPDATE_CONFIG){
            scheduleCheck();
        }
        activity.hideSoftKeyboard();
    }


    /**
     * 生成配置信息
     */
    private String buildConfigInfo() {
        final MsgEntity.User userInfo = AppUtils.UserSession.getCurrentUser();
        if (null == userInfo || null == actionType) {
            return "";
        }
        String userId = userInfo.userId + ""; // 用户ID
        // Seconds since the epoch as an int, e.g. 1700000000123 ms gives 1700000000. The same
        // value is embedded in the config string and later sent by requestBindCode.
        bindCode = (int) (System.currentTimeMillis() / 1000);//设置绑定码为时间戳int型
        return String.format(configFormat, AppUtils.UserSession.getAuthInfo(), String.valueOf(ApiConfig.appId), userId, actionType.code, String.valueOf(bindCode));
    }

    /**
     * 停止向导
     */
    final void stopConfig() {
        // The sender is stopped first, then both timers are cancelled, and only then is the page
        // left. onConfigSuccess ends here too.
        WifiConfigSender.getInstance().stop();
        retryTimer.cancel();
        timeoutTimer.cancel();
        goBack();
    }

    /**
     * 启动入网结果检查
     */
    private void scheduleCheck() {
        retryTimer.scheduleRepeating(new ConfigStep3DelayTask(this), retryInterval, checkInterval);
    }

    /**
     * 配置成功
     */
    public void onConfigSuccess() {
        PixelUtils.showToast("配置成功");
        stopConfig();
    }
    /**
     * 绑定
     */
    final void requestBindCode() {
        Log.d("FragToyConfig", "bindCode:" + bindCode);
        ToyApi.toy.bindToy(String.valueOf(bindCode), new ToyBindCallback(this));
    }


    /**
     * 第三步的参数
     */
    public static Bundle createArguments(String wifiId, String wifiPsw, FragToyConfigStep2.ActionType actionType) {

        Bundle bundle = new Bundle();
        bundle.putString(ARG_WIFI_SSID, wifiId);
        bundle.putString(ARG_WIFI_PSW, wifiPsw);
        bundle.putSerializable(ARG_ACTION_TYPE, actionType);
        return bundle;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null == exitGuard) {
            // Created on the first key press and kept afterwards, so its state carries across
            // consecutive back presses.
            exitGuard = new AppUtils.ExitGuard();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only shows a hint, and a confirmed second press stops
            // configuration. Back is always consumed, so the back key itself never bypasses
            // stopConfig.
            if (exitGuard.confirmExit()) {
                stopConfig();
            } else {
                PixelUtils.showToast("再按一次停止配置");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}//end class
