/*
 * Shows a web page inside the app. initData reads the "url" extra and loads it, or closes the
 * screen when the extra is missing or empty. initViews finds the WebView and progress bar and
 * turns on JavaScript, DOM storage and wide-viewport layout. The listeners drive the progress bar
 * from page events and copy each non-empty page title into the header. The back key walks the page
 * history first, and onDestroy stops and destroys the WebView before the base teardown.
 */
package com.wellabex.android.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;

/**
 * 网页页面：在应用内打开 Intent 里 "url" 指定的网页，标题取网页标题。
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // The header starts blank; onReceivedTitle fills it once the page reports a non-empty
        // title.
        setLiftImageTitle("");
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport combined with overview mode lays pages out at their declared width, then
        // zooms out so the whole page fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void initListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页内的 http 链接在本页打开，其他协议（电话、应用跳转等）交给系统；没有应用能打开的链接不做处理
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets the WebView load the http(s) link itself, so the link
                    // joins this WebView's history and the back key can return from it.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true tells the WebView the link was handled here, even when no app
                // could open it and nothing happened.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setDefaultTitleText(title);
            }
        });
    }

    /**
     * A null or empty title is skipped, so the header keeps its earlier text.
     */
    private void setDefaultTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            setLiftImageTitle(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页里后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Any load still in flight is stopped before the WebView is destroyed, and only then
            // does the base class run its own teardown.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
