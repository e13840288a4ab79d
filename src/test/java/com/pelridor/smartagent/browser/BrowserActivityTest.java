/*
 * Checks BrowserActivity against Robolectric's WebView shadow. It covers the URL passed through
 * WebActivity.createIntent, back and forward movement through a hand-built history, and pull to
 * refresh with its spinner. It also covers how a phone link is handled.
 */
package com.pelridor.smartagent.browser;

import android.content.Intent;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.help.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowserActivityTest extends BackendTest {

    @Test
    public void loadsThePageWithBackForwardAndPullToRefresh() throws Exception {
        Intent intent = WebActivity.createIntent(app, "https://site.example/a", BrowserActivity.class);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = browser.webView;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://site.example/a", shadow.getLastLoadedUrl());
        // the history a WebView keeps: the blank start page, the link, then a page the user followed
        shadow.pushEntryToHistory("about:blank");
        shadow.pushEntryToHistory("https://site.example/a");
        shadow.pushEntryToHistory("https://site.example/b");

        // Back moves the WebView to the previous entry instead of closing the activity.
        browser.onBackPressed();
        assertEquals("https://site.example/a", webView.getOriginalUrl());
        assertTrue(browser.toolbar.getMenu().performIdentifierAction(R.id.forward, 0));
        assertEquals("https://site.example/b", webView.getOriginalUrl());
        browser.toolbar.getMenu().performIdentifierAction(R.id.backward, 0);
        // The backward menu item returns to the first real page. One more back press then closes
        // the activity rather than showing the blank entry.
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());

        // Reads SwipeRefreshLayout's private listener field to confirm the activity registered
        // itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        assertSame(browser, listener.get(browser.refreshLayout));
        browser.refreshLayout.setRefreshing(true);
        browser.onRefresh();
        assertEquals(1, shadow.getReloadInvocations());
        // A progress report of 50 is enough to clear the refreshing indicator.
        shadow.getWebChromeClient().onProgressChanged(webView, 50);
        assertFalse(browser.refreshLayout.isRefreshing());

        // A phone link on a device with no dialer leaves the page open.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric fails a start that no activity can handle. The true
        // result shows the WebView does not load the link, and the page stays open.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+15551234567"));
    }
}
