/*
 * Builds one Retrofit-backed API instance on first use and hands out the same object afterwards.
 * getAPI sets up an OkHttp client with five-minute read and write timeouts. It points Retrofit at
 * a base URL taken from the dordelio.server system property, or a built-in default host, with
 * internet-rest/ appended, and uses Gson for bodies. It also installs
 * MainThreadCallAdapterFactory, which wraps each Call so that enqueue runs the blocking execute()
 * on OkHttp's dispatcher executor and posts the outcome to the main looper.
 */
package com.dordelio.app.net;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetworkClient {
    public static API api;

    public static API getAPI() {
        // Only a call that finds api null builds the client; every later call returns the cached
        // proxy.
        if(api == null){
             OkHttpClient okHttpClient =  new OkHttpClient.Builder()
                      .readTimeout(5, TimeUnit.MINUTES)
                      .writeTimeout(5, TimeUnit.MINUTES)
                      .build();

             Retrofit retrofit = new Retrofit.Builder()
                      .baseUrl(System.getProperty("dordelio.server", "http://capi.dordelio.com/") + "internet-rest/")
                      .addConverterFactory(GsonConverterFactory.create())
                      .addCallAdapterFactory(new MainThreadCallAdapterFactory(okHttpClient.dispatcher().executorService()))
                      .client(okHttpClient)
                      .build();

             api = retrofit.create(API.class);
        }

        return api;
    }

    /**
     * Retrofit 2.0.0-beta3 was built on OkHttp 3.0.0-RC1, whose async okhttp3.Callback the served
     * OkHttp 3.12 no longer has (enqueue would end in AbstractMethodError): each call runs execute()
     * on OkHttp's dispatcher threads and answers on the main thread, as Retrofit does on Android.
     */
    static class MainThreadCallAdapterFactory implements CallAdapter.Factory {
        final ExecutorService executor;
        /**
         * Bound to the main looper, so posted callbacks run on the Android main thread whichever
         * thread built the factory.
         */
        final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadCallAdapterFactory(ExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Takes the first type argument of the declared return type, e.g. a method returning
            // Call<Foo> yields Foo for the Gson converter; the return type must be parameterized
            // or this cast throws ClassCastException.
            final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            return new CallAdapter<Call<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public <R> Call<?> adapt(Call<R> call) {
                    return new MainThreadCall<>(call);
                }
            };
        }

        class MainThreadCall<T> implements Call<T> {
            final Call<T> delegate;

            MainThreadCall(Call<T> delegate) {
                this.delegate = delegate;
            }

            @Override
            public void enqueue(final Callback<T> callback) {
                // The blocking execute() runs on a pool thread, keeping the caller's thread free.
                executor.execute(() -> {
                    try {
                        final Response<T> response = delegate.execute();
                        handler.post(() -> callback.onResponse(response));
                    } catch (final Throwable t) {
                        // Catching Throwable sends IO, converter and runtime failures alike to
                        // onFailure on the main thread, while a response with an HTTP error status
                        // still arrives through onResponse.
                        handler.post(() -> callback.onFailure(t));
                    }
                });
            }

            @Override
            public Response<T> execute() throws java.io.IOException {
                // The synchronous path skips the executor and handler, blocking and returning on
                // the calling thread.
                return delegate.execute();
            }

            @Override
            public boolean isExecuted() {
                return delegate.isExecuted();
            }

            @Override
            public void cancel() {
                // If the delegate's execute() then throws on the pool thread, that throwable
                // reaches onFailure like any other.
                delegate.cancel();
            }

            @Override
            public boolean isCanceled() {
                return delegate.isCanceled();
            }

            @Override
            public Call<T> clone() {
                // Wrapping the clone again keeps main-thread delivery for the copied call.
                return new MainThreadCall<>(delegate.clone());
            }
        }
    }
}
