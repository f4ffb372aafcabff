/*
 * Drives a teacher's profile screen: it sends the base-info, teaching-record, parent-comment and
 * chat-account requests, each carrying a Message from one shared handler, and that handler updates
 * the activity when the reply arrives. Both lists page through a page number and a total count
 * held in fields; a refresh resets the number to 1 and builds a new adapter, while a load-more
 * appends to the current adapter. teacherInfo is filled only by the base-info reply, so the chat,
 * purchase, comment and reservation actions depend on initData having run and that reply having
 * come back. Order checks go through one lazily created OrderCheckUtil that calls back into this
 * class as its listener.
 */
package com.garnerel.parent.index.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.a.a.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.h;
import com.a.a.b.j;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.OrderCheckUtil$BuyCourseTimeListener;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.common.PopWindowUtil;
import com.garnerel.parent.index.view.EvaluationActivity;
import com.garnerel.parent.index.view.HomePagerActivity;
import com.garnerel.parent.order.view.BuyCourseTimeActivity;
import com.garnerel.parent.order.view.RevervationTimeActivity;
import com.garnerel.parent.user.view.LoginActivity;
import com.garnerel.record.adapter.ParentRemarkAdatper;
import com.garnerel.record.adapter.TeachRecordAdatper;
import com.garnerel.record.pojo.EvaluationInfo;
import com.garnerel.record.pojo.EvaluationList;
import com.garnerel.record.pojo.ParentOrder;
import com.garnerel.record.pojo.ReqTeacherOrderResult;
import com.garnerel.record.task.ReqTeacherRecordListTask;
import com.garnerel.teacherhomepage.pojo.EASUserStatusParam;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;
import com.garnerel.teacherhomepage.task.EASUserStatusTask;
import com.garnerel.teacherhomepage.task.GetCommentListTask;
import com.garnerel.teacherhomepage.task.HomePagerTask;
import com.garnerel.teacherhomepage.task.NeedIMAccountTask;

import java.util.HashMap;
import java.util.List;

public class TeacherHomePagePresenter implements OrderCheckUtil$BuyCourseTimeListener {
	private final String TAG = "TeacherHomePagePresenter";
	HomePagerActivity mAct;
	/**
	 * Set only when the MSG_BASEINFO reply arrives; the chat, order and activity-launch methods
	 * read its teacher_id, name, pic and subject, so they need that reply first.
	 */
	TeacherInfo teacherInfo;
	List<EvaluationInfo> remark_tmplist;
	private List<ParentOrder> teach_tmplist;
	private PopWindowUtil popWindow;
	private OrderCheckUtil ordercheck;
	private View popupWindow_view;// 家长提交预约的视图,从activity中传来的
	private d_2 options = null;
	
