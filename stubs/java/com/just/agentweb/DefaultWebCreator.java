// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

/** The WebView and the frame that holds it (with the loading bar and the error view). */
public final class DefaultWebCreator implements WebCreator {
    public final WebView webView;
    final FrameLayout frame;

    DefaultWebCreator(WebView webView, FrameLayout frame) {
        this.webView = webView;
        this.frame = frame;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
