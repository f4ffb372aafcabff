/*
 * Holds the state and actions behind a teacher profile screen. It reads the teacher id and visitor
 * flag from the launching Intent, builds request maps for the teacher's details, chat account,
 * reservation and order checks, and the paged teaching-record and parent-review lists, and starts
 * the login, chat, booking, ordering, help, support and share screens. Each task gets the caller's
 * Message, and results come back through it. The caller then stores them with setTeacherInfo,
 * setTmpList, setStrList and the count setters before calling the refresh or pull-up methods. Each
 * list keeps its own page number, which moves forward only when a page of rows enters its adapter.
 * Visibility changes go to the ITeacherHomePageModel given to the constructor.
 */
package com.garnerel.parent.presenter.teacherhomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsShareUtils;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.ad.pojo.ShareInfo;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.login.LoginActivity;
import com.garnerel.parent.presenter.order.CreateRevervationActivity;
import com.garnerel.parent.presenter.order.create.CreateDescrbeActivity;
import com.garnerel.parent.presenter.order.create.CreateOrderActivity;
import com.garnerel.parent.presenter.webview.CustomerServiceChatActivity;
import com.garnerel.parent.presenter.webview.TeacherHomepageHelpActivity;
import com.garnerel.record.adapter.ParentRemarkAdatper;
import com.garnerel.record.adapter.TeachRecordAdatper;
import com.garnerel.record.pojo.EvaluationInfo;
import com.garnerel.record.pojo.RecordLesson;
import com.garnerel.record.task.ReqTeacherRecordListTask;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;
import com.garnerel.teacherhomepage.task.GetCommentListTask;
import com.garnerel.teacherhomepage.task.NeedIMAccountTask;
import com.garnerel.teacherhomepage.task.TeacherHomePagerTask;

import java.util.HashMap;
import java.util.List;

public class TeacherHomePageModel {
	
	private final String TAG = "TeacherHomePageModel";
	
	/**
	 * 常量参数
	 */
	private final int VIEW_GONG = 0;
	/**
	 * VIEW_GONG and VIEW_VISIABLE are the 0/1 flags passed to setTeachNextPageVisible and
	 * setRemarkVisible; the empty-state and degree setters get View.GONE and View.VISIBLE instead.
	 */
	private final int VIEW_VISIABLE = 1;
	/**
	 * Rows per page, used both in list requests and in the page arithmetic that turns a page
	 * number into a row range.
	 */
	private final int PAGE_SIZE = 10;
	
	/**
	 * Receives every visibility change; set once by the constructor.
	 */
	private ITeacherHomePageModel iModel;
	/**
	 * Set by setTeacherInfo once details arrive; the chat, order, IM account and share methods
	 * read its fields directly, so they need it set first.
	 */
	private TeacherInfo teacherInfo;

	public TeacherHomePageModel(ITeacherHomePageModel iPresenter) {
		super();
		this.iModel = iPresenter;
	}
	
	/**
	 * 分页参数:教学记录
	 */
	private TeachRecordAdatper teachAdapter;
	/**
	 * Most recent page of teaching records, stored by the caller before refreshTeachAdapter or
	 * pullUpToLoadNextRecord reads it.
	 */
	private List<RecordLesson> tmpList;			//当前页数据集合 
	/**
	 * 1-based number of the next page to request; it becomes 2 once the first page fills the
	 * adapter.
	 */
	private int teach_pageNo = 1;				//从第一页开始记载
	/**
	 * Total record count, compared with the adapter's row count to decide whether more pages
	 * remain.
	 */
	private int teach_totalCount;				//记录总数
	
	public void setTmpList(List<RecordLesson> tmpList) {
		this.tmpList = tmpList;
	}

	public void setTeacherInfo(TeacherInfo teacherInfo) {
		this.teacherInfo = teacherInfo;
	}
	
	public TeacherInfo getTeacherInfo() {
		return teacherInfo;
	}

	public void setTeachPageNo(int teach_pageNo) {
		this.teach_pageNo = teach_pageNo;
	}

	public void setTeachTotalCount(int total_count) {
		this.teach_totalCount = total_count;
	}
	
	public int getTeachTotalCount() {
		return teach_totalCount;
	}

	/**
	 * 分页参数:家长评价
	 */
	private ParentRemarkAdatper evalAdapter;		//adapter
	/**
	 * Most recent page of parent reviews, read by refreshRemarkAdapter and pullUpToLoadNextRemark.
	 */
	private List<EvaluationInfo> strList;			//当前页数据集合 
	private int remark_pageNo = 1;					//从第一页开始记载
	private int remark_totalCount;					//记录总数
	
	
	public void setStrList(List<EvaluationInfo> strList) {
		this.strList = strList;
	}

