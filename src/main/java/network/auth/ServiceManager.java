/*
 * Everything here is built once in the static initializer, when the class is first used. It builds
 * the shared OkHttp builder with timeouts and two application interceptors, and a Retrofit
 * instance whose base URL is read from SessionStore at that moment. A later change to the stored
 * base URL therefore never reaches this Retrofit instance. AuthInterceptor reads refreshing,
 * pendingRequests and clientBuilder during intercept and calls releaseWaiters when a refresh ends.
 * create checks a service interface and hands it to the shared Retrofit instance.
 */
package network.auth;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import session.SessionStore;

import app.util2.AppUtils;

/**
 * Holds the shared OkHttp client setup and the Retrofit instance used to create API services,
 * and the state used to coordinate token refreshes between concurrent requests.
 */
public final class ServiceManager {

    //Singleton
    public static final ServiceManager INSTANCE = new ServiceManager();

    //Data source
    public static final Interceptor authInterceptor;
    /**
     * Kept as a builder rather than a client, because both the client below and each refresh call
     * in AuthInterceptor are made from it and so share its timeouts and interceptors.
     */
    public static final OkHttpClient.Builder clientBuilder;
    public static final Retrofit retrofit;

    /**
     * Set to true only by the call that wins compareAndSet in AuthInterceptor, and reset to false
     * when its refresh ends, before the waiters are released.
     */
    public static final AtomicBoolean refreshing;      //Whether refresh is in process.
    /**
     * Filled by calls waiting on a refresh; emptied by releaseWaiters, or shortened when an
     * interrupted waiter removes its own latch.
     */
    public static final List<CountDownLatch> pendingRequests;        //Tasks waiting for the token.

    static {
        // Logging interceptor.
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new LoggerAdapter());

        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);

        authInterceptor = AuthInterceptor.INSTANCE;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(40L, unit);
        builder.readTimeout(40L, unit);
        builder.writeTimeout(40L, unit);
        // Lets OkHttp retry connection-level failures; this is separate from the 403 retry in
        // AuthInterceptor.
        builder.retryOnConnectionFailure(true);

        // Order matters: auth runs first, so each of its proceed calls, the first attempt and the
        // retry, passes through logging and is logged on its own.
        builder.addInterceptor(authInterceptor);
        builder.addInterceptor(loggingInterceptor);

        clientBuilder = builder;	//application interceptors.

        List converters = new ArrayList<>();

        String baseUrlString = SessionStore.INSTANCE.getBaseUrl();
        HttpUrl baseUrl = HttpUrl.get(baseUrlString + "/");
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        OkHttpClient client = new OkHttpClient(clientBuilder);

        Gson gson = new Gson();
        converters.add(GsonConverterFactory.create(gson));

        // validateEagerly(false) defers parsing each service method until its first call, so
        // annotation errors show up at call time.
        retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl).addConverterFactory((GsonConverterFactory) converters.get(0)).validateEagerly(false).build();

        // Created last in the initializer; AuthInterceptor uses them only inside intercept, which
        // runs on a client that already exists.
        refreshing = new AtomicBoolean(false);
        pendingRequests = new ArrayList<CountDownLatch>();
    }

    // Same checks as Retrofit's create(), returning a proxy backed by the shared Retrofit instance.
    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> service) {
        Retrofit retrofit = ServiceManager.retrofit;
        Objects.requireNonNull(retrofit);
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over the interface and all its super-interfaces that rejects any that
        // declares type parameters. Example: Api extends Base<T>, where Base declares T. Api
        // passes, Base is reached next, and the error names Base as an interface of Api.
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(service);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != service) {
                    builder.append(" which is an interface of ");
                    builder.append(service.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        return retrofit.create(service);
    }

    /**
     * Counts down every registered latch and then empties the list, so each waiter is released
     * once and the next refresh starts with no stale latches.
     */
    public final void releaseWaiters() {
        for (CountDownLatch latch : pendingRequests) {
            latch.countDown();
        }

        pendingRequests.clear();
    }

    /**
     * Sends OkHttp's log lines to AppUtils.logInfo under the ServiceManager tag.
     */
    public static final class LoggerAdapter implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            AppUtils.logInfo("ServiceManager", message);
        }
    }

}
