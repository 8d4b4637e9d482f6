package com.dordelio.app.net.request;

import com.dordelio.app.HJApplication;
import com.dordelio.app.util.ScreenUtil;

/**
 * 请求报文: {"D": body, "S": "1000", "M": "", "I": imei}, the same shape as model/request/HJReq.
 */
public class HJRequest<T extends HJBody> {
    T D;
    String S;
    String M;
    String I;

    public HJRequest(T body) {
        this.D = body;
        this.S = "1000";
        this.M = "";
        this.I = ScreenUtil.getImei(HJApplication.getContext());
    }
}
