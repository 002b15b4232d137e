// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

import android.webkit.WebView;

import java.util.Map;

/** Loads urls into the WebView with the extra headers kept for their site. */
public final class UrlLoaderImpl implements IUrlLoader {
    private final WebView webView;
    public final HttpHeaders headers;

    public UrlLoaderImpl(WebView webView, HttpHeaders headers) {
        this.webView = webView;
        this.headers = headers;
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        if (url == null) {
            return;
        }
        if (extraHeaders == null || extraHeaders.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, extraHeaders);
        }
    }
}
