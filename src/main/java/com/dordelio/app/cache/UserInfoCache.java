/*
 * Process-wide cache of the login response in userinfo.ser, read by BaseFragment to get the
 * customer id.
 */
package com.dordelio.app.cache;

import android.content.Context;

import com.dordelio.app.net.response.HJLoginRsponse;

public class UserInfoCache extends BaseCache<HJLoginRsponse> {
    public static UserInfoCache userInfoCache;
    public static final String file = "/userinfo.ser"; // not session/UserCache's "/user.ser": each reads only its own type

    protected UserInfoCache(Context ctx, String file) {
        super(ctx, file);
    }

    public static UserInfoCache getInstance(Context ctx) {
        // Created lazily on first call; later calls return the same instance whatever context they
        // pass.
        if (userInfoCache == null) {
            userInfoCache = new UserInfoCache(ctx, file);
        }
        return userInfoCache;
    }

}
