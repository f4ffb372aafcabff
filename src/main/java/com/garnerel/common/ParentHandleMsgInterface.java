/*
 * Collects the int codes that message-handling code switches on. It inherits whatever
 * HlsHandleMsgInterface declares and adds codes grouped by their leading digits. No two constants
 * declared here share a value, so a new one must take an unused number to keep switch cases
 * distinct.
 */
package com.garnerel.common;

public interface ParentHandleMsgInterface extends HlsHandleMsgInterface {
	
	/**
	 * Zero, kept apart from all the numbered groups below.
	 */
	public static final int MSG_REQ = 0;
	
	/**
	 * The 2000 range holds account, student and avatar codes.
	 */
	public static final int MSG_GET_ACCOUNT_INFO = 2001;
	public static final int MSG_GET_STUDENT_INFO= 2002;
	public static final int MSG_SUBMIT_STUDENT_INFO=2003;
	public static final int MSG_SUBMIT_AVATAR_INFO=2004;
    
    /**
     * The 9000 range is not in declaration order: 9009 comes before 9008, and 9011 is not used.
     */
    public static final int MSG_GET_VERIFYCODE = 9001;
    public static final int MSG_REGISTER = 9002;
    public static final int MSG_ACCOUNT_LOGOUT = 9003;
    public static final int MSG_ACCOUNT_CHEANGEMOBILE = 9004;
    public static final int MSG_BASE_SOURCE_DATA = 9005;
    public static final int MSG_PARAMS_SOURCE_DATA = 9006;
    public static final int MSG_CITY_AREA = 9007;
    public static final int MSG_GET_LBS = 9009;
    public static final int MSG_PAY_CLOSE = 9008;
    public static final int MSG_UPSMS_SEND = 9010;
    public static final int MSG_UPSMS_VERIFY = 9012;
    public static final int MSG_RESET_PWD = 9013;
    
    /**
     * The 8000 range holds payment, coupon-list and close codes.
     */
    public static final int MSG_PAY_YIBAO = 8001;
	public static final int MSG_GET_COUPON_LIST = 8002;
	public static final int MSG_GET_PAY_CHECK = 8003;
	public static final int MSG_PAY_ALIPAY = 8004;
	public static final int MSG_CLOSE = 8005;
	
	/**
	 * Both 3000 codes are coupon related; 3001 is declared after 3002.
	 */
	public static final int MSG_COUPON_EXCHANGE = 3002;
	public static final int MSG_GET_PAY_COUPON_LIST = 3001;
	
	/**
	 * 4001, 4002 and the later 4003 share a range with no other codes, while 1002 and 1003 start
	 * the bank-card pair.
	 */
	public static final int MSG_MAIN_MEG_EMOB_RETYR = 4001;
	public static final int MSG_MAIN_MEG_REGISTER_CHILD_INFO = 4002;
	public static final int MSG_BIND_BANKCARD = 1002;
	public static final int MSG_BIND_BANKCARD_EXTRA = 1003;
	
	
	/**
	 * The 6000 range is all need-order codes.
	 */
	public static final int MSG_NEEDORDER_DETAIL = 6001;
	public static final int MSG_NEEDORDER_EMOB_CHART = 6002;
	public static final int MSG_NEEDORDER_EMOB_NOUSER = 6003;
	public static final int MSG_NEEDORDER_CANCEL = 6004;

	/**
	 * 4003 belongs with the 4000 group above, though it is declared here next to the 7000
	 * order-creation codes.
	 */
	public static final int MSG_SEARCH = 4003;
	public static final int MSG_GET_ORDER_CONFIRM_LESSION = 7002;
	public static final int MSG_CREATEORDER_BY_PREORDER = 7003;
	public static final int MSG_CREATEORDER_BY_BUYTIME = 7004;
	
	
	/**
	 * These small values sit far below every other group.
	 */
	public static final int MSG_SPLASH_UPGRADE = 10;
	public static final int MSG_SPLASH_LOADING = 11;

	/**
	 * 获得预约订单详情确认上课时间消息类型
	 */
	public static final int REQ_CONFIRM_LESSION_MSG_TYPE = 5005;

	/**
	 *拒绝上课时间
	 */
	public static final int REQ_REFUSE_CONFIRM_LESSSION = 5006;

	/**
	 *删除预约单
	 */
	public static final int REQ_DEL_PREORDER_MSG_TYPE = 5002;

    /** 学生、家长和老师获取订单数据  **/
    public static final int REQ_NEEDORDER_CHANGED_MSG_TYPE = 5008;

	/**
	 * 获得首页最新数据索引消息类型
	 */
	public static final int REQ_INDEX_MSG_TYPE = 5001;
	/** 获得首页最新数据索引消息类型、直接预约     **/
	public static final int REQ_INDEX_REAVATION_MSG_TYPE = 5009;
	/**
	 * 获得学生课程详情信息消息类型
	 */
	public static final int REQ_GETPROFILE_MSG_TYPE = 5004;

	/**
	 * 获取家长基本信息
	 */
	public static final int REQ_BASEINFO_MSG_TYPE  = 10002;

	/**
	 * 获取家长信息
	 */
	public static final int REQ_GETPERSONAL_MSG_TYPE = 10001;

	/**
	 * 购买课时消息类型
	 */
	public static final int REQ_ORDER_BUY_MSG_TYPE = 5007;

	/**
	 * Together with 7002 to 7004 above, this fills the 7000 range from 7001 to 7008.
	 */
	public static final int MSG_PREORDER_GET_INFO = 7001;
	
	public static final int MSG_LESSIONTIME_CONFIRM= 7005;
	public static final int MSG_LESSIONTIME_REFUSE= 7006;
	public static final int MSG_LESSIONTIME_LIST= 7007;
	public static final int MSG_LESSIONTIME_SAVE= 7008;

}
