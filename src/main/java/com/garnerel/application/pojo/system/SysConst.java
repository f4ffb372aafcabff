/*
 * Wraps the api_support object that sits under sys_const in parsed parameter data.
 */
package com.garnerel.application.pojo.system;

import com.google.gson.annotations.Expose;

public class SysConst {
    @Expose
    public ApiSupport api_support;
}
