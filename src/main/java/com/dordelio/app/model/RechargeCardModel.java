/*
 * Serializable record of one recharge card: id, title, denomination as a double, and start and end
 * dates as strings.
 */
package com.dordelio.app.model;

import java.io.Serializable;

public class RechargeCardModel implements Serializable {
    public int vmCardId;
    public String vmCardTitle;
    public double vmCardDenomination;
    public String startDate;
    public String endDate;
}
