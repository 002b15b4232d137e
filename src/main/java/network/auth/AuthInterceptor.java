/*
 * Sends each request with the session token as its Authorization value and, when the reply is 403,
 * lets one call refresh the token while the other calls wait for it, then sends the request again.
 * State is shared with ServiceManager: the refreshing flag picks the call that refreshes,
 * pendingRequests holds the latches the other calls wait on, and clientBuilder supplies the client
 * for the refresh call. The refreshing call stores the new token in SessionStore, clears the flag
 * and then releases the latches. The refreshing call on success, and each waiter that is released
 * or times out, reads the token again and passes the request down the chain a second time.
 */
package network.auth;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bramemex.xsurenc.model.AnonUser;
import com.bramemex.xsurenc.model.Token;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import session.SessionStore;

import app.util2.AppUtils;


/**
 * Adds the Authorization header to every request.
 * On a 403 response the first request that sees it refreshes the token by logging in anonymously again,
 * while other requests wait (up to 15 seconds) for that refresh to finish.
 * The request is then sent again with the current token.
 * If the refresh fails, or a waiting request is interrupted, the original response is returned.
 */
public final class AuthInterceptor implements Interceptor {

    /**
     * Single shared instance, which ServiceManager registers on the client; it has no fields of
     * its own, so all refresh coordination lives in ServiceManager's static state.
     */
    public static final AuthInterceptor INSTANCE = new AuthInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {

        // Held only to call releaseWaiters when a refresh ends, whether it succeeded or failed.
        ServiceManager serviceManager = ServiceManager.INSTANCE;

        // These Intrinsics checks throw NullPointerException when their argument is null and guard
        // nothing else.
        Intrinsics.checkNotNullParameter(chain, "it");
        Request request = chain.request();
        Objects.requireNonNull(request);
        Intrinsics.checkNotNullParameter(request, "request");
        HttpUrl url = request.url();
        // The original tags are copied (newBuilder), so they carry over to the rebuilt request.
        Headers.Builder builder = request.headers().newBuilder();

        SessionStore userSession = SessionStore.INSTANCE;

        //Configure authentication for API call.
        String token = userSession.getToken();

        // add appends rather than replaces, so a request that already carries Authorization goes
        // out with both values on the first attempt; the retry path removes them all first.
        builder.add("Authorization", token);

        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }

        Headers headers = builder.build();

        // Only the headers change: url, method, body and tags are taken over from the request as
        // they are.

        Request newRequest = request.newBuilder().headers(headers).build();

        // First attempt; its response is returned untouched unless the status is exactly 403, so
        // 401 and other errors pass straight through.
        Response response = chain.proceed(newRequest);

