// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp): errCode 0 success, -1 error, -2 user cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
