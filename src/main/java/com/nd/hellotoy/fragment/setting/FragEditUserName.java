/*
 * Lets the user rename their account name. The field starts filled with the old name from the
 * arguments, and saving validates the new text before sending it through ToyApi.userApi.updateInfo
 * behind a loading dialog. UpdateNameCallback receives this fragment and the new name.
 */
package com.nd.hellotoy.fragment.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.ClickGuard;
import com.nd.hellotoy.view.ClearableEditTextWithIcon;
import com.nd.toy.api.ToyApi;

/**
 * 用户名称修改界面
 */
public class FragEditUserName extends BaseFragment implements View.OnClickListener {

    private CustomTitleView titleView;
    private ClearableEditTextWithIcon nameInput;
    private Button saveButton;
	/**
	 * Package-private, so other classes in this package can reach it.
	 */
	LoadingDialog loadingDialog;

	private static final String OLD_NAME_KEY = "old_name";
	private String oldName = "";

	@Override
	protected int getLayoutId()
	{
		return R.layout.frag_common_edit_name;
	}


	@Override
	protected void initView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		titleView = (CustomTitleView) findView(R.id.vTitle);
		nameInput = (ClearableEditTextWithIcon) findView(R.id.etContent);
		nameInput.setHint("请输入用户名称");
		nameInput.enableClear();
		
		saveButton = (Button) findView(R.id.btnSave);
		saveButton.setOnClickListener(this);
		
		titleView.setTitle("修改用户名称");

		// Built in initView, so it already exists before any save tap can call show on it.
		loadingDialog = new LoadingDialog(this.activity);
	}


	@Override
	protected void initData(Bundle savedInstanceState)
	{
		if(getArguments() != null){
			// With no argument bundle, oldName keeps its empty default.
			try {
				oldName = getArguments().getString(OLD_NAME_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		nameInput.setText(oldName);
	}

	@Override
    public void onClick(View v)
    {
		// Taps flagged by ClickGuard.isFastClick are ignored before any check runs.
		if(ClickGuard.isFastClick()) return;

		saveUserName(nameInput.getText().toString());
    }


	public static Bundle buildArguments(String oldName)
	{
		Bundle bundle = new Bundle();
		bundle.putString(OLD_NAME_KEY, oldName);
		return bundle;
	}


	private void saveUserName(String newName)
	{
		// Empty text is rejected first, then an unchanged name. For example, old name abc with
		// input abc gives the no-change toast and sends nothing; the comparison is exact, so Abc
		// counts as a change.
		if(TextUtils.isEmpty(newName)){
			PixelUtils.showToast("请输入用户名称");
		}else if(oldName.equals(newName)){
			PixelUtils.showToast("用户名称没有变化，无需修改");
		}else{
			activity.hideSoftKeyboard();
			loadingDialog.show("用户名称修改中，请稍候...");
			ToyApi.userApi.updateInfo(newName, "", new UpdateNameCallback(this, newName));
		}
	}
}
