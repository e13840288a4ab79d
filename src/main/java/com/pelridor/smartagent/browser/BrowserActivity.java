/*
 * Turns the help WebView screen into an in-app browser with pull-to-refresh, back and forward
 * toolbar buttons, and hand-off of video and phone or messaging links to other apps.
 * WebActivity.onCreate drives setup through setUpWebView, which loads about:blank and then the
 * target URL, and the back checks depend on that blank first entry. The inner clients report back:
 * finished pages update the arrow buttons, progress clears the refresh spinner and feeds the
 * parent's bar, and titles go to the toolbar.
 */
package com.pelridor.smartagent.browser;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.help.WebActivity;

public class BrowserActivity extends WebActivity implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onRefresh() {
        // Called on pull-to-refresh; the spinner it shows is cleared in onProgressChanged once the
        // reload passes 10 percent.
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // the first history entry is the about:blank page loaded before the link
        if (webView.copyBackForwardList().getCurrentIndex() > 1) {
            webView.goBack();
        } else {
            // At index 1 only the blank page lies behind, so back closes the screen instead of
            // showing it; at index 2 it would step back to index 1.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = findViewById(R.id.swipe_refresh);
        if (toolbar != null) {
            // Adds the backward and forward items that onMenuItemClick and onPageFinished look up
            // by id.
            toolbar.inflateMenu(R.menu.navigation);
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        WebBackForwardList list = webView.copyBackForwardList();
        switch (item.getItemId()) {
            case R.id.backward:
                // Unlike onBackPressed, this steps back as far as index 0, the blank page.
                if (list.getCurrentIndex() > 0) webView.goBack();
                return true;
            case R.id.forward:
                // Forward only while a later entry exists: index 1 of size 3 moves, index 2 of
                // size 3 does not.
                if (list.getCurrentIndex() < list.getSize() - 1) webView.goForward();
                return true;
        }
        // Items other than the two arrows are left unhandled.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setUpWebView() {
        // WebActivity.onCreate calls this before this class's onCreate body runs.
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        // Replaces WebActivity's setup entirely instead of calling super, so the parent's plain
        // clients are never installed here.
        webView.setWebChromeClient(new BrowserChromeClient());
        webView.setWebViewClient(new BrowserWebViewClient());

        // Clearing first gives each init, including one from onNewIntent, a fresh history for the
        // blank page to head.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // This blank entry becomes index 0, which is what the index checks in onBackPressed and
        // onMenuItemClick rely on.
        webView.loadUrl("about:blank");
        // getUrl returns the link extra read by init, or its fallback when empty.
        webView.loadUrl(getUrl());
    }

    public class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (toolbar != null) {
                // Arrow items follow the WebView's own history after each load; canGoBack counts
                // the blank entry too.
                toolbar.getMenu().findItem(R.id.backward).setEnabled(view.canGoBack());
                toolbar.getMenu().findItem(R.id.forward).setEnabled(view.canGoForward());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself; the intent opens it in
            // a video app instead.
            if (url.endsWith(".mp4")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), "video/*");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(i);
                return true;
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(smsIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device takes the scheme: the link does nothing.
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public class BrowserChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: pull-to-refresh calls reload; at progress 11 the spinner stops, while the
            // progress bar keeps updating to 100.
            if (newProgress > 10 && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            updateProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            if (toolbar != null) {
                // The blank first page would otherwise show its title in the toolbar.
                toolbar.setTitle("about:blank".equals(title) ? "" : title);
            }
        }
    }
}
