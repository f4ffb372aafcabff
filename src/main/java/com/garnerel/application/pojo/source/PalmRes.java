/*
 * Top-level Gson reply holding the res constants block and an error string.
 */
package com.garnerel.application.pojo.source;

import com.google.gson.annotations.Expose;

public class PalmRes {
  @Expose
  public Const res;
  @Expose
  public String error;
}
