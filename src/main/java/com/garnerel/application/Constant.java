/*
 * Shared string keys, ids and flags used across the app. NEW_FRIENDS_USERNAME and GROUP_USERNAME
 * are the usernames of the two fixed pseudo-contacts that AbsHlsApplication adds to every contact
 * map it builds and saves, alongside the real contacts.
 */
package com.garnerel.application;

public class Constant {       
    
	public static final String STATUS_INDEX = "index";
	public static final String STATUS_INDEX_VISITOR= "index_visitor";
	public static final String IS_OPEN_CAPTICAL = "open_captical";
	public static final String IS_OPEN_SEEK = "open_seek";
	public static final String IS_VISITOR = "isVisitor";
			
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_APP_ID_TEA = "YOUR_WX_APP_ID_TEA";
	public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	
	/**是否首次登陆*/
	public static final String PARAMS_FIRSIT_LOGIN = "firstLogin";
	
	public static final String 	MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    
}
