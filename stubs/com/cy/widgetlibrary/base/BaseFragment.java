// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): the base fragment page (getLayoutId / initView / initData in frag_base), with loading, error and content views and navigation through CommonActivity.
package com.cy.widgetlibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cy.widgetlibrary.view.content.LoadingDialog;
import com.nd.famlink.R;

public abstract class BaseFragment extends Fragment {

    public final String logTag = getClass().getSimpleName();
    public BaseFragmentActivity activity;
    public Context context;
    public LayoutInflater layoutInflater;
    /** Manages fragments inside this page (its pager pages). */
    public FragmentManager fragmentManager;
    private View rootView;
    private View contentView;
    private View errorView;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    /** convertView: the page's content, inflated from getLayoutId() once; a later view of the page reuses it. */
    protected void initView(View convertView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /** Returns true to consume the key (see BaseFragmentActivity.onKeyDown). */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Called when the page becomes visible to the user, or stops being visible. */
    public void onUserVisible(boolean visible) {
    }

    protected boolean hasErrorView() {
        return false;
    }

    protected View createErrorView() {
        return layoutInflater.inflate(R.layout.view_error_simple, null);
    }

    protected void onShowErrorView() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (BaseFragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentStack.getInstance().add(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        layoutInflater = inflater;
        fragmentManager = getChildFragmentManager();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.frag_base, container, false);
        rootView = root;
        contentView = inflater.inflate(getLayoutId(), root, false);
        root.addView(contentView);
        if (hasErrorView()) {
            errorView = createErrorView();
            errorView.setVisibility(View.GONE);
            root.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        initView(contentView, inflater, container, savedInstanceState);
        initData(savedInstanceState);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        FragmentStack.getInstance().remove(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    /** Adds to the arguments (sets them when there are none). */
    public void putArguments(Bundle args) {
        if (getArguments() == null) {
            setArguments(args);
        } else {
            getArguments().putAll(args);
        }
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show(message);
    }

    public void showLoading(int resId) {
        showLoading(getString(resId));
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Shows the error view (when the page has one) in place of the content. */
    public void showLoadError() {
        if (errorView != null) {
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            onShowErrorView();
        }
    }

    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** Opens the fragment as a new page (CommonActivity). */
    public void startFragment(Class<? extends Fragment> fragmentClass) {
        startFragment(fragmentClass, null);
    }

    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        startActivity(CommonActivity.newIntent(activity, fragmentClass, args, android.app.Activity.RESULT_CANCELED));
    }

    public void startFragmentForResult(Class<? extends Fragment> fragmentClass, int requestCode) {
        startFragmentForResult(fragmentClass, null, requestCode, android.app.Activity.RESULT_CANCELED);
    }

    /**
     * Opens the fragment as a new page; when that page closes, this fragment's onActivityResult gets
     * requestCode and the code the page set with setResult, else defaultResult.
     */
    public void startFragmentForResult(Class<? extends Fragment> fragmentClass, Bundle args, int requestCode, int defaultResult) {
        startActivityForResult(CommonActivity.newIntent(activity, fragmentClass, args, defaultResult), requestCode);
    }

    public void setResult(int resultCode) {
        activity.setResult(resultCode);
    }

    public void setResult(int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }

    /** Closes the page (the activity holding it). */
    public void goBack() {
        activity.finish();
    }
}
