/*
 * Handles the result of switching the toy's theme: both outcomes hide loading, success records
 * themeId as current and refreshes the list so the selection redraws, and failure hands the code
 * to showSwitchError.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.util.ToastHelper;

/**
 * Keeps the theme id and toy id so a failure can be reported with them.
 */
class ThemeSwitchCallback extends ApiCallback<String> {

    final FragToyTipsMusic music;
    final String themeName;
    final int themeId;
    final long toyId;

    ThemeSwitchCallback(FragToyTipsMusic music, String themeName, int themeId, long toyId){
        super();
        this.music = music;
        this.themeName = themeName;
        this.themeId = themeId;
        this.toyId = toyId;
    }

    @Override
    public void onSuccess(String message) {
        music.hideLoading();
        ToastHelper.show("主题切换到\"" + themeName + "\"成功");
        // currentThemeId changes only after the server confirms, so a failed switch leaves the
        // previous theme marked.
        music.currentThemeId = themeId;
        music.themeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code) {
        music.hideLoading();
        music.showSwitchError(code, toyId, themeId);
    }
}
