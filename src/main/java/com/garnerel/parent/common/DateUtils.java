/*
 * Compares and produces timestamps as strings in the minute-precision pattern yyyy-MM-dd HH:mm.
 */
package com.garnerel.parent.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期公共类
 */
public class DateUtils {
	
	/**
	 * 比较日期
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
    public static int compare_date(String DATE1, String DATE2) {

            // A new formatter on each call avoids sharing SimpleDateFormat, which is not
            // thread-safe. Seconds are not part of the pattern.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                    Date dt1 = df.parse(DATE1);
                    Date dt2 = df.parse(DATE2);
                    if (dt1.getTime() > dt2.getTime()) {
                	    return 1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                	    return -1;
                    } else {
                            return 0;
                    }
            } catch (Exception exception) {
                    exception.printStackTrace();
            }
            // Reached when either string fails to parse, including null; callers cannot tell this
            // 0 apart from equal times.
            return 0;
    }
    
    /**
     * 获取当前系统时间
     * @return
     */
    public static String getCurrentDate(){
    	// Returned unchanged only if formatting throws.
    	String strResult = "";
		try {
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			strResult = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;	
    }
}
