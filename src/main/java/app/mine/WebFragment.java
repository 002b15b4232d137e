/*
 * Hosts a web page inside a fragment with a title bar and a back button; the page address and the
 * starting title come from the fragment arguments set by newInstance. createBinding builds a
 * FrameTopBarBinding, and onBindingReady casts the binding to that type, styles the top bar and
 * builds the AgentWeb instance inside the binding's container. The two client fields update the
 * bar title and log page load times. The pause, resume and destroy overrides drive the same
 * WebView, and the back key goes to the web history before the fragment.
 */
package app.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import app.base.BaseFragment;
import com.bramemex.xsurenc.R;
import com.just.agentweb.IndicatorController;
import app.toast.DensityUtils;
import app.util.ActivityUtil;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewbinding.FrameTopBarBinding;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.DefaultWebCreator;
import com.just.agentweb.DefaultWebLifeCycleImpl;
import com.just.agentweb.EventInterceptor;
import com.just.agentweb.BaseIndicatorSpec;
import com.just.agentweb.UrlLoaderImpl;
import com.just.agentweb.WebViewClient;
import com.just.agentweb.WebLifeCycle;
import com.just.agentweb.EventHandlerImpl;
import com.just.agentweb.HttpHeaders;
import com.just.agentweb.IEventHandler;
import com.just.agentweb.AgentWeb;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

public class WebFragment extends BaseFragment {

    /**
     * Assigned only as the last step of onBindingReady, so the lifecycle and key overrides see
     * null until then and skip their web work.
     */
    public AgentWeb agentWeb;

    public ImageButton backButton;

