/*
 * List adapter that draws each media item as an ItemLocalMedia row. A row is marked liked when the
 * item's id is in the supplied id list, and checked when its position equals the inherited
 * selected position.
 */
package com.nd.hellotoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.nd.hellotoy.view.content.ItemLocalMedia;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaAdapter extends BaseListAdapter<MsgEntity.MediaItem> {
    /**
     * The empty default lets contains() work when the constructor is given null.
     */
    private ArrayList<String> likedIds = new ArrayList<>();

    public LocalMediaAdapter(Context context, List<MsgEntity.MediaItem> datas, ArrayList<String> ids) {
        super(context, datas);
        // A non-null list is kept by reference, so later changes the caller makes to it show on
        // the next redraw.
        if (ids != null) {
            likedIds = ids;
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, MsgEntity.MediaItem item) {
        ItemLocalMedia view;
        // Recycled rows are cast back to ItemLocalMedia; this relies on every row view coming from
        // this method.
        if (convertView == null) {
            view = new ItemLocalMedia(context);
            convertView = view;
        } else {
            view = (ItemLocalMedia) convertView;
        }

        // Ids are compared as strings: an item with id 42 counts as liked only if the list holds
        // "42".
        view.setLiked(likedIds.contains("" + item.id));
        view.nameView.setText(item.name);
        view.setChecked(selectedPosition == position);

        return convertView;
    }
}
