/*
 * Gson model holding the list of value/name pairs under the JSON key Bad.
 */
package com.garnerel.application.pojo.source;

import com.google.gson.annotations.Expose;
import com.garnerel.application.pojo.KeyValueData;

import java.util.List;

public class Evaluate {
  @Expose
  public List<KeyValueData> Bad;
}
