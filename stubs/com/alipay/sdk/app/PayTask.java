// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment happens; pay() answers "user cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "15.8.12";
    }

    /** Returns the cancel result at once, unless a test set another one. */
    public String pay(String orderInfo, boolean showLoading) {
        String result = testResult;
        return result != null ? result : CANCELLED;
    }

    /** Test only: the raw result that pay() returns from now on, e.g. "resultStatus={9000};memo={};result={}"; null restores the cancel answer. */
    public static void setTestResult(String result) {
        testResult = result;
    }
}