	public void setEvalAdapter(ParentRemarkAdatper evalAdapter) {
		this.evalAdapter = evalAdapter;
	}
	
	public ParentRemarkAdatper getEvalAdapter() {
		return evalAdapter;
	}
	
	public TeachRecordAdatper getTeachAdapter() {
		return teachAdapter;
	}

	public void setRemarkPageNo(int pageNo) {
		this.remark_pageNo = pageNo;
	}

	public void setRemarkPageTotalCount(int count) {
		this.remark_totalCount = count;
	}
	
	/**----------------------对外提供方法--------------------------------------------------------------------**/
	
	/*
	 * 获取userID
	 */
	public String getUserID(){
		// Yields an empty string when no user id has been stored.
		String userID = PrefsHelper.getStringOrDefault("user_id", "");
		return userID;
	}
	
	/**
	 * 获取teacherID
	 */
	public String getTeacherID(Activity context){
		Intent tmpIntent = context.getIntent();
		// Null when the launching Intent has no "teacher_id" extra; the list requests then send
		// that null as the id.
		String teacher_id = tmpIntent.getStringExtra("teacher_id");
		return teacher_id;
	}
	
	/**
	 * 是否是游客状态
	 */
	public boolean isVistor(Activity context){
		boolean isVistor = false; 
		Intent tmpIntent = context.getIntent();
		// False unless the launching Intent set "isVisitor" to true.
		isVistor = tmpIntent.getBooleanExtra("isVisitor", false);
		return isVistor;
	}
	
	/**
	 * 是否是非空集合
	 */
	public boolean isListEmpty(List tmpList){
		// Returns true only for a non-null list with at least one element, so callers treat true
		// as "there is data to show".
		return tmpList != null && !tmpList.isEmpty();
	}
	
