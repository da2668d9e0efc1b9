/*
 * Edits the current toy's nickname. The old name arrives in the arguments and pre-fills the input.
 * The save button sends a new name that is non-empty and different through ToyApi.updateInfo while
 * a loading dialog is shown, and NickNameSaveCallback receives the response.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.view.ClearableEditTextWithIcon;
import com.nd.toy.api.ToyApi;

/**
 * 玩具设置昵称
 */
public class FragToyEditNickName extends BaseFragment implements View.OnClickListener {

    private static final String ARG_OLD_NICK_NAME = "old_nick_name";


	private CustomTitleView titleView;
    private ClearableEditTextWithIcon nickInput;
	private Button saveButton;

	/**
	 * Replaced by the argument in initData, then compared with the typed name so that unchanged
	 * saves are skipped.
	 */
	private String oldNickName = "";
    LoadingDialog progressDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.frag_common_edit_name;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        nickInput = (ClearableEditTextWithIcon) findView(R.id.etContent);
        nickInput.setHint("请输入玩具名称");
        nickInput.enableClear();
        saveButton = (Button) findView(R.id.btnSave);
        saveButton.setOnClickListener(this);
        titleView.setTitle("修改玩具名称");
        progressDialog = new LoadingDialog(activity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //--------Parse Argument
        if (null != getArguments()) {
            try {
                oldNickName = getArguments().getString(ARG_OLD_NICK_NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        nickInput.setText(oldNickName);
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.ClickGuard.isFastClick()) {//保证不连续两次点击
            // A click caught by the fast-click guard is dropped entirely. The text is not trimmed,
            // so a name with added spaces counts as changed.
            final String newNickName = nickInput.getText().toString();
            saveNickName(newNickName);
        }
    }

    public static Bundle createArguments(String nickName) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_OLD_NICK_NAME, nickName);
        return bundle;
    }


    /**
     * 行动，保存玩具昵称
     */
    private void saveNickName(final String newNickName) {
        if (TextUtils.isEmpty(newNickName)) {
            PixelUtils.showToast("请输入玩具昵称");
            return;
        }
        // The comparison is exact and case-sensitive.
        if (oldNickName.equals(newNickName)) {
            PixelUtils.showToast("玩具昵称没有变化，无需修改");
            return;
        }
        activity.hideSoftKeyboard();

        progressDialog.show("昵称修改中，请稍候...");
        // The toy id is read from the session at send time, and the new name is also handed to the
        // callback.
        ToyApi.toy.updateInfo(AppUtils.UserSession.getToyId(), newNickName, "", new NickNameSaveCallback(this, newNickName));
    }

}
