/*
 * A product style from the server: a numeric id and a name. It is Serializable, so it can be put
 * into an Intent or Bundle extra.
 */
package com.dordelio.app.net.response.bean;

import java.io.Serializable;

/**
 * Product style (same JSON fields as ResProductConfig.ProductStyleModel).
 */
public class ProTypeVo implements Serializable {

    int proTypeId;
    String proTypeName;

    public int getProTypeId() {
        return proTypeId;
    }

    public String getProTypeName() {
        return proTypeName;
    }
}
