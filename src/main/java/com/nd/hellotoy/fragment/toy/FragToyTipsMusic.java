/*
 * Lists the available themes for the bound toy and switches the toy to a tapped theme. initData
 * reads the toy id, attaches ThemeAdapter and requests the list through TipsMusicListCallback.
 * queryTheme requests the current theme through TipsMusicSelectCallback. A tap passes a fast-click
 * guard and a network check, then calls switchTheme; its ThemeSwitchCallback holds the toy, theme
 * and title that showSwitchError takes. AudioPlayer is released in onDestroy.
 */
package com.nd.hellotoy.fragment.toy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.utils.AppUtils.ClickGuard;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换主题铃声
 */
public class FragToyTipsMusic extends FragTitleListBase implements AdapterView.OnItemClickListener {
    /**
     * Toy whose theme is switched. A value of 0 means no toy is bound, and then initData
     * attaches no adapter.
     */
    long toyId = 0;

    /**
     * The row whose theme id equals this value gets the check icon; it starts at 0.
     */
    int currentThemeId = 0;
    /**
     * themeAdapter reads its rows from this list, and onItemClick indexes it by position minus
     * one.
     */
    ArrayList<MsgEntity.Theme> themeList = new ArrayList<MsgEntity.Theme>();
    ThemeAdapter themeAdapter;


    /**
     * One listener serves every row's listen button; getItemView puts the row index in the
     * button's tag.
     */
    View.OnClickListener listenClickListener = new TipsMusicClickListener(this);

    /**
     * Kept so that showSwitchError does not open a second dialog while one is showing.
     */
    AlertDialog switchDialog = null;

    @Override
    protected void initView(View pRootView, LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        super.initView(pRootView, pInflater, pContainer, pSavedInstanceState);

        titleBar.setTitle("音效配置");
    }

    @Override
    protected void initData(Bundle pSavedInstanceState) {
        super.initData(pSavedInstanceState);

        toyId = UserSession.getToyId();

        if (toyId == 0) {
            return;
        }

        themeAdapter = new ThemeAdapter(activity, themeList);

        listView.setAdapter(themeAdapter);
        listView.setOnItemClickListener(this);

        loadThemes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AudioPlayer.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a theme row, so position 1 maps to themeList index 0.
        final int index = position - 1;

        if (ClickGuard.isFastClick()) {
            return;
        }

        MsgEntity.Theme item = themeList.get(index);
        if (item == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastHelper.showLong("网络不给力");
            return;
        }

        switchTheme(toyId, item.id, item.name);
    }

    private void loadThemes() {
        ToyApi.toy.getThemeList(new TipsMusicListCallback(this));
    }

    void queryTheme(long pToyId) {
        ToyApi.toy.getCurrentTheme(pToyId, new TipsMusicSelectCallback(this));
    }

    /**
     * Shows loading named after the theme, then passes the toy, theme id and title to
     * ThemeSwitchCallback.
     */
    private void switchTheme(final long pToyId, final int pThemeId, final String pTitle) {
        showLoading("正在切换到" + pTitle);

        ToyApi.toy.switchTheme(pToyId, pThemeId, new ThemeSwitchCallback(this, pTitle, pThemeId, pToyId));
    }

    /**
     * Maps an error code to a message; for example, 2116 gives the ask-to-download text. It then
     * shows a dialog whose confirm listener receives the code, toy id and theme id.
     */
    void showSwitchError(int pErrCode, final long pToyId, final int pThemeId) {
        String msg = null;

        if (pErrCode == 2116) {
            msg = "玩具未下载该主题,是否下载到玩具";
        } else if (pErrCode == 2118) {
            msg = "已有下载任务,请等待";
        } else if (pErrCode == 2115) {
            msg = "玩具忙,请稍候再试";
        } else if (pErrCode == 2111) {
            msg = "设备不在线";
        } else {
            msg = "切换主题失败";
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Only one switch dialog is shown at a time; an error that arrives while one is open is
        // dropped.
        if (switchDialog != null && switchDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.prompt);
        builder.setMessage(msg);

        builder.setPositiveButton(R.string.sure, new CommandDialogClickListener(this, pErrCode, pToyId, pThemeId));
        builder.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this));

        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);

        switchDialog = builder.create();
        if (switchDialog != null) {
            switchDialog.show();
        }
    }

    /**
     * Binds each theme to a row: an icon loaded from iconUrl, the name, a check mark for the
     * current theme, and a listen button tagged with its index.
     */
    class ThemeAdapter extends BaseListAdapter<MsgEntity.Theme> {
        public ThemeAdapter(Context pContext, List<MsgEntity.Theme> pList) {
            super(pContext, pList);
        }

        @Override
        protected View getItemView(int pIndex, View pConvertView, ViewGroup pParent, MsgEntity.Theme pItem) {
            if (pConvertView == null) {
                pConvertView = LayoutInflater.from(activity)
                        .inflate(R.layout.item_theme_list, null);
            }

            ImageView iconView = (ImageView) findChild(pConvertView, R.id.id_item_img_theme_icon);
            ImageLoaderUtils.getInstance().displayImage(pItem.iconUrl, iconView);

            TextView title = (TextView) findChild(pConvertView, R.id.id_item_txt_name);
            title.setText(pItem.name);

            ImageView img = (ImageView) findChild(pConvertView, R.id.id_item_img_check);
            if (currentThemeId == pItem.id) {
                img.setImageResource(R.drawable.icon_day_check);
            } else {
                // The transparent image clears a check mark left on a recycled row.
                img.setImageResource(android.R.color.transparent);
            }

            RelativeLayout layout = (RelativeLayout) findChild(pConvertView, R.id.id_item_btn_listen);
            // The tag is set on every bind; otherwise a recycled row would keep the index of the
            // theme it showed before.
            if (listenClickListener != null) {
                layout.setTag(Integer.valueOf(pIndex));
                layout.setOnClickListener(listenClickListener);
            }

            return pConvertView;
        }
    }
}
