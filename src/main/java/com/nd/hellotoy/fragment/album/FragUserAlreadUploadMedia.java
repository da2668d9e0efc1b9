/*
 * Shows media from a search request and adds a tapped item to the album named in the arguments.
 * initData reads the album id and name and sets the title. When an id was passed, it attaches
 * UploadedMediaAdapter and starts the load, whose reply goes to AlreadyUploadedLoadCallback. A row
 * tap shows a loading dialog and asks the server, through AddToListCallback, to add that media to
 * the album. Each row's icon shows whether its id is in selectedIds.
 */
package com.nd.hellotoy.fragment.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.common.DensityUtil;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.ItemLocalMedia;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;

@Deprecated
public class FragUserAlreadUploadMedia extends FragTitleListBase implements AdapterView.OnItemClickListener {


    private static final String ALBUM_ID_KEY = "album_Id";
    private static final String ALBUM_NAME_KEY = "album_name";

    LoadingDialog loadingDialog;
    UploadedMediaAdapter adapter;

    private String albumName = "";
    private long albumId = -1;
    /**
     * Read once when the fragment instance is created, so it holds the user signed in at that
     * moment.
     */
    private long userId = UserSession.getUserId();

    ArrayList<MsgEntity.SearchMedia> mediaList = new ArrayList<MsgEntity.SearchMedia>();
    /**
     * Ids drawn with the checked icon; the adapter only reads this list.
     */
    ArrayList<Long> selectedIds = new ArrayList<Long>();

    @Override
    protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(contentView, inflater, container, savedInstanceState);
        listView.setOnItemClickListener(this);
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            try {
                // getLong gives 0 for a missing key, so albumId keeps -1 only when -1 was passed
                // to newArguments.
                albumId = getArguments().getLong(ALBUM_ID_KEY);
                albumName = getArguments().getString(ALBUM_NAME_KEY);
                titleBar.setTitle(albumName);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // While albumId is -1, no adapter is attached and nothing is requested.
            if (albumId != -1) {
                adapter = new UploadedMediaAdapter();
                listView.setAdapter(adapter);
                ToyApi.album.search("-1011", -1011, new AlreadyUploadedLoadCallback(this));
            }
        }
    }


    public static Bundle newArguments(long albumId, String albumName) {
        Bundle bundle = new Bundle();
        bundle.putLong(ALBUM_ID_KEY, albumId);
        bundle.putString(ALBUM_NAME_KEY, albumName);
        return bundle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of mediaList, so tapping position 3 adds mediaList.get(2).
        MsgEntity.SearchMedia media = mediaList.get(position - 1);
        if (media != null) {
            loadingDialog.show("请稍候..");
            // Nothing here hides the dialog; that is left to AddToListCallback, which is given
            // this fragment and the media.
            ToyApi.album.addMedia(albumId, media.id, new AddToListCallback(this, media));
        }
    }


    /**
     * Adapter over mediaList whose rows are ItemLocalMedia views, reused when recycled.
     */
    public class UploadedMediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemLocalMedia itemMedia = null;
            if (convertView == null) {
                itemMedia = new ItemLocalMedia(context);
                convertView = itemMedia;
            } else {
                itemMedia = ((ItemLocalMedia) convertView);
            }
            MsgEntity.SearchMedia item = mediaList.get(position);

            // The action icon is set to 20 x 20 dp on every bind, so it has the same size whatever
            // the item layout gives it.
            ViewGroup.LayoutParams imgviewLp = itemMedia.actionIcon.getLayoutParams();
            imgviewLp.height = DensityUtil.dpToPx(20);
            imgviewLp.width = DensityUtil.dpToPx(20);
            itemMedia.actionIcon.setLayoutParams(imgviewLp);

            if (!selectedIds.contains(item.id)) {
                itemMedia.actionIcon.setImageResource(R.drawable.add_toy_group_normal);
            } else {
                itemMedia.actionIcon.setImageResource(R.drawable.check_selected);
            }
            itemMedia.actionIcon.setTag(position);

            itemMedia.nameView.setText(item.name);


            return convertView;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the static AudioPlayer after the base class has done its own teardown.
        AudioPlayer.release();
    }
}
