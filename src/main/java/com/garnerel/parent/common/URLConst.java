/*
 * Collects the server endpoints the parent app calls as string constants, grouped by module:
 * teacher lists, pre-order, parent data, coupons and activities, required orders, orders, and
 * avatar upload. Every value except URL_CUSTOMER_SERVICE_CHAT is a path beginning with a slash.
 * That one is a complete address, so no base address should be put in front of it. Two endpoints
 * carry the API version in the path itself (/version/2.0), so a different version means a
 * different constant.
 */
package com.garnerel.parent.common;

import com.dorlevel.tools.api.RestApiUrls;

/**
 * Extending RestApiUrls lets callers reach these paths and any static members of RestApiUrls
 * through the single name URLConst.
 */
public class URLConst extends RestApiUrls {
	
	/**
	 * Recommended-teacher list; it shares the /rest_teacherlist module with the list, per-teacher
	 * and lesson endpoints below.
	 */
	public static final String URL_SUGGEST_TEACHER_LIST         = "/rest_teacherlist/list_rteacher";
	
	/**
	 * 获取学生列表
	 */
	public static final String URL_PARENT_STUDENT = "/rest_parent/student/version/2.0";
	
	/**
	 * 获取学生列表
	 */
	public static final String URL_PARENT_GETSTUDENT = "/rest_parent/getstudent";
	/**
	 * 获取老师列表
	 */
	public static final String URL_TEACHER_LIST                 = "/rest_teacherlist/list";
	/**
	 * A separate endpoint in the same /rest_teacherlist module as URL_TEACHER_LIST, so changing
	 * one path leaves the other untouched.
	 */
	public static final String URL_TEACHER_LISTBYTEACHER        = "/rest_teacherlist/listbyteacher";
	/**
	 * 根据老师获取课程
	 */
	public static final String URL_GET_TEACHER_LESSONS 			= "/rest_teacherlist/getteacherlessons";
	/**
	 * //封装下单需要的信息进行下单        
	 */
	public static final String URL_PRERDER_CREATE               = "/rest_preorder/createorder";
	/**
	 * //封装选课界面的信息进下单接口
	 */
	public static final String URL_PREORDER_ONLOAD             = "/rest_preorder/courcetopreorder";
	/**
	 * //选择完课程后数据信息调整
	 */
	public static final String URL_PREORDER_ONREFRESH           = "/rest_preorder/forprepay";
	/**
	 * 获取个人信息
	 */
	public static final String URL_PERSIONAL                    = "/rest_parent/information";
	/**
	 * 获取优惠券列表(Version2.0)
	 */
	public static final String URL_MARKET_GETPARENTCOUPONLIST   = "/rest_market/getparentcouponlist/version/2.0";
	/**
	 * 获取可以使用的优惠券列表
	 */
	public static final String URL_MARKET_GETPARENTPAYCOUPONLIST= "/rest_market/getparentpaycouponlist";
	
	/**
	 *  通过活动码兑换优惠券
	 */
	public static final String URL_ACTIVITY_CODE2COUPON   = "/rest_market/activitycode2coupon";
	
	
	/**
	 * 提交审核、注册优惠券
	 */
	public static final String URL_MARKET_REVIEWCONTRACT_COUPON = "/rest_market/reviewcontract_coupon";
	
	/**
	 * 获取分享的优惠券
	 */
	public static final String URL_MARKET_GETPARENTSHARECOUPON   = "/rest_market/getparentsharecoupon";
	// 获取订单列表
	public static final String URL_ORDERLIST  = "/rest_parentbizs/orderlist";
	
	// 获取支付宝支付需要的订单号
	public static final String URL_REQUEST_ALIPAY_ORDER= "/rest_order/before_alipayinfo";
	
	// 获取下单可用的优惠券列表
	public static final String URL_ORDER_COUPONLIST= "/rest_preorder/couponlist";
	
	/**
	 * 兑换页面数据
	 */
	public static final String URL_MARKET_EXCHANGE_RESULT = "/activity/exchangeresult";
	/**
	 * 兑换码兑换代金券
	 */
	public static final String URL_MARKET_EXCHANGE_COUPON = "/activity/exchangecoupon";
	
	/**
	 * 生成邀请码、获取代金
	 */
	public static final String URL_MARKET_INVITE_CODE_COUPON = "/activity/getinvitecode";
	
	/**
	 * 发布需求
	 */
	public static final String URL_PARENTBIZS_LIST = "/rest_parentbizs/list";
	
	/**
	 * 查询需求订单
	 */
	public static final String URL_REQORDER_GETPARENTREQORDERLIST = "/rest_reqorder/getparentreqorderlist";
	
	/**
	 * 查询需求订单详情
	 */
	public static final String URL_REQORDER_GETREQORDERDETAIL = "/rest_reqorder/getreqorderdetail";
	
	/**
	 * 查询需求订单跟踪详情
	 */
	public static final String URL_REQORDER_GETREQORDERTRACE = "/rest_reqorder/getreqordertrace";
	
	/*
	 * 删除关闭类需求订单
	 */
	public static final String URL_REQORDER_DELETE = "/rest_reqorder/delete";
	
	/*
	 * 设置需求订单无效
	 */
	public static final String URL_REQORDER_SETVALIDSTATUS = "/rest_reqorder/setvalidstatus";
	
	// 订单
	//查询订单详情
	public static final String URL_ORDERDETAIL = "/rest_order/orderdetail";
	/**
	 * 获取子订单-老师日程安排
	 */
	public static final String URL_SUBORDERDETAIL = "/rest_order/suborderdetail";
	
	/**
	 * 检查需求订单状态是否变化
	 */
	public static final String URL_CHEACK_NEEDORDER_CHANGED  = "/rest_reqorder/checkparentallreqorderstatus";
	
	/**
	 * 客服沟通
	 */
	public static final String URL_CUSTOMER_SERVICE_CHAT  = "http://tb.53kf.com/code/client/YOUR_CLIENT_ID/1";
	
	/**
	 * //上传头像
	 */
	public static final String URL_UPLOAD_AVATAR = "/fileUpload/uploadavatar";
	
}
