/*
 * Provides a lazily created, shared cache of the login response, stored through SerialCache as
 * user.ser in the app's cache directory.
 */
package com.dordelio.app.session;

import android.content.Context;

import com.dordelio.app.HJApplication;
import com.dordelio.app.model.response.ResLogin;

public class UserCache extends SerialCache<ResLogin> {
    public static UserCache instance;

    protected UserCache(Context context, String addr) {
        super(context, addr);
    }

    public static UserCache load() {
        if (instance == null) {
            // The instance is built from the application context, not from any caller's context.
            instance = new UserCache(HJApplication.getInstance().getApplicationContext(), "/user.ser");
        }
        return instance;
    }
}
