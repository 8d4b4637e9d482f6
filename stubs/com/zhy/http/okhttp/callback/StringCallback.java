// Stand-in for okhttputils 2.5.2 (callback.StringCallback): hands the response body over as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String>
{
    @Override
    public String parseNetworkResponse(Response response) throws Exception
    {
        return response.body().string();
    }
}
