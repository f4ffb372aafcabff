package com.garnerel.parent.common;

/**
 * 意图传值辅助类
 * 
 * @Description 意图传值辅助类
 * 
 */
public class IntentExtraUtil {	
	
	//原始数据
	public static final String reason_source_data = "reason_source_data";
	
}
