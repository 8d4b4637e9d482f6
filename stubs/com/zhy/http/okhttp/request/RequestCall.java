// Stand-in for okhttputils 2.5.2 (request.RequestCall): sends the request through OkHttp 3 and reports on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall
{
    private final Request request;

    public RequestCall(String url, Object tag, MediaType mediaType, String content)
    {
        request = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(mediaType, content)).build();
    }

    /** HTTP 4xx/5xx and I/O failures go to onError; a cancelled call reports nothing. */
    public <T> void execute(final Callback<T> callback)
    {
        // The library's Callback also has onBefore and onAfter, called around the request. This
        // stub's Callback has neither, so nothing runs before sending or after delivery.
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendError(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response)
            {
                try
                {
                    if (!response.isSuccessful())
                    {
                        sendError(call, new IOException("request failed , response code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response);
                    utils.getDelivery().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (!call.isCanceled()) callback.onResponse(result);
                        }
                    });
                }
                catch (Exception e)
                {
                    sendError(call, e);
                }
                finally
                {
                    response.body().close();
                }
            }

            private void sendError(final Call call, final Exception e)
            {
                utils.getDelivery().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!call.isCanceled()) callback.onError(call, e);
                    }
                });
            }
        });
    }
}
