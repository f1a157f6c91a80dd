/*
 * Adapts Retrofit calls to LiveData. The factory answers only for methods that return LiveData<T>,
 * has Retrofit convert the body to T, and wraps each Call in a LiveData that runs it once.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets web API methods return LiveData: the call starts when the data gets its first observer and
 * posts the response body, or null when the call fails.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other call adapter factories for this return type.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // The return type must be parameterized, as LiveData<Station> is; its T becomes the body
        // type.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, LiveData<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<Object> adapt(final Call<Object> call) {
                return new LiveData<Object>() {
                    private final AtomicBoolean started = new AtomicBoolean();

                    @Override
                    protected void onActive() {
                        // Only the first activation enqueues the call; later observers get the
                        // stored value and the call never runs again.
                        if (started.compareAndSet(false, true)) {
                            call.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    // body() is null for an unsuccessful HTTP status, so observers
                                    // see null both for an error status and for a failed call.
                                    postValue(response.body());
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {
                                    postValue(null);
                                }
                            });
                        }
                    }
                };
            }
        };
    }
}
