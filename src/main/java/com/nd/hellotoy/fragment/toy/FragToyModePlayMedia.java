/*
 * Playback control page for the current toy. It shows the album and track names, resolved from
 * GroupChatState ids through MessageCache, and offers a 0–100 volume bar, play/pause,
 * previous/next and album navigation. Control taps and volume changes are sent as ToyApi requests,
 * and their replies are handled in the callback classes. Three EventBus listeners keep the page
 * current: volume events move the bar, and refresh or cache-change events reload the names. They
 * are registered in initData and unregistered in onDestroy. Other code reaches a live instance
 * through the static post methods and notifyPlayState.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cy.imagelib.ImageLoaderUtils;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.base.FragmentStack;
import com.cy.widgetlibrary.util.PixelUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.group.GroupChatState;
import com.nd.hellotoy.event.BusEventListener;
import com.nd.hellotoy.fragment.FragToy;
import com.nd.hellotoy.fragment.album.FragLocalAlbum;
import com.nd.hellotoy.fragment.album.FragLocalMediaCollectList;
import com.nd.hellotoy.fragment.album.FragLocalMediaList;
import com.nd.hellotoy.fragment.album.FragRecAlbum;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import de.greenrobot.event.EventBus;

public class FragToyModePlayMedia extends BaseFragment implements View.OnClickListener{
	
	public static final String VOLUME_KEY = "volume";
	public static final String PLAY_STATUS_KEY = "play_status";
	
	private CustomTitleView titleView;
	private Button localAlbumButton,recAlbumButton;
	private ImageView albumPic;
	private SeekBar volumeBar;
	private ImageView playButton;
	FrameLayout controlLayout;
	
	private ImageView backButton,nextButton;
	
	private Animation playingAnim;
	private TextView mediaNameText,musicNameText;
	private ImageView playingIcon;
	private View menuButton;
	/**
	 * Cleared only for the span of applyProgress's setProgress call, so that progress set from
	 * code can be told apart from a user drag.
	 */
	boolean seekEnabled = true;
	int volume = 0;
	
	private boolean playing = false;
	
	private SeekBar.OnSeekBarChangeListener volumeBarListener = new MediaSeekListener(this);
	
	/**
	 * Listeners are kept as fields so that the same instances can be unregistered in onDestroy.
	 */
	BusEventListener.MainThreadListener<VolumeEvent> volumeEventListener = new BusEventListener.MainThreadListener<VolumeEvent>() {
		
		@Override
		public void onEventMainThread(VolumeEvent event) {
			applyProgress(event.volume);
		}
		
	};
	
	BusEventListener.MainThreadListener refreshListener = new BusEventListener.MainThreadListener<RefreshEvent>() {
		
		@Override
		public void onEventMainThread(RefreshEvent event) {
			updateNames();
		}
	};
	
	BusEventListener.MainThreadListener statusListener = new BusEventListener.MainThreadListener<MessageCache.CacheChangedEvent>() {
		
		@Override
		public void onEventMainThread(MessageCache.CacheChangedEvent event) {
			updateNames();
		}
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_mode_play_media;
	}

	@Override
	protected void initView(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		titleView = (CustomTitleView)findView(R.id.vTitle);
		titleView.setTitle("哈喽玩具");
		
		localAlbumButton = (Button)findView(R.id.btnLocalAlbum);
		recAlbumButton = (Button)findView(R.id.btnRecAlbum);
		localAlbumButton.setOnClickListener(this);
		recAlbumButton.setOnClickListener(this);
		
		controlLayout = (FrameLayout)findView(R.id.flControl);
		playingIcon = (ImageView)findView(R.id.ivPlaying);
		playButton = (ImageView)findView(R.id.ivPlay);
		albumPic = (ImageView)findView(R.id.ivAlbumPic);
		volumeBar = (SeekBar)findView(R.id.sbVolume);
		volumeBar.setOnSeekBarChangeListener(volumeBarListener);
		volumeBar.setMax(100);
		
		backButton = (ImageView)findView(R.id.ivBack);
		nextButton = (ImageView)findView(R.id.ivNext);
		
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		
		menuButton = findView(R.id.ivMenu);
		menuButton.setOnClickListener(this);
		
		
		mediaNameText = (TextView)findView(R.id.tvMediaName);
		musicNameText = (TextView)findView(R.id.tvMusicName);
	}
	
	final void updateNames(){
		long mediaId = GroupChatState.getInstance().getMediaId();
		long albumId = GroupChatState.getInstance().getAlbumId();
		
		// An album id of 0 is treated as on-demand play. Otherwise the cached album name is shown,
		// and if it is missing or empty the previous text stays.
		if(albumId == 0){
			mediaNameText.setText("正在点播");
		}else{
			MsgEntity.AlbumItem item = MessageCache.getInstance().findEntity(albumId);
			if(item != null && !TextUtils.isEmpty(item.name)){
				mediaNameText.setText(item.name);
			}
		}

		// The track name is looked up even when the album id is 0; if it is not found, the old
		// text is kept.
		MsgEntity.MediaItem fItem = MessageCache.getInstance().findFeedItem(mediaId);
		if(fItem != null && !TextUtils.isEmpty(fItem.name)){
			musicNameText.setText(fItem.name);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateNames();
	}

	@Override
	protected void initData(Bundle bundle) {
		
		if(getArguments() != null){
			try {
				volume = getArguments().getInt(VOLUME_KEY);
				playing = getArguments().getBoolean(PLAY_STATUS_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		setupControlTouch();
		
		setupAnimation();
		
		//加载图片
		ImageLoaderUtils.getInstance().displayImage("http://imgsrc.baidu.com/forum/w%3D580%3Bcp%3Dtieba%2C10%2C806%3Bap%3D%CE%C6%C9%ED%B0%C9%2C90%2C814/sign=353e6d47962bd40742c7d3f54bb2fd21/5d74f8dcd100baa1f10bb4d44610b912c8fc2e07.jpg", albumPic);
	
		// A volume of 0, including a missing argument, is not applied, so the bar keeps its
		// default progress.
		if(volume != 0){
			applyProgress(volume);
		}
		
		playButton.setImageResource(playing ? R.drawable.btn_media_pause_selector : R.drawable.btn_play_selector);
		
		// Registration happens here, once per initData, and is matched one-to-one by the
		// unregister calls in onDestroy.
		EventBus.getDefault().register(volumeEventListener);
		EventBus.getDefault().register(refreshListener);
		
		EventBus.getDefault().register(statusListener);
	}
	
	private void setupControlTouch(){
		PixelUtils.measureView(controlLayout,new MediaSizeCallback(this));
	}
	
	private void setupAnimation(){
		// The animation is loaded once and reused by applyPlayState, which needs this method to
		// have run first.
		if(playingAnim == null){
			playingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_playing);
		}
		
		if(playing){
			albumPic.startAnimation(playingAnim);
		}
	}
	
	private void stopAnimation(){
		albumPic.clearAnimation();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ivPlay:{
			// Play/pause, previous and next send action codes 0, -1 and 1, and only when an album
			// is active; otherwise a toast explains why, prefixed by decorateTip.
			if(GroupChatState.getInstance().getAlbumId() != 0){
				sendPlayControl(0);
			}else{
				PixelUtils.showToast(decorateTip("不可切换播放状态"));
			}
			
		}	break;
		case R.id.ivMenu:{
			openAlbum();
		}break;
		case R.id.ivBack:{
			if(GroupChatState.getInstance().getAlbumId() != 0){
				sendPlayControl(-1);
			}else{
				PixelUtils.showToast(decorateTip("不可切换歌曲"));
			}
			
		} break;
		case R.id.ivNext:{
			if(GroupChatState.getInstance().getAlbumId() != 0){
				sendPlayControl(1);
			}else{
				PixelUtils.showToast(decorateTip("不可切换歌曲"));
			}
			
		} break;
		case R.id.btnLocalAlbum:{
			startFragment(FragLocalAlbum.class);
		} break;
		case R.id.btnRecAlbum:{
			startFragment(FragRecAlbum.class);
		} break;
		}
	}
	
	private String decorateTip(String string){
		FragToy.StatusMode mode  = GroupChatState.getInstance().getStatusMode();
		// The prefix is chosen in order: a non-zero media id wins, then the TALK status, then
		// FELLOW. For example, a media id of 0 with status TALK gives the talk-mode prefix, and
		// any other status returns the text unchanged.
		if(GroupChatState.getInstance().getMediaId() != 0){
			return "点播模式下," + string;
		}else if(mode == FragToy.StatusMode.TALK){
			return "对讲模式下," + string;
		}else if(mode == FragToy.StatusMode.FELLOW){
			return "伙伴模式下," + string;
		}
		return string;
	}
	
	private void openAlbum(){
		long albumId = GroupChatState.getInstance().getAlbumId();
		if(albumId == 0){
			PixelUtils.showToast("点播歌曲，无法跳转专辑");
			return;
		}
		
		MessageCache cache = MessageCache.getInstance();
		// If the album is the cache's current id, the collection list opens using that album's
		// type. Otherwise the album's id, name and type open the media list, and an album missing
		// from the cache shows the unknown-album toast.
		if(cache.isCurrentId(albumId)){
			startFragment(FragLocalMediaCollectList.class, 
					FragLocalMediaCollectList.createArguments(cache.findEntity(albumId).type, true));
		}else{
			GroupChatState.getInstance().getMediaId();
			MsgEntity.AlbumItem item = cache.findEntity(albumId);
			if(item == null){
				PixelUtils.showToast("未知专辑");
			}else{
				startFragment(FragLocalMediaList.class, 
						FragLocalMediaList.createArguments(item.id,item.name,item.type));
			}
			
		}
		
	}

	final void setVolume(int prog){
		// Only values from 0 to 100 inclusive, matching the bar's max, are sent, for example 101
		// is ignored. The value goes out as the string config "volume" for the current toy.
		if(prog >= 0 && prog <= 100){
			volume = volumeBar.getProgress();
			this.showLoading("正在改变音量,请稍后...");
			ToyApi.toy.setConfig(UserSession.getToyId(), "volume", "" + prog, 
					new MediaVolumeCallback(this));
		}
	}
	
	private void sendPlayControl(int action){
		this.showLoading("播放中,请稍候...");
		// The play state at send time is passed along with the action so that PlayPauseCallback
		// can work out the new state from the reply.
		final boolean status = playing;
		ToyApi.toy.playControl(UserSession.getToyId(), action, new PlayPauseCallback(this,action,status));
	}
	
	public static Bundle createArgs(int volume,boolean playState){
		Bundle args = new Bundle();
		args.putInt(VOLUME_KEY, volume);
		args.putBoolean(PLAY_STATUS_KEY, playState);
		return args;
	}
	
	final void applyProgress(int volume){
		// suppress the seek listener while the progress is set from code
		this.seekEnabled = false;
		volumeBar.setProgress(volume);
		this.seekEnabled = true;
	}
	
	void applyPlayState(boolean play){
		// Does nothing when the state is unchanged, so a repeated notification does not restart
		// the spinning animation.
		if(playing != play){
			playing = play;
			playButton.setImageResource(play ? R.drawable.btn_media_pause_selector : R.drawable.btn_play_selector);
			if(play){
				albumPic.startAnimation(playingAnim);
			}else{
				albumPic.clearAnimation();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(volumeEventListener);
		EventBus.getDefault().unregister(refreshListener);
		EventBus.getDefault().unregister(statusListener);
	}
	
	public static class VolumeEvent{
		
		public int volume;
		
		public VolumeEvent(int volume){
			this.volume = volume;
		}
	}
	
	public static void postVolume(int volume){
		EventBus.getDefault().post(new VolumeEvent(volume));
	}
	
	public static class RefreshEvent{
		
	}
	
	public static void postRefresh(){
		EventBus.getDefault().post(new RefreshEvent());
	}
	
	public static void notifyPlayState(boolean play){
		// Reaches the page only through FragmentStack. If no instance is found, or the cast fails,
		// the call does nothing.
		Fragment fragment = FragmentStack.getInstance().findFragment(FragToyModePlayMedia.class);
		if(fragment != null){
			try {
				FragToyModePlayMedia playMedia = (FragToyModePlayMedia)fragment;
				playMedia.applyPlayState(play);
			} catch (Exception e) {
				
			}
		}
		
	}
}
