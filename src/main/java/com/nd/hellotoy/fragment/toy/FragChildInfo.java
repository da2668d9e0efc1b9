/*
 * Lets the user edit the current toy's profile (nickname, gender and birthday) and send it to the
 * server together with location fields. initData fills the form from the session's toy, falling
 * back to the user's nickname plus a suffix, and starts the location service with a
 * ChildLocationListener. The gender and birthday dialogs hand this fragment to their listeners,
 * which can reach the package-visible fields. validateAndSubmit checks the toy id, nickname and
 * birthday before sendUpdate sends the form. When the fragment was opened with
 * createArguments(true), onDestroy posts one FragToy refresh event and then detaches the location
 * callback.
 */
package com.nd.hellotoy.fragment.toy;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.location.LocationService;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

public class FragChildInfo extends BaseFragment implements View.OnClickListener {

    /**
     * These gender codes are compared against the toy's stored gender in initData and end up in
     * the gender value that sendUpdate sends.
     */
    static final int GENDER_MALE = 1;

    static final int GENDER_FEMALE = 2;

    private static final String KEY_IS_BINDING = "is_binding";

    private CustomTitleView titleView;

    private EditText nicknameInput;

    private View sexLayout;

    private View birthLayout;

    TextView sexText;

    TextView birthText;

    /**
     * province, city and the coordinates are sent as they are by sendUpdate; if nothing has set
     * them, they are null and 0.0.
     */
    String province;

    String city;

    double longitude;

    double latitude;

    /**
     * sendUpdate sends this value. It starts as GENDER_MALE (1), and initData takes the toy's stored
     * gender when it shows it.
     */
    int gender = GENDER_MALE;

    /**
     * Set from the arguments in initView; onDestroy posts a refresh only when this is true.
     */
    boolean isBinding = false;

    /**
     * Keeps the refresh in onDestroy from being posted more than once for this instance.
     */
    boolean bindingHandled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_child_info;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        nicknameInput = (EditText) findView(R.id.edNickname);
        sexLayout = findView(R.id.rlSex);
        birthLayout = findView(R.id.rlBirth);
        sexLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);

        sexText = (TextView) findView(R.id.tvSex);
        birthText = (TextView) findView(R.id.tvBirth);

        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.setTitle("编辑资料");
        titleView.setTxtRightText("完成");
        // Both title listeners get this fragment, so they can call its package-visible methods
        // such as validateAndSubmit.
        titleView.setTxtLeftClickListener(new InfoClickListener(this));
        titleView.setTxtRightClickListener(new ChildInfoClickListener(this));

        // Limits the nickname to 16 characters while typing, so the server never receives a longer
        // one from this screen.
        nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        if (getArguments() != null) {
            try {
                // A missing key reads as false, so the fragment counts as not binding unless
                // createArguments(true) was used.
                this.isBinding = getArguments().getBoolean(KEY_IS_BINDING);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MsgEntity.Toy toyInfo = UserSession.getCurrentToy();
        if (toyInfo != null) {
            // Falls back to the user's nickname plus a suffix, but only when the toy has no
            // nickname and the user has one; otherwise the field stays empty.
            if (!TextUtils.isEmpty(toyInfo.nickName)) {
                nicknameInput.setText(toyInfo.nickName);
            } else {
                MsgEntity.User user = UserSession.getCurrentUser();
                if (user != null && !TextUtils.isEmpty(user.nickName)) {
                    nicknameInput.setText(user.nickName + "的玩具");
                }
            }

            // Any code other than 2 is shown as male, and gender keeps its default of 1, so the
            // label and the value sent by sendUpdate match.
            if (toyInfo.gender == GENDER_MALE) {
                sexText.setText("男");
            } else if (toyInfo.gender == GENDER_FEMALE) {
                sexText.setText("女");
                gender = GENDER_FEMALE;
            } else {
                sexText.setText("男");
            }

            birthText.setText(toyInfo.birthday);
        } else {
            // With no current toy, the nickname and the sex label are set only when the user has a
            // nickname; validateAndSubmit then checks the toy id before sending.
            MsgEntity.User user = UserSession.getCurrentUser();
            if (user != null && !TextUtils.isEmpty(user.nickName)) {
                nicknameInput.setText(user.nickName + "的玩具");
                sexText.setText("男");
            }
        }


        // The callback is set before start so that location results have a listener to reach;
        // onDestroy clears it again.
        LocationService.getInstance().setCallback(new ChildLocationListener(this));
        LocationService.getInstance().start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSex:
                showGenderDialog();
                break;

            case R.id.rlBirth:
                showBirthPicker();
                break;
        }
    }

    private void showGenderDialog() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(activity);
        String[] items = new String[2];
        items[0] = "男";
        items[1] = "女";
        // Item index 0 is 男 and index 1 is 女; the dialog passes the index of the tapped item to
        // the listener.
        builder.setItems(items, new GenderDialogClickListener(this)).setTitle("请选择性别");
        builder.show();
    }

    private void showBirthPicker() {
        AlertDialog.Builder builder;
        // 时间选择
        builder = new AlertDialog.Builder(activity);
        DatePicker datePicker = new DatePicker(activity);
        datePicker.setCalendarViewShown(false);
        // Dates after the current moment cannot be chosen, so the birthday cannot lie in the
        // future.
        datePicker.setMaxDate(System.currentTimeMillis());

        builder.setView(datePicker);
        // 点击确定按钮
        builder.setPositiveButton(R.string.sure, new BirthdayDialogClickListener(this, datePicker));
        builder.setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this));
        builder.setTitle("请选择生日");
        builder.show();
    }

    /**
     * The checks run in order (toy id, then nickname, then birthday) and the first one that fails
     * shows a toast and sends nothing.
     */
    final void validateAndSubmit() {
        if (UserSession.getToyId() == 0) {
            ToastHelper.show("你没有玩具");
        } else {

            if (TextUtils.isEmpty(nicknameInput.getText())) {
                ToastHelper.show("请输入眤称");
                return;
            }

            if (TextUtils.isEmpty(birthText.getText())) {
                ToastHelper.show("请输入生日");
                return;
            }

            sendUpdate();
        }
    }


    private void sendUpdate() {
        // The loading indicator appears before the request; closing it is left to
        // ChildInfoUpdateCallback, which receives this fragment.
        showLoading("正在更新信息..");
        ToyApi.toy.updateInfo(
                UserSession.getToyId(),
                nicknameInput.getText().toString(),
                "",
                gender,
                birthText.getText().toString(),
                province,
                city,
                latitude,
                longitude,
                new ChildInfoUpdateCallback(this)
        );
    }

    /**
     * 重新获取群组信息, 更新缓存中的玩具资料
     */
    final void loadInfo() {
        ToyApi.group.getDetail(new ChildInfoLoadCallback(this));
    }

    public static Bundle createArguments(boolean isBinding) {
        Bundle b = new Bundle();
        b.putBoolean(KEY_IS_BINDING, isBinding);

        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a fragment opened for binding asks FragToy to refresh, and bindingHandled keeps
        // this to a single post.
        if (isBinding && !bindingHandled) {
            FragToy.postRefresh(new FragToy.RefreshEvent());
            bindingHandled = true;
        }
        // Clears the callback so the shared location service no longer holds this fragment's
        // listener once the fragment is gone.
        LocationService.getInstance().setCallback(null);
    }

}
