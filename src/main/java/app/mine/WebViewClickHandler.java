package app.mine;

import android.view.View;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebCreator;
import com.just.agentweb.EventHandlerImpl;
import com.just.agentweb.EventInterceptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WebViewClickHandler extends Lambda implements Function1 {
    public final WebFragment fragment;

    public WebViewClickHandler(WebFragment webFragment) {
        super(1);
        this.fragment = webFragment;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        WebFragment webFragment = this.fragment;
        AgentWeb agentWeb = webFragment.agentWeb;
        Intrinsics.checkNotNull(agentWeb);
        // agentWeb.mIEventHandler is built from the web view on the first tap and stored on
        // agentWeb. Later taps reuse it.
        if (agentWeb.mIEventHandler == null) {
            WebView webView = ((DefaultWebCreator) agentWeb.mWebCreator).webView;
            EventInterceptor interceptor = agentWeb.getInterceptor();
            agentWeb.mIEventHandler = new EventHandlerImpl(webView, interceptor);
        }
        // Leaves the page once the web view has no history left to go back to
        if (!agentWeb.mIEventHandler.back()) {
            webFragment.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
