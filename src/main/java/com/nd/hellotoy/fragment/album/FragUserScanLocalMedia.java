/*
 * Lists the songs that MusicScanner finds on the device, plays one locally when its row is tapped,
 * and sends a scanned QR code URL to the API server. initData reads the album id and type from the
 * bundle built by createArguments and fills mediaList only when the album id is not -1.
 * ScanMediaAdapter draws rows from that same list. The title bar's right icon is wired to
 * ScanCodeClickListener, and a result that arrives in onActivityResult with REQUEST_CODE_SCAN and
 * RESULT_OK goes to uploadScanResult.
 */
package com.nd.hellotoy.fragment.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy.widgetlibrary.base.fragment.FragTitleListBase;
import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.common.AppContextHolder;
import com.nd.common.DensityUtil;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.bs.process.MusicScanner;
import com.nd.hellotoy.bs.process.MusicScanner.SongInfo;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.content.ItemLocalMedia;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;
import cn.nd.httpcloud.async.AsyncHttp;
import cn.nd.httpcloud.core.HttpClientHolder;

import java.util.ArrayList;

public class FragUserScanLocalMedia extends FragTitleListBase implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * These keys must match the ones createArguments writes, and FragUserUploadMediaList uses the
	 * same strings.
	 */
	private static final String KEY_ALBUM_ID = "album_Id";
	private static final String KEY_ALBUM_NAME = "album_name";
	private static final String KEY_ALBUM_TYPE = "album_type";
	private RelativeLayout emptyLayout;
	private ImageView emptyImage;
	LoadingDialog loadingDialog;
	ScanMediaAdapter adapter;

	private String albumName = "";
	/**
	 * A value of -1 means no album was given. Bundle.getLong returns 0 for a missing key, so
	 * arguments without the key still pass the -1 check.
	 */
	long albumId = -1;
	private int albumType = -1;
	private long toyId = UserSession.getToyId();

	ArrayList<SongInfo> mediaList = new ArrayList<SongInfo>();
	static final int REQUEST_CODE_SCAN = 1001;
	private View.OnClickListener scanClickListener = new ScanCodeClickListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.frag_user_scan_local_media;
	}

	@Override
	protected void initView(View rootView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.initView(rootView, inflater, container, savedInstanceState);
		emptyLayout = findView(R.id.view_empty);
		emptyImage = findView(R.id.view_empty_img);
		listView.setOnItemClickListener(this);
		loadingDialog = new LoadingDialog(activity);
		titleBar.setTitle("本地媒体文件");
		titleBar.setTxtRightIcon(R.drawable.icon_scan_small);
		titleBar.setTxtRightClickListener(scanClickListener);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// With no arguments, no adapter is set and the list stays empty.
		if (getArguments() != null) {
			try {
				albumId = getArguments().getLong(KEY_ALBUM_ID);
				albumType = getArguments().getInt(KEY_ALBUM_TYPE);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (albumId != -1) {
				adapter = new ScanMediaAdapter();
				listView.setAdapter(adapter);
				emptyImage.setImageResource(R.drawable.no_collect_data);
				emptyLayout.setOnClickListener(this);

				// A null scan result leaves mediaList empty, so the adapter draws no rows.
				ArrayList<SongInfo> list = MusicScanner.getInstance().queryLocalSongs();
				if (list != null) {
					mediaList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	public static Bundle createArguments(long albumId, String albumName,
			int albumType) {
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_ALBUM_ID, albumId);
		bundle.putString(KEY_ALBUM_NAME, albumName);
		bundle.putInt(KEY_ALBUM_TYPE, albumType);
		return bundle;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one before indexing, so tapping position 3 plays
		// the song at index 2.
		SongInfo media = mediaList.get(position - 1);

		if (media != null) {
			AudioPlayer.play(media.path,null);
		}

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * One listener is shared by every row's upload icon, and the rows are told apart by the
	 * position tag set in getView.
	 */
	View.OnClickListener uploadClickListener = new UploadLocalMediaClickListener(this);

	public class ScanMediaAdapter extends BaseAdapter {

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
			ItemLocalMedia itemLocalMedia = null;
			// Recycled rows are reused as ItemLocalMedia, and only a fresh row creates a new view.
			if (convertView == null) {
				itemLocalMedia = new ItemLocalMedia(activity);
				convertView = itemLocalMedia;
			} else {
				itemLocalMedia = (ItemLocalMedia) convertView;
			}

			SongInfo item = mediaList.get(position);

			// The icon size is set again on every bind, so a recycled row always ends up at 40 by
			// 40 dp.
			ViewGroup.LayoutParams lp = itemLocalMedia.actionIcon
					.getLayoutParams();
			lp.height = DensityUtil.dpToPx(40);
			lp.width = DensityUtil.dpToPx(40);
			itemLocalMedia.actionIcon.setLayoutParams(lp);

			itemLocalMedia.actionIcon.setImageResource(R.drawable.upload_cloud);

			itemLocalMedia.actionIcon.setOnClickListener(uploadClickListener);
			// The tag is the current position, so a recycled row carries its new index rather than
			// the old one.
			itemLocalMedia.actionIcon.setTag(position);
			itemLocalMedia.nameView.setText(item.title);

			return convertView;
		}
	}

	void uploadMedia(SongInfo mediaItem, String desc) {
		// The duration in milliseconds is cast from long to int, so a value above
		// Integer.MAX_VALUE wraps to a wrong number.
		ToyApi.album.uploadLocalMedia(mediaItem.title, desc, "-1011",
				albumType, (int)mediaItem.durationMillis,
				new AddMediaToAlbumCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the shared AudioPlayer that onItemClick uses for playback.
		AudioPlayer.release();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 二维码扫描结果
		if (requestCode == REQUEST_CODE_SCAN && data != null) {
			// Non-OK scan results return before super.onActivityResult, so the base class never
			// sees them.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			String result = data.getStringExtra("qrcode_result");
			// The raw scanned text is shown as a toast only in builds where ApiConfig.isRelease is
			// false.
			if (!ApiConfig.isRelease) {
				ToastHelper.show(result);
			}
			uploadScanResult(result);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void uploadScanResult(String result) {
		// The network check runs first, so an offline user gets the network toast even if the code
		// is bad.
		if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
			ToastHelper.show(R.string.network_can_not_connect);
			return;
		}
		// Only URLs of the API server's scheme and host pass, since the user id and token are
		// appended below.
		if (TextUtils.isEmpty(result) || !isApiServerUrl(result)) {
			ToastHelper.show(R.string.qrcode_error);
			return;
		}

		EventTracker.onEvent(activity, "scan_upload");
		// The query is appended with "?" in all cases, so a result ending in /upload becomes
		// /upload?user_id=7&token=…; a result that already has a query gets a second "?".
		String params = "user_id=" + UserSession.getUserId();
		String token = "token=" + HttpClientHolder.getInstance().getToken();
		result = result + "?" + params + "&" + token;
		AsyncHttp.get(result, new UploadRequestCallback(this));
	}

	/**
	 * Compares only scheme and host, case-insensitively, with the configured API server; the port
	 * and path are not checked. A string with no host, such as a relative path, returns false.
	 */
	public static boolean isApiServerUrl(String url) {
		Uri target = Uri.parse(url);
		Uri api = Uri.parse(ApiConfig.apiServer);
		String scheme = target.getScheme();
		String host = target.getHost();
		return host != null && api.getHost() != null
				&& host.equalsIgnoreCase(api.getHost())
				&& scheme != null && scheme.equalsIgnoreCase(api.getScheme());
	}



}
