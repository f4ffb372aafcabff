/*
 * Shows toasts through one shared static Toast. It cancels the toast on screen before showing the
 * next, so quick messages replace each other instead of queueing.
 */
package com.garnerel.common;

import android.content.Context;
import android.widget.Toast;

import com.dorlevel.tools.helper.ErrorReporter;

/**
 * Toast增强类，主要是避免重复提交显示的问题
 *
 */
public class ToastUtils {
	private static final String TAG = "ToastUtils";
	public static Toast toast=null;
	public static void showMessage(Context context, String msg){
		try{
		// Only these two short-duration overloads catch exceptions and report them; the overloads
		// that take a duration let exceptions propagate.
		showMessage(context, msg, Toast.LENGTH_SHORT);
		}catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
	public static void showMessage(Context context, int resId){
		try{
			showMessage(context, resId, Toast.LENGTH_SHORT);
		}catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
	public static void showMessage(Context context, String msg,int duration){
		// A null context is reported and nothing is shown; the previous toast is left as it is.
		if(context == null){
			ErrorReporter.reportMessage("showMessage:context is null");
			return;
		}
		if(toast == null){
			toast=Toast.makeText(context, msg, duration);
			toast.show();
		}else{
			toast.cancel();
			toast=Toast.makeText(context, msg, duration);
			toast.show();
		}
	}
	public static void showMessage(Context context, int resId, int duration){
		if(context == null){
			ErrorReporter.reportMessage("showMessage:context is null");
			return;
		}
		if(toast == null){
			toast=Toast.makeText(context, resId, duration);
			toast.show();
		}else{
			toast.cancel();
			toast=Toast.makeText(context, resId, duration);
			toast.show();
		}
	}
}
