/*
 * REST endpoint addresses the app uses, kept as static strings, most of them relative paths
 * grouped under prefixes such as "/rest_member" or "/rest_order". Some are built from a prefix
 * constant; for example, ACCOUNT + "/withdraw" gives "/rest_account/withdraw", and REQORDER +
 * "/insertorupdate" + END_FIX gives "/rest_reqorder/insertorupdate/version/2.0/". The scheme and
 * host are kept apart in WEBSERVICE_URL, which is empty until setReqUrl fills it. setReqUrl also
 * turns ABOUT_US and TEACHER_HELPER from relative paths into full addresses, so what they hold
 * depends on whether it has run. A few entries carry a complete address of their own.
 */
package com.dorlevel.tools.api;

/**
 * All members are static, so WEBSERVICE_URL, ABOUT_US and TEACHER_HELPER are shared by the whole
 * process and any change is seen by every reader.
 */
public class RestApiUrls {
	/** 关于我们*/
	public static String ABOUT_US = "/app/aboutus";

	/** 老师帮助文档*/
	public static String TEACHER_HELPER = "/app/t_lingpao_thelp";

	/** 帮助与反馈 */
	public static final String HELP_FEEDBACK_URL = "http://help.app.example/request/guest/";

	/** 后缀 */
	public static final String END_FIX = "/version/2.0/";
	/** 轮播图 */
	public static final String URL_AD_ADLIST = "/rest_adlist/adlist/version/2.0";
	/** 轮播图 */
	public static final String AD = "/rest_adlist";

	/** 会员 */
	public static final String MEMBER = "/rest_member";
	/** 消息 */
	public static final String MESSAGE = "/rest_message";
	/** 订单 */
	public static final String ORDER = "/rest_order";
	/** 学生业务 */
	public static final String PARENTBIZS = "/rest_parentbizs";
	/** 老师业务 */
	public static final String TEACHERBIZS = "/rest_teacherbizs";

	/** 获取基本信息 */
	public static final String URL_GET_BASEINFO = "/rest_member/getbaseinfo";
	/** 获取用户基本信息 */
	public static final String URL_MEMBER_USER_BASE_INFO = "/rest_member/getuserbaseinfo";
	
	/** 获取某个指定老师的基本信息 */
    public static final String URL_TEACHER_GETTEACHER = "/rest_teacherlist/teacher";    
	/** 查询老师的所有评论 */
	public static final String URL_TEACHER_GETALLCOMMENT = "/rest_teacher/getteacherevallist";
	/** 免费老师预约列表 */
	public static final String URL_RESERVATION_INSERTORUPDATE = "/rest_reserve/insertorupdate";   
	/** 查询老师的优惠列表*/
	public static final String URL_TEACHER_GETTEACHERDISCOUNTLIST = "/rest_teacherlist/getteacherdiscountlist";
	/** 老师端查询预约列表 */
	public static final String URL_TEACHER_GETTEACHERRESERVATIONLIST = "/rest_teacherlist/getteacherreservationlist";
	/** 老师端查询所教学生列表 */
	public static final String URL_TEACHER_GETTEACHERORDERLIST = "/rest_teacherlist/getteacherorderlist";
	/** 查询老师的信息 */
	public static final String TEACHER = "/rest_teacherlist";
	/**
	 * Written out in full but lies under the same prefix as TEACHER, equal to TEACHER + "/record".
	 */
	public static final String URL_GET_TEACHER_RECORDLIST = "/rest_teacherlist/record";
	/** 市场部 */
	public static final String MARKET = "/rest_market";

	///////////////////////////////////////////////学生端/////////////////////////////////////////////////////////////////////
	/** 查询学生的信息 */
	public static final String PARENT = "/rest_parent";
	/** 获取学生信息 */
	public static final String URL_PARENT_GETPARENT = "/rest_parent/getparent";
	/** 创建新的预约 无/已关联老师 */
	public static final String RESERVATION = "/rest_reservation";
	/** 学生端老师对勾请求获取 老师对勾列表 */
	public static final String REQORDER = "/rest_reqorder";
	/** 查询学生提交的预约请求列表 */
	public static final String URL_ORDER_INVITELIST = "/rest_order/invitelist";
	//////////////////////////////////////////////学生端结束//////////////////////////////////////////////////////////////////

	/**
	 * 业务参数
	 */
	public static final String BIZPARAMETER = "/rest_bizparameter";
	/** 获取业务参数信息 */
	public static final String URL_BIZPARAMETER_LIST = BIZPARAMETER + "/list";
	/**   获取已经开通服务的所有地区 */
	public static final String URL_BIZPARAMETER_GETDISTRICT = BIZPARAMETER + "/getdistrict";
	/**  根据地区获取所有设定备注的地 */
	public static final String URL_BIZPARAMETER_GETPROVINCEDISTRICT = BIZPARAMETER + "/getprovincedistrict";


