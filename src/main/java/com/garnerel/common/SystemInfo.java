package com.garnerel.common;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.dorlevel.tools.helper.HttpHelper;

/**
   * 5)	系统
 			a)	API版本
 			b)	客户端操作系统
 			c)	系统版本
 			d)	手机厂商
 			e)	手机类型
 			f)	终端类型
 			g)	用户ID request_id 
 			h)	correlation_id 
 			i)	城市编码(address 定位省，市，区/县，街道，路，楼牌号) city
 			j)	纬度
	 		k)	经度
   */
public class SystemInfo {
	  /*api版本号*/
	  @Expose
	  public String api_ver = String.valueOf(HttpHelper.apiVersion);
	  /*客户端操作系统*/
	  @Expose
	  public String client_os = "android";
	  /*系统版本*/
	  @Expose
	  public String os_ver = Build.VERSION.RELEASE;
	  /*手机厂商*/
	  @Expose
	  public String factory = Build.MANUFACTURER;
	  /*手机类型*/
	  @Expose
	  public String type = Build.MODEL;
	  /*终端类型*/
	  @Expose
	  public  String term_type = HttpHelper.termType;
	  /*用户Id*/
	  public  String user_id = "";
	  /*request id*/
	  @Expose
	  public  String request_id = "test_request_id";
	  /*correlation id*/
	  @Expose
	  public  String correlation_id = "correlation_id";
	 
	  /*城市编码 */
	  @Expose
	  public String current_add = HttpHelper.currentAddress;
	  /*纬度*/
	  @Expose
	  public  String add_lat = HttpHelper.latitude;
	  /*经度*/
	  @Expose
	  public String add_lon = HttpHelper.longitude;
  }
