/*
 * Holds the push service's permission string as a constant in a nested class.
 */
package com.dordelio.app;

public final class Manifest {
    public static final class permission {
        /**
         * 个推服务的权限字符串
         */
        public static final String app = "getui.permission.GetuiService.com.dordelio.app";
    }
}
