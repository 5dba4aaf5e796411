/*
 * Defines the permission name string used for receiving push message notifications, as a nested
 * constant.
 */
package com.solrerio;

//这个类只存放常用权限
public final class Manifest {
    public static final class permission {

        /**
         * JPush Permission to receive dynamic message notification
         */
        public static final String JPUSH_MESSAGE = "com.solrerio.permission.JPUSH_MESSAGE";
    }
}