	/**
	 * Page to request next for teaching records: 1 after a refresh and one higher after each
	 * non-empty page, so a load-more at page n asks for records (n-1)*10+1 to n*10.
	 */
	int teach_pageNo = 1;
	/**
	 * Overwritten by every teaching-record reply and compared with the adapter's size in
	 * appendListDataTeach.
	 */
	int teach_totalCount;//列表总数
	int remark_pageNo = 1;
	int remark_totalCount;//列表总数
	private final int PAGE_SIZE = 10;// 一页10条数据
	/**
	 * These values travel in msg.what and route each task reply to its branch in the handler, so
	 * they must stay distinct.
	 */
	private final int MSG_BASEINFO = 1;//基本信息
	private final int MSG_EMOB_CHECK=2;//聊天账号检测
	private final int MSG_TEACHE_PULLDOWN_REFRESH = 3;// 教学记录 下拉刷新
	private final int MSG_TEACHE_PULLUP_LOADINGNEXT = 6;// 教学记录:下一页
	private final int MSG_REMARK_PULLDOWN_REFRESH= 4;// 家长评价 下拉刷新
	private final int MSG_REMARK_PULLUP_LOADINGNEXT= 5;// 家长评价 下一页
	// 用户申请购买课时成功时回调,用来关闭弹窗
	private static final int REQUEST_CODE = 212;
	/**
	 * Receives every task reply. Each message first dismisses the loading dialog if it is showing
	 * and re-enables the chat button that doRellayChat disabled, then dispatches on what, then
	 * passes any data bundle on for error handling; any exception thrown in this body is caught
	 * and dropped.
	 */
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (mAct.dialog.isShowing()) {
					mAct.dialog.dismiss();
				}
				mAct.rellayChat.setEnabled(true);
				switch (msg.what) {
				case MSG_BASEINFO:
					TeacherHomePage page = (TeacherHomePage) msg.obj;
					teacherInfo=page.teacher;
					mAct.setBaseInfoViewValue(page);
					break;
				case MSG_EMOB_CHECK:
					validateEmobAccout(msg);
					break;
				case MSG_TEACHE_PULLDOWN_REFRESH:// 教学记录 下拉刷新,要特殊处理总页数
					ReqTeacherOrderResult teacherOrder = (ReqTeacherOrderResult) msg.obj;
					teach_totalCount = teacherOrder.count;
					teach_tmplist = teacherOrder.parentorder;
					
					// A new adapter and a page increment happen only for a non-empty reply; on an
					// empty reply the previous adapter stays and is attached again below.
					if(teach_tmplist!=null && !teach_tmplist.isEmpty()) {
						teachAdapter = new TeachRecordAdatper(mAct);
						teach_pageNo++;
						teachAdapter.setList(teach_tmplist);
						mAct.teach_next_page.setVisibility(View.VISIBLE);
					}else {
						b_2.b(mAct, "\u6682\u8fd8\u6ca1\u6709\u6559\u5b66\u8bb0\u5f55!");
						mAct.teach_next_page.setVisibility(View.GONE);
					}
					mAct.setTeacheRecord(teachAdapter);
					// The button is decided again from the attached list's size, overriding the
					// choice above: for example 7 records hide it and a full page of 10 shows it.
					if (teachAdapter.getList().size() >= 10) {
						mAct.teach_next_page.setVisibility(View.VISIBLE);
					} else {
						mAct.teach_next_page.setVisibility(View.GONE);
					}
					break;
				case MSG_REMARK_PULLDOWN_REFRESH:// 家长评价 下拉刷新
					EvaluationList evalList = (EvaluationList) msg.obj;
					remark_totalCount = evalList.count;
					remark_tmplist=evalList.eval_list;
					
					if(remark_tmplist!=null && !remark_tmplist.isEmpty()) {
						evalAdapter = new ParentRemarkAdatper(mAct);
						remark_pageNo++;
						evalAdapter.setEvalList(remark_tmplist);
						mAct.remark_next_page.setVisibility(View.VISIBLE);
					}else {
						b_2.b(mAct, "\u6682\u8fd8\u6ca1\u6709\u5bb6\u957f\u8bc4\u4ef7!");
						mAct.remark_next_page.setVisibility(View.GONE);
					}					
					// Same full-page test as for teaching records, except that here the adapter is
					// attached after the button is set.
					if (evalAdapter.getEvalList().size() < 10) {
						mAct.remark_next_page.setVisibility(View.GONE);
					} else {
						mAct.remark_next_page.setVisibility(View.VISIBLE);
					}
					mAct.setParentRemark(evalAdapter);
					break;
				case MSG_REMARK_PULLUP_LOADINGNEXT:// 家长评价:下一页
					EvaluationList evalList2 = (EvaluationList) msg.obj;
					remark_totalCount = evalList2.count;
					List<EvaluationInfo> nextEvalList = evalList2.eval_list;
					
					// remark_pageNo advances only when rows arrived, so after an empty reply the
					// next load-more asks for the same range again.
					if(nextEvalList!=null && !nextEvalList.isEmpty()){
						appendListDataRemark(nextEvalList);
						remark_pageNo++;
						mAct.remark_next_page.setVisibility(View.VISIBLE);
					}else{
						mAct.remark_next_page.setVisibility(View.GONE);
						b_2.b(mAct, "\u6ca1\u6709\u5bb6\u957f\u8bc4\u4ef7\u4e86");
					}
					mAct.setParentRemark(evalAdapter);
					break;
				case MSG_TEACHE_PULLUP_LOADINGNEXT:// 教学记录:下一页
					ReqTeacherOrderResult teacherOrder1 = (ReqTeacherOrderResult) msg.obj;
					teach_totalCount = teacherOrder1.count;
					teach_tmplist = teacherOrder1.parentorder;
					
					// The button is set visible before appending, so the total-count check inside
					// appendListDataTeach has the final say.
					if(teach_tmplist!=null && !teach_tmplist.isEmpty()){
						mAct.teach_next_page.setVisibility(View.VISIBLE);
						appendListDataTeach(teach_tmplist);
						teach_pageNo++;
					}else{
						mAct.teach_next_page.setVisibility(View.GONE);
						b_2.b(mAct, "\u6ca1\u6709\u6559\u5b66\u8bb0\u5f55\u4e86");
					}
					mAct.setTeacheRecord(teachAdapter);
					break;
				default :
					super.handleMessage(msg);
					break;
				}
				// Any message that carries a data bundle, including those handled above, is also
				// passed to doHandleErrorMessage.
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				}
			} catch (Exception exception) {				
			}
		};
	};
	/**
	 * Both adapters are created in the constructor, so the append paths always have a list to add
	 * to; a non-empty refresh replaces them.
	 */
	ParentRemarkAdatper evalAdapter;
	TeachRecordAdatper teachAdapter;
	
	/**
	 * Binds the handler to the activity and creates empty adapters; no request is sent until
	 * initData or a refresh method runs.
	 */
	public TeacherHomePagePresenter(HomePagerActivity context) {
		super();
		this.mAct = context;
		handler.setContext(mAct);
		evalAdapter= new ParentRemarkAdatper(mAct);
		teachAdapter = new TeachRecordAdatper(mAct);
	}
	final void appendListDataRemark(List<EvaluationInfo> list) {// 追加数据,刷新列表
		// Adds to the adapter's own list, then hides the next-page button once the shown count
		// reaches the server total: with a total of 23, two pages give 20 and keep it visible, and
		// the third page gives 23 and hides it.
		List<EvaluationInfo> evalList = evalAdapter.getEvalList();
		evalList.addAll(list);
		evalAdapter.setEvalList(evalList);
		if(evalList.size()>= remark_totalCount){
			mAct.remark_next_page.setVisibility(View.GONE);
		}else{
			mAct.remark_next_page.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same rule as for comments, checked against teach_totalCount.
	 */
	final void appendListDataTeach(List<ParentOrder> list) {// 追加数据,刷新列表
		List<ParentOrder> teachList = teachAdapter.getList();
		teachList.addAll(list);
		teachAdapter.setList(teachList);
		if(teachList.size()>= teach_totalCount){
			mAct.teach_next_page.setVisibility(View.GONE);
		}else{
			mAct.teach_next_page.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 点击聊天按钮时查询该聊天账号是否存在,并进入聊天界面
	 * @param message
	 */
	public void validateEmobAccout(Message message){
		// Code 200 opens the chat at once. Code 400 sends NeedIMAccountTask, whose reply returns
		// here as MSG_EMOB_CHECK, and opens the chat without waiting for that reply; any other
		// code only gets the button re-enable that the handler does.
		if (message.arg1 == 200) {
			mAct.startActivity(new Intent(mAct, ChatActivity.class).putExtra("userId",
				teacherInfo.teacher_id).putExtra("userName",teacherInfo.name).putExtra("selfPic", f.a("user_pic"))
				.putExtra("chatUserPic", teacherInfo.pic));
		} else if (message.arg1 == 400) {
			BaseRequestParam param= new BaseRequestParam();
			param.req=new HashMap<String, Object>();
			param.req.put("user_id", teacherInfo.teacher_id);
			new NeedIMAccountTask().execute(handler.obtainMessage(MSG_EMOB_CHECK),param);
			mAct.startActivity(new Intent(mAct, ChatActivity.class).putExtra("userId",
					teacherInfo.teacher_id).putExtra("userName",teacherInfo.name).putExtra("selfPic", f.a("user_pic"))
					.putExtra("chatUserPic", teacherInfo.pic));
		}
	}
	/**
	 * 获取家长评价
	 * @param isPullDownRefresh true是下拉刷新,否上拉加载
	 */
	private void getCommentList(boolean isPullDownRefresh){
		mAct.dialog.show();
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<String, Object>();
		// The teacher id comes from the launching intent rather than from teacherInfo, so the
		// lists can load before the base-info reply.
		param.req.put("teacher_id", mAct.getIntent().getStringExtra("teacher_id"));
		if(isPullDownRefresh){//刷新
			param.req.put("start_record", 1);
			param.req.put("end_record", 10);
			param.req.put("total_need", false);
			new GetCommentListTask().execute(handler.obtainMessage(MSG_REMARK_PULLDOWN_REFRESH),param);
		}else{//加载
			// The load-more range follows remark_pageNo: at page 3 this asks for records 21 to 30,
			// while a refresh asks for records 1 to 10.
			param.req.put("start_record", (remark_pageNo-1)*PAGE_SIZE+1);
			param.req.put("end_record", remark_pageNo*PAGE_SIZE);
			param.req.put("total_need", false);
			new GetCommentListTask().execute(handler.obtainMessage(MSG_REMARK_PULLUP_LOADINGNEXT),param);
		}
	}
	/**
	 * 获取教学记录
	 * @param isPullDownRefresh true是下拉刷新,否上拉加载
	 */
	private void getTeachList(boolean isPullDownRefresh){
		mAct.dialog.show();
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<String, Object>();
		param.req.put("id", mAct.getIntent().getStringExtra("teacher_id"));
		if(isPullDownRefresh){//刷新
			param.req.put("start_record", 1);
			param.req.put("end_record", 10);
			// Unlike comment requests, teaching-record requests send total_need true on both
			// paths.
			param.req.put("total_need", true);
			new ReqTeacherRecordListTask().execute(handler.obtainMessage(MSG_TEACHE_PULLDOWN_REFRESH),param);
		}else{//加载
			param.req.put("start_record", (teach_pageNo-1)*PAGE_SIZE+1);
			param.req.put("end_record", teach_pageNo*PAGE_SIZE);
			param.req.put("total_need", true);
			new ReqTeacherRecordListTask().execute(handler.obtainMessage(MSG_TEACHE_PULLUP_LOADINGNEXT),param);
		}
	}
	
	/**
	 * 老师个人页信息
	 */
	private void reqBaseInfoTask() {
		// The reply fills teacherInfo and the header views through MSG_BASEINFO.
		mAct.dialog.show();
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("user_id", mAct.getIntent().getStringExtra("teacher_id"));
		new HomePagerTask().execute(handler.obtainMessage(MSG_BASEINFO), param);
	}
	/**
	 * popWindow is created only by doRellayRevervation, so this call must come after a reservation
	 * popup was opened.
	 */
	public void closePopupWindow() {
		popWindow.closePopupWindow();
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// 212 is the request code used by openBuyCourseTimeActivity; the popup closes only when
		// that screen returns 909.
		if (requestCode == REQUEST_CODE && resultCode == 909) {
			closePopupWindow();
		}
	}
	/**
	 * 上拉加载家长评价
	 */
	public void doOnLoadMoreRemark() {
		getCommentList(false);
		
	}
	/**
	 * 上拉加载更多教学记录
	 */
	public void doOnLoadMoreTeach() {
		getTeachList(false);

	}

	public void doOnPause() {
		CommonUmengAnalysis.onPageEndTeacherHomePage();
	}
	/**
	 * 下拉刷新家长评价
	 */
	public void doOnRefreshRemark() {
		// Resetting to 1 makes the first load-more after the reply ask for page 2.
		remark_pageNo= 1;
		getCommentList(true);
	}

	/**
	 * 下拉刷新教学记录
	 */
	public void doOnRefreshTeach() {
		teach_pageNo= 1;
		getTeachList(true);
	}

	public void doOnResume() {
		CommonUmengAnalysis.onPageStartTeacherHomePage();
	}

	/**
	 * 点击聊天
	 */
	public void doRellayChat() {
		// Visitors are sent to login instead, and both this screen and the main activity are
		// finished.
		if(!mAct.getIntent().getBooleanExtra("isVisitor", false)) {
			try {
				// 避免重复点击，一次只能产生一个创建聊天界面的异步请求
				if(mAct.rellayChat !=null){
					// Stays disabled until the next handler message arrives, or until the catch
					// below runs because building the request failed.
					mAct.rellayChat.setEnabled(false);
				}
				CommonUmengAnalysis.onEventTeacherHomePageChart(mAct);
				EASUserStatusParam param = new EASUserStatusParam();
				// This needs teacherInfo from the base-info reply; if it is null, the catch below
				// restores the button.
				param.username= teacherInfo.teacher_id;
				param.token = SourceDataHelper.getInstance().setRootSourceName("param_data")
						.getParamSourceDataValue("huan_xin_env", "im_token");
				new EASUserStatusTask().execute(
						handler.obtainMessage(MSG_EMOB_CHECK), param);
			} catch (Exception e) {
				if(mAct.rellayChat !=null){
					mAct.rellayChat.setEnabled(true);
				}
			}
		} else {
			try {
				Intent intent = new Intent(mAct,LoginActivity.class);
				mAct.startActivity(intent);
				b_2.b();
				mAct.finish();
				HlsApplication.getInstance().mainActivity.finish();
			} catch(Exception e) {	}
		}
	}

	/**
	 * 点击预约
	 */
	public void doRellayRevervation(View popupWindowview) {
		// isFastClick filters repeated taps, so a rapid second tap is ignored on both branches.
		if(!HlsUtils.isFastClick()) {
			if(!mAct.getIntent().getBooleanExtra("isVisitor", false)) {
				CommonUmengAnalysis.onEventTeacherHomePageSubscribe(mAct);
				// A new popup is built on every tap from the view stored by initData and anchored
				// at the bottom of the given view; it replaces any earlier reference.
				popWindow = new PopWindowUtil(mAct, popupWindow_view);
				popWindow.openView(popupWindowview, Gravity.BOTTOM);
			} else {
				Intent intent = new Intent(mAct,LoginActivity.class);
				mAct.startActivity(intent);
				mAct.finish();
				HlsApplication.getInstance().mainActivity.finish();
			}
		}
	}

	public void initData(View popupWindowview) {
		this.popupWindow_view = popupWindowview;
		// An hls_flag of 1 hides the chat entry.
		if(mAct.getIntent().getIntExtra("hls_flag",0) == 1) {
			mAct.rellayChat.setVisibility(View.GONE);
		}
		h config = new j(mAct)
				.a(5).a()
				.a(new c_2())
				.b(com.a.a.b.a.h.b)
				.c().d();
		f_2.a().a(config);
		options = new e_2()
				.a(2130837789)
 		.b(2130837789)
		.a(true)
		.b(false).b();
		// Only the base info is requested here; the two lists load when reqParentRemarkTask or
		// reqTeachRecordTask is called.
		reqBaseInfoTask();
		
		//上拉加载家长评价
		mAct.remark_next_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOnLoadMoreRemark();				
			}
		});
		
		//上拉加载教学记录
		mAct.teach_next_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOnLoadMoreTeach();				
			}
		});
	}
	/**
	 * 预约弹窗是否正在显示
	 */
	public boolean isShowPopWindow() {
		// Returns false when no reservation popup has been created yet.
		if (popWindow != null) {
			return popWindow.isShowPopWindow();
		} else {
			return false;
		}
	}

	@Override
	public void openBuyCourseTimeActivity() {
		// Called back by OrderCheckUtil. An empty order_id and the subject text read from the
		// screen are sent along with the teacher's price, picture and name.
		CommonUmengAnalysis.onEventBuyClassHour(mAct);
		Intent intent = new Intent(mAct, BuyCourseTimeActivity.class);
		intent.putExtra("order_id", "");
		intent.putExtra("teacher_id", teacherInfo.teacher_id);
		intent.putExtra("price", teacherInfo.keshidanjia);
		intent.putExtra("subject",  mAct.kemu.getText().toString());
		intent.putExtra("pic",teacherInfo.pic);
		intent.putExtra("name", teacherInfo.name);
		mAct.startActivityForResult(intent, REQUEST_CODE);
	}

	public void openCommentActivity() {
		Intent intent = new Intent(mAct, EvaluationActivity.class);
		intent.putExtra("teacher_id", teacherInfo.teacher_id);
		mAct.startActivity(intent);
	}

	@Override
	public void openRevervationActivity() {
		// The whole teacherInfo object is passed as an extra.
		Intent intent = new Intent(mAct, RevervationTimeActivity.class);
		intent.putExtra("teacher_info", teacherInfo);
		mAct.startActivity(intent);
	}

	/**
	 * Loads or reloads the first page of comments.
	 */
	public void reqParentRemarkTask() {
		doOnRefreshRemark();
	}

	public void reqTeachRecordTask() {
		doOnRefreshTeach();
	}

	@Override
	public void sendCheckOrderTask() {
		// One OrderCheckUtil is shared with sendCheckReservationTask and holds this presenter as
		// its listener, which is how the open…Activity callbacks reach this class.
		if (ordercheck == null) {
			ordercheck = new OrderCheckUtil(this, mAct,2);
		}
		ordercheck.sendCheckOrderTask(teacherInfo.teacher_id, f.a("user_id"), "", teacherInfo.subject, "");
	}
	// 预约的订单检验
	public void sendCheckReservationTask() {
		// The popup is closed before the check starts, and no check is sent while teacherInfo is
		// null.
		closePopupWindow();
		CommonUmengAnalysis.onEventsubscribeClass(mAct);
		if (ordercheck == null) {
			ordercheck = new OrderCheckUtil(this, mAct,2);
		}
		if(teacherInfo!=null){
		ordercheck.sendCheckReservationTask( teacherInfo.teacher_id,
				f.a("user_id"), teacherInfo.subject);
		}
		
	}

}
