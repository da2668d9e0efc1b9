/*
 * Lists four play modes for the current toy, marks the one the toy reports and switches the toy
 * when a row is tapped. initData only builds the list when the session has a non-zero toy id. It
 * adds rows in display order music, story, talk, fellow with mode ids 1, 0, 2 and 3, attaches a
 * ModeAdapter and queries the toy status. applyStatus turns the numeric mode into a ToyStatusMode,
 * and updateSelection maps that to a list position. A tap sends a switch request whose callback
 * can call finishSwitch to go back, or showQueryError for a failed status query.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.cy.widgetlibrary.util.PixelUtils;
import com.google.gson.JsonObject;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.ItemCommonCheck;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 模式切换
 */
public class FragToySwitchMode extends FragTitleListBase implements AdapterView.OnItemClickListener {

    /**
     * 当前设备ID
     */
    private long toyId = 0L;

    /**
     * 显示的模式列表
     */
    private ArrayList<ModeItem> modeItems = new ArrayList<ModeItem>();

    /**
     * Stays null when the toy id is 0, because only the non-zero branch of initData creates it.
     */
    ModeAdapter adapter;

    private MsgEntity.ToyStatusMode currentStatus;

    @Override
    protected void initView(View convertView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(convertView, inflater, container, savedInstanceState);
        this.titleBar.setTitle("模式切换");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        this.toyId = UserSession.getToyId();
        if (this.toyId != 0L) {
            // 0：故事模式 1：音乐模式 2：对讲模式 3：伙伴模式
            modeItems.add(new ModeItem("音乐模式", 1));
            modeItems.add(new ModeItem("故事模式", 0));
            modeItems.add(new ModeItem("对讲模式", 2));
            modeItems.add(new ModeItem("伙伴模式", 3));

            adapter = new ModeAdapter(this.activity, modeItems);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            
            this.loadModes();
        } 
    }
    
    private void updateSelection() {
        // Positions follow the insertion order in initData, not the mode ids; for example MUSIC
        // has id 1 but sits at position 0. A status outside these four leaves the previous
        // selection in place.
        if(currentStatus == MsgEntity.ToyStatusMode.MUSIC) {
            adapter.setSelectedPosition(0);
        } else if (currentStatus == MsgEntity.ToyStatusMode.STORY) {
            adapter.setSelectedPosition(1);
        } else if(currentStatus == MsgEntity.ToyStatusMode.TALK) {
            adapter.setSelectedPosition(2);
        } else if(currentStatus == MsgEntity.ToyStatusMode.FELLOW) {
            adapter.setSelectedPosition(3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int listPosition, long id) {
        // The list has a header row, so listPosition 1 is index 0, which is music. A click on the
        // header itself gives -1.
        int position = listPosition - 1; // 减掉头部
        // Example: a tap on the first mode row gives listPosition 1, hence position 0, which is
        // music with mode id 1.
        this.adapter.setSelectedPosition(position);
        ModeItem modeItem = this.adapter.getItem(position);

        switchMode(modeItem.label, modeItem.modeId);
    }
    
    private void loadModes() {
        // getStatus takes two callbacks. The anonymous one applies the reply only when the call
        // succeeded and returned a non-null object.
        ToyApi.toy.getStatus(toyId, new ModeValueCallback() {
            @Override
            public void onPostExecute(boolean success, JsonObject mode) {
                if (success && mode != null) {
                    applyStatus(mode);
                } 
            }
            
        }, new SwitchModeQueryCallback(this));
    }
    
    void applyStatus(JsonObject status) {
        // Reads the integer "mode" member of the reply and matches it to an enum constant.
        currentStatus = MsgEntity.ToyStatusMode.match(status.get("mode").getAsInt());
        updateSelection();
    }

    void showQueryError() {
        PixelUtils.showToast(R.string.LoadDataFail);
    }

    void finishSwitch() {
        goBack();
    }

    /**
     * 切换玩具模式
     * 
     * @param modeStr 模式名称
     * @param modeId 模式ID
     */
    private void switchMode(final String modeStr, int modeId) {
        this.showLoading("正在切换到" + modeStr);
        
        // The tracking event is recorded before the request, so it counts attempts whatever the
        // result.
        EventTracker.onEvent(this.activity, "mode_change");
        
        ToyApi.toy.switchMode(toyId, modeId, new SwitchModeSelectCallback(this, modeStr));
    }

    /**
     * 模式实体
     */
    private static final class ModeItem {
        public ModeItem(String label, int modeId) {
            this.label = label;
            this.modeId = modeId;
        }

        /**
         * 显示的标签
         */
        public String label;

        /**
         * 模式ID
         */
        public int modeId;
    }

    /**
     * 模式适配器
     */
    class ModeAdapter extends BaseListAdapter<ModeItem> {

        public ModeAdapter(Context context, List<ModeItem> data) {
            super(context, data);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, ModeItem item) {
            ItemCommonCheck itemCheck;
            if (convertView == null) {
                itemCheck = new ItemCommonCheck(context);
            } else {
                itemCheck = (ItemCommonCheck) convertView;
            }
            // The check mark comes from the adapter's selectedPosition, so each row is redrawn
            // checked only when its index equals that position. A recycled convertView is reused
            // as an ItemCommonCheck.
            itemCheck.setData(item.label, selectedPosition == position);
            return itemCheck;
        }
    }
}
