// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

/** The loading bar over the page. */
public interface BaseIndicatorSpec {
    void show();

    void hide();

    void setProgress(int progress);
}
