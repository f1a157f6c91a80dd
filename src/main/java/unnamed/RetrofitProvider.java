package unnamed;

import com.fm.radio.live.FmApp;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Lazily builds one shared RadioApi backed by a disk-cached HTTP client.
 */
public final class RetrofitProvider {

    /**
     * Volatile, so the double-checked setup in getRetrofit publishes a fully built instance.
     */
    public static volatile RadioApi retrofit;

    /**
     * Returns null if any step throws, such as a trust manager that is not X509.
     */
    public static HttpClient createHttpClient() {

        try {
            HttpClient.Builder builder = new HttpClient.Builder();
            // Cached responses live under the app's files directory.
            builder.cache = new DiskCache(FmApp.instance.getFilesDir());
            CacheControlInterceptor cacheControlInterceptor = new CacheControlInterceptor();
            // Interceptors run in the order added: the cache header first, then decompression.
            builder.interceptors.add(cacheControlInterceptor);
            DecompressInterceptor decompressInterceptor = new DecompressInterceptor();
            builder.interceptors.add(decompressInterceptor);
            builder.retryOnConnectionFailure = true;
            // Server certificates are checked against the platform's trusted roots
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first manager. A non-X509 type throws ClassCastException, which is caught
            // below.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            builder.sslSocketFactory(EventLogger.socketFactory(), trustManager);
            HostnameChecker hostnameChecker = new HostnameChecker();
            // A checker different from the current one discards the cached routes.
            if (!CoreUtils.areEqual(hostnameChecker, builder.hostnameChecker)) {
                builder.routeCache = null;
            }
            builder.hostnameChecker = hostnameChecker;
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(10L);
            builder.readTimeout(30L, unit);
            // The ping interval goes through checkDuration before it is stored.
            builder.pingInterval = HttpUtil.checkDuration(30L, unit);
            return new HttpClient(builder);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RadioApi getRetrofit() {
        // Double-checked locking takes the lock only while no instance exists yet.
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                if (retrofit == null) {
                    RetrofitBuilder.Builder builder = new RetrofitBuilder.Builder();
                    builder.baseUrl(CoreUtils.decode(-2092141710940L));

                    CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
                    builder.callAdapterFactories.add(callAdapterFactory);

                    JsonSerializer serializer = new JsonSerializer();
                    JsonConverterFactory converterFactory = new JsonConverterFactory(serializer);

                    builder.converterFactories.add(converterFactory);
                    HttpClient createClient = createHttpClient();
                    // A null client stops setup with "client == null" and leaves retrofit null, so
                    // a later call tries again.
                    Objects.requireNonNull(createClient, "client == null");
                    builder.client = createClient;
                    RetrofitBuilder retrofitBuild = builder.build();

                    retrofit = (RadioApi) retrofitBuild.create();
                }
            }
        }
        return retrofit;
    }


    /**
     * Decompresses responses whose header matches the expected value; others pass through
     * unchanged.
     */
    public static final class DecompressInterceptor implements Interceptor {

        @Override
        public final Response intercept(Chain chain) throws IOException {
            RealChain realChain = (RealChain) chain;
            Request originalRequest = realChain.request;
            Response originalResponse = realChain.proceed(originalRequest);

            if (originalResponse.body != null) {
                String headerValue = originalResponse.headers.get(CoreUtils.decode(-2242465566300L));

                if (headerValue != null && headerValue.equals(CoreUtils.decode(-2315480010332L))) {
                    // The compressed body's length is reused for the new body.
                    long contentLength = originalResponse.body.contentLength();
                    GzipSource gzip = new GzipSource(originalResponse.body.source());

                    // Headers are copied unchanged.
                    Headers headers = (originalResponse.headers.newBuilder()).build();

                    Response.Builder builder = new Response.Builder(originalResponse);
                    builder.headers(headers);

                    String mediaType = originalResponse.body.contentType().mediaType;
                    RealResponseBody decompressedResponseBody = new RealResponseBody(mediaType, contentLength, EventLogger.buffer(gzip));

                    builder.body = decompressedResponseBody;

                    Response ret = builder.build();
                    originalResponse = ret;
                }

            }
            return originalResponse;
        }
    }


    /**
     * Rebuilds each request with a 24-hour max-age Cache-Control, keeping the url, method, body
     * and tags.
     */
    public static final class CacheControlInterceptor implements Interceptor {

        @Override
        public final Response intercept(Chain chain) throws IOException {
            RealChain realChain = (RealChain) chain;
            Request originalRequest = realChain.request;
            new LinkedHashMap<>();
            HttpUrl url = originalRequest.url;
            String method = originalRequest.method;
            RequestBody body = originalRequest.body;
            Map tags;
            if (originalRequest.tags.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = new LinkedHashMap<>(originalRequest.tags);
            }
            Headers.Builder headersBuilder = originalRequest.headers.newBuilder();
            CacheControl.Builder createdBuilder = new CacheControl.Builder();
            // 24 hours is "max-age=86400".
            createdBuilder.maxAge(24, TimeUnit.HOURS);

            String cacheControl = createdBuilder.build().toString();

            // An empty value removes the header instead of sending it blank.
            if (cacheControl.length() == 0) {
                headersBuilder.removeAll("Cache-Control");
            } else {
                headersBuilder.set("Cache-Control", cacheControl);
            }
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            Headers headers = headersBuilder.build();
            byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
            Map unmodifiableTags;
            // Empty tags share one empty map; otherwise a read-only copy keeps later edits out of
            // the request.
            if (tags.isEmpty()) {
                unmodifiableTags = EmptyMapHolder.EMPTY;
            } else {
                unmodifiableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }

            return realChain.proceed(new Request(url, method, headers, body, unmodifiableTags));
        }
    }
}
