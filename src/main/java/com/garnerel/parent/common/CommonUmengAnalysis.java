/*
 * Routes the app's analytics calls to the Umeng MobclickAgent through fixed string identifiers, so
 * every screen reports under the same names. The page methods come in start/end pairs that pass
 * one constant to both onPageStart and onPageEnd, and the start of a page must be called before
 * its matching end. Each event method reports one occurrence of an identifier along with the
 * caller's Context. The class holds no state beyond its constants.
 */
package com.garnerel.parent.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng 统计公共类
 * 
 * @Description Umeng 统计公共类
 */
public class CommonUmengAnalysis {

	// 页面pageStart
	private static final String TeacherListPage     = "TeacherListPage";
	/**
	 * The string values are what appear in the analytics reports, not the field names. Editing a
	 * value reports the page under a different name, while renaming a field changes nothing
	 * outside this class.
	 */
	private static final String TeacherHomePage     = "TeacherHomePage";
	private static final String IndexPage           = "IndexPage";
	private static final String GuestPage           = "GuestPage";
	private static final String WaitPayPage         = "WaitPayPage";
	private static final String LoginPage           = "LoginPage";
	/**
	 * RegisterPage is also sent as an event by onEventRegisterPage, and TeacherListPage by
	 * onEventTeacherListPage, so these two names are counted both as page visits and as events.
	 */
	private static final String RegisterPage        = "RegisterPage";
	
	// 事件
	private static final String teacherHomePage_chat              = "teacherHomePage_chat";              //老师页-----聊天
	/**
	 * onEventsubscribeClass sends this value. Its comment matches the one on
	 * onEventTeacherHomePageSubscribe, yet the two methods report different identifiers, so the
	 * counts stay separate.
	 */
	private static final String subscribeClass                    = "subscribeClass";
	private static final String teacherHomePage_subscribeClass    = "teacherHomePage_subscribeClass";    //老师页----预约课程
	private static final String buyClassHour                      = "buyClassHour";                      //购买课时
	private static final String message_ring                      = "message_ring";                      //消息（铃声）
	private static final String drawer_click                      = "drawer_click";                      //侧滑--点击
	private static final String drawer_slider                     = "drawer_slider";                     //侧滑---划动
	/**
	 * Registration and forgotten-password code requests use separate identifiers, so the two flows
	 * can be told apart.
	 */
	private static final String register_getAuthCode              = "register_getAuthCode";              //注册---获取验证码
	private static final String forget_getAuthCode                = "forget_getAuthCode";                //忘记密码---获取验证码
	private static final String message_notification              = "message_notification";              //消息（推送）
	private static final String login                             = "login";                             //登陆按钮
	
	private static final String selectTeacher                     = "selectTeacher";                     //老师列表筛选
	private static final String screening                         = "screening";                         //筛选
	private static final String searchTeacher                     = "searchTeacher";                     //老师搜搜
	private static final String seeTeacherHomePage                = "seeTeacherHomePage";                //老师推荐-查看老师主页
	private static final String seeNeedOrder                      = "seeNeedOrder";                      //老师推荐-查看需求订单
	
	/**
	 * These four values begin with a capital letter while their field names do not; the value as
	 * written is what gets reported.
	 */
	private static final String needOrderPage                     = "NeedOrderPage";                     //我的需求订单页
	private static final String needOrderInPage                   = "NeedOrderInPage";                   //需求订单-报名进入
	private static final String needOrderPageQuick                = "NeedOrderPageQuick";                //需求订单-快捷发布
	private static final String needOrderCreatedPage              = "NeedOrderCreatedPage";              //需求订单创建完成页
	private static final String chatNeedOrder                     = "chatNeedOrder";                     //需求订单明细-沟通
	
	private static final String sharePage                          = "sharePage";                        //分享页面
	private static final String shareCode                          = "shareCode";                        //分享页---兑换
	private static final String loginCheckTeacherIndex             = "loginCheckTeacherIndex";           //服务人员--官网
	private static final String changeTAB                          = "changeTAB";                        //老师列表--切换TAB
	private static final String chatToTeacher                      = "chatToTeacher";                    //沟通老师
	private static final String checkCoupons                       = "checkCoupons";                     //查看优惠券（代金券查看）
	private static final String exchangeCoupon                     = "exchangeCoupon";                   //代金券---兑换
	private static final String chatCheckTeacherIndex              = "chatCheckTeacherIndex";            //客服沟通
	
	//页面pageStart
	public static void onPageStartTeacherListPage() {
		// Each start and its end read the same constant, so the names given to onPageStart and
		// onPageEnd always match.
		MobclickAgent.onPageStart(TeacherListPage);
	}

	public static void onPageEndTeacherListPage() {
		// Call this after onPageStartTeacherListPage for the same visit, because the library
		// measures the page from the start call to this end call.
		MobclickAgent.onPageEnd(TeacherListPage);
	}

	public static void onPageStartTeacherHomePage() {
		MobclickAgent.onPageStart(TeacherHomePage);
	}

	public static void onPageEndTeacherHomePage() {
		MobclickAgent.onPageEnd(TeacherHomePage);
	}

	public static void onPageStartIndexPage() {
		MobclickAgent.onPageStart(IndexPage);
	}

	public static void onPageEndIndexPage() {
		MobclickAgent.onPageEnd(IndexPage);
	}

	public static void onPageStartGuestPage() {
		MobclickAgent.onPageStart(GuestPage);
	}

	public static void onPageEndGuestPage() {
		MobclickAgent.onPageEnd(GuestPage);
	}

	public static void onPageStartWaitPayPage() {
		MobclickAgent.onPageStart(WaitPayPage);
	}

