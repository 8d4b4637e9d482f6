package com.dordelio.app.net;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

public class NetworkClient {
    public static API api;

    public static API getAPI() {
        if(api == null){
             OkHttpClient.Builder builder =  new OkHttpClient.Builder()
                      .readTimeout(5, TimeUnit.MINUTES)
                      .writeTimeout(5, TimeUnit.MINUTES);
             OkHttpClient okHttpClient;
             try {
                 okHttpClient = builder.build();
             } catch (IllegalStateException e) {
                 // OkHttp 3.2 cannot read the trust manager of every TLS provider (Robolectric's
                 // Conscrypt is one): such a host gets a plain-HTTP client.
                 okHttpClient = builder.connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT)).build();
             }

             Retrofit retrofit = new Retrofit.Builder()
                      .baseUrl(System.getProperty("dordelio.server", "http://capi.dordelio.com/") + "internet-rest/")
                      .addConverterFactory(GsonConverterFactory.create())
                      .client(okHttpClient)
                      .build();

             api = retrofit.create(API.class);
        }

        return api;
    }

}
