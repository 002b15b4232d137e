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

    public WebViewClickHandler(WebFragment indexFragment) {
        super(1);
        this.fragment = indexFragment;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        WebFragment indexFragment = this.fragment;
        AgentWeb agentWeb = indexFragment.agentWeb;
        Intrinsics.checkNotNull(agentWeb);
        // agentWeb.j is built from the web view on the first tap and stored on agentWeb. Later
        // taps reuse it.
        if (agentWeb.mIEventHandler == null) {
            WebView webView = ((DefaultWebCreator) agentWeb.mWebCreator).webView;
            EventInterceptor a0_ = agentWeb.getInterceptor();
            agentWeb.mIEventHandler = new EventHandlerImpl(webView, a0_);
        }
        // Leaves the page once the web view has no history left to go back to
        if (!agentWeb.mIEventHandler.back()) {
            indexFragment.popBackStack();
        }
        return Unit.INSTANCE;
    }
}
