// Stand-in for okhttputils 2.5.2 (com.zhy.http.okhttp.OkHttpUtils): one OkHttp 3 client, results posted to the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils
{
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client)
    {
        this.client = client;
    }

    /**
     * Only postString builders are offered here. The library also has get() and post() builders.
     */
    public static OkHttpUtils getInstance()
    {
        if (instance == null)
        {
            synchronized (OkHttpUtils.class)
            {
                if (instance == null) instance = new OkHttpUtils(new OkHttpClient());
            }
        }
        return instance;
    }

    public static PostStringBuilder postString()
    {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient()
    {
        return client;
    }

    public Handler getDelivery()
    {
        return delivery;
    }

    /** Cancels queued and running calls with this tag; their callbacks are not delivered. */
    public void cancelTag(Object tag)
    {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls)
        {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }
}
