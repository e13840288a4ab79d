/*
 * Shows a web page in a WebView under a toolbar, with a progress bar that hides shortly after
 * loading finishes. The URL travels in the link extra: start or createIntent puts it there, and
 * onCreate and onNewIntent both reach init, which reads it and calls setUpWebView. Subclasses
 * change the screen through getLayoutId, getTitleResId and setUpWebView; the layout must supply
 * webview and progress views, while the toolbar is optional.
 */
package com.pelridor.smartagent.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelridor.smartagent.R;


public class WebActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult by start.
     */
    private static final int REQUEST_WEB = 87;
    public String url;
    public WebView webView;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public Handler handler;

    private void onNavigationClick(View v) {
        finish();
    }

    public static void start(Activity context, String url, Class<? extends WebActivity> cls) {
        context.startActivityForResult(createIntent(context, url, cls), REQUEST_WEB);
    }

    public static Intent createIntent(Context context, String url, Class<? extends WebActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("link", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
        // Created on the main thread, so the delayed hide in updateProgress runs there.
        handler = new Handler();
        if (toolbar != null) {
            toolbar.setTitle(getTitleResId());
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        // Called last, since setUpWebView uses the views found above.
        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets init read the new link extra instead of the one that first
        // started the activity.
        setIntent(intent);
        init();
    }

    public int getLayoutId() {
        return R.layout.activity_help;
    }

    /**
     * Final so every subclass gets the same link lookup and empty-link fallback before its
     * setUpWebView runs.
     */
    public final void init() {
        url = getIntent().getStringExtra("link");
        if (TextUtils.isEmpty(url)) url = "https://www.webhelp.example ";
        setUpWebView();
    }

    public int getTitleResId() {
        return R.string.help;
    }

    public String getUrl() {
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setUpWebView() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
            }
        });
        // Shown here and hidden again by hideProgressBar after the page reaches 100.
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    public final void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void updateProgress(int progress) {
        // Max fixed at 100 so the WebView's percentage maps directly onto the bar.
        if (progressBar.getMax() != 100) progressBar.setMax(100);
        progressBar.setProgress(progress);
        if (progress == 100) {
            // Example: progress 100 posts hideProgressBar, which runs 500 ms later on the
            // handler's thread.
            handler.postDelayed(this::hideProgressBar, 500);
        }
    }
}
