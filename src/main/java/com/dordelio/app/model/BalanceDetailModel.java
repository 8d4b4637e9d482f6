/*
 * Serializable record of one balance entry: amount, payment and consumption type codes, state text
 * and creation time.
 */
package com.dordelio.app.model;

import java.io.Serializable;

public class BalanceDetailModel implements Serializable {
    public double amount;
    public int paymentType;
    public String stateStr;
    public int consumType;
    public String createTime;

}
