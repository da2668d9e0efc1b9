// Stand-in for the maker's UI library (com.cy.widgetlibrary, not served): a page showing a WebView; its layout holds vTitle, prgLoading (a horizontal ProgressBar) and vWeb.
package com.cy.widgetlibrary.base.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cy.widgetlibrary.base.BaseFragment;
import com.nd.famlink.R;

public abstract class FragWebBase extends BaseFragment {

    protected WebView webView;
    ProgressBar progressBar;

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isTitleEnabled()) {
            findView(R.id.vTitle).setVisibility(View.GONE);
        }
        progressBar = findView(R.id.prgLoading);
        progressBar.setVisibility(View.GONE);
        webView = findView(R.id.vWeb);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(enableZoom());
        settings.setBuiltInZoomControls(enableZoom());
        webView.setWebViewClient(new PageClient(this));
        webView.setWebChromeClient(new ProgressClient(this));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    protected boolean isTitleEnabled() {
        return true;
    }

    /** Shows the loading dialog while a page loads. */
    protected boolean isLoadingEnabled() {
        return true;
    }

    /** Shows the progress bar while a page loads. */
    protected boolean showProgressBar() {
        return false;
    }

    protected boolean enableZoom() {
        return true;
    }

    /** Returns true to keep the WebView from loading url. */
    protected boolean shouldInterceptUrl(String url) {
        return false;
    }

    static final class PageClient extends WebViewClient {
        final FragWebBase owner;

        PageClient(FragWebBase owner) {
            this.owner = owner;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return owner.shouldInterceptUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (owner.isLoadingEnabled()) {
                owner.showLoading(R.string.Loading);
            }
            if (owner.showProgressBar()) {
                owner.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            owner.hideLoading();
            owner.progressBar.setVisibility(View.GONE);
        }
    }

    static final class ProgressClient extends WebChromeClient {
        final FragWebBase owner;

        ProgressClient(FragWebBase owner) {
            this.owner = owner;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            owner.progressBar.setProgress(newProgress);
        }
    }
}
