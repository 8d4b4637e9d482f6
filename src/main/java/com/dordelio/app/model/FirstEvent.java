/*
 * Immutable carrier of one message string, set at construction and read through getMsg.
 */
package com.dordelio.app.model;

public class FirstEvent {
    private String mMsg ;

    public FirstEvent(String msg) {
        mMsg = msg ;
    }

    public String getMsg() {
        return mMsg ;
    }

}
