/*
 * Wi-Fi setup screen for a toy. It finds the Wi-Fi name and password fields, a next button and a
 * help text, and routes clicks from the button and the help text through onClick. Only the help
 * text has an action, which opens FragToyFAQ.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.nd.famlink.R;

public class FragToyWifiSetting extends BaseFragment implements View.OnClickListener {

	private EditText wifiIdInput, wifiPswInput;
	private Button nextButton;
    private TextView questionView;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_wifi_setting;
	}

	public enum ActionType {ADD_TOY, UPDATE_CONFIG}

	@Override
	protected void initView(View pRootView, LayoutInflater pInflater,
			ViewGroup pContainer, Bundle pSavedInstanceState) {
		// The views come from the layout of getLayoutId and must be found before listeners are
		// attached.
		wifiIdInput = (EditText) findView(R.id.etWifiId);
		wifiPswInput = (EditText) findView(R.id.etWifiPsw);

		nextButton = (Button) findView(R.id.btnNext);
        questionView = (TextView) findView(R.id.tvQuest);

		nextButton.setOnClickListener(this);
        questionView.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle pSavedInstanceState) {

	}

    @Override
    public void onClick(View view) {
		// Dispatch is by view id, so a new clickable view needs both setOnClickListener and a case
		// here.
		switch (view.getId()) {
            case R.id.tvQuest:
                startFragment(FragToyFAQ.class);
                break;
            default:
                break;
		}
    }
}
