/*
 * Drives the teacher home page: the activity is the event target the view calls into (registered
 * in onBindView) and implements the ITeacherHomePageModel visibility setters, and its model is
 * built with the activity itself. Each load request goes to the model with a Message from the
 * shared handler, tagged with an MSG_ code. The handler closes the loading dialog, casts msg.obj
 * to the result type for that code and pushes it through the model into the view. A price chosen
 * for a reservation or purchase is kept in the price field until the resulting screen is opened.
 */
package com.garnerel.parent.presenter.teacherhomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.OrderCheckUtil.BuyCourseTimeListener;
import com.garnerel.netsettings.NetSettingsPopup;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.common.PopWindowUtil;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.record.adapter.ParentRemarkAdatper;
import com.garnerel.record.pojo.EvaluationList;
import com.garnerel.record.pojo.ReqTeacherOrderResult;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;

/**
 * 老师页面
 */
public class TeacherHomePageActivity extends BasePresenterActivity<TeacherHomePageView> implements RefreshListViewListener
																				, BuyCourseTimeListener,ITeacherHomePageEvent,ITeacherHomePageModel{

	/**
	 * The activity itself, used wherever a Context or Activity is needed, including inside the
	 * anonymous handler, where a bare this would be the handler.
	 */
	Activity mAct = TeacherHomePageActivity.this;
	private final String TAG = TeacherHomePageActivity.class.getSimpleName();
    TeacherHomePageModel mModel = new TeacherHomePageModel(this);
    
    /**
     * Created lazily by showDialog; the handler dismisses it on every reply.
     */
    public LoadingDialog dialog;
    
    /**
     * The message codes only need to be distinct, since each selects one branch of the handler's
     * switch; pull-down codes go to the refresh branches and pull-up codes to the load-next
     * branches.
     */
    private final int MSG_BASEINFO = 1;

    private final int MSG_EMOB_CHECK = 2;
    private final int MSG_TEACHE_PULLDOWN_REFRESH = 3;
    private final int MSG_TEACHE_PULLUP_LOADINGNEXT = 6;
	private final int MSG_REMARK_PULLDOWN_REFRESH = 4;
	private final int MSG_REMARK_PULLUP_LOADINGNEXT = 5;
	
	
    /**
     * Receives every reply sent through handler.obtainMessage, so each request method must pick
     * the code whose branch expects its result type in msg.obj.
     */
    private HlsHandle handler = new HlsHandle() {
		
		@Override
		public void handleMessage(Message msg) {
			try {
				// Dismissing before the switch closes the spinner even when the branch that
				// follows throws.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				switch (msg.what) {
				case MSG_BASEINFO:
					try {
						// The base-info branch catches its own errors so the user gets a toast
						// rather than a silent report from the outer catch.
						TeacherHomePage teacherBaseInfo = (TeacherHomePage) msg.obj;
						mModel.setTeacherInfo(teacherBaseInfo.result);
						mView.setBaseInfoViewValue(teacherBaseInfo, mAct);
					} catch (Exception e) {
						ErrorReporter.reportError("设置教师基本信息", e);
						HttpHelper.showToast(mAct, "获取教师数据错误");
					}
					break;
					
				case MSG_EMOB_CHECK:
					validateEmobAccout(msg);	
					break;
				case MSG_TEACHE_PULLDOWN_REFRESH:
					ReqTeacherOrderResult reqTeacherOrderResult = (ReqTeacherOrderResult) msg.obj;
					mModel.setTeachTotalCount(reqTeacherOrderResult.result.count);
					mModel.setTmpList(reqTeacherOrderResult.result.data);
					mModel.refreshTeachAdapter(mAct);
					mView.setTeacheRecord(mModel.getTeachAdapter());
					// The good-rating rate is shown with a percent sign appended, so a high_rate
					// of 98 displays as "98%".
					mView.degree_haopinglv.setText(String.valueOf(reqTeacherOrderResult.result.high_rate) + "%");
					mView.degree_keshishu.setText(String.valueOf(reqTeacherOrderResult.result.total_hour));
					mView.degreee_xueshengshu.setText(String.valueOf(reqTeacherOrderResult.result.stu_num));
					mModel.isShowMoreRecord();
					break;
					
				case MSG_REMARK_PULLDOWN_REFRESH:
					// 个人主页请求评论列表
					EvaluationList rlist = (EvaluationList) msg.obj;
					mModel.setRemarkPageTotalCount(rlist.count);
					mModel.setStrList(rlist.eval_list);
					mModel.refreshRemarkAdapter(mAct);
					mModel.isShowMoreRemark();
					mView.setParentRemark(mModel.getEvalAdapter());
					break;
					
				case MSG_REMARK_PULLUP_LOADINGNEXT:
					EvaluationList loadNextRemark = (EvaluationList) msg.obj;
					mModel.setRemarkPageTotalCount(loadNextRemark.count);
					mModel.setStrList(loadNextRemark.eval_list);
					mModel.pullUpToLoadNextRemark(mAct);
					mView.setParentRemark(mModel.getEvalAdapter());
					break;
					
				case MSG_TEACHE_PULLUP_LOADINGNEXT:
					ReqTeacherOrderResult reqTeacherOrder2 = (ReqTeacherOrderResult) msg.obj;
					mModel.setTeachTotalCount(reqTeacherOrder2.result.count);
					mModel.setTmpList(reqTeacherOrder2.result.data);
					mModel.pullUpToLoadNextRecord(mAct);
					mView.setTeacheRecord(mModel.getTeachAdapter());
					break;
										
				// Codes not handled here fall through to HlsHandle's own handling.
				default:
					super.handleMessage(msg);
					break;
				}
				// Message.getData creates an empty Bundle when none was set, so this test passes
				// for every message and doHandleErrorMessage sees each reply.
				if(msg.getData() != null)
					super.doHandleErrorMessage(msg.getData());
				
			} catch (Exception e) {
				// A reply whose obj does not match its code's cast ends up here and is only
				// reported.
				ErrorReporter.reportError("老师个人主页", e);
			}
		}
	};


	private PopWindowUtil popWindow;
	
	private OrderCheckUtil ordercheck;
	
	/**
	 * Links the course-purchase launch in openBuyCourseTimeActivity to the result check in
	 * doOnActivityResult.
	 */
	private final int REQUEST_CODE = 212;
	
	/**
	 * Price picked in the popup; set only by the price overloads of the check tasks and cleared
	 * once a screen has used it.
	 */
	private GradeSubjectPrice price;
	
	@Override
	public void onBindView() {
		mView.setEvent(this);
	}
	
	@Override
	protected void onInitData() {
		try {
			// Without a network the page is finished, but the rest of the setup below still runs.
			if(!NetSettingsPopup.isNetworkAvailable()) {
				HttpHelper.showToast(this, "请检查网络");
				finish();
			}
			
			// Renders a locally built TeacherHomePage with empty text, "0" counts and reservation
			// disabled; real values replace it once the MSG_BASEINFO reply arrives.
			TeacherHomePage teacherHomePage = new TeacherHomePage();
			
			teacherHomePage.result = new TeacherInfo(); 
			teacherHomePage.result.bg_img = "";
			teacherHomePage.result.chenggonganli = new String[] {""};
			teacherHomePage.result.city_id = "1";
			teacherHomePage.result.city_zone = new String[] {""};
			teacherHomePage.result.course = null;
			teacherHomePage.result.enable_resv = false;
			teacherHomePage.result.eval_count = "0";
			teacherHomePage.result.eval_score = "0";
			teacherHomePage.result.guowangjingli = new String[] {""};
			teacherHomePage.result.jiaoxuetedian = new String[] {""};
			teacherHomePage.result.name = "";
			teacherHomePage.result.resv_reason = "";
			teacherHomePage.result.tea_avatar = "";
			teacherHomePage.result.teacher_id = "";
			teacherHomePage.result.yijuhuamiaoshu = "";
			
			mView.setBaseInfoViewValue(teacherHomePage, mAct);
			
			// The handler needs this context before any request can deliver a reply.
			handler.setContext(mAct);
			mModel.setEvalAdapter(new ParentRemarkAdatper(this));
			// Registered with the application here and removed again in onDestroy.
			HlsApplication.getInstance().addActivity(mAct);
		}catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	@Override
	public String getCurrentUserId() {
		return mModel.getUserID();
	}

	@Override
	public void switchToLogin() {
		mModel.openLoginActivity(mAct);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the page; held-key repeats go to the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finish();
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	protected Class<TeacherHomePageView> getViewClass() {
		return TeacherHomePageView.class;
	}
	
	/**
	 * 打开Dialog
	 * */
	private void showDialog() {
		if(dialog == null)
			dialog = new LoadingDialog(TeacherHomePageActivity.this);
		dialog.show();
	}
	
	/**
	 * 请求发送老师基本信息
	 * */
	@Override
	public void reqBaseInfoTask() {
			showDialog();
			if(mModel == null) {
				mModel = new TeacherHomePageModel(this);
			}
			mModel.sendBaseInfoTask(mModel.getTeacherID(mAct), handler.obtainMessage(MSG_BASEINFO));
	}
	
	@Override
	public void reqParentRemarkTask() {
		// Resetting to page 1 before the pull-down request makes the reply replace the list from
		// the start.
		mModel.setRemarkPageNo(1);
		getCommentList(true);
	}
	
	@Override
	public void reqTeachRecordTask() {
		mModel.setTeachPageNo(1);
		getTeachList(true);
	}
	

	
	
	/**
	 * 家长环信检测
	 * */
	public void validateEmobAccout(Message msg) {
		// A 200 reply opens chat; a 400 reply means the parent has no IM account yet; any other
		// code does nothing.
		if(msg.arg1 == 200) {
			mModel.openChatActivity(mAct);
		}
		else if(msg.arg1 == 400){
			// 没有环信帐号时，先请求创建帐号
			mModel.sendNeedIMAccountTask(mAct, handler.obtainMessage(MSG_EMOB_CHECK));
			// Chat opens right after the account request is sent, without waiting for its
			// MSG_EMOB_CHECK reply.
			mModel.openChatActivity(mAct);
		}
	}
	
	
	@Override
	public void doOnLoadMoreRemark() {
		getCommentList(false);
	}
	
	@Override
	public void doOnLoadMoreTeach() {
		getTeachList(false);
	}
	

	
	@Override
	public void closePopupWindow() {
		if(popWindow != null && popWindow.isShowPopWindow())
			popWindow.closePopupWindow();
	}
	
	/**
	 * Returns false when no popup has been created yet.
	 */
	public boolean isShowPopWindow() {
		if(popWindow != null)
			return popWindow.isShowPopWindow();
		return false;
	}
	
	@Override
	public void cancelBuyCourseTime() {
		
	}
	


	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the purchase launched with REQUEST_CODE is handled, and a successful purchase
		// closes the reservation popup.
		if(requestCode == REQUEST_CODE) {
			
			if(resultCode == RESULT_OK) {
				closePopupWindow();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonUmengAnalysis.onPageEndTeacherHomePage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUmengAnalysis.onPageStartTeacherHomePage();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Closing the popup in onStop keeps it from outliving the visible page.
		closePopupWindow();
	}
	@Override
	protected void onDestroy() {
		HlsApplication.getInstance().removeActivity(mAct);
		super.onDestroy();
	}
	/**
	 * Logged-in users go straight to chat; visitors are sent to login with their session cleared
	 * and this page finished.
	 */
	@Override
	public void doRellayChat() {
		//用户是否登录
		if(!mModel.isVistor(mAct)) {
			try {
				CommonUmengAnalysis.onEventTeacherHomePageChart(mAct);
				mModel.openChatActivity(mAct);
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		}
		else {
			try {
				mModel.openLoginActivity(mAct);
				HttpHelper.clearSession();
				mAct.finish();
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		}
	}
	
	/**
	 * Guarded by HlsUtils.isFastClick so rapid taps open only one popup; visitors are sent to
	 * login instead.
	 */
	@Override
	public void doRellayRevervation(View v) {
		//不可重复点击
		if(!HlsUtils.isFastClick()) {
			if(!mModel.isVistor(mAct)) {
				CommonUmengAnalysis.onEventTeacherHomePageSubscribe(mAct);
				// Each tap builds a new popup and keeps it in popWindow so closePopupWindow and
				// isShowPopWindow act on the latest one.
				popWindow = new PopWindowUtil(mAct, mView.popupWindow_view);
				popWindow.openView(v, Gravity.BOTTOM);
			}
			else {
				mModel.openLoginActivity(mAct);
				mAct.finish();
			}
			
		}
	}
	
	@Override
	public void sendCheckReservationTask() {
		// A plain reservation check drops any stale price, so the general reservation screen is
		// used.
		price = null;
		closePopupWindow();
		CommonUmengAnalysis.onEventsubscribeClass(mAct);
		mModel.sendCheckReservationTask(ordercheck,mAct);
	}
	
	@Override
	public void openRevervationActivity() {
		// With a kept price the single-price screen opens and the price is cleared, so the next
		// check falls back to the general screen.
		if(price != null) {
			mModel.openRevervaitonActivitySingle(mAct,price,mModel.getTeacherInfo());
			price=null;
		}else {
			mModel.openRevervationActivity(mAct, mModel.getTeacherInfo());
		}
		
	}
	
	@Override
	public void openBuyCourseTimeActivity() {
		CommonUmengAnalysis.onEventBuyClassHour(mAct);
		// Same price rule as openRevervationActivity; the subject text from the view and
		// REQUEST_CODE go to the purchase screen.
		if(price != null) {
			mModel.openBuyCourseTimeActivitySingle(mAct, mView.kemu.getText().toString(), REQUEST_CODE,price);
			price =null;
		}else {
			mModel.openBuyCourseTimeActivity(mAct,mView.kemu.getText().toString(), REQUEST_CODE);
		}
		
	}
	
	@Override
	public void sendCheckOrderTask() {
		price = null;
		mModel.sendCheckOrderTask(ordercheck,mAct);
	}

	@Override
	public void sendCheckReservationTask(GradeSubjectPrice price) {
		// The price must be stored after the call, because the no-argument version clears it.
		sendCheckReservationTask();
		this.price = price;
	}

	@Override
	public void sendCheckOrderTask(GradeSubjectPrice price) {
		sendCheckOrderTask();
		this.price = price;
	}

	/**
	 * 查看老师评价请求
	 * */
	public void getCommentList(boolean pullDown) {
		// pullDown chooses the reply code: true replaces the remark list, false loads the next
		// page into it.
		showDialog();
		if(pullDown)
			mModel.sendGetCommentListTask(pullDown , handler.obtainMessage(MSG_REMARK_PULLDOWN_REFRESH), mAct);
		else
			mModel.sendGetCommentListTask(pullDown, handler.obtainMessage(MSG_REMARK_PULLUP_LOADINGNEXT), mAct);
	}

	/**
	 * 查看老师授课记录请求
	 * */
	public void getTeachList(boolean pullDown) {
		// Same split as getCommentList, for the teaching-record list.
		showDialog();
		if(pullDown)
			mModel.sendTeacherRecordListTask(pullDown , handler.obtainMessage(MSG_TEACHE_PULLDOWN_REFRESH), mAct);
		else
			mModel.sendTeacherRecordListTask(pullDown, handler.obtainMessage(MSG_TEACHE_PULLUP_LOADINGNEXT), mAct);
	}

	
	@Override
	public Context getContext() {
		return mAct;
	}

	@Override
	public void setRemarkVisible(int remarkVisible) {
		// These are flags, not View constants: 0 hides and 1 shows, while View.VISIBLE is itself
		// 0; any other value leaves the link unchanged.
		if(0==remarkVisible) {
			mView.remark_next_page.setVisibility(View.GONE);
		}
		else if(1==remarkVisible) {
			mView.remark_next_page.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	public void setTeachNextPageVisible(int teachNextPageVisible) {
		if(0==teachNextPageVisible) {
			mView.teach_next_page.setVisibility(View.GONE);;
		}
		else if(teachNextPageVisible==1) {
			mView.teach_next_page.setVisibility(View.VISIBLE);
		}	
	}
	
	@Override
	public void openShareActivity() {
		mModel.openShareView(mAct, mView.getView());
	}
	
	@Override
	public void openHelpActivity() {
		//打开家长使用帮助
		mModel.openHelpActivity(mAct);
	}
	
	@Override
	public void setTeachRecordDegree(int visible) {
		// Unlike setRemarkVisible, this passes the value straight to setVisibility, so callers
		// must use View.VISIBLE, INVISIBLE or GONE.
		mView.record_degree.setVisibility(visible);
	}
	
	@Override
	public void setEmptyRecordVisible(int visible) {
		mView.tv_empty_record.setVisibility(visible);
	}

	@Override
	public void setEmptyRemarkVisible(int visible) {
		mView.tv_empty_remark.setVisibility(visible);
	}
	
	@Override
	public void openCustomerServiceChatView() {
	   //客服聊天页面
		mModel.openCustomerServiceChatView(mAct);
	}
	
}
