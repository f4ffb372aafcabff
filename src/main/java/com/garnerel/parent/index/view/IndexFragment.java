/*
 * Runs the home screen: a pull-to-refresh scroll view holding reservation, order and
 * recommended-teacher lists, a notification bell with an unread count, and a second button row
 * that fades in once the first row scrolls away. onCreateView builds the views and creates an
 * IndexPresenter, then hands it the root view; from then on the presenter loads data and calls
 * back into the public methods here (showCutLine, setTeacherCount, handleReqGetNoticeNumber,
 * onHandleComplete). A RingMessageBuilder owns the notification popup and reaches the presenter's
 * handler through obtainMessage. Paying for an order passes through an OrderCheckUtil check, which
 * calls openBuyCourseTimeActivity back before the presenter starts payment.
 */
package com.garnerel.parent.index.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.extras.ObservableScrollView;
import com.handmark.pulltorefresh.library.extras.ObservableScrollView.ScrollViewListener;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.CustomAdapterView.OnItemClickListener;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.OrderCheckUtil.BuyCourseTimeListener;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.pojo.ConfirmTime;
import com.garnerel.parent.index.pojo.NotificationInfo;
import com.garnerel.parent.index.pojo.Order;
import com.garnerel.parent.index.pojo.Reservation;
import com.garnerel.parent.index.presenter.IndexPresenter;
import com.garnerel.parent.index.ringmessage.RingMessageBuilder;
import com.garnerel.parent.index.ringmessage.RingMessageBuilder.RingMessageListener;
import com.garnerel.parent.needorder.view.CreateNeedOrderActivity;
import com.garnerel.parent.needorder.view.MyNeedOrderActivity;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 首页
 */
@SuppressLint("InflateParams") public class IndexFragment extends Fragment implements OnClickListener,BuyCourseTimeListener,RingMessageListener{
	/** 快速提交需求订单 */
	@ViewInject(R.id.btn_submit_order)
	private RelativeLayout btnSubmitOrder;
	/** 预约中列表 */
	@ViewInject(2131296698)
	public CustomAdapterView cavAppointment;
	/** 预约中的分割线 */
	@ViewInject(2131296303)
	public LinearLayout reservation_line;
	
	/**
	 * List of orders; tapping a row passes its Order to mPresenter.doOrderClick.
	 */
	@ViewInject(R.id.cav_order)
	public CustomAdapterView cavOrder;
	@ViewInject(2131296700)
	public LinearLayout order_line;
	//是否要加载首页 false为不加载,true为加载
	public boolean flagLoad = true;
	/** 滚动内容布局 */
	@ViewInject(R.id.scrollview_content)
	private View scContentView;
	/**
	 * Opens the teacher filter screen, like linlaySearch, but records no analytics event.
	 */
	@ViewInject(R.id.btn_search_teacher)
	private RelativeLayout btnSearchTeacher;
	/** 滚动容器 */
	@ViewInject(R.id.pull_refresh_scrollview)
	public PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Inner scroll view taken from mPullRefreshScrollView; it reports scroll offsets to the
	 * listener set in scrollFloatLoad.
	 */
	private ObservableScrollView mScrollView;
	/** 推荐老师列表 */
	@ViewInject(R.id.cav_teacher)
	public CustomAdapterView cavTeacher;
	@ViewInject(2131296867)
	public LinearLayout teacher_line;
	/** 教师总数 */
	@ViewInject(R.id.tv_teacher_sum)
	private TextView tvTeacherSum;
	/** 按钮布局 */
	@ViewInject(R.id.first_child)
	View firstView;
	/**
	 * Button row that scrollFloatLoad shows and fades in once the page scrolls far enough that
	 * firstView begins to leave the screen.
	 */
	@ViewInject(R.id.second_child)
	View secondView;
	
	/** 网络错误 */
	@ViewInject(R.id.no_network_tip)
	public RelativeLayout no_network_tip;
	/** 网络错误重试按钮 */
	@ViewInject(R.id.retry_btn)
	public Button retry_btn;
	
