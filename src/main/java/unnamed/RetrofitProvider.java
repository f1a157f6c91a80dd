/*
 * Lazily builds one shared RadioApi from Retrofit, backed by an OkHttpClient. The client has a 10
 * MB disk cache in the app files directory, two application interceptors, TLS using the platform
 * trust store, and fixed timeouts. getRetrofit uses double-checked locking on the volatile field,
 * so concurrent first callers still create a single instance. Each request passes
 * CacheControlInterceptor first, which sets a one-day max-age header. DecompressInterceptor then
 * gunzips the response body when a response header matches an expected value.
 */
package unnamed;

import com.fm.radio.live.FmApp;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.internal.tls.OkHostnameVerifier;
import okio.GzipSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider {

    public static volatile RadioApi retrofit;

    public static OkHttpClient createHttpClient() {

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 10L * 1024 * 1024 = 10,485,760 bytes of HTTP cache.
            builder.cache(new Cache(FmApp.instance.getFilesDir(), 10L * 1024 * 1024));
            CacheControlInterceptor cacheControlInterceptor = new CacheControlInterceptor();
            builder.addInterceptor(cacheControlInterceptor);
            DecompressInterceptor decompressInterceptor = new DecompressInterceptor();
            builder.addInterceptor(decompressInterceptor);
            builder.retryOnConnectionFailure(true);
            // Server certificates are checked against the platform's trusted roots
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used, and it is handed to OkHttp together with the
            // default socket factory.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            builder.sslSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault(), trustManager);
            builder.hostnameVerifier(OkHostnameVerifier.INSTANCE);
            TimeUnit unit = TimeUnit.SECONDS;
            // A connect attempt gives up after 10 s and a read after 30 s with no data; the 30 s
            // ping interval applies to HTTP/2 and web socket connections.
            builder.connectTimeout(10L, unit);
            builder.readTimeout(30L, unit);
            builder.pingInterval(30L, unit);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RadioApi getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // The base URL is produced at runtime by CoreUtils.decode.
                    builder.baseUrl(CoreUtils.decode(-2092141710940L));

                    CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
                    builder.addCallAdapterFactory(callAdapterFactory);

                    GsonConverterFactory converterFactory = GsonConverterFactory.create(new Gson());

                    builder.addConverterFactory(converterFactory);
                    OkHttpClient client = createHttpClient();
                    Objects.requireNonNull(client, "client == null");
                    builder.client(client);
                    // Only the generated RadioApi proxy is stored; the Retrofit instance is not
                    // kept.
                    retrofit = builder.build().create(RadioApi.class);
                }
            }
        }
        return retrofit;
    }


    public static final class DecompressInterceptor implements Interceptor {

        @Override
        public final Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Response originalResponse = chain.proceed(originalRequest);

            if (originalResponse.body() != null) {
                // Both the header name and the expected value come from CoreUtils.decode; if the
                // header is absent or different, the response passes through unchanged.
                String headerValue = originalResponse.headers().get(CoreUtils.decode(-2242465566300L));

                if (headerValue != null && headerValue.equals(CoreUtils.decode(-2315480010332L))) {
                    // The compressed content length is reused as the length of the new body.
                    long contentLength = originalResponse.body().contentLength();
                    GzipSource gzip = new GzipSource(originalResponse.body().source());

                    // The rebuilt header set is an unchanged copy of the original headers.
                    Headers headers = originalResponse.headers().newBuilder().build();

                    Response.Builder builder = originalResponse.newBuilder();
                    builder.headers(headers);

                    String mediaType = originalResponse.body().contentType().toString();
                    // The gzip source is buffered so downstream readers receive decompressed bytes
                    // with the original media type.
                    RealResponseBody decompressedResponseBody = new RealResponseBody(mediaType, contentLength, Okio.buffer(gzip));

                    builder.body(decompressedResponseBody);

                    originalResponse = builder.build();
                }

            }
            return originalResponse;
        }
    }


    public static final class CacheControlInterceptor implements Interceptor {

        @Override
        public final Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            HttpUrl url = originalRequest.url();
            String method = originalRequest.method();
            RequestBody body = originalRequest.body();
            Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
            CacheControl.Builder createdBuilder = new CacheControl.Builder();
            // For one day, toString yields "max-age=86400".
            createdBuilder.maxAge(24, TimeUnit.HOURS);

            String cacheControl = createdBuilder.build().toString();

            // With max-age set the string is never empty, so the header is always set rather than
            // removed.
            if (cacheControl.length() == 0) {
                headersBuilder.removeAll("Cache-Control");
            } else {
                headersBuilder.set("Cache-Control", cacheControl);
            }
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            Headers headers = headersBuilder.build();

            // Rebuilds the request with the same URL, method and body but the new headers, then
            // continues the chain.
            return chain.proceed(originalRequest.newBuilder().url(url).method(method, body).headers(headers).build());
        }
    }
}
