/*
 * Request body pairing a customer code with a client id, on top of the common ReqBase fields.
 */
package com.dordelio.app.model.request;

public class ReqClientId extends ReqBase
{

    public String customerCode;

    public String  clientId;

    public ReqClientId(String customerCode,String  clientId)
    {
        this.customerCode = customerCode;
        this.clientId = clientId;
    }

}
