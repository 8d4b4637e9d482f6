package com.dordelio.app.pay;

import android.text.TextUtils;

/**
 * The result string of Alipay's PayTask.pay: resultStatus={9000};result={...};memo={...}.
 * resultStatus "9000" means paid, "8000" waiting for confirmation, anything else failed.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String prefix = "resultStatus={";
        int start = rawResult.indexOf(prefix);
        if (start >= 0) {
            start += prefix.length();
            int end = rawResult.indexOf('}', start);
            resultStatus = end < 0 ? rawResult.substring(start) : rawResult.substring(start, end);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
