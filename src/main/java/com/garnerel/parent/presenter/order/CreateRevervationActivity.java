/*
 * Submits a trial lesson reservation with one teacher. initView fills the form from a teacher and
 * price held on the application object, which it then clears, and from an optional order detail
 * extra. chooseLessonTime opens a time picker, and doOnActivityResult stores the returned date,
 * start, end and hour span. submit checks the date and address, builds the request map and runs
 * SubmitReservationTask with message 0. The handler then closes the flow once the returned order
 * has a positive id.
 */
package com.garnerel.parent.presenter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.GradeHelper;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.SubjectHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.order.pojo.SubmitOrder;
import com.garnerel.parent.order.task.SubmitReservationTask;
import com.garnerel.parent.presenter.order.detail.pojo.DescrbeDetail;
import com.garnerel.parent.presenter.order.list.OrderListActivity;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;

import java.util.HashMap;

public class CreateRevervationActivity extends BasePresenterActivity<CreateRevervationView> implements ParentHandleMsgInterface,ICreateRevervationEvent{
	Activity mAct = this;
	private DescrbeDetail detail;
	private String date = "";
	private String startTime = "00:00";
	private String endTime = "24:00";
	/**
	 * Whole-hour span from the chosen start and end hours, sent as the request's hour value.
	 */
	private int hours;
	private String teacherId;
	private String price;
	private String grade;
	private String subject;
	private final String TAG = "CreateRevervationActivity";

	private HlsHandle handler = new HlsHandle(){
		
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					SubmitOrder order = (SubmitOrder) msg.obj;
					// A positive id marks success: every activity is closed, the order list opens
					// only when isModify is false, and result 100 is set before finishing.
					if(order.id > 0) {
						HttpHelper.showToast(mAct, "预约单提交成功");
						HlsApplication.getInstance().closeAllActivity();
						if (!mAct.getIntent().getBooleanExtra("isModify", false)) {
							openOrderListAcitvity();
						}
						mAct.setResult(100);
						mAct.finish();
					}
					break;
				default:
					super.handleMessage(msg);
			}
			
			// Message.getData creates an empty Bundle when none is set, so this error handling
			// runs after every message, a successful case 0 included.
			if(msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
	
	
	@Override
	protected void onInitData() {
		handler.setContext(this);
		try{
			initView();
		}catch(Exception e){
			// A failure while filling the form is reported, and the screen keeps whatever was
			// already set.
			ErrorReporter.reportError("", e);
		}
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		doOnActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected Class<CreateRevervationView> getViewClass() {
		return CreateRevervationView.class;
	}
	
	@Override
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(mView.evaluate_remark.getWindowToken(), 0);
	}
	
	protected void openOrderListAcitvity() {
		Intent intent = new Intent(mAct,OrderListActivity.class);
		mAct.startActivity(intent);
	}
	
	private void initView(){
		price ="";
		subject = "";
		grade = "";
		mView.address.setText(LocalDataUtil.getUserAddress());
		mView.course_price.setText("¥0元/课时");
		mView.teacher_subject.setText("");
		mView.evaluate_remark.setText("");
		mView.tvTitle.setText(R.string.title_make_reservation);
		if(HlsApplication.getInstance().teacher_info != null){
			TeacherInfo teacherInfo = HlsApplication.getInstance().teacher_info;
			// getExtras is read directly, so the intent must carry extras; a missing teacher_price
			// leaves price, subject and grade empty.
			GradeSubjectPrice gradeSubjectPrice = (GradeSubjectPrice) mAct.getIntent().getExtras().get("teacher_price");
			this.teacherId = teacherInfo.teacher_id;
			ImageLoader.getInstance().displayImage(teacherInfo.tea_avatar, mView.teacher_avatar_img);
			mView.teacher_name.setText(teacherInfo.name);
			if(gradeSubjectPrice != null){
				mView.teacher_subject.setText(GradeHelper.getGradeName(gradeSubjectPrice.grade)+" "+SubjectHelper.getSubjectName(gradeSubjectPrice.subject));
				mView.course_price.setText("¥"+gradeSubjectPrice.price+"元/课时");
				this.price = gradeSubjectPrice.price;
				this.subject = gradeSubjectPrice.subject;
				this.grade = gradeSubjectPrice.grade;
			}
			// Clearing the shared teacher here means a later initView shows no teacher unless a
			// detail extra is present.
			HlsApplication.getInstance().teacher_info = null;
			HlsApplication.getInstance().priceArray = null;
		}
		
		// When both sources exist, the detail overrides teacher, address and displayed price. The
		// price, subject and grade taken from teacher_price still win in submit.
		if(mAct.getIntent().getExtras().get("detail") != null){
			DescrbeDetail detail = (DescrbeDetail) mAct.getIntent().getExtras().get("detail");
			ImageLoader.getInstance().displayImage(detail.teacher_pic_add, mView.teacher_avatar_img);
			mView.teacher_name.setText(detail.teacher_name);
			mView.address.setText(detail.address);
			mView.course_price.setText("¥"+detail.price+"元/课时");
			mView.teacher_subject.setText(SubjectHelper.getSubjectName(detail.subject));
			mView.evaluate_remark.setText(detail.remark);
			mView.lesson_time_value.setText("请选择");
			this.teacherId = detail.teacher_id;
			this.detail = detail;
		}
		mView.mobile.setEnabled(false);
		String mobile = LocalDataUtil.getUserMobile();
		if(mobile!=null){
			mView.mobile.setText(mobile);
		}
	}
	
	/**
	 * 获取选择的时间
	 */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 matches chooseLessonTime; result code 300 carries the chosen date and times.
		if(requestCode == 100 && resultCode == 300){
			date = data.getStringExtra("selDate");
			startTime = data.getStringExtra("startTime");
			endTime = data.getStringExtra("endTime");
			mView.lesson_time_value.setTextColor(Color.parseColor("#333333"));
			mView.lesson_time_value.setText(date+" "+String.format(mAct.getString(R.string.time_area), startTime, endTime));
		try{
			// Only the hour parts are compared. "09:30" to "11:00" gives 11 - 9 = 2 and is kept.
			// "09:00" to "12:00" gives 3, which clears date, times and text and asks again, yet
			// hours is still set to 3.
			int c = Integer.parseInt(endTime.split(":")[0]);
			int d = Integer.parseInt(startTime.split(":")[0]);
			if((c-d)>2){
				HttpHelper.showToast(mAct, "请选择上课时间");
				mView.lesson_time_value.setText("");
				this.startTime = "";
				this.endTime = "";
				this.date = "";
			}
			hours = c-d;
		}catch(Exception e){
			ErrorReporter.reportError("", e);
		}
		}
	}
	
