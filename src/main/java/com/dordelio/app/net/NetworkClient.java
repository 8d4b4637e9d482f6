package com.dordelio.app.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

public class NetworkClient {
    public static API api;

    public static API getAPI() {
        if(api == null){
             OkHttpClient okHttpClient =  new OkHttpClient.Builder()
                      .readTimeout(5, TimeUnit.MINUTES)
                      .writeTimeout(5, TimeUnit.MINUTES)
                      .build();

             Retrofit retrofit = new Retrofit.Builder()
                      .baseUrl("http://capi.dordelio.com/internet-rest/")
                      .addConverterFactory(GsonConverterFactory.create())
                      .client(okHttpClient)
                      .build();

             api = retrofit.create(API.class);
        }

        return api;
    }

}
