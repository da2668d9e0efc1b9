/*
 * Edits the current toy's name. The old name arrives through createArguments and prefills the
 * input, and the save button sends the new name to the server. Taps are throttled by ClickGuard,
 * and an empty name only shows a toast. Otherwise the keyboard is hidden and a loading dialog
 * stays up while ToyApi.toy.updateInfo runs with a ToyNameCallback.
 */
package com.nd.hellotoy.fragment.toy;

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
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.ClearableEditTextWithIcon;
import com.nd.toy.api.ToyApi;

public class FragToyAddName extends BaseFragment implements View.OnClickListener {

    private static final String KEY_OLD_NAME = "old_name";

    private CustomTitleView titleView;
    private ClearableEditTextWithIcon nameInput;
    private Button saveButton;

    private LoadingDialog loadingDialog;

    /**
     * Stays empty when there are no arguments; if arguments exist without this key, getString
     * returns null and the input shows no text.
     */
    private String oldName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.frag_common_edit_name;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = (CustomTitleView) findView(R.id.vTitle);
        nameInput = (ClearableEditTextWithIcon) findView(R.id.etContent);
        nameInput.setHint("请输入玩具名称");
        nameInput.hideIcon();
        saveButton = (Button) findView(R.id.btnSave);

        saveButton.setOnClickListener(this);

        titleView.setTitle("玩具名称");

        // The dialog is created here, so saveName relies on initView having run before any click.
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            try {
                oldName = getArguments().getString(KEY_OLD_NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        nameInput.setText(oldName);

    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap does not
        // send two update requests.
        if (ClickGuard.isFastClick()) {
            return;
        }

        saveName(nameInput.getText().toString());



    }

    public static Bundle createArguments(String oldName) {
        Bundle b = new Bundle();
        b.putString(KEY_OLD_NAME, oldName);

        return b;
    }


    private void saveName( final String nickName) {
        // TextUtils.isEmpty only rejects null or zero-length text, so a name made of spaces is
        // still sent.
        if (TextUtils.isEmpty(nickName)) {
            PixelUtils.showToast("请输入玩具名称");

            return;
        }

        activity.hideSoftKeyboard();
        loadingDialog.show("玩具名称修改中，请稍候...");

        // ToyNameCallback receives this fragment to react to the result.
        ToyApi.toy.updateInfo(UserSession.getToyId() , nickName, "", new ToyNameCallback(this));
    }



}