	public static void onPageEndWaitPayPage() {
		MobclickAgent.onPageEnd(WaitPayPage);
	}
	
	public static void onPageStartLoginPage() {
		MobclickAgent.onPageStart(LoginPage);
	}

	public static void onPageEndLoginPage() {
		MobclickAgent.onPageEnd(LoginPage);
	}
	
	public static void onPageStartRegister() {
		// The Register pair reports the RegisterPage constant, even though its method names leave
		// out the word Page.
		MobclickAgent.onPageStart(RegisterPage);
	}

	public static void onPageEndRegister() {
		MobclickAgent.onPageEnd(RegisterPage);
	}
	
	//老师页------聊天
	public static void onEventTeacherHomePageChart(Context con) {
		// The method name says Chart, but the identifier sent is teacherHomePage_chat.
		MobclickAgent.onEvent(con, teacherHomePage_chat);
	}
	
	//老师页-----预约课程
	public static void onEventsubscribeClass(Context con) {
		// Reports subscribeClass, not teacherHomePage_subscribeClass; the next method sends that
		// one.
		MobclickAgent.onEvent(con, subscribeClass);
	}
	
	//老师页----预约课程
	public static void onEventTeacherHomePageSubscribe(Context con) {
		MobclickAgent.onEvent(con, teacherHomePage_subscribeClass);
	}
	
	//购买课时
	public static void onEventBuyClassHour(Context con) {
		MobclickAgent.onEvent(con, buyClassHour);
	}
	//消息(铃声)
	public static void onEventMessageRing(Context con) {
		MobclickAgent.onEvent(con, message_ring);
	}
	//侧拉--点击
	public static void onEventDrawerClick(Context con) {
		MobclickAgent.onEvent(con, drawer_click);
	}
	//侧拉--划动
	public static void onEventDrawerSlider(Context con) {
		MobclickAgent.onEvent(con, drawer_slider);
	}
	
	public static void onEventRegisterGetAuthCode(Context con) {
		MobclickAgent.onEvent(con, register_getAuthCode);
	}
	public static void onEventForgetGetAuthCode(Context con) {
		MobclickAgent.onEvent(con, forget_getAuthCode);
	}
	//消息(推送)
	public static void onEventMessageNotification(Context con) {
		MobclickAgent.onEvent(con, message_notification);
	}
	//登陆按钮
	public static void onEventLogin(Context con) {
		MobclickAgent.onEvent(con, login);
	}
	//老师列表筛选
	public static void onEventSelectTeacher(Context con) {
		MobclickAgent.onEvent(con, selectTeacher);
	}
	//筛选
	public static void onEventScreening(Context con) {
		MobclickAgent.onEvent(con, screening);
	}
	//老师搜搜
	public static void onEventSearchTeacher(Context con) {
		MobclickAgent.onEvent(con, searchTeacher);
	}
	//老师推荐-查看老师主页
	public static void onEventSeeTeacherHomePage(Context con) {
		MobclickAgent.onEvent(con, seeTeacherHomePage);
	}
	//老师推荐-查看需求订单
	public static void onEventSeeNeedOrder(Context con) {
		MobclickAgent.onEvent(con, seeNeedOrder);
	}
	//我的需求订单页
	public static void onEventNeedOrderPage(Context con) {
		MobclickAgent.onEvent(con, needOrderPage);
	}
	//需求订单-报名进入
	public static void onEventNeedOrderInPage(Context con) {
		MobclickAgent.onEvent(con, needOrderInPage);
	}
	//需求订单-快捷发布
	public static void onEventNeedOrderPageQuick(Context con) {
		MobclickAgent.onEvent(con, needOrderPageQuick);
	}
	//需求订单创建完成页
	public static void onEventNeedOrderCreatedPage(Context con) {
		MobclickAgent.onEvent(con, needOrderCreatedPage);
	}
	//需求订单明细-沟通
	public static void onEventChatNeedOrder(Context con) {
		MobclickAgent.onEvent(con, chatNeedOrder);
	}
	//分享页面
	public static void onEventSharePage(Context con) {
		MobclickAgent.onEvent(con, sharePage);
	}
	//分享页---兑换
	public static void onEventShareCode(Context con) {
		MobclickAgent.onEvent(con, shareCode);
	}
	//服务人员--官网
	public static void onEventLoginCheckTeacherIndex(Context con) {
		MobclickAgent.onEvent(con, loginCheckTeacherIndex);
	}
	//老师列表--切换TAB
	public static void onEventChangeTAB(Context con) {
		MobclickAgent.onEvent(con, changeTAB);
	}
	//沟通老师
	public static void onEventChatToTeacher(Context con) {
		MobclickAgent.onEvent(con, chatToTeacher);
	}
	//查看优惠券（代金券查看）
	public static void onEventCheckCoupons(Context con) {
		MobclickAgent.onEvent(con, checkCoupons);
	}
	//代金券---兑换
	public static void onEventExchangeCoupon(Context con) {
		MobclickAgent.onEvent(con, exchangeCoupon);
	}
	
	//注册
	public static void onEventRegisterPage(Context con) {
		// Counts RegisterPage as a one-off event, independent of the page timing from
		// onPageStartRegister and onPageEndRegister. WebViewUtils.openRegisterPage calls it.
		MobclickAgent.onEvent(con, RegisterPage);
	}
	
	//老师列表
	public static void onEventTeacherListPage(Context con) {
		// Same pattern for TeacherListPage; WebViewUtils.openTeacherListPage calls it after
		// starting the teacher list screen.
		MobclickAgent.onEvent(con, TeacherListPage);
	}
}