	/**
	 * 跳转登录页
	 */
	public void openLoginActivity(Activity context){
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转聊天页
	 */
	public void openChatActivity(Activity context){
		Intent intent = new Intent(context, ChatActivity.class);
		// Needs teacherInfo set; the current user's picture comes from LocalDataUtil and the
		// teacher's from tea_avatar.
		intent.putExtra("userId", teacherInfo.teacher_id)
			.putExtra("userName", teacherInfo.name)
			.putExtra("selfPic", LocalDataUtil.getUserPic())
			.putExtra("chatUserPic", teacherInfo.tea_avatar);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转多个认证方式预约页
	 * @param context
	 */
	public void openRevervationActivity(Activity context, TeacherInfo info) {
		Intent intent = new Intent(context, CreateDescrbeActivity.class);
		intent.putExtra("teacher_info", info);
		// The teacher and the full course array go both into the Intent and onto the application
		// singleton, so the next screen can read either.
		HlsApplication.getInstance().teacher_info = info;
		intent.putExtra("pricels", info.course);
		HlsApplication.getInstance().priceArray = info.course;
		context.startActivity(intent);
	}
	
	/**
	 * 跳转单一认证方式预约页
	 * @param context
	 */
	public void openRevervaitonActivitySingle(Activity context, GradeSubjectPrice price, TeacherInfo info) {
		Intent intent = new Intent(context, CreateRevervationActivity.class);
		intent.putExtra("teacher_price", price);
		intent.putExtra("teacher_info", info);
		HlsApplication.getInstance().teacher_info = info;
		context.startActivity(intent);
	}
	
	/**
	 * 跳转多个认证方式下单页
	 * @param context
	 */
	public void openBuyCourseTimeActivity(Activity context, String order_id, int code){
		Intent intent = new Intent(context, CreateOrderActivity.class);
		// The "order_id" extra is always an empty string; the order_id argument is sent under
		// "subject".
		intent.putExtra("order_id", "");
		intent.putExtra("teacher_id", teacherInfo.teacher_id);
		intent.putExtra("pricels", teacherInfo.course);
		HlsApplication.getInstance().priceArray = teacherInfo.course;
		intent.putExtra("subject", order_id);
		intent.putExtra("teacher_avatar", teacherInfo.tea_avatar);
		intent.putExtra("teacher_name", teacherInfo.name);
		// The result returns to the calling activity's onActivityResult with the given request
		// code.
		context.startActivityForResult(intent, code);
	}
	
	/**
	 * 跳转单一认价认证方式下单页
	 * @param context
	 */
	public void openBuyCourseTimeActivitySingle(Activity context, String order_id, int code, GradeSubjectPrice price){
		Intent intent = new Intent(context, CreateOrderActivity.class);
		intent.putExtra("order_id", "");
		intent.putExtra("teacher_id", teacherInfo.teacher_id);
		// Wraps the single chosen price in a one-element array so CreateOrderActivity gets the
		// same "pricels" shape as in the multi-price path.
		intent.putExtra("pricels", new GradeSubjectPrice[]{price});
		HlsApplication.getInstance().priceArray = new GradeSubjectPrice[]{price};
		intent.putExtra("subject", order_id);
		intent.putExtra("teacher_avatar", teacherInfo.tea_avatar);
		intent.putExtra("teacher_name", teacherInfo.name);
		context.startActivityForResult(intent, code);
	}
	
	/**
	 * 发送任务:老师基础信息
	 */
	public void sendBaseInfoTask(String teacher_id, Message msg){
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("teacher_id", teacher_id);
		// The task receives the Message and the request; the result reaches the caller through
		// msg.
		new TeacherHomePagerTask().execute(msg, params);
	}
	
	/**
	 * 发送任务:获取即时通讯账户信息
	 */
	public void sendNeedIMAccountTask(Activity context, Message msg){
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		// Sends the teacher's id as user_id, so teacherInfo must already be loaded.
		params.req.put("user_id", teacherInfo.teacher_id);
		new NeedIMAccountTask().execute(msg, params);
	}
	
	/**
	 * 发送任务:预约检查
	 */
	public void sendCheckReservationTask(OrderCheckUtil orderUtil, Activity context){
		if (orderUtil == null) {
			// A null util is replaced by one built from the activity, which must implement
			// OrderCheckUtil.BuyCourseTimeListener or the cast throws; the new util lives only for
			// this call.
			orderUtil = new OrderCheckUtil((OrderCheckUtil.BuyCourseTimeListener)context, context, 2);
		}
		if (teacherInfo != null) {
			// Uses the first course's subject, so course must hold at least one entry; nothing is
			// sent while teacherInfo is null.
			orderUtil.sendCheckReservationTask(teacherInfo.teacher_id, LocalDataUtil.getUserKey(), teacherInfo.course[0].subject);
		}
	}
	
	/**
	 * 发送任务:下单检查
	 */
	public void sendCheckOrderTask(OrderCheckUtil orderUtil, Activity context){
		// Wraps the whole check, so a failed cast or an empty course array is reported through
		// ErrorReporter instead of thrown.
		try {

			if (orderUtil == null) {
				orderUtil = new OrderCheckUtil(
						(OrderCheckUtil.BuyCourseTimeListener) context, context, 2);
			}

			if (teacherInfo != null && teacherInfo.teacher_id != null) {
				// Blank strings fill the third and fifth arguments; the subject again comes from
				// course[0].
				orderUtil.sendCheckOrderTask(teacherInfo.teacher_id,
						LocalDataUtil.getUserKey(), "", teacherInfo.course[0].subject, "");
			} else {
				ErrorReporter.reportMessage("teacherInfo in null");
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
	
	/**
	 * 发送任务:获取老师教学记录
	 * @param register 是否请求第一页
	 */
	public void sendTeacherRecordListTask(boolean register, Message msg, Activity context){
		String teacher_id = getTeacherID(context);
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("teacher_id", teacher_id);
		// The first page always asks rows 1 to PAGE_SIZE whatever teach_pageNo holds, so a reload
		// starts from the top.
		if (register) {
			params.req.put("start_record", 1);
			params.req.put("end_record", PAGE_SIZE);
			params.req.put("total_need", true);
			ReqTeacherRecordListTask task = new ReqTeacherRecordListTask();
			task.execute(msg, params);
		}else {
			// Page n covers rows (n-1)*10+1 to n*10; with teach_pageNo 3 this asks rows 21 to 30.
			// Record requests always send total_need true.
			params.req.put("start_record", (teach_pageNo - 1) * PAGE_SIZE + 1);
			params.req.put("end_record", teach_pageNo * PAGE_SIZE);
			params.req.put("total_need", true);
			ReqTeacherRecordListTask task = new ReqTeacherRecordListTask();
			task.execute(msg, params);
		}
	}
	
	/**
	 * 发送任务:获取家长评论
	 * @param register 是否请求第一页
	 */
	public void sendGetCommentListTask(boolean register, Message msg, Activity context){
		String teacher_id = getTeacherID(context);
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("teacher_id", teacher_id);
		if (register) {
			params.req.put("start_record", 1);
			params.req.put("end_record", PAGE_SIZE);
			// Unlike record requests, review requests send total_need false.
			params.req.put("total_need", false);
			GetCommentListTask task = new GetCommentListTask();
			task.execute(msg, params);
		}else {
			// Same page arithmetic as the records, driven by remark_pageNo; remark_pageNo 2 asks
			// rows 11 to 20.
			params.req.put("start_record", (remark_pageNo - 1) * PAGE_SIZE + 1);
			params.req.put("end_record", remark_pageNo * PAGE_SIZE);
			params.req.put("total_need", false);
			GetCommentListTask task = new GetCommentListTask();
			task.execute(msg, params);
		}
	}
	
	/**
	 * 上拉刷新:教学记录
	 * @param context
	 */
	public void pullUpToLoadNextRecord(Activity context){
		// Only a non-empty page is appended and advances the page number; an empty page hides the
		// load-more control and shows a toast.
		if (isListEmpty(tmpList)) {
			appendListDataTeach(tmpList);
			
			teach_pageNo ++;
			iModel.setTeachNextPageVisible(VIEW_VISIABLE);
		}else {
			iModel.setTeachNextPageVisible(VIEW_GONG);
			HttpHelper.showToast(context, "没有教学记录了");
		}
	}
	
	/**
	 * 整合List集合数据:教学记录
	 * @param strList
	 */
	public void appendListDataTeach(List<RecordLesson> strList){
		// Requires teachAdapter, which initTeachAdapter creates; new rows are added to the
		// adapter's own list, which is then set back on it.
		List<RecordLesson> souList = teachAdapter.getList();
		souList.addAll(strList);
		teachAdapter.setList(souList);
		// Hides load-more once the rows reach the total: with teach_totalCount 25 and 20 rows
		// shown, a page of 5 makes 25 and hides it.
		if (souList.size() >= teach_totalCount) {
			iModel.setTeachNextPageVisible(VIEW_GONG);
		} else {
			iModel.setTeachNextPageVisible(VIEW_VISIABLE);
		}
	}
	
	/**
	 * 刷新adapter:教学记录
	 * @param context
	 */
	public void refreshTeachAdapter(Activity context){
		// A non-empty first page builds a new adapter, replacing any earlier one and its rows; an
		// empty page shows the empty-record view and hides the degree view and load-more.
		if (isListEmpty(tmpList)) {
			initTeachAdapter(context);
			iModel.setTeachNextPageVisible(VIEW_VISIABLE);
			iModel.setEmptyRecordVisible(View.GONE);
		}else {
			iModel.setEmptyRecordVisible(View.VISIBLE);
			iModel.setTeachRecordDegree(View.GONE);
			iModel.setTeachNextPageVisible(VIEW_GONG);
		}
	}
	
	/**
	 *	刷新adapter:家长评价
	 * @param context
	 */
	public void refreshRemarkAdapter(Activity context){
		// Same pattern as the teaching records but for reviews; setRemarkVisible takes the 0/1
		// flags, the empty view takes View constants.
		if (isListEmpty(strList)) {
			initRemarkAdatper(context);
			iModel.setRemarkVisible(VIEW_VISIABLE);
			iModel.setEmptyRemarkVisible(View.GONE);
		}else {
			iModel.setEmptyRemarkVisible(View.VISIBLE);
			iModel.setRemarkVisible(VIEW_GONG);
		}
	}
	
	/**
	 * 判断是否是展示更多
	 */
	public void isShowMoreRecord(){
		// The 10 equals PAGE_SIZE: fewer rows than one full page means nothing more to load.
		if (teachAdapter.getList().size() < 10) {
			iModel.setTeachNextPageVisible(VIEW_GONG);
		} else {
			iModel.setTeachNextPageVisible(VIEW_VISIABLE);
		}
	}
	
	/**
	 * 判断是否是展示更多
	 */
	public void isShowMoreRemark(){
		// Requires evalAdapter to exist, so it must follow initRemarkAdatper.
		if (evalAdapter.getEvalList().size() < 10) {
			iModel.setRemarkVisible(VIEW_GONG);
		} else {
			iModel.setRemarkVisible(VIEW_VISIABLE);
		}
	}
	
	/**
	 * 初始化adapter信息:教学记录
	 * @param context
	 */
	public void initTeachAdapter(Activity context){
		teachAdapter = new TeachRecordAdatper(context);
		// Moves past page 1 because the first page is now shown, so the next pull-up asks rows 11
		// to 20.
		teach_pageNo ++;
		teachAdapter.setList(tmpList);
	}
	
	/**
	 * 初始化adatper:家长评价
	 * @param context
	 */
	public void initRemarkAdatper(Activity context){
		evalAdapter = new ParentRemarkAdatper(context);
		remark_pageNo ++;
		// The adapter takes strList as its list; later appends add to that same list.
		evalAdapter.setEvalList(strList);
	}
	
	/**
	 * 上拉刷新:家长评价
	 * @param context
	 */
	public void pullUpToLoadNextRemark(Activity context){
		// A non-empty page is appended and advances remark_pageNo; an empty page hides the reviews
		// control and shows a toast.
		if (isListEmpty(strList)) {
			appendListDataRemark(strList);
			
			remark_pageNo ++;
			iModel.setRemarkVisible(VIEW_VISIABLE);
		}else {
			iModel.setRemarkVisible(VIEW_GONG);
			HttpHelper.showToast(context, "没有家长评价了");
		}
	}
	
	/**
	 * 整合List集合数据:家长评价
	 * @param strList
	 */
	public void appendListDataRemark(List<EvaluationInfo> strList){
		// This local tmpList is the adapter's review list and hides the teaching-record field of
		// the same name.
		List<EvaluationInfo> tmpList = evalAdapter.getEvalList();
		tmpList.addAll(strList);
		evalAdapter.setEvalList(tmpList);
		// With remark_totalCount 12, ten shown rows plus a page of 2 make 12, which hides the
		// control.
		if (tmpList.size() >= remark_totalCount) {
			iModel.setRemarkVisible(VIEW_GONG);
		} else {
			iModel.setRemarkVisible(VIEW_VISIABLE);
		}
	}
	
	/**
	 * 跳转到帮助页面
	 */
	public void openHelpActivity(Activity context){
		Intent intent = new Intent(context, TeacherHomepageHelpActivity.class);
		context.startActivity(intent);
	}
	
	/*--------------------分享popupWindow相关--------------------*/
	private View popupWindow_share;	
	/**
	 * Created in openShareView; the share click handlers read it and shareInfo at click time, not
	 * when they are attached.
	 */
	HlsShareUtils shareUtil = null;
	PopWindowUtil popWindow;
	ShareInfo shareInfo = null;
	
	/**
	 * 初始化popupWindow布局
	 */
	private void initPopupWindow(final Activity context) {
		// Inflated anew on each openShareView call, so each window gets its own views and
		// listeners.
		popupWindow_share = View.inflate(context, R.layout.view_share_friend,
				null);
		RelativeLayout share_qq = (RelativeLayout) popupWindow_share
				.findViewById(R.id.ban_share_qq);
		share_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareUtil.shareToQQ(shareInfo, context);
			}
		});
		RelativeLayout share_qqzone = (RelativeLayout) popupWindow_share
				.findViewById(R.id.ban_share_qzone);
		share_qqzone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareUtil.shareToQzone(shareInfo, context);

			}
		});
		RelativeLayout share_WX = (RelativeLayout) popupWindow_share
				.findViewById(R.id.ban_share_wx);
		share_WX.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareUtil.shareToWx(shareInfo, context);
			}
		});
		RelativeLayout share_WXZONE = (RelativeLayout) popupWindow_share
				.findViewById(R.id.ban_share_wxzone);
		share_WXZONE.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareUtil.shareToWxZone(shareInfo, context);
			}
		});
		ImageView closePopupView = (ImageView) popupWindow_share
				.findViewById(R.id.iv_close);
		closePopupView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close button only acts once a PopWindowUtil exists.
				if (popWindow != null) {
					popWindow.closePopupWindow();
				}
			}
		});
	}
	
	/**
	 * 打开分享窗口
	 */
	public void openShareView(Activity context, View parentView){
		try {
			// Filled from teacherInfo; a null teacherInfo throws here and is reported instead of
			// crashing the screen.
			shareInfo = new ShareInfo();
			shareInfo.pic = teacherInfo.tea_avatar;
			shareInfo.summary = teacherInfo.yijuhuamiaoshu;
			shareInfo.title = teacherInfo.name +":我在示例课堂上课,约吗?";
			shareInfo.url = teacherInfo.teacher_url;

			initPopupWindow(context);
			// Created after the listeners are attached but before the window opens, so no click
			// can find it unset.
			shareUtil = new HlsShareUtils(context, context.getPackageName());
			popWindow = new PopWindowUtil(context, popupWindow_share);
			// Shows the inflated layout anchored to parentView at the bottom.
			popWindow.openView(parentView, Gravity.BOTTOM);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	/**
	 * 跳转到CustomerServiceChatActivity
	 * @param context
	 */
	public void openCustomerServiceChatView(Context context) {
		// Takes a plain Context, unlike the other open methods, which need an Activity.
		Intent intent = new Intent(context, CustomerServiceChatActivity.class);
		context.startActivity(intent);
	}

}
