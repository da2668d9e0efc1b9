/*
 * Runs a feedback screen that lists the user's earlier text and image feedback in a
 * pull-to-refresh list and sends new feedback. initView binds the views, then fetches the list
 * through ContactManager, and the inner FeedbackAdapter draws each row from dataList. initData
 * marks all feedback read. Text is sent through ContactManager.sendInviteById after throttle,
 * network and empty checks. Images are chosen through PopChoosePic, come back via onActivityResult
 * to ImageChooseCallback, are previewed, and are uploaded with FileTransfer. Two overlays,
 * showImgLayout and selectImgLayout, are hidden by clicks, the back key and hideOverlay.
 */
package com.nd.hellotoy.fragment.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.FileTransfer;
import com.nd.hellotoy.group.ContactManager;
import com.cy.widgetlibrary.util.DrawableUtils;
import com.nd.hellotoy.utils.AppUtils.ActivityResultDispatcher;
import com.nd.hellotoy.utils.AppUtils.KeyboardUtils;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.common.DensityUtil;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.hellotoy.view.content.PopChoosePic;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.util.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FragFeedBack extends BaseFragment implements View.OnClickListener {
	private CustomTitleView titleView;
	private RelativeLayout sendLayout;
	private RelativeLayout selectImgButton;
	EditText inputEditText;
	private RelativeLayout showImgLayout;
	private RelativeLayout selectImgLayout;
	private ImageView selectImgView;
	private ImageView selectImgPreview;
	private RelativeLayout uploadButton;
	private RelativeLayout cancelButton;
	
	/**
	 * View type values: getItemViewType returns TYPE_OTHER (0) for text rows and TYPE_SELF (1) for
	 * all other rows, which matches getViewTypeCount of 2.
	 */
	public static final int TYPE_OTHER = 0;
	public static final int TYPE_SELF = 1;
	public static final int TYPE_IMAGE = 2;
	
	/**
	 * Local path of the image to upload; uploadImage sends it only when it is non-empty, and
	 * clearImagePath resets it to an empty string.
	 */
	String imagePath;
	Uri imageUri;
	/**
	 * Written by readImageSize from the file's bounds and by computeImageSize from the screen size
	 * and EXIF rotation.
	 */
	float imageWidth, imageHeight;
	
	PullToRefreshListView suggestList;
	FeedbackAdapter adapter;
	/**
	 * Every adapter method indexes into this list, so changes to it reach the screen only after
	 * the adapter is notified.
	 */
	ArrayList<ContactManager.ContactItem> dataList = new ArrayList<ContactManager.ContactItem>();
	 
	@Override
	protected int getLayoutId() {
		return R.layout.frag_feedback;
	}

	@Override
	protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews runs first so that the adapter and suggestList exist before the list request
		// is made.
		initViews();
		loadFeedbackList();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		ToyApi.feedbackApi.markAllRead(new FeedBackNoopCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The keyboard is hidden on every resume, not only the first.
		KeyboardUtils.hideKeyboard(inputEditText);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews() {
		titleView = (CustomTitleView) findView(R.id.vTitle);
		titleView.setTitle("意见反馈");
		
		sendLayout = (RelativeLayout) findView(R.id.sendLayout);
		// Rounded-rectangle background with radius 5 for the send button.
		sendLayout.setBackgroundDrawable(DrawableUtils.getRoundRect(5));
		selectImgButton = (RelativeLayout) findView(R.id.btnSelectImg);
		inputEditText = (EditText) findView(R.id.editInput);
		showImgLayout = (RelativeLayout) findView(R.id.id_feedback_lay_showimg);
		uploadButton = (RelativeLayout) findView(R.id.id_feedback_btn_upload);
		selectImgView = (ImageView) findView(R.id.id_feedback_img_select);
		selectImgPreview = (ImageView) findView(R.id.id_feedback_img_select_img);
		selectImgLayout = (RelativeLayout) findView(R.id.id_feedback_lay_show_select_img);
		cancelButton = (RelativeLayout) findView(R.id.id_feedback_btn_cancel);
		suggestList = (PullToRefreshListView) findView(R.id.id_feedback_list_suggest);
		adapter = new FeedbackAdapter();
		suggestList.getRefreshableView().setAdapter(adapter);
		// Only pulling down from the top of the list triggers FeedBackRefreshListener.
		suggestList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		suggestList.getRefreshableView().setSelection(0);
		suggestList.setOnRefreshListener(new FeedBackRefreshListener(this));
		// Image rows attach this listener to their picture and tag it with the row position, so
		// the listener can find the item.
		adapter.setItemClickListener(new FeedBackItemClickListener(this));
		
		sendLayout.setOnClickListener(this);
		selectImgButton.setOnClickListener(this);
		
		selectImgLayout.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// showImgLayout has no case in onClick, so taps on it fall to default and do nothing.
		showImgLayout.setOnClickListener(this);
	}
	
	private void loadFeedbackList() {
		// Requests the list with the argument 0; FeedBackListCallback receives the result.
		ContactManager.getInstance().fetchContacts(0, new FeedBackListCallback(this));
	}
	
	/**
	 * Shows the picked image in the selectImgLayout overlay, drops any URL query before loading,
	 * and plays the grow-from-top animation; an empty path leaves the overlay untouched.
	 */
	final void showSelectedImage(String imagePath) {
		if(StringUtils.isEmpty(imagePath)) {
			return;
		}
		
		selectImgLayout.setVisibility(View.VISIBLE);
		
		String stripedPath = stripUrlQuery(imagePath);
		ImageLoaderUtils.getInstance().displayImage(stripedPath, selectImgPreview);
		
		Animation animation = AnimationUtils.loadAnimation(activity,
	    		R.anim.grow_from_top);
	    selectImgLayout.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendLayout:
			submitFeedback();
			break;
		case R.id.btnSelectImg:
			openImagePicker();
			break;
		case R.id.id_feedback_btn_upload:
			uploadImage();
			break;
		case R.id.id_feedback_btn_cancel:
			clearImagePath();
			break;
		case R.id.id_feedback_lay_show_select_img:
			hideSelectedImage();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// ActivityResultDispatcher works out from requestCode and resultCode what to pass on, and
		// ImageChooseCallback keeps the requestCode alongside the result.
		ActivityResultDispatcher.dispatch(this.activity, requestCode,
				resultCode, data, new ImageChooseCallback(this, requestCode));
	}
	
	private void openImagePicker() {
		// Opens the picture chooser popup with one listener for each of its two options.
		PopChoosePic.show(this.activity, new PickImageClickListener(this),
				new TakePhotoClickListener(this));
	}
	
	private void hideSelectedImage() {
		selectImgLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Checks run in this order: one-second throttle, network, then trimmed non-empty text. The
	 * throttle records the time even when the network check then fails, so a failed try at t=0
	 * still blocks a retry at t=500 ms.
	 */
	private void submitFeedback() {
		String content;
		
		if(isSubmitThrottled()) {
			return;
		}
		
		if(!NetworkUtil.isNetworkAvailable(this.activity)) {
			ToastHelper.show("网络不给力,请连接网络!");
			return;
		}
		
		content = StringUtils.trim(inputEditText.getText().toString());
		if(StringUtils.isEmpty(content)) {
			ToastHelper.show("请输入意见");
			return;
		}
		
		showLoading("加载中..");
		// Sends the trimmed text with id 0; SendTextCallback also receives the content.
		ContactManager.getInstance().sendInviteById(0, content, new SendTextCallback(this, content));
		KeyboardUtils.hideKeyboard(inputEditText);
	}
	
	private void reserved() {
		
	}
	
	/**
	 * Shows showImgLayout with the image loaded from fileUri; imgPath is only checked for
	 * emptiness, and an empty path or null URI leaves the layout as it was.
	 */
	void showImage(String imgPath, Uri fileUri) {
		if(StringUtils.isEmpty(imgPath)) {
			return;
		}
		
		if(fileUri == null) {
			return;
		}
		
		showImgLayout.setVisibility(View.VISIBLE);
		String imageUrl = fileUri.toString();
		ImageLoaderUtils.getInstance().displayImage(imageUrl, selectImgView);
	}
	
	/**
	 * The test ignores case: "A.JPG" lowercases to "a.jpg" and matches, while only .png, .jpg and
	 * .jpeg count.
	 */
	private boolean isImageFile(String imgPath) {
		if(StringUtils.isEmpty(imgPath)) {
			return false;
		}
		
		imgPath = imgPath.toLowerCase();
		
		if(imgPath.endsWith(".png") || imgPath.endsWith(".jpg")
				|| imgPath.endsWith(".jpeg")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * After this call, uploadImage finds an empty path and starts no upload.
	 */
	private void clearImagePath() {
		showImgLayout.setVisibility(View.GONE);
		imagePath = "";
	}
	
	private void uploadImage() {
		if(!NetworkUtil.isNetworkAvailable(this.activity)) {
			ToastHelper.show("网络不给力,请连接网络!");
			return;
		}
		
		// The preview is hidden even when imagePath is empty and no upload follows.
		showImgLayout.setVisibility(View.GONE);
		if(!StringUtils.isEmpty(imagePath)) {
			File file = new File(imagePath);
			showLoading("正在上传图片..");
			
			// Uploads with the fixed argument 1; UploadImageCallback handles the result.
			FileTransfer.upload(file, 1, new UploadImageCallback(this));
		}
	}
		
	/**
	 * With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
	 * outHeight without allocating pixels; if the file can't be decoded both are -1, and that
	 * value lands in imageWidth and imageHeight.
	 */
	private void readImageSize(String imgPath) {
		if(StringUtils.isEmpty(imgPath)) {
			return;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(imgPath, options);
		imageWidth = options.outWidth;
		imageHeight = options.outHeight;
	}
	
	/**
	 * Uses the screen size as the image size, swapped according to EXIF rotation. Rotation 0 gives
	 * width = screen height and height = screen width; rotation 90 keeps the screen width and
	 * height. 180 and 270 match neither range, so the previous values stay.
	 */
	final void computeImageSize(String imgPath) {
	    DisplayMetrics metric = new DisplayMetrics();
	    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
	    int exifRotation = readExifRotation(imgPath);
	    
	    if(exifRotation >= 0 && exifRotation < 90) {
	    	imageWidth = metric.heightPixels;
	    	imageHeight = metric.widthPixels;
	    }
	    else if(exifRotation >= 90 && exifRotation < 180) {
	    	imageWidth = metric.widthPixels;
	    	imageHeight = metric.heightPixels;
	    }
	}
	
	/**
	 * Draws dataList rows with two layouts: type 1 items as text, all others as images sized from
	 * dimensions carried in the item value. Every row shows the current user's avatar and, when
	 * the item has a subtitle, a reply block.
	 */
	public class FeedbackAdapter extends BaseAdapter {
		private View.OnClickListener itemClickListener;
		/**
		 * Built on the first image row that needs it, then shared by all rows.
		 */
		DisplayImageOptions displayOptions;
		
		public void setItemClickListener(View.OnClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids change when rows shift.
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			ContactManager.ContactItem item = dataList.get(position);
			
			if(item != null) {
				// type 1 is a text entry, everything else is shown as an image
				if(item.getType() == 1) {
					return TYPE_OTHER;
				}
				
				return TYPE_SELF;
			}
			
			// A null item is treated as a text row.
			return TYPE_OTHER;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactManager.ContactItem item = dataList.get(position);
			if(item == null) {
				// A null item gives a null view instead of an inflated row.
				return null;
			}
			
			FeedbackViewHolder holder = null;
			View newConvertView = convertView;
			String imgPath;
			
			// Text rows reuse convertView through the holder stored in its tag.
			if(item.getType() == 1) {
				if (newConvertView == null) {
					holder = new FeedbackViewHolder();
					newConvertView = LayoutInflater.from(FragFeedBack.this.activity)
						    .inflate(R.layout.item_feedback_self_string, parent, false);
					holder.avatarView = (CustomCircleImageView) newConvertView.findViewById(R.id.id_item_feedback_img_head);
					holder.contentText = (TextView) newConvertView.findViewById(R.id.id_item_feedback_txt_content);
					holder.replyLayout = (RelativeLayout) newConvertView.findViewById(R.id.id_item_feedback_lay_reply);
					holder.replyText = (TextView) newConvertView.findViewById(R.id.id_item_feedback_txt_content_reply);
					newConvertView.setTag(holder);
				} else {
					holder = (FeedbackViewHolder) newConvertView.getTag();
				}
			} else {
				// Image rows ignore convertView and inflate a fresh view each time, then size
				// imageLayout from the width and height parsed out of the item value.
				holder = new FeedbackViewHolder();
				newConvertView = LayoutInflater.from(FragFeedBack.this.activity)
					    .inflate(R.layout.item_feedback_self_image, parent, false);
				holder.avatarView = (CustomCircleImageView) newConvertView.findViewById(R.id.id_item_feedback_img_head);
				holder.contentImage = (ImageView) newConvertView.findViewById(R.id.id_item_feedback_img_content);
				holder.replyLayout = (RelativeLayout) newConvertView.findViewById(R.id.id_item_feedback_lay_reply);
				holder.replyText = (TextView) newConvertView.findViewById(R.id.id_item_feedback_txt_content_reply);
				holder.imageLayout = (RelativeLayout) newConvertView.findViewById(R.id.id_item_feedback_lay_img);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
				params = sizeImageLayout(params, parseImageWidth(item.getValue()), parseImageHeight(item.getValue()));
				holder.imageLayout.setLayoutParams(params);
			}
			
			holder.position = position;
			MsgEntity.User user = UserSession.getCurrentUser();
			// The avatar is set only when a user with a non-empty icon exists; otherwise a reused
			// text view keeps the image it already had.
			if(user != null && !StringUtils.isEmpty(user.icon)) {
				ImageLoaderUtils.getInstance().displayImage(user.icon, holder.avatarView);
			}
			
			if (StringUtils.isEmpty(item.getSubtitle())) {
				holder.replyLayout.setVisibility(View.GONE);
			} else {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.replyText.setText(item.getSubtitle());
			}
			
			if(item.getType() == 1) {
				String text = StringUtils.trim(item.getValue()); 
				holder.contentText.setText(text);
			} else {
				if(!StringUtils.isEmpty(item.getValue())) {
					imgPath = item.getValue();
					// Loading uses the value without its query, while the size above was parsed
					// from the full value including the query.
					String imagePath = stripUrlQuery(imgPath);
					
					if(displayOptions == null) {
						displayOptions = buildDisplayOptions();
					}
					
					ImageLoaderUtils.getInstance().displayImage(imagePath, holder.contentImage, 0, 0, -1, displayOptions);
					if(itemClickListener != null) {
						holder.contentImage.setOnClickListener(itemClickListener);
						// The tag holds the row position so that itemClickListener can look up the
						// item; the listener is attached only when one was set.
						holder.contentImage.setTag(position);
					}
				}
			}
			
			return newConvertView;
		}
		
		/**
		 * Options: a loading placeholder for both loading and empty URIs, memory and disk caching,
		 * power-of-two subsampling, RGB_565 at 2 bytes per pixel, and EXIF rotation applied.
		 */
		private DisplayImageOptions buildDisplayOptions() {
		    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		    builder.showImageOnLoading(R.drawable.img_loading);
		    builder.showImageForEmptyUri(R.drawable.img_loading);
		    builder.cacheInMemory(true);
		    builder.cacheOnDisk(true);
		    builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
		    builder.bitmapConfig(Bitmap.Config.RGB_565);
		    builder.considerExifParams(true);
		    return builder.build();
		}
		
		// reads the integer part of the value after "imageWidth=" up to "&&"
		private int parseImageWidth(String imgPath) {
			// Example value "...imageWidth=320.0&&imageHeight=240.0": from '=' to '&&' gives
			// "=320.0", the '.' sits at index 4, and substring(1, 4) yields 320. The number must
			// contain a '.'.
			if(StringUtils.isEmpty(imgPath)) {
				return 0;
			}
			
			int startIndex, endIndex;
			String sub; 
			startIndex = imgPath.indexOf("imageWidth");
			startIndex = imgPath.indexOf("=", startIndex);
			endIndex = imgPath.indexOf("&&", startIndex);
			sub = imgPath.substring(startIndex, endIndex);
			startIndex = sub.indexOf('.');
			sub = sub.substring(1, startIndex);
			return Integer.parseInt(sub);
		}
		
		// reads the integer part of the value after "imageHeight=" up to the end
		private int parseImageHeight(String imgPath) {
			// With the same example, the text from '=' to the end is "=240.0", and cutting before
			// its '.' gives 240.
			if(StringUtils.isEmpty(imgPath)) {
				return 0;
			}
			
			int startIndex, endIndex;
			String sub; 
			startIndex = imgPath.indexOf("imageHeight");
			startIndex = imgPath.indexOf("=", startIndex);
			endIndex = imgPath.length();
			sub = imgPath.substring(startIndex, endIndex);
			startIndex = sub.indexOf('.');
			sub = sub.substring(1, startIndex);
			return Integer.parseInt(sub);
		}
		
		// clamps the image size and aspect ratio, then scales by screen density
		private RelativeLayout.LayoutParams sizeImageLayout(RelativeLayout.LayoutParams params, int width, int height) {
			// Example: if dpToPx gives 600 by 300, the wide branch gets a ratio of 0.5, raised to
			// 0.6; the width clamps to 280 and the height becomes 168; at density 2 the final
			// scale is 1, leaving 280 by 168. Tall images use a 0.7 ratio floor and a 100 to 400
			// height range instead.
			float weight;
			
			params.width = (int) DensityUtil.dpToPx(width);
			params.height = (int) DensityUtil.dpToPx(height);
			
			if(params.width >= params.height) {
				weight = params.height * 1.0f/params.width;
				weight = (weight < 0.6f ? 0.6f : weight);
				
				if(params.width > 280) {
					params.width = 280;
				}
				
				if(params.width < 100) {
					params.width = 100;
				}
				
				params.height = (int)(weight * params.width);
			} else { 
				weight = params.width * 1.0f/params.height;
				weight = (weight < 0.7f ? 0.7f : weight);
				
				if(params.height > 400) {
					params.height = 400;
				}
				
				if(params.height < 100) {
					params.height = 100;
				}
				
				params.width = (int)(weight * params.height);
			}
			
			// Compound assignment with a float casts the result back to int, dropping any
			// fraction.
			params.width *= getDensityScale();
			params.height *= getDensityScale();
			
			return params;
		}
		
		/**
		 * Cached child views of a row: text rows fill contentText, image rows fill contentImage
		 * and imageLayout.
		 */
		public class FeedbackViewHolder {
			public int position;
			public CustomCircleImageView avatarView;
			public TextView contentText;
			public ImageView contentImage;
			public TextView replyText;
			public RelativeLayout replyLayout;
			public RelativeLayout imageLayout;
		}
	}
	
	/**
	 * Hides at most one overlay per call, checking showImgLayout first; isShown also requires
	 * every ancestor to be visible.
	 */
	public void hideOverlay() {
		if(showImgLayout.isShown()) {
			showImgLayout.setVisibility(View.GONE);
		}
		else if(selectImgLayout.isShown()) {
			selectImgLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by both throttle checks, so an accepted call to either restarts the window for the
	 * other; starting at 0 lets the first call pass.
	 */
	private long lastClickTime = 0;
	
	// true if called again within one second
	public boolean isSubmitThrottled() {
		// A rejected call does not update the timestamp, so the window counts from the last
		// accepted call.
		long currentTime = System.currentTimeMillis();
		
		if(currentTime - lastClickTime < 1000) {
			return true;
		}
		
		lastClickTime = currentTime;
		return false;
	}
	
	/**
	 * The same test with a 500 ms window; for example, a submit accepted at t=0 makes this return
	 * true until t=500.
	 */
	public boolean isClickThrottled() {
		long currentTime = System.currentTimeMillis();
		
		if(currentTime - lastClickTime < 500) {
			return true;
		}
		
		lastClickTime = currentTime;
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the selected-image overlay is open, Back closes it and consumes the key instead of
		// leaving the screen.
		if(selectImgLayout.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
			selectImgLayout.setVisibility(View.GONE);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Halves the display density, so density 2.0 gives 1.0 and 3.0 gives 1.5; sizeImageLayout
	 * multiplies its pixel sizes by this.
	 */
	private float getDensityScale() {
		final float scale = AppContextHolder.getResources().getDisplayMetrics().density;
		return scale * 1.0f/2.0f;
	}
	
	/**
	 * Returns the text before the first '?', so "a.jpg?imageWidth=..." becomes "a.jpg"; an empty
	 * input returns an empty string.
	 */
	private String stripUrlQuery(String url) {
		int pos;
		if(StringUtils.isEmpty(url)) {
			return "";
		}
		
		pos = url.indexOf("?");
		url = url.substring(0, pos);
		
		return url;
	}
	
	/**
	 * Maps the EXIF orientation to degrees: the rotate-90, 180 and 270 tags give those numbers,
	 * and any other tag or an IOException while reading gives 0.
	 */
	public static int readExifRotation(String filepath) {
		int degree = 0;
		
		try {
			int orientation = new ExifInterface(filepath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;

				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return degree;
	}
	
	/**
	 * Returns a new filtered bitmap rotated by degree; createBitmap fits the rotated bounds, so 90
	 * degrees swaps width and height. The angle is also printed to standard output.
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bm) {
		Matrix m = new Matrix();
		m.postRotate(degree);
		System.out.println("angle2=" + degree);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
	}
}