	public void doBtnTitleBack(){
		mAct.finish();
	}

	@Override
	public void chooseLessonTime() {
		Intent intent = new Intent(mAct,CreateRevervationTimeActivity.class);
		intent.putExtra("showHideFlag", "time");
		intent.putExtra("date", date);
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		mAct.startActivityForResult(intent, 100);
	}

	@Override
	public void submit() {
		BaseRequestParam param = null;
		if(!HttpHelper.isBlank(date) && (date != null)){
			if(HttpHelper.isBlank(mView.address.getText().toString().trim())){
				HttpHelper.showToast(mAct, "请输入上课地址");
				return;
			}
			try {
				param = new BaseRequestParam();
				param.req = new HashMap<String, Object>();
				param.req.put("id", detail != null ?detail.order_id : "");
				param.req.put("teacher_id", teacherId);
				// A blank subject or price falls back to the detail's value, which needs detail to
				// be set in that case.
				param.req.put("teacher_subject", (subject==null || HttpHelper.isBlank(subject))?detail.subject : subject);
				param.req.put("teacher_price", (price==null || HttpHelper.isBlank(price))?detail.price : price);
				// Dots become dashes, so "yyyy.MM.dd" is sent as "yyyy-MM-dd". The field itself is
				// rewritten, so a repeated submit sends the same value.
				date = date.replace(".", "-");
				// teacher_grade is the grade taken from the teacher price, or empty if none. When
				// detail carries a grade, it is used only if no teacher price grade was taken.
				if(detail != null && detail.grade != null) {
					param.req.put("teacher_grade", (grade==null || HttpHelper.isBlank(grade))?detail.grade : grade);
				} else {
					param.req.put("teacher_grade", grade == null ? "" : grade);
				}
				
				param.req.put("mobile", mView.mobile.getText().toString());
				param.req.put("address", mView.address.getText().toString());
				param.req.put("remark", mView.evaluate_remark.getText().toString());
				param.req.put("try_date", date);
				// Only the start time is sent; the length travels as the hour count.
				param.req.put("try_starttime", startTime);
				param.req.put("hour", String.valueOf(hours));
				new SubmitReservationTask().execute(handler.obtainMessage(0),param);
			} catch (Exception e) {
				// Any exception while building the request or starting the task is reported and
				// shown as a data error toast.
				ErrorReporter.reportError("", e);
				HttpHelper.showToast(mAct, "数据错误");
			}
			
		}else{
			HttpHelper.showToast(mAct, "请选择期望试听时间");
		}
	}
	
}
