package com.garnerel.splash.pojo;

import com.google.gson.annotations.Expose;

/**
 * 欢迎页面升级信息(检查更新相关)<br/>
 * */
public class SplashUpdateInfo {
	/**
	 * apk下载地址<br/>
	 * */
	@Expose public String address;
}