	/** 我的需求订单 */
	@ViewInject(R.id.linlay_order)
	private LinearLayout linlayOrder;
	/** 搜索布局 */
	@ViewInject(R.id.linlay_search)
	private LinearLayout linlaySearch;
	/** 侧滑 */
	@ViewInject(R.id.btn_title_menu)
	private Button btnTitleMenu;
	/** 未读消息小红点 */
	@ViewInject(R.id.need_seek_shape)
	public ImageView ivSeekShape;
	
	@ViewInject(R.id.new_notice_num)
	private TextView noticeNum;
	/** 有通知的时候出现的消息圆点提示 */
	@ViewInject(R.id.newMessageHint)
	private CircleImageView hongDian;
	/** 标题 */
	@ViewInject(R.id.tvTitle)
	private TextView title;
	/**
	 * Bound to the same R.id.tvTitle as title, so both fields refer to one TextView.
	 */
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	public c_2 dialog;
	/**
	 * Created in initView, so every method that uses it must run after onCreateView.
	 */
	IndexPresenter mPresenter;
	/** 需搜课订单小红点 */
	@ViewInject(R.id.needorder_seek_shape)
	public ImageView needorder_seek_shape;
	/** 滚动渐变动画 */
	AlphaAnimation downAnim;
	/** 滚动渐变动画 */
	AlphaAnimation upAnim;
	/** 弹出窗口的显示位置 */
	private int[] location = new int[2];;
	private final String TAG = "IndexFragment";
	/**
	 * Built in initView with this fragment as its listener and saved in onStop.
	 */
	private RingMessageBuilder ringMsgBuilder = null;

	private View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's own layout params are ignored.
		View rootView = inflater.inflate(R.layout.activity_main_framents, null);
		// Fills every @ViewInject field and binds the @OnClick methods; nothing before this line
		// may touch those fields.
		ViewUtils.inject(this, rootView);
		((SlidingFragmentActivity)getActivity()).getSlidingMenu().setOnClosedListener(new OnClosedListener() {
			
			@Override
			public void onClosed() {
				if(flagLoad){
					flagLoad = false;
				}
			}
		});
		mPresenter = new IndexPresenter(this);
		ringMsgBuilder = new RingMessageBuilder(getActivity(),this);
		// Sets the unread red dot from the stored "noread_message" flag before any data arrives.
		if(f.b("noread_message")){
			ivSeekShape.setVisibility(View.VISIBLE);
		}else {
			ivSeekShape.setVisibility(View.GONE);
		}
		initTitleInfo();

