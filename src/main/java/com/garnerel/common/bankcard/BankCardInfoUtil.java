/*
 * Maps the digit strings "1" to "9" to drawable resource IDs for bank logos. The map is filled
 * once in the constructor, and getBankResID only reads it.
 */
package com.garnerel.common.bankcard;

import com.dorlevel.hebg3lib.R;

import java.util.HashMap;
import java.util.Map;

public class BankCardInfoUtil {
	private Map<String, Integer> bankMap;
	
	public BankCardInfoUtil(){
		bankMap = new HashMap<String, Integer>();
		bankMap.put("8", R.drawable.beijing_bank);
		bankMap.put("1", R.drawable.gongshang_bank);
		bankMap.put("6", R.drawable.guangda_bank);
		bankMap.put("3", R.drawable.jianshe_bank);
		bankMap.put("4", R.drawable.jiaotong_bank);
		bankMap.put("2", R.drawable.nonghang_bank);
		bankMap.put("7", R.drawable.shenzhen_bank);
		bankMap.put("5", R.drawable.zhaoshang_bank);
		bankMap.put("9", R.drawable.zhongxin_bank);
	}
	
	/**
	 * 判断银行类型
	 */
	public Integer getBankResID(String key){
		// A missing key, including null or "10", gives 0 instead of null, so callers always get a
		// non-null Integer to check against.
		return bankMap.containsKey(key) ? bankMap.get(key) : Integer.valueOf(0);
	}
}
