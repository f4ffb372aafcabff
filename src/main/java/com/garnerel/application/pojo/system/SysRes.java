/*
 * Maps the res object of the param_data cache: two update stamps, sys_const and app update
 * addresses.
 */
package com.garnerel.application.pojo.system;

import com.google.gson.annotations.Expose;

public class SysRes {
    @Expose
    public String last_update;
    @Expose
    public String last_init_img_update;
    @Expose
    public SysConst sys_const;
    @Expose
    public AppUpdateAddress app_update_address;
}