	///////////////////////////////////////////////家长端/////////////////////////////////////////////////////////////////
	/** 学生端注册接口 */
	public static final String URL_MEMBER_REGISTER = "/rest_member/register";
	/** 获取学生资料 */
	public static final String URL_PARENT_GETPROFILE = PARENT + "/getprofile";
	/** 修改用户所在城市 */
	public static final String URL_MEMBER_CITY = "/rest_member/change_user_location"; 
	/**  预约老师 */
	public static final String URL_ORDER_RESERVATION = "/rest_order/reservation";
	/** 查询预约列表 */
	public static final String URL_PARENT_GETPARENTORDERLIST = "/rest_parent/getparentreservationlist";

	///////////////////////////////////////////////家长端接口完毕/////////////////////////////////////////////////////////
	///////////////////////////////////////////////老师端/////////////////////////////////////////////////////////////////
	/** 学生浏览老师主页,并关注，发送对勾 */
	public static final String URL_REQORDER_INSERTOURUPDATE = REQORDER + "/insertorupdate" + END_FIX;
	/** 浏览列表，搜索哪一个学生浏览了你的主页 */
	public static final String URL_REQORDER_TEACHERVISITLIST = REQORDER + "/teachervisitlist";
	/**  查询老师被学生关注的列表 */
	public static final String URL_REQORDER_TEACHERFAVORITELIST = REQORDER + "/teacherfavoritelist";
	/** 更新主动对勾的关注状态 */
	public static final String URL_REQORDER_SETINTERESTSTATUS = REQORDER + "/setintereststatus";
	/** 老师端查询对勾列表接口 */
	public static final String URL_REQORDER_GETTEACHERREQORDER= REQORDER + "/getteacherreqorder";
	///////////////////////////////////////////////老师端接口完毕/////////////////////////////////////////////////////////

	/** 查询老师, 家长,订单的相关信息、老师或家长的优惠信息*/
	public static final String URL_ORDER_BEFORE_ORDERPAY = "/rest_order/before_orderpay";
	/** 删除预约*/
	public static final String URL_ORDER_DELETE = "/rest_order/delete";
	/**  创建新的预约 无/已关联老师*/
	public static final String URL_ORDER_TEACHERDIRECT = "/rest_order/teacherdirect";
	/** 统一登录 */
	public static final String URL_MEMBER_SIGIN = "/rest_member/signin";
	/** 退出登录 */
	public static final String URL_MEMBER_SINGOUT = "/rest_member/signout";
	/** 用户注册时验证手机号是否被注册 */
	public static final String URL_MEMBER_VERIFYMOBILE = "/rest_member/verifymobile";
	/** 注册时账号密码通过验证，随机码下发 */
	public static final String URL_MEMBER_REQUESTVERIFYCODE = "/rest_member/requestverifycode";
	/** 重置密码 */
	public static final String URL_MEMBER_INITPASSWORD = "/rest_member/initpassword";
	/** 学生端和老师端一进入app调用的接口 */
	public static final String URL_ORDER_CHECK = "/rest_order/checkresvbeforeorder";
	/** 预约课程确认时，查询第二次课程详细信息 */
	public static final String URL_ORDER_LESSIONCONFIRMLIST = "/rest_order/lessionconfirmlist";
	/** 预约课程确认时，发送第二次课程确认请求 */
	public static final String URL_ORDER_LESSIONCONFIRM = "/rest_order/lessionconfirm";
	/** 预约课程确认时，老师将有兴趣课程上传给学生 */
	public static final String URL_ORDER_LESSIONCONFIRMAPPLY = "/rest_order/lessionconfirmapply";
	/** 预约课程确认时，学生确认续约 */
	public static final String URL_ORDER_CONTINUE = "/rest_order/ordercontinue";
	
	/** 查询手机是否被注册，然后找回密码 */
	public static final String URL_MEMBER_GETMOBILE = "/rest_member/getmobile";
	/** 修改手机号码接口 */	
	public static final String URL_MEMBER_CHANGEMOBILE= "/rest_member/changemobile";
	/** 更新老师优惠信息 */
	public static final String URL_ORDER_INSERTORUPDATE = "/rest_order/insertorupdate";
	/** 评价*/
	public static final String URL_ORDER_EVALUATE = "/rest_order/evaluate";
	