        if (response.code() == 403) {
            boolean doInRefresh = false;

            // compareAndSet lets only one thread move the flag from false to true. Example: three
            // calls get 403 together; the first wins and refreshes, and the other two fail the
            // swap and go to the waiting branch.
            if (ServiceManager.refreshing.compareAndSet(false, true)) {
                doInRefresh = true;
            }

            if (doInRefresh) {
                AppUtils.logInfo("ServiceManager", "Token expired, try to refresh.");

                Token refreshedToken;

                //[S]refresh.------------------------------------------------------------------------
                AppUtils.logDebug("ServiceManager", "refresh token -----------------------");
                refreshedToken = null;

                try {
                    // Without a stored anonymous user no request is made and refreshedToken stays
                    // null, which takes the failure path below.
                    AnonUser anonUser = userSession.getAnonUser();
                    if (anonUser != null) {
                        String bodyString = new Gson().toJson(anonUser);

                        //Request builder
                        Request.Builder refreshRequestBuilder = new Request.Builder();
                        refreshRequestBuilder.url(Intrinsics.stringPlus(userSession.getBaseUrl(), "/api/v1/login/anonymous"));

                        Intrinsics.checkNotNullExpressionValue(bodyString, "bodyString");
                        // The steps below do what OkHttp's toRequestBody does: if the media type
                        // names no charset, UTF-8 is used and appended to the type. Here the
                        // parsed type already says charset=utf-8, so charset(null) returns UTF-8,
                        // the media type is kept and the JSON is encoded as UTF-8.
                        MediaType mediaType = MediaType.Companion.parse("application/json; charset=utf-8");

                        //原toRequestBody
                        Intrinsics.checkNotNullParameter(bodyString, "$this$toRequestBody");
                        Charset charset = Charsets.UTF_8;
                        if (mediaType != null) {
                            Charset namedCharset = mediaType.charset((Charset) null);
                            if (namedCharset == null) {
                                mediaType = MediaType.Companion.parse(mediaType + "; charset=utf-8");
                            } else {
                                charset = namedCharset;
                            }
                        }
                        byte[] bytes = bodyString.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                        int length = bytes.length;
                        Intrinsics.checkNotNullParameter(bytes, "$this$toRequestBody");
                        // With offset 0 and count equal to the array length, this check always
                        // passes.
                        Util.checkOffsetAndCount((long) bytes.length, 0, (long) length);
                        RequestBody refreshBody = RequestBody.create(bytes, mediaType, 0, length);

                        Intrinsics.checkNotNullParameter(refreshBody, "body");
                        refreshRequestBuilder.method("POST", refreshBody);
                        Request refreshRequest = refreshRequestBuilder.build();

                        //Call
                        OkHttpClient.Builder clientBuilder = ServiceManager.clientBuilder;
                        Objects.requireNonNull(clientBuilder);
                        // Runs synchronously on the thread that holds the refreshing flag, with a
                        // client made from the shared builder, so it gets the same timeouts and
                        // application interceptors as normal calls.
                        Response refreshResponse = new OkHttpClient(clientBuilder).newCall(refreshRequest).execute();

                        int code = refreshResponse.code();

                        // Any status other than 200 counts as failure; the response is closed here
                        // because its body is never read.
                        if (code != 200) {
                            refreshedToken = null;
                            refreshResponse.close();
                            AppUtils.logError("ServiceManager", Intrinsics.stringPlus("refreshToken() status code: ", code));
                        } else {
                            ResponseBody refreshedBody = refreshResponse.body();

                            if (refreshedBody != null) {
                                Gson gson = new Gson();
                                // string() reads the whole body and closes it, so this path needs
                                // no separate close.
                                Token parsedToken = gson.fromJson(refreshedBody.string(), Token.class);

                                if (parsedToken != null) {
                                    // The token is accepted only when both accessToken and
                                    // tokenType are non-empty; otherwise the refresh counts as
                                    // failed.
                                    refreshedToken = TextUtils.isEmpty(parsedToken.getAccessToken())
                                            || TextUtils.isEmpty(parsedToken.getTokenType()) ? null : parsedToken;
                                } else {
                                    refreshedToken = null;
                                }
                            } else {
                                refreshedToken = null;
                            }
                        }
                    }
                } catch (Exception exception) {
                    // Network errors and JSON parse errors both end here and count as a failed
                    // refresh.
                    exception.printStackTrace();
                    refreshedToken = null;
                }
                //[E]-----------------------------------------------------------------------------

                if (refreshedToken == null) {
                    //Reset.
                    ServiceManager.refreshing.set(false);

                    // Waiters are woken even on failure; each then resends with the token still in
                    // the session instead of waiting out its 15 seconds.
                    serviceManager.releaseWaiters();

                    AppUtils.logError("ServiceManager", "Token refresh failed, send event to login back.");

                    // On failure the refreshing call does not retry; its caller gets the first 403
                    // response, still open.
                    return response;
                }

                //Refresh okay.
                AppUtils.logInfo("ServiceManager", "Token refreshed successfully.");

                // The token is saved before the flag is cleared and the latches are counted down,
                // so the save has already happened when any waiter wakes and reads the session.
                userSession.saveToken(refreshedToken);

                //If has any tasks waiting.
                ServiceManager.refreshing.set(false);

                serviceManager.releaseWaiters();
            } else {
                //进入等待.
                CountDownLatch latch = new CountDownLatch(1);
                // The latch is registered before the flag is checked. If the check came first, a
                // refresh that finished in between would empty the list without this latch, and
                // the call would sit for the full timeout.
                ServiceManager.pendingRequests.add(latch);
                // A refresh that ended before the latch was added has already released its
                // waiters, so this request does not wait for it.
                if (!ServiceManager.refreshing.get()) latch.countDown();

                try {
                    // The boolean from await is ignored: after 15000 ms with no release, the call
                    // goes on to the retry with whatever token the session holds then.
                    latch.await(15000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    if (AppUtils.isLoggable(Log.WARN)) {
                        Log.w("Nimbus", "ServiceManager:Interrupted! Wait for the token refresh timeout, and return original response directly.");
                    }
                    // The latch is taken out of the shared list so a later releaseWaiters does not
                    // count down a latch that nobody is waiting on.
                    ServiceManager.pendingRequests.remove(latch);

                    return response;
                }
            }

            // Send the request again with the current token.
            Intrinsics.checkNotNullParameter(newRequest, "request");
            HttpUrl retryUrl = newRequest.url();
            Headers.Builder retryHeadersBuilder = newRequest.headers().newBuilder();

            // Read again rather than reusing token: after a successful refresh this gets the newly
            // saved value, and after a failed one it may still be the old token.
            String retryToken = SessionStore.INSTANCE.getToken();

            // These repeated checks throw NullPointerException if the session returned a null
            // token, before the header builder is changed.
            Intrinsics.checkNotNullParameter("Authorization", "name");
            Intrinsics.checkNotNullParameter(retryToken, "value");
            Intrinsics.checkNotNullParameter("Authorization", "name");
            Intrinsics.checkNotNullParameter(retryToken, "value");

            // add() rejects a name or value containing characters that are not allowed in a header.
            // Drops every Authorization value from the first attempt.
            retryHeadersBuilder.removeAll("Authorization");
            retryHeadersBuilder.add("Authorization", retryToken);

            if (retryUrl == null) {
                throw new IllegalStateException("url == null".toString());
            }

            Headers retryHeaders = retryHeadersBuilder.build();

            // Only the headers differ from the first attempt; url, method and body are reused.
            Request retryRequest = newRequest.newBuilder().headers(retryHeaders).build();

            // OkHttp allows the next proceed only once the 403 response is closed.
            response.close();
            // proceed hands the request to the interceptors after this one, not back into
            // intercept, so a second 403 is returned as it is, without another refresh.
            return chain.proceed(retryRequest);
        }

        return response;
    }

}
