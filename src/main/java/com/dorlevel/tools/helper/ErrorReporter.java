/*
 * Sends errors and free-text messages to the MobclickAgent analytics service. Each report is
 * tagged with the app's cached city and address, the stored user address, mobile number and user
 * id, and the network state text. Both methods catch any failure, only print its stack trace, and
 * never throw to the caller.
 */
package com.dorlevel.tools.helper;

import com.garnerel.application.AbsHlsApplication;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.netsettings.NetSettingsPopup;
import com.umeng.analytics.MobclickAgent;

/**
 * 错误记录工具类.
 * 
 * 
 */
public final class ErrorReporter {
    
    public static void reportError(String message, Throwable throwable) {
        try {
            // The throwable is sent first and on its own, so it is still reported even if building
            // the context string below fails.
            MobclickAgent.reportError(AbsHlsApplication.applicationContext, throwable);
            
			String loc1 = " ,address1:" + AbsHlsApplication.getInstance().locAddress;
			
			// The 1 after the log tag marks entries from reportError; reportMessage uses 2, so the
			// two kinds can be told apart in the reports.
			MobclickAgent.reportError(AbsHlsApplication.applicationContext, 
					       "[exampleapp_Log]1:city:"+
                            AbsHlsApplication.getInstance().locCity+loc1+
						         "  ,address2:"+ LocalDataUtil.getUserAddress() +
					              "[mobile:"+LocalDataUtil.getUserMobile()+
						              ",  userid:+"+LocalDataUtil.getUserId()+", "+
							           "network:"+NetSettingsPopup.getNetworkStateText(AbsHlsApplication.applicationContext)+
							         "]"+message);
		} catch (Exception e) {
			e.printStackTrace();
		}
    } // public static void reportError(String message, Throwable throwable) 
    /**
     * Builds the same context string as reportError but sends no throwable, only the text.
     */
    public static void reportMessage(String message) {
    	try {
    		String loc1 = " ,address1:" + AbsHlsApplication.getInstance().locAddress;
    		
    		MobclickAgent.reportError(AbsHlsApplication.applicationContext, 
    				   "[exampleapp_Log]2:city:"+
    					         AbsHlsApplication.getInstance().locCity+loc1+
    					         "  ,address2:"+ LocalDataUtil.getUserAddress() +
    					              "[mobile:"+LocalDataUtil.getUserMobile()+
    					              ",  userid:+"+LocalDataUtil.getUserId()+", "+
    					              "network:"+NetSettingsPopup.getNetworkStateText(AbsHlsApplication.applicationContext)+
    					         "]"+message);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
} // public final class ErrorReporter
