/*
 * Lists the media of one recommended album, chosen through arguments built by newArguments, with a
 * download action in the title bar and a preview button on each row. initData reads the album id
 * and name. Only when an id is present does it create the adapter, hook up the preview button and
 * fill the list. Tapping a row marks it selected in the adapter, which redraws that row as
 * checked.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.nd.famlink.R;
import com.nd.hellotoy.view.content.ItemRecMedia;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;
import java.util.List;

public class FragRecMediaList extends FragTitleListBase implements AdapterView.OnItemClickListener {

    private static final String ALBUM_ID_KEY = "album_Id";
    private static final String ALBUM_NAME_KEY = "album_name";
    /**
     * Backing list shared with MediaAdapter; changes appear only after notifyDataSetChanged on
     * listAdapter.
     */
    private ArrayList<MsgEntity.MediaItem> mediaList = new ArrayList<MsgEntity.MediaItem>();
    private String albumName = "";
    private int albumId = -1;

    @Override
    protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(contentView, inflater, container, savedInstanceState);
        titleBar.setTxtRightIcon(R.drawable.icon_download);
        titleBar.setTxtRightClickListener(new DownloadClickListener(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Without arguments nothing is set up and the list is left without an adapter.
        if (getArguments() != null) {
            try {
                albumId = getArguments().getInt(ALBUM_ID_KEY);
                albumName = getArguments().getString(ALBUM_NAME_KEY);
                titleBar.setTitle(albumName);
            } catch (Exception e) {
                // If reading the arguments throws, the method returns before any adapter is
                // created.
                e.printStackTrace();
                return;
            }
            // getInt returns 0 for a missing key, so -1 here only arises when -1 was passed
            // explicitly to newArguments.
            if (albumId != -1) {
                MediaAdapter adapter = new MediaAdapter(context, mediaList);
                listAdapter = adapter;
                listView.setAdapter(adapter);
                // setupAudition dereferences listAdapter, so it has to come after the assignment
                // above.
                setupAudition();
                loadDemoMedia();
            }
        }
    }


    private void loadDemoMedia() {
        // Adds ten items, each wrapping a fresh SearchMedia and all carrying the same name, then
        // refreshes the list once.
        for (int i = 0; i < 10; i++) {

            MsgEntity.MediaItem item = new MsgEntity.MediaItem(new MsgEntity.SearchMedia());
            item.name = "推荐歌曲1";
            mediaList.add(item);
        }
        this.listAdapter.notifyDataSetChanged();
    }


    private void setupAudition() {
        // The ivAudition view in every row reports clicks to one PreviewActionListener, which
        // holds this fragment.
        listAdapter.setOnViewClickListener(R.id.ivAudition, new PreviewActionListener(this));
    }


    /**
     * The keys match the ones initData reads; albumId is stored as an int.
     */
    public static Bundle newArguments(int albumId, String albumName) {
        Bundle bundle = new Bundle();
        bundle.putInt(ALBUM_ID_KEY, albumId);
        bundle.putString(ALBUM_NAME_KEY, albumName);
        return bundle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.listAdapter instanceof MediaAdapter) {
            // the list header takes position 0
            listAdapter.setSelectedPosition(position - 1);
        }
    }


    protected class MediaAdapter extends BaseListAdapter<MsgEntity.MediaItem> {

        public MediaAdapter(Context context, List<MsgEntity.MediaItem> dataItems) {
            super(context, dataItems);
        }

        @Override
        protected View getItemView(int position, View contentView, ViewGroup parent, MsgEntity.MediaItem data) {
            ItemRecMedia itemMedia = null;
            if (contentView == null) {
                itemMedia = new ItemRecMedia(context);
                contentView = itemMedia;
            } else {
                itemMedia = (ItemRecMedia) contentView;
            }

            itemMedia.nameView.setText(data.name);
            // Only one row shows as checked: the one whose position equals selectedPosition, which
            // onItemClick sets.
            itemMedia.setChecked(selectedPosition == position);
            return contentView;
        }
    }

}
