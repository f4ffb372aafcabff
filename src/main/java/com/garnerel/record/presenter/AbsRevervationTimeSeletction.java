/*
 * Abstract base giving subclasses a selected date string, a time window defaulting to 00:00–24:00
 * and a yyyy-MM-dd formatter.
 */
package com.garnerel.record.presenter;

import java.text.SimpleDateFormat;

public abstract class AbsRevervationTimeSeletction {
	private final String TAG = "AbsRevervationTimeSeletction";
	
	protected String selDateStr;
	protected String leftTime="00:00";
	protected String rightTime="24:00";
	protected SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

}
