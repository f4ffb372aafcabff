/*
 * Holds the android_parent and android_teacher strings read from an app_update_address object.
 */
package com.garnerel.application.pojo.system;

import com.google.gson.annotations.Expose;

public class AppUpdateAddress {
    @Expose
    public String android_parent;
    @Expose
    public String android_teacher;
}
