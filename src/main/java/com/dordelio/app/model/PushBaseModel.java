/*
 * Holds a numeric code and an untyped data object that callers must cast or convert.
 */
package com.dordelio.app.model;

public class PushBaseModel {
    public int code;
    public Object data;
}
