/*
 * About screen that shows the app version and offers a manual update check. On creation it
 * requests version info once through VersionChecker. A tap on the check button repeats the request
 * behind a loading indicator, but only when canCheckUpdate is true and the network is up. Each
 * listener built here receives the fragment itself, so other classes in this package can reach its
 * package-private fields through it.
 */
package com.nd.hellotoy.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.group.VersionChecker;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.info.AppInfo;
import com.nd.toy.api.util.ToastHelper;

/**
 * 关于我们界面
 */
public class FragAboutUs extends BaseFragment implements View.OnClickListener {
    private CustomTitleView titleView;
	private TextView versionView;
	TextView updateNoteView;
	
	/**
	 * Gates the check button: while this is false, taps do nothing.
	 */
	boolean canCheckUpdate =  true;

	@Override
	protected int getLayoutId()
	{
		return R.layout.frag_about_us;
	}

	@Override
	protected void initView(View root, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		titleView = (CustomTitleView) findView(R.id.vTitle);
		titleView.setTitle("关于我们");

		versionView = (TextView) findView(R.id.tvVersion);
		updateNoteView = (TextView) findView(R.id.tvUpdateNote);
		versionView.setText("版本号:"+AppInfo.getVersionName());

		findView(R.id.checkUpdate).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		loadUpdateInfo();
	}



    /**
	 * 获取更新信息
	 */
	private void loadUpdateInfo()
	{
	    VersionChecker.getInstance().requestVersion(new AboutUsUpdateListener(this));
	}

	/**
	 * 检查更新
	 */
	private void checkForUpdate()
	{
		// The network is checked before loading is shown, so an offline tap gives a toast and
		// leaves no loading indicator up.
		if(!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext()))
        {
            ToastHelper.show(R.string.network_connect_error);
            return;
        }
        showLoading(R.string.query_new_version);

		VersionChecker.getInstance().requestVersion(new VersionCheckListener(this));
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.checkUpdate:		
			if(canCheckUpdate)
			checkForUpdate();
			break;
		default:break;
		}
	}	
	
}
