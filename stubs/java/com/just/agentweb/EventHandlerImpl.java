// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

import android.view.KeyEvent;
import android.webkit.WebView;

/** Back: the interceptor first, then the WebView's history; false when neither took it. */
public final class EventHandlerImpl implements IEventHandler {
    private final WebView webView;
    private final EventInterceptor interceptor;

    public EventHandlerImpl(WebView webView, EventInterceptor interceptor) {
        this.webView = webView;
        this.interceptor = interceptor;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    @Override
    public boolean back() {
        if (interceptor != null && interceptor.event()) {
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
