// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** Passes the page's lifecycle to its WebView. */
public final class DefaultWebLifeCycleImpl implements WebLifeCycle {
    public final WebView webView;

    public DefaultWebLifeCycleImpl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
