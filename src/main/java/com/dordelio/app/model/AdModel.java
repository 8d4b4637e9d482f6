/*
 * Serializable record of one ad: its id, picture URL and target URL.
 */
package com.dordelio.app.model;

import java.io.Serializable;

public class AdModel implements Serializable {
    public int id;
    public String adPicUrl;
    public String adUrl;
}
