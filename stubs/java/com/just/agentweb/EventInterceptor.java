// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

/** Gets a back press first; true means it took it. */
public interface EventInterceptor {
    boolean event();
}
