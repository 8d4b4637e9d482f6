package com.dordelio.app.net.response.bean;

import java.io.Serializable;

public class RechargeCardVo implements Serializable {

    int vmCardId;//卡ID;
    float vmCardDenomination;//面值;
    String vmCardTitle;//邮乐卡类型;
    /**
     * Dates stay as strings. No parsing or start-before-end check happens here.
     */
    String startDate;//生效日期;
    String endDate;//结束日期;

    public int getVmCardId() {
        return vmCardId;
    }

    public float getVmCardDenomination() {
        return vmCardDenomination;
    }

    public String getVmCardTitle() {
        return vmCardTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