    /**
     * The keys "arg_url" and "arg_title" must match the ones read by getUrl and onBindingReady, or
     * the page loads nothing and the bar shows no title.
     */
    public static final WebFragment newInstance(String title, String  url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("arg_url", url);
        args.putString("arg_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the fragment has no arguments or no url was stored.
     */
    public String getUrl() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString("arg_url");
    }

    /**
     * Inflates with no parent and builds the binding by hand; missingId tracks the first required
     * view not found, so the exception names it.
     */
    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_web, null, false);
        int missingId = R.id.topBar;
        QMUITopBarLayout topBar = ViewBindings.findChildViewById(view, R.id.topBar);
        if (topBar != null) {
            missingId = R.id.web_container;
            FrameLayout container = ViewBindings.findChildViewById(view, R.id.web_container);
            if (container != null) {
                return new FrameTopBarBinding((QMUIWindowInsetLayout) view, topBar, container);
            }
        }
        // For example, if topBar is found but web_container is not, missingId has already moved to
        // the container id, so the message names the container.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingReady() {
        // Sets the title given at creation; chromeClient later replaces it with the page's own
        // title once one arrives.
        Bundle arguments = getArguments();
        ((FrameTopBarBinding) binding).topBar.setTitle(arguments == null ? null : arguments.getString("arg_title"));
        QMUIQQFaceView titleView = ((FrameTopBarBinding) binding).topBar.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_color_white));
        }
        ((FrameTopBarBinding) binding).topBar.getTopBar().setPadding(DensityUtils.dpToPx(8.0f), 0, 0, 0);

        // The button gets a fresh id from View.generateViewId, so no id in the layout is needed
        // for it.
        backButton  = ((FrameTopBarBinding) binding).topBar.getTopBar().addLeftImageButton(R.drawable.ic_arrow_back, true, View.generateViewId(), -1, -1);
        ClickUtil.onSingleClick(backButton, new WebViewClickHandler(this));

        // agent web
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity, "activity can not be null .");

        AgentWeb.AgentBuilder builder = new AgentWeb.AgentBuilder(activity, this);
        // The web view is placed in the binding's container, filling it in both directions.
        builder.mViewGroup = ((FrameTopBarBinding) binding).container;
        builder.mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int indicatorColor = ContextCompat.getColor(requireContext(), R.color.app_color_share_bg);

        builder.mEnableIndicator = true;
        builder.mIndicatorColor = indicatorColor;
        builder.mWebChromeClient = chromeClient;
        builder.mWebViewClient = webViewClient;
        builder.mErrorLayout = R.layout.layout_load_error;
        builder.mReloadId = R.id.web_indicator_id;
        // A tag of 1 requires a parent view group; the container set above fills that requirement.
        if (builder.mTag == 1) {
            Objects.requireNonNull(builder.mViewGroup, "ViewGroup is null,Please check your parameters .");
        }

        // The field initializers for chromeClient and webViewClient run when the fragment is
        // built, so both are set before they are handed to the builder.
        AgentWeb.PreAgentWeb preAgentWeb = new AgentWeb.PreAgentWeb(new AgentWeb(builder));
        preAgentWeb.ready();
        String url = getUrl();

        // Calls ready a second time only if the first call did not mark the agent as ready.
        if (!preAgentWeb.isReady) {
            preAgentWeb.ready();
        }
        AgentWeb agent = preAgentWeb.mAgentWeb;
        UrlLoaderImpl urlLoader = (UrlLoaderImpl) agent.mIUrlLoader;
        HttpHeaders httpHeaders = urlLoader.headers;
        // Headers are kept per key from subBaseUrl; a missing entry gets an empty map that is
        // stored, so later loads under the same key reuse it.
        String headerKey = httpHeaders.subBaseUrl(url);
        Map headers;
        if (httpHeaders.headers.get(headerKey) == null) {
            headers = new ArrayMap<>();
            httpHeaders.headers.put(headerKey, headers);
        } else {
            headers = httpHeaders.headers.get(headerKey);
        }
        urlLoader.loadUrl(url, headers);
        // The progress indicator is shown only when there is a url, because an empty url starts no
        // load.
        if (!TextUtils.isEmpty(url)) {
            IndicatorController indicatorController = agent.mIndicatorController;
            if (indicatorController != null) {
                BaseIndicatorSpec indicator = indicatorController.indicator;
                if (indicator != null) {
                    indicator.show();
                }
            }
        }

        agentWeb = agent;
    }


    /**
     * Replaces the top bar title with the page's title whenever the page reports a non-empty one.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                // 将 title 设置给 web title tv
                ((FrameTopBarBinding) binding).topBar.getTopBar().setTitle(title);
            }
        }
    };

    public final WebViewClient webViewClient = new WebViewClient() {

        // Maps each started url to its start time in milliseconds, so onPageFinished can work out
        // how long the load took.
        private final HashMap<String, Long> pageStartTimes = new HashMap<>();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A time is logged only when the finished url matches a started one; for example, a
            // start at 1000 and a finish at 1250 logs 250ms.
            Long startTime = pageStartTimes.get(url);
            if (startTime != null) {
                long duration = System.currentTimeMillis() - startTime;
                AppUtils.logInfo("WebFragment", "page finished, url: " + url + ", used time: " + duration + "ms");
            }
            // the comparison result is not used
            Intrinsics.areEqual(url, getUrl());

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppUtils.logInfo("WebFragment", "page started, url: " + url + " onPageStarted " + " target:" + getUrl());
            // Null urls are not recorded, so a later finish for them logs no time.
            if (url != null) {
                pageStartTimes.put(url, System.currentTimeMillis());
                // the comparison result is not used
                Intrinsics.areEqual(url, getUrl());
            }

        }
    };

    /**
     * Tears down the WebView before the fragment is destroyed; nothing happens if onBindingReady
     * never set agentWeb.
     */
    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.mWebLifeCycle;
            if (webLifeCycle != null) {
                DefaultWebLifeCycleImpl lifeCycleImpl = (DefaultWebLifeCycleImpl) webLifeCycle;
                WebView webView = lifeCycleImpl.webView;
                if (webView != null) {
                    // pauseTimers in onPause stops timers for every WebView in the process, so
                    // they are resumed here first so other WebViews do not stay paused.
                    webView.resumeTimers();
                }
                WebView clearedView = lifeCycleImpl.webView;
                // WebView calls must run on the main thread, so the teardown is skipped on any
                // other thread.
                if (clearedView != null && Looper.myLooper() == Looper.getMainLooper()) {
                    clearedView.loadUrl("about:blank");
                    clearedView.stopLoading();
                    if (clearedView.getHandler() != null) {
                        clearedView.getHandler().removeCallbacksAndMessages(null);
                    }
                    clearedView.removeAllViews();
                    // The view is taken out of its parent before destroy, as WebView requires it
                    // to be detached from the window first.
                    ViewGroup parent = (ViewGroup) clearedView.getParent();
                    if (parent != null) {
                        parent.removeView(clearedView);
                    }
                    clearedView.setWebChromeClient(null);
                    clearedView.setWebViewClient(null);
                    clearedView.setTag(null);
                    clearedView.clearHistory();
                    clearedView.destroy();
                }
            }
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Pauses the page and then the process-wide WebView timers; onResume reverses both steps.
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.mWebLifeCycle;
            if (webLifeCycle != null) {
                DefaultWebLifeCycleImpl lifeCycleImpl = (DefaultWebLifeCycleImpl) webLifeCycle;
                WebView webView = lifeCycleImpl.webView;
                if (webView != null) {
                    webView.onPause();
                    lifeCycleImpl.webView.pauseTimers();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            WebLifeCycle webLifeCycle = agentWeb.mWebLifeCycle;
            if (webLifeCycle != null) {
                DefaultWebLifeCycleImpl lifeCycleImpl = (DefaultWebLifeCycleImpl) webLifeCycle;
                WebView webView = lifeCycleImpl.webView;
                if (webView != null) {
                    // Resumes the page and the process-wide timers paused in onPause.
                    webView.onResume();
                    lifeCycleImpl.webView.resumeTimers();
                }
            }
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null) {
            // The event handler is made on the first key press from the created web view and the
            // agent's interceptor, then kept on the agent.
            if (agentWeb.mIEventHandler == null) {
                WebView webView = ((DefaultWebCreator) agentWeb.mWebCreator).webView;
                EventInterceptor interceptor = agentWeb.getInterceptor();
                agentWeb.mIEventHandler = new EventHandlerImpl(webView, interceptor);
            }
            IEventHandler eventHandler = agentWeb.mIEventHandler;
            // Returns true only for the back key when the handler handled it, such as by going
            // back in web history; otherwise false lets the caller handle the key.
            if (keyCode == KeyEvent.KEYCODE_BACK && eventHandler.back()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Set status bar color for transparent
        ActivityUtil.setupWindow(requireActivity());
    }
}
