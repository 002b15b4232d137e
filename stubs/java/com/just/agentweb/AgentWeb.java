// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Puts a WebView (with a thin loading bar on top and an error view for a failed page) into the parent
 * the builder names, and holds the helpers that load urls, follow the page's lifecycle and handle back.
 */
public final class AgentWeb {
    public static final int TAG_ACTIVITY = 0;
    public static final int TAG_FRAGMENT = 1;

    private final AgentBuilder builder;
    public IUrlLoader mIUrlLoader;
    public IndicatorController mIndicatorController;
    public WebLifeCycle mWebLifeCycle;
    public WebCreator mWebCreator;
    public IEventHandler mIEventHandler;
    private EventInterceptor mEventInterceptor;
    private View errorView;

    public AgentWeb(AgentBuilder builder) {
        this.builder = builder;
    }

    /** Builds the views and helpers once; PreAgentWeb.ready() calls it. */
    void ready() {
        if (mWebCreator != null) {
            return;
        }
        Activity activity = builder.mActivity;
        FrameLayout frame = new FrameLayout(activity);
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.mEnableIndicator) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            if (builder.mIndicatorColor != 0) {
                bar.setProgressTintList(android.content.res.ColorStateList.valueOf(builder.mIndicatorColor));
            }
            bar.setVisibility(View.GONE);
            int height = Math.round(3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mIndicatorController = new IndicatorController(new ProgressBarIndicator(bar));
        }
        ViewGroup.LayoutParams params = builder.mLayoutParams != null ? builder.mLayoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.mViewGroup.addView(frame, params);

        WebViewClient webViewClient = builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient();
        webViewClient.agentWeb = this;
        webView.setWebViewClient(webViewClient);
        WebChromeClient chromeClient = builder.mWebChromeClient != null ? builder.mWebChromeClient : new WebChromeClient();
        chromeClient.agentWeb = this;
        webView.setWebChromeClient(chromeClient);

        mWebCreator = new DefaultWebCreator(webView, frame);
        mWebLifeCycle = new DefaultWebLifeCycleImpl(webView);
        mIUrlLoader = new UrlLoaderImpl(webView, new HttpHeaders());
    }

    /** Goes back in the page's history when it can; false when there is nothing to go back to. */
    public boolean back() {
        if (mIEventHandler == null) {
            mIEventHandler = new EventHandlerImpl(((DefaultWebCreator) mWebCreator).webView, getInterceptor());
        }
        return mIEventHandler.back();
    }

    /** A back press is first offered to this interceptor (nothing intercepts here). */
    public EventInterceptor getInterceptor() {
        if (mEventInterceptor == null) {
            mEventInterceptor = () -> false;
        }
        return mEventInterceptor;
    }

    void onProgress(int newProgress) {
        if (mIndicatorController != null) {
            mIndicatorController.progress(newProgress);
        }
    }

    /** Covers the page with the builder's error layout; a tap on its reload view loads the page again. */
    void showError(WebView webView) {
        if (builder.mErrorLayout == 0 || errorView != null) {
            return;
        }
        FrameLayout frame = ((DefaultWebCreator) mWebCreator).frame;
        errorView = View.inflate(frame.getContext(), builder.mErrorLayout, null);
        View reload = builder.mReloadId != 0 ? errorView.findViewById(builder.mReloadId) : null;
        (reload != null ? reload : errorView).setOnClickListener(v -> {
            hideError();
            webView.reload();
        });
        frame.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void hideError() {
        if (errorView != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
            errorView = null;
        }
    }

    /** What the web page is made of; WebFragment fills the fields. */
    public static final class AgentBuilder {
        public final Activity mActivity;
        public final Fragment mFragment;
        public ViewGroup mViewGroup;
        public ViewGroup.LayoutParams mLayoutParams;
        public boolean mEnableIndicator;
        public int mIndicatorColor;
        public WebChromeClient mWebChromeClient;
        public WebViewClient mWebViewClient;
        public int mErrorLayout;
        public int mReloadId;
        public int mTag;

        public AgentBuilder(Activity activity, Fragment fragment) {
            mActivity = activity;
            mFragment = fragment;
            mTag = fragment == null ? TAG_ACTIVITY : TAG_FRAGMENT;
        }
    }

    /** An AgentWeb whose views are built by ready(). */
    public static final class PreAgentWeb {
        public final AgentWeb mAgentWeb;
        public boolean isReady;

        public PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            if (!isReady) {
                mAgentWeb.ready();
                isReady = true;
            }
            return this;
        }
    }

    private static final class ProgressBarIndicator implements BaseIndicatorSpec {
        private final ProgressBar bar;

        ProgressBarIndicator(ProgressBar bar) {
            this.bar = bar;
        }

        @Override
        public void show() {
            bar.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            bar.setVisibility(View.GONE);
        }

        @Override
        public void setProgress(int progress) {
            bar.setProgress(progress);
        }
    }
}
