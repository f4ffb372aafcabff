/*
 * Top-level shape of the cached param_data JSON: an error string plus the res object.
 */
package com.garnerel.application.pojo.system;

import com.google.gson.annotations.Expose;

public class SysSourceData {
    @Expose
    public String error;
    @Expose
    public SysRes res;
}
