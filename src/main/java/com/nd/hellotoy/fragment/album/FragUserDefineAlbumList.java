/*
 * Lists the user's albums of one type and lets the user create a new album or open an existing
 * one. withAlbumType puts the type in the arguments. initData reads it back, attaches
 * AlbumListAdapter over albums and calls loadAlbums, whose reply goes to AlbumsLoadCallback. The
 * bottom bar opens an InputDialog whose entered name goes to AlbumNameInputCallback, and
 * createAlbum sends a create request with a name and the same type. Tapping an album opens
 * FragUserUploadMediaList for it.
 */
package com.nd.hellotoy.fragment.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.base.fragment.FragNoTitleListBase;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.ViewBackgrounds;
import com.nd.hellotoy.view.content.InputDialog;
import com.nd.hellotoy.view.content.ItemAlbum;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;
import java.util.List;

public class FragUserDefineAlbumList extends FragNoTitleListBase implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String ALBUM_TYPE_KEY = "str_album_ype";
    private LinearLayout bottomLayout;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;

    LoadingDialog loadingDialog;
    AlbumListAdapter adapter;


    /**
     * Read once when the fragment is created, so it holds the user signed in at that moment.
     */
    private long userId = UserSession.getUserId();

    ArrayList<MsgEntity.AlbumItem> albums = new ArrayList<MsgEntity.AlbumItem>();
    /**
     * Stays -1 without arguments, and getInt yields 0 if the key is missing. The same value drives
     * both loading and creating, so new albums get the listed type.
     */
    int albumType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_user_define_album_list;
    }

    @Override
    protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(contentView, inflater, container, savedInstanceState);
        bottomLayout = findView(R.id.llBottom);
        emptyLayout = findView(R.id.view_empty);
        emptyImage = findView(R.id.view_empty_img);

        listView.setOnItemClickListener(this);
        bottomLayout.setBackgroundDrawable(ViewBackgrounds.getBottomBackground());
        bottomLayout.setOnClickListener(this);
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments no adapter is attached and no albums are loaded.
        if (getArguments() != null) {
            albumType = getArguments().getInt(ALBUM_TYPE_KEY);
            adapter = new AlbumListAdapter(context, albums);
            listView.setAdapter(adapter);
            emptyImage.setImageResource(R.drawable.no_collect_data);
            // The empty view shares this fragment's click handler with the bottom bar.
            emptyLayout.setOnClickListener(this);
            loadAlbums();

        }
    }


    private void loadAlbums() {
        // Albums are loaded once, here, when the data is set up; AlbumsLoadCallback is given this
        // fragment.
        ToyApi.album.getAlbums("1", albumType, 0, null, new AlbumsLoadCallback(this));
    }

    void createAlbum(String albumName) {
        // Nothing here hides the dialog; that is left to CreateAlbumCallback, which also keeps the
        // requested name.
        loadingDialog.show("请稍候...");
        ToyApi.album.createAlbum(
                albumName, "http://img2.bdstatic.com/static/home/widget/search_box_home/shitu/images/mark_b68ff2e.png", "-1011",
                albumType, 1, new CreateAlbumCallback(this, albumName));
    }


    /**
     * Returns this typed as FragUserDefineAlbumList so it can be chained right after the
     * constructor.
     */
    public FragUserDefineAlbumList withAlbumType(int albumType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ALBUM_TYPE_KEY, albumType);
        putArguments(bundle);
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of albums, so tapping position 1 opens albums.get(0).
        MsgEntity.AlbumItem item = albums.get(position - 1);
        if (item != null) {
            // The next screen gets the album's id, name and type through
            // FragUserUploadMediaList.createArguments.
            startFragment(FragUserUploadMediaList.class, FragUserUploadMediaList.createArguments(item.id, item.name, item.type));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the bottom bar opens a name prompt titled for creating an
        // album.
        switch (v.getId()) {
            case R.id.llBottom:
                new InputDialog(context, new AlbumNameInputCallback(this))
                        .show("创建专辑");

                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Binds only each album's name onto ItemAlbum views, reusing a recycled view when one is
     * passed in.
     */
    class AlbumListAdapter extends BaseListAdapter<MsgEntity.AlbumItem> {

        public AlbumListAdapter(Context context, List<MsgEntity.AlbumItem> dataItems) {
            super(context, dataItems);
        }

        @Override
        protected View getItemView(int position, View contentView, ViewGroup parent, MsgEntity.AlbumItem data) {
            ItemAlbum itemAlbum = null;
            if (contentView == null) {
                itemAlbum = new ItemAlbum(context);
                contentView = itemAlbum;
            } else {
                itemAlbum = ((ItemAlbum) contentView);
            }
            itemAlbum.nameView.setText(data.name);
            return contentView;
        }
    }
}
