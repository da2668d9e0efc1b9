/*
 * Shows radio channels in a 3D gallery and lets the group owner subscribe the bound toy to the
 * selected channel or cancel that subscription. initData measures the gallery; initGallery then
 * sizes it by itemSize, attaches an adapter over radioList and loads the toy's subscribed list.
 * Selecting an item records selectedIndex and updates the title, description and button label. The
 * label is chosen by matching the item against subscribedList. Network work is done by callback
 * classes that receive this fragment, and a RefreshEvent on the bus resets the selection and
 * reloads the subscribed list.
 */
package com.nd.hellotoy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.BaseListAdapter;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.fragment.radio.FragRadioAlbumList;
import com.nd.hellotoy.utils.AppUtils;
import com.nd.hellotoy.view.Custom3DGallery;
import com.nd.hellotoy.view.CustomDotViewPagerIndicator;
import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragRadio extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Button subscribeButton;
    private Button detailButton;
    private TextView titleText;
    private TextView descText;
    private LinearLayout pagerLayout;
    private CustomTitleView titleView;
    private Custom3DGallery gallery;
    RadioAdapter adapter;
    CustomDotViewPagerIndicator pageIndicator;
    LoadingDialog loadingDialog;
    LoadingDialog cancelLoadingDialog;
    ChangeSubscribeDialog changeSubscribeDialog;
    /**
     * Starts at 1 and serves as both the gallery height and each item's square width and height;
     * whatever it holds when initGallery runs is used.
     */
    int itemSize = 1;
    /**
     * radioList feeds the gallery and is indexed by selectedIndex; subscribedList is only used for
     * id and name matching.
     */
    ArrayList<MsgEntity.RadioItem> radioList = new ArrayList<>();
    ArrayList<MsgEntity.RadioItem> subscribedList = new ArrayList<>();
    String subscribeText = "";
    String cancelText = "";
    /**
     * -1 means no selection, and the subscribe and detail handlers do nothing while it is
     * negative.
     */
    int selectedIndex = -1;
    /**
     * Held in a field so that the same instance registered in initData is the one unregistered in
     * onDestroy.
     */
    BusEventListener.MainThreadListener<FragToy.RefreshEvent> eventListener = new RadioRefreshListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.frag_radio;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both labels are read once here and swapped onto the subscribe button as the selection
        // changes.
        subscribeText = getString(R.string.subscribe_to_toy);
        cancelText = getString(R.string.cancel_subscribe);
        descText = (TextView) findView(R.id.tvDesc);
        titleText = (TextView) findView(R.id.tvFMTitle);
        subscribeButton = (Button) findView(R.id.btnSubscribe);
        detailButton = (Button) findView(R.id.btnFmDetail);
        pagerLayout = (LinearLayout) findView(R.id.llPager);
        gallery = (Custom3DGallery) findView(R.id.v3dGallery);
        pageIndicator = (CustomDotViewPagerIndicator) findView(R.id.vIndicator);
        titleView = (CustomTitleView) findView(R.id.vTitle);
        titleView.getTxtLeft().setVisibility(View.INVISIBLE);
        titleView.setTitle(R.string.Radio);

        subscribeButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        // Separate dialogs for subscribing and for cancelling, plus one change dialog that every
        // showChangeSubscribeDialog call reuses.
        loadingDialog = new LoadingDialog(context);
        cancelLoadingDialog = new LoadingDialog(context);
        changeSubscribeDialog = new ChangeSubscribeDialog(context);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupGallery();
        // Registered here and unregistered in onDestroy; left registered, the bus would keep
        // delivering RefreshEvent to this fragment after it is destroyed.
        EventBus.getDefault().register(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(eventListener);
    }

    private void setupGallery() {
        PixelUtils.measureView(gallery, new RadioLayoutSizeCallback(this));
    }

    final void initGallery() {

        // The gallery's params are cast to LinearLayout.LayoutParams, so its parent must be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gallery.getLayoutParams();
        params.height = itemSize;
        gallery.setLayoutParams(params);
        gallery.setFadingEdgeLength(0);

        adapter = new RadioAdapter(context, radioList);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        // Subscribed state is fetched once the adapter is in place, so later selections can be
        // matched against it.
        loadSubscribedList();
    }

    private DisplayImageOptions getDisplayOptions() {
        // The same default drawable is passed for all three placeholder slots.
        return ImageLoaderUtils.getInstance()
                .buildOptions(R.drawable.radio_default_image, R.drawable.radio_default_image, R.drawable.radio_default_image);
    }


    class RadioAdapter extends BaseListAdapter<MsgEntity.RadioItem> {
        public RadioAdapter(Context context, List<MsgEntity.RadioItem> list) {
            super(context, list);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, MsgEntity.RadioItem item) {
            ImageView imageView = null;
            if (convertView == null) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new Gallery.LayoutParams(itemSize, itemSize));
            }
            // Each item loads its icon, with the radio default image as fallback.
            ImageLoaderUtils.getInstance().displayImage(item.icon, imageView, -1, -1, R.drawable.radio_default_image,
                                                                            getDisplayOptions());
            return imageView;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes radioList directly, which is the list the adapter was built with.
        selectedIndex = position;
        pageIndicator.setCurrentPage(position);
        updatePlayingInfo(radioList.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    final void loadRadioList() {
        ToyApi.radio.getRadioList("", 0, new RadioListCallback(this));
    }

    /**
     * Called on RefreshEvent: drops the selection, resets the label to subscribe and reloads the
     * subscribed channels for the current toy.
     */
    public void resetSelection() {
        selectedIndex = -1;
        subscribeButton.setText(subscribeText);
        loadSubscribedList();
    }

    final void loadSubscribedList() {
        ToyApi.radio.getSubscribedList(AppUtils.UserSession.getToyId(), new RadioSubscribedCallback(this));
    }

    private boolean isSubscribed(MsgEntity.RadioItem radioItem) {
        if (radioItem != null) {
            // Linear scan by id. A null item is never subscribed, and an empty list leaves every
            // item unsubscribed.
            for (int i = 0, size = subscribedList.size(); i < size; i++) {
                if (radioItem.id == subscribedList.get(i).id) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void updatePlayingInfo(MsgEntity.RadioItem radioItem) {
        if (radioItem != null) {
            boolean isSubscribed = isSubscribed(radioItem);
            subscribeButton.setText(isSubscribed ? cancelText : subscribeText);
            // Two styled parts: the channel name, then the formatted play time inside the
            // PlayingTime string, each with its own colour and size.
            titleText.setText(AppUtils.StringUtils.buildStyledText(new String[]{radioItem.name, String.format(getString(R.string.PlayingTime),
                            formatTime(radioItem.playTime))}, new int[]{0xFF545454, 0xFFA4A4A6}, new int[]{16, 14}));
            descText.setText(radioItem.description);
        }
    }

    private String formatTime(long time) {
        // Zero or negative values show 00:00. Otherwise the value is split by 3600 and then 60
        // with the remainder dropped: 3725 gives h=1 and m=2, shown as 01:02. Hours of 100 or more
        // print all their digits.
        if (time <= 0) {
            return "00:00";
        }
        int h = (int) (time / (60 * 60));
        int m = (int) ((time % (60 * 60)) / 60);
        return (h < 10 ? "0" + h : "" + h) + ":" + (m < 10 ? "0" + m : "" + m);
    }

    private void onSubscribeClick() {
        // Checks run in order: a valid selection, then group ownership, then a bound toy (id 0
        // shows the no-toy toast), all before any request.
        if (selectedIndex >= 0 && selectedIndex < radioList.size()) {
            if (!AppUtils.UserSession.isGroupOwner()) {
                PixelUtils.showToast(R.string.only_owner_can_cancel_radio);
                return;
            }
            if (AppUtils.UserSession.getToyId() == 0) {
                PixelUtils.showToast(R.string.NoBindToy);
            } else {
                MsgEntity.RadioItem radioItem = radioList.get(selectedIndex);
                // An item that is already subscribed is unsubscribed behind the cancel dialog;
                // otherwise it is subscribed with force 0.
                if (isSubscribed(radioItem)) {
                    cancelLoadingDialog.show(R.string.wait_hint);
                    ToyApi.radio.unsubscribe(radioItem.id, AppUtils.UserSession.getToyId(), new RadioUnsubscribeCallback(this, radioItem));
                } else {
                    subscribe(radioItem, 0);
                }
            }
        }
    }

    private void onDetailClick() {
        if (selectedIndex >= 0) {
            MsgEntity.RadioItem item = radioList.get(selectedIndex);
            if (item == null) {
                ToastHelper.showLong(R.string.have_not_radio);
            } else {
                startFragment(FragRadioAlbumList.class, FragRadioAlbumList.createArguments(item.toJson()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubscribe:
                onSubscribeClick();
                break;
            case R.id.btnFmDetail:
                onDetailClick();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the wait dialog and passes force straight to the API; RadioSubscribeCallback gets the
     * item along with this fragment. A null item only shows the failure toast.
     */
    void subscribe(MsgEntity.RadioItem radioItem, int force) {
        if (radioItem == null) {
            PixelUtils.showToast(R.string.SubscribeFailure);
        } else {
            EventTracker.onEvent(context, "fm_id");
            loadingDialog.show(R.string.wait_hint);
            ToyApi.radio.subscribe(radioItem.id, AppUtils.UserSession.getToyId(), force, new RadioSubscribeCallback(this, radioItem));
        }
    }

    @Override
    protected boolean hasErrorView() {
        return true;
    }

    @Override
    protected View createErrorView() {
        View view = layoutInflater.inflate(R.layout.frag_toy_mode_error, null);
        // Reassigns titleView to the error layout's own title bar, replacing the reference set in
        // initView.
        titleView = (CustomTitleView) view.findViewById(R.id.vTitle);
        TextView tvError = (TextView) view.findViewById(R.id.tvError);
        titleView.setTitle(R.string.HaloToy);
        titleView.setTxtLeftIcon(0);
        Button btnRefresh = (Button) view.findViewById(R.id.btnRefresh);

        tvError.setText(R.string.not_query_radio);

        // The retry listener is given this fragment.
        btnRefresh.setOnClickListener(new RadioRetryClickListener(this));

        return view;
    }

    /**
     * One shared cancel listener for the change dialog; it is created with the fragment, before
     * initView runs.
     */
    private View.OnClickListener cancelClickListener = new RadioCloseClickListener(this);

    void showChangeSubscribeDialog(MsgEntity.RadioItem radioItem, String currentChannelName) {
        // The message names the channel passed in as current. The confirm listener is rebuilt on
        // each call with the new item and that name, replacing the previous one on the reused
        // dialog.
        String text = String.format(getString(R.string.ChangeSubscribe), currentChannelName);
        changeSubscribeDialog.setMessage(text);
        changeSubscribeDialog.getCancelButton().setText(R.string.cancel);
        changeSubscribeDialog.getCancelButton().setOnClickListener(cancelClickListener);

        changeSubscribeDialog.getConfirmButton().setText(R.string.ContinueSubscribe);
        changeSubscribeDialog.getConfirmButton().setOnClickListener(new RadioContinueSubscribeClickListener(this, radioItem, currentChannelName));

        changeSubscribeDialog.show();
    }

    void removeSubscribed(String channelName) {
        if (!TextUtils.isEmpty(channelName)) {
            // Removes every entry whose name equals channelName, going through the iterator so
            // removal during the walk is allowed. Null entries are skipped, and an empty or null
            // name changes nothing.
            Iterator<MsgEntity.RadioItem> iterator = subscribedList.iterator();
            while (iterator.hasNext()) {
                MsgEntity.RadioItem temp = iterator.next();
                if (temp != null && channelName.equals(temp.name)) {
                    iterator.remove();
                }
            }
        }
    }
}
