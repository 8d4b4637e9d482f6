package com.dordelio.app.model.request;

import com.dordelio.app.HJApplication;
import com.dordelio.app.util.ScreenUtil;

public class HJReq<T extends ReqBase>{
    T D;
    String S;
    String M;
    String I;

    public HJReq(T body) {
        this.D = body;
        this.S = "1000";
        this.M = "";
        this.I = ScreenUtil.getImei(HJApplication.getContext());
    }
}
