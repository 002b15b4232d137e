package app.mine;

import android.view.View;
import android.webkit.WebView;

public final class WebViewClickHandler extends e9.j_2 implements d9.l_2 {
    public final IndexFragment fragment;

    public WebViewClickHandler(IndexFragment indexFragment) {
        super(1);
        this.fragment = indexFragment;
    }

    @Override
    public Object a(Object o) {
        s5.e_2.g((View) o, "it");
        IndexFragment indexFragment = this.fragment;
        com.just.agentweb.b_2 agentWeb = indexFragment.agentWeb;
        s5.e_2.e(agentWeb);
        // agentWeb.j is built from the web view on the first tap and stored on agentWeb. Later
        // taps reuse it.
        if (agentWeb.j == null) {
            WebView webView = ((m6.y_2) agentWeb.c).l;
            m6.a0_2 a0_ = agentWeb.a();
            agentWeb.j = new androidx.appcompat.widget.l_2(webView, a0_);
        }
        // Leaves the page once the web view has no history left to go back to
        if (!agentWeb.j.b()) {
            indexFragment.popBackStack();
        }
        return u8.m_2.a;
    }
}