	/** 查询家长的优惠列表*/
	public static final String URL_PARENT_GETPARENTDISCOUNTLIST = "/rest_parent/getparentdiscountlist";
	/** 家长端查询预约列表 */
	public static final String URL_PARENT_GETPARENTRESERVATIONLIST = "/rest_parent/getparentreservationlist";
	/** 老师抢预约 */
	public static final String URL_RESERVATION_ACCEPT = "/rest_reservation/accept";
	/** 检查预约 */
	public static final String URL_RESERVATION_CHECK = "/rest_reservation/checkresvbeforeanother";
	/** 删除预约 */
	public static final String URL_RESERVATION_DELETE = "/rest_reservation/delete";
	/** 保存随机验证码 */
	public static final String URL_RANDOM_CODE = "/rest_message/getrandomcode";
	/** 验证随机码 */
	public static final String URL_RANDOM_CODE_CHECK = "/rest_message/verifyrandomcode";
	/** 查询聊天记录 */
	public static final String URL_MESSAGE_CHAT_HISTORY = "/rest_message/getmsglist";
	/** 系统消息 */
	public static final String URL_MESSAGE_MESSAGELIST = "/rest_message/messagelist/version/2.0";
	/** 获取新消息数量 */
	public static final String URL_GET_UNREAD_SYSTEMINFO = "/rest_message/getnoticecount";
	/*短信验证码*/
	public static final String URL_MESSAGE_REQUESTVERIFYCODE = "/rest_message/requestverifycode";
	//语音验证码
	public static final String URL_VOICE_CODE = "/rest_message/requestverifyvoicecode";
	/**  环信注册,退出账号url */
	public static final String URL_EASEMOB_REST_REGISTER = "https://a1.easemob.com/ORG_NAME/APP_NAME/users";
	/** 环信推送的百度账号*/
	public static final String URL_MESSAGE_SETBAIDUACCOUNT = "/rest_message/setbaiduaccount";
	/** 判断是否需要向环信注册*/
	public static final String URL_MESSAGE_NEEDIMACOUNT = "/rest_message/needimaccount";
	/** 账号 */
	public static final String ACCOUNT = "/rest_account";
	/** 解除绑定银行卡 */
	public static final String URL_ACCOUNT_USERBANKBINDDELETE = ACCOUNT + "/userbankbinddelete";
	/** 提现接口 */
	public static final String URL_ACCOUNT_WITHDRAW = ACCOUNT + "/withdraw";
	/** 查询银行卡列表 */
	public static final String URL_ACCOUNT_USERBANKLIST = ACCOUNT + "/userbanklist";
	/** 查询解绑定后的银行卡列表 */
	public static final String URL_ACCOUNT_USER = ACCOUNT + "/user";
	/** 绑定银行卡 */
	public static final String URL_ACCOUNT_BINDCARD = ACCOUNT + "/bindcard";
	/**  系统参数 */
	public static final String SYSPARAMETER = "/rest_sysparameter";
	/** 获取app随机启动图 */
	public static final String URL_GET_INIT_SPLASH = SYSPARAMETER + "/getinitimg";
	/** 获取全部系统参数 */
	public static final String URL_SYSPARAMETER_LIST = SYSPARAMETER + "/list";
	/** 订单下单时获取银行卡支付的随机码 */
	public static final String URL_ORDER_PAYORDER = "/rest_order/payorder";
	/**  订单下单时获取真实金额 */
	public static final String URL_ORDER_PAYORDERUSEACCOUNT = "/rest_preorder/preordertoorderandpay";
	/**
	 * Holds the same path as URL_ORDER_TEACHERDIRECT, so both names reach one endpoint.
	 */
	public static final String URL_ORDER_ORDERREMIDE = "/rest_order/teacherdirect";
	/**  更新密码*/
	public static final String URL_MEMBER_CHANGEPWD = "/rest_member/changepwd";
    /**
     * Another endpoint under the "/rest_order" prefix, used as a relative path like its
     * neighbours.
     */
    public static final String URL_ORDER_TEACHERINVITE = "/rest_order/teacherinvite";
    /** 申请续约 */
	public static final String URL_MEMBER_REVIEWCONTRACT_TEACHER = "/rest_member/reviewcontract_teacher";
	/** 续约申请通过 */
	public static final String URL_MEMBER_REVIEWCONTRACT_PARENT = "/rest_member/reviewcontract_parent";
	/** 域名相关 */
	public static String WEBSERVICE_URL = "";

    /** httpsorhttp 为true时使用https, 否则使用http; truelse 表示正式的 falselse 表示测试的*/
	public static void setReqUrl(boolean httpsorhttp, boolean truelse){
		// The first flag picks the scheme and the second picks one of two fixed hosts, so the four
		// flag pairs give four possible values of WEBSERVICE_URL.
		if(httpsorhttp){
			// Assignment rather than appending resets any earlier value, so calling setReqUrl
			// again gives a fresh result instead of a growing string.
			WEBSERVICE_URL = "https://";
		}else{
			// Same reset as the https branch, with the plain http scheme.
			WEBSERVICE_URL = "http://";
		}
		if(truelse){
			// The two host branches differ only in which host they append; the `+` and `+=` forms
			// give the same result.
			WEBSERVICE_URL = WEBSERVICE_URL + "www.app.example";
	    }else{
		    // ABOUT_US and TEACHER_HELPER are rebuilt from fixed path literals rather than from
		    // their current values, so repeated calls never stack the host twice. These two fields
		    // are not final, so Java does not inline them into callers the way it inlines the
		    // final constants. Their new values are therefore seen by later reads.
		    WEBSERVICE_URL += "gto.app.example";	
		}
		//帮助
		TEACHER_HELPER = WEBSERVICE_URL + "/app/t_lingpao_thelp";
		//关于我们
		ABOUT_US = WEBSERVICE_URL+"/app/aboutus";
	}


}
