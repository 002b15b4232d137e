// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Extra request headers per site (scheme://host of a url). */
public final class HttpHeaders {
    public final Map<String, Map<String, String>> headers = new HashMap<>();

    /** scheme://host[:port] of the url; the url itself when it has none; "" for null. */
    public String subBaseUrl(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getAuthority() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getAuthority();
    }
}