		// 滚动出现与滚动消失动画
		upAnim = new AlphaAnimation(0, 1.0f);
		// Both fades last 800 ms; the scroll listener starts them as the button row appears or
		// disappears.
		upAnim.setDuration(800);
		downAnim = new AlphaAnimation(1.0f, 0);
		downAnim.setDuration(800);
		// 刷新滚动列表
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_START);
		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ObservableScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ObservableScrollView> refreshView) {
						// A pull from the top, or the call in refreshData, reloads all home data
						// through the presenter; onHandleComplete ends the refresh state.
						mPresenter.loadData();
					}
				});
		// 切换判断的布局
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// Needs mScrollView, firstView and secondView to be injected already.
		scrollFloatLoad(mScrollView);
		// 预约中详细页面
		cavAppointment.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object obj) {
				// Each list passes its own model type, so these casts depend on what the presenter
				// put in each list.
				Reservation reservation = (Reservation) obj;
				mPresenter.handleTeacherClick(reservation);
			}
		});
		// 点击交易成功订单滚动
		cavOrder.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object obj) {
				Order model = (Order) obj;
				mPresenter.doOrderClick(model);
			}
		});
		// 点击进入老师首页
		cavTeacher.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object obj) {
				Teacher teacher = (Teacher) obj;
				// 跳转至 老师主页 界面
				mPresenter.suggestTeacherDeatil(teacher);
			}
		});
		//放在主UI线程中,只在第一次启动加载时才加载通知栏消息框.
		if(savedInstanceState == null){
			// Posted so it runs after the title has been laid out; on recreation with saved state
			// the popup is not shown again.
			title.post(ringMsgBuilder.popWindowRunable);
		}
		//获取在屏幕上的坐标
		title.getLocationOnScreen(location);
		// Kept public so the presenter can use it.
		dialog = new c_2(getActivity());
		return rootView;
	}
	
	/**
	 * 将子view的视图到显示屏的最低层,即就是将子view的层次排到后面
	 * @param vview 要修改层次的子view
	 */
	private void moveToBack(View vview){    
		// Moves vview to index 0 of its parent, which draws it first and puts it beneath its
		// siblings.
		ViewGroup viewGroup=(ViewGroup)vview.getParent();
		//在父视图中的位置    
		int position = viewGroup.indexOfChild(vview);
	    // bringChildToFront moves a child to the end of the list, so moving the current first
	    // child position times leaves vview first; for children [A,B,C] with vview C at position 2
	    // the order goes [B,C,A] and then [C,A,B].
	    for(int i = 0; i < position; i++){     
	    	viewGroup.bringChildToFront(viewGroup.getChildAt(0));   
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View indexFragmentRootView = HlsApplication.indexFragmentRootView;
		// The new root is stored on HlsApplication for use elsewhere, replacing any earlier one.
		View rootView = initView(inflater, container, savedInstanceState);
		Bundle arguments = getArguments();
		if(arguments != null){
			arguments.getBoolean("updateChildInfo");
		}
		HlsApplication.indexFragmentRootView = rootView;
		// Runs after initView so the presenter sees the injected views.
		mPresenter.initData(this, rootView);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page session; onPause ends it in reverse order.
		MobclickAgent.onResume(getActivity());
		CommonUmengAnalysis.onPageStartIndexPage();
		mPresenter.doOnResume();
		// Called on each resume, so the home data reloads every time the screen returns.
		refreshData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mPresenter.doOnPause();
		MobclickAgent.onPause(getActivity());
		CommonUmengAnalysis.onPageEndIndexPage();
	}
	
	@Override
	public void onStop() {
		if(ringMsgBuilder != null){
			// Keeps the notice state that was received before the fragment goes away.
			ringMsgBuilder.saveNewNotice();
		}
		HlsApplication.getInstance().destory();
		super.onStop();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the presenter, which tells the request codes apart.
		mPresenter.onActvityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 滑动控件滚动监听
	 * */
	private void scrollFloatLoad(ObservableScrollView scrollView) {
		// 将内容布局移到最底层
		moveToBack(scContentView);
		// 监听滚动动作
		scrollView.setScrollViewListener(new ScrollViewListener() {
			private float alpha = 1.0f;
			private boolean animFlagUp = true;
			private boolean animFlagDown = true;

			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x,
					int y, int oldx, int oldy) {
				// 控件的高度
				int firstHeight = firstView.getMeasuredHeight();
				// 控件的高度
				int secodeHeight = secondView.getMeasuredHeight();
				int width = secondView.getMeasuredWidth();
				// 向上滑动
				if (y > oldy) {
					// 滑动超过两个布局的高度差时显示
					if (y > firstHeight - secodeHeight) {
						secondView.setVisibility(View.VISIBLE);
						// animFlagUp and animFlagDown make each fade run once per crossing of the
						// threshold instead of on every scroll event, and each crossing resets the
						// other flag.
						if (animFlagUp) {
							secondView.clearAnimation();
							secondView.startAnimation(upAnim);
							animFlagUp = false;
						}
						animFlagDown = true;
					}
					if (y > firstHeight) {
						alpha = 1.0f;
					} else {
						alpha = 1.0f / y * 100;
					}
				}
				// 向下滑动
				else {

					if (y < firstHeight - secodeHeight) {
						animFlagUp = true;
						if (animFlagDown) {
							secondView.clearAnimation();
							secondView.startAnimation(downAnim);
							animFlagDown = false;
						}
						secondView.setVisibility(View.GONE);
					}

					if (y < firstHeight) {
						alpha = 1.0f / y * 100;
						if (alpha < 0.1) {
							alpha = 1.0f;
						}
					}
				}
			}
		});

	}
	
	/** 处理按钮事件 */
	@OnClick({R.id.linlay_search, R.id.btn_search_teacher,
		R.id.btn_title_menu, R.id.btn_submit_order, R.id.linlay_order })
	public void onClickButton(View view) {
		//点击搜索
		if(view == linlaySearch){
			// Opens the teacher filter screen and records a search-teacher analytics event.
			Intent intent = new Intent(getActivity(), TeacherFilterWraperActivity.class);
			startActivity(intent);
			//搜索老师事件统计
			CommonUmengAnalysis.onEventSelectTeacher(getActivity());
		}else if(view == btnSearchTeacher){
			Intent intent = new Intent(getActivity(), TeacherFilterWraperActivity.class);
			startActivity(intent);
		}else if(view == btnTitleMenu){
			// The presenter handles the title menu button.
			mPresenter.doBtnTitleMenu();
		}else if(view == linlayOrder){
			Intent intent = new Intent(getActivity(), MyNeedOrderActivity.class);
			getActivity().startActivity(intent);
			CommonUmengAnalysis.onEventNeedOrderPage(getActivity());
		}else if(view == btnSubmitOrder){ // 快速提交需求订单
			Intent intent = new Intent(getActivity(), CreateNeedOrderActivity.class);
			// Tells CreateNeedOrderActivity it was opened from this screen.
			intent.putExtra("index_into", true);
			getActivity().startActivity(intent);
			CommonUmengAnalysis.onEventNeedOrderPageQuick(getActivity());
		}
	}
	
	/**
	 * Hides all three list dividers at once, for example before new data arrives.
	 */
	public void hideCutLine(){
		order_line.setVisibility(View.GONE);
		reservation_line.setVisibility(View.GONE);
		teacher_line.setVisibility(View.GONE);
	}
	
	/** 显示分割线 */
	public void showCutLine(int reservationCount, int orderCount, int teacherCount) {
		// A divider is shown only when its list has at least one item, so a count of 0 or less
		// hides it.
		if (orderCount > 0) {
			order_line.setVisibility(View.VISIBLE);
		} else {
			order_line.setVisibility(View.GONE);
		}

		if (reservationCount > 0) {
			reservation_line.setVisibility(View.VISIBLE);
		} else {
			reservation_line.setVisibility(View.GONE);
		}

		if (teacherCount > 0) {
			teacher_line.setVisibility(View.VISIBLE);
		} else {
			teacher_line.setVisibility(View.GONE);
		}
	}

	/**
	 * 下拉刷新
	 * */
	public void refreshData() {
		// Puts the view in the refreshing state without scrolling, which fires the refresh
		// listener set in initView and so calls mPresenter.loadData.
		mPullRefreshScrollView.setRefreshing(false);
	}

	/**
	 * 完成订单购买课时
	 */
	@Override
	public void openBuyCourseTimeActivity() {
		// Uses the order saved by onClick when the pay button was tapped; OrderCheckUtil calls
		// this once the order may be paid.
		mPresenter.doOrderPayTask(order);
	}
	

	/** 
	 * 跳转至 预约课程 界面
	 * */
	@Override
	public void openRevervationActivity() {
	}

	@Override
	public void showPopWindow(PopupWindow mPopWin){
		//相对于屏幕位置
		title.getLocationOnScreen(location);
		// Reads the title position again so the popup lines up with where the title is now, not
		// where it was in initView.
		mPopWin.showAtLocation(title, Gravity.NO_GRAVITY, location[0], location[1]);
	}
	
	/** 判断是否有未读消息 显示小红点 */
	public void showCouponPoint() {
	    // The dot shows when any value is stored under "student_title".
	    if (f.b("student_title", null) != null) {
	        ivSeekShape.setVisibility(View.VISIBLE);
	    }else {
	    	ivSeekShape.setVisibility(View.GONE);	
		}
	}


	public void initTitleInfo() {
	    // Always resets the title to the app name.
	    tvTitle.setText(R.string.app_name);
	}
	

	/**
	 * 完成请求消息数时界面数字的显示
	 * @param count 
	 * */
	public void handleReqGetNoticeNumber(int count) {
		noticeNum.setVisibility(View.VISIBLE);
		hongDian.setVisibility(View.VISIBLE);
		// Counts above 9 show three bullet characters, so 12 shows bullets and 5 shows "5"; a
		// count of 0 hides both the number and the dot.
		if(count > 9 ){
			noticeNum.setText("\u2022\u2022\u2022");
		}else if (count == 0) {
			noticeNum.setVisibility(View.GONE);
			hongDian.setVisibility(View.GONE);
		}else {
			noticeNum.setText(String.valueOf(count));
		}
	}
	
	@OnClick({2131296730, 2131296729})
	public void noticeClick(View v) {
		// Ignores the tap when HlsUtils.isFastClick() reports a click too soon after the last one.
		if(HlsUtils.isFastClick()){
			return;
		}
		ringMsgBuilder.showNoticeWindow();
		//进入消息界面事件统计
		CommonUmengAnalysis.onEventMessageRing(getActivity());
		//查看消息数统计
		ringMsgBuilder.dispNotice();
	}
	
	@Override
	public Message obtainMessage(int what) {
		// Messages built by RingMessageBuilder go to the presenter's handler.
		return mPresenter.handler.obtainMessage(what);
	}
	
	/** 列表项内按钮点击事件 */
	@Override
	public void onClick(View v) {
		// Picks the action by button id and casts the tag to the model that action needs; a tag of
		// another type throws ClassCastException.
		if(v.getId() == R.id.btn_order_doing){ //取消预约
			Reservation order = (Reservation) v.getTag();
			mPresenter.cancelReservation(order, this);
		}else if(v.getId() == R.id.btn_reservation_mod){ //课程变更
			Reservation teacher = (Reservation) v.getTag();
			mPresenter.modifyResuervaton(teacher,this);
		}else if(v.getId() == R.id.btn_order_wait_done){ //进行中，确认已完成课程
			mPresenter.sendLessionConfirm((ConfirmTime) v.getTag());
		}else if(v.getId() == R.id.btn_order_contact){//进行中，取消已完成课程
			mPresenter.cancleLessonConfirm((ConfirmTime) v.getTag(),this);
		}else if(v.getId() == R.id.btn_reservation_doing){ //预约中，购买课时
			Reservation model = (Reservation) v.getTag();
			mPresenter.buyLessonTime(model);
		}else if(v.getId() == R.id.btn_reservation_wait_mod){ //留下评价
			Reservation teacherInfo = (Reservation) v.getTag();
			mPresenter.writeEvaluate(teacherInfo);
		}else if(v.getId() == R.id.btn_reservation_wait_buy){ //待购买中，购买课时
			Order order = (Order) v.getTag();
			mPresenter.buyLessionTimeForTeacherIndex(order);
		}else if(v.getId() == R.id.btn_order_teacher){//进入老师空间
			Order model = (Order) v.getTag();
			mPresenter.openTeacherIndexPage(model);
		}else if(v.getId() == R.id.btn_order_pay && !HlsUtils.isFastClick()){ //付款跳转检查 
			order = (Order) v.getTag();
			// The button stays disabled until onHandleComplete turns it back on, which blocks a
			// second payment check.
			v.setEnabled(false);
			clickView = v;
			sendCheckOrderTask();
		}
	}
	
	/**
	 * Last pay button tapped; null until the first pay tap.
	 */
	private View clickView;
	public void onHandleComplete() {
		if(clickView != null){
			clickView.setEnabled(true);
		}
		// Ends the pull-to-refresh animation started by refreshData or by a pull.
		mPullRefreshScrollView.onRefreshComplete();
	}
	
	@Override
	public void hideView(){
		// Clears the bell count and dot without changing the stored count.
		noticeNum.setVisibility(View.GONE);
		hongDian.setVisibility(View.GONE);
	}
    // 需购课时，订单是否可以支付
	private Order order;
    
	@Override
	public void sendCheckOrderTask() {
		// This fragment is the listener, so the check result arrives at openBuyCourseTimeActivity;
		// only the user id comes from storage and the other fields are empty.
		new OrderCheckUtil(this, getActivity(), 2).sendCheckOrderTask("", f.a("user_id"),"","","");
	}
    /**
     * 显示收到的通知消息
     * @param list 通知消息列表
     */
	public void showGetNotice(ArrayList<NotificationInfo> list ) {
		// Hands the received notices to the ring builder, which owns the popup.
		ringMsgBuilder.showGetNotice(list);
	}
	
	/** 更新老师数量 */
	public void setTeacherCount(String sumValue) {
		// Skips the update if the view was never injected.
		if (tvTeacherSum != null) {
			tvTeacherSum.setText(b_2.a(sumValue, 8));
		}
	}
	
}
