// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

import java.util.Map;

public interface IUrlLoader {
    void loadUrl(String url, Map<String, String> headers);
}
