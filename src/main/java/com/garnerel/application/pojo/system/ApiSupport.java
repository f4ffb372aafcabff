/*
 * Holds the max and minor strings read from an api_support object.
 */
package com.garnerel.application.pojo.system;

import com.google.gson.annotations.Expose;

public class ApiSupport {
    @Expose
    public String max;
    @Expose
    public String minor;
}
