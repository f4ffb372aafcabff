/*
 * Backs a lesson-reservation form. initView fills the activity either from a teacher_info extra
 * for a new booking or from a reservation extra when isModify is true. The chosen date, time
 * range, level selections and ids are kept in fields. Both selection launchers open the same
 * picker with request code 100, and doOnActivityResult tells their replies apart by result code
 * 200 for levels and 300 for date and times. doBtnSubmit sends the fields through
 * SubmitReservationTask, and the handler finishes with result 100 when the returned Result is
 * true.
 */
package com.garnerel.parent.order.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.index.pojo.Reservation;
import com.garnerel.parent.order.pojo.Result;
import com.garnerel.parent.order.task.SubmitReservationTask;
import com.garnerel.parent.order.view.RevervationTimeActivity;
import com.garnerel.parent.order.view.RevervationTimeSelectionActivity;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 预约时间页面
 *
 */
public class RevervationTimePresenter implements ParentHandleMsgInterface {
	private final String TAG = "RevervationTimeActivity";
	RevervationTimeActivity mAct;
	private Reservation reservation;
	private TeacherInfo teacherInfo;
	/**
	 * These start as empty SourceData objects but may become null from a picker result.
	 * doBtnSubmit and doRellayStudyTitle both guard against that.
	 */
	SourceData sdClasses = new SourceData();
	SourceData sdGrade = new SourceData();
	/**
	 * This stays empty until a date is chosen or loaded. doBtnSubmit checks it before building a
	 * request.
	 */
	private String date = "";
	private String startTime = "00:00";
	private String endTime = "24:00";
	/**
	 * Stays empty for a new booking, and is sent as reservation_id either way.
	 */
	private String reserId = "";
	private String teacherId = "";

	public RevervationTimePresenter(RevervationTimeActivity mAct) {
		this.mAct = mAct;
		handler.setContext(this.mAct);
	}

	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 0 is the submission reply. A false result leaves the screen open.
			case 0:
				Result result = (Result) msg.obj;
				if (result.result) {
					b_2.b(mAct, "预约单提交成功");
					mAct.setResult(100);
					mAct.finish();
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}

			// Error data attached to any message goes to the shared error handling.
			if (msg.getData() != null)
				super.doHandleErrorMessage(msg.getData()); // 通用错误类型处理
		}
	};

	public void initData() {
		// Any exception from initView is swallowed, so a missing or malformed extra leaves the
		// form partly filled instead of stopping the screen.
		try {
			initView();
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化相关控件值
	 */
	private void initView() {
		mAct.tvTitle.setText(2131493340);
		if (!mAct.getIntent().getBooleanExtra("isModify", false)) {
			teacherInfo = (TeacherInfo) mAct.getIntent().getExtras()
					.get("teacher_info");
			teacherId = teacherInfo.teacher_id;
			f_2.a()
					.a(teacherInfo.pic,
							mAct.civHeader);
			mAct.tvTeacherName.setText(teacherInfo.name);
			mAct.tvPrice
					.setText(String
							.format(mAct.getString(2131493488),
									teacherInfo.keshidanjia));
			// Shows the name of the first subject entry whose id matches the teacher's subject.
			for (SourceData sd : SourceDataHelper.getInstance()
					.setRootSourceName("base_data")
					.getSourceDataList("subject")) {
				if (sd.id.equals(teacherInfo.subject)) {
					mAct.tvSubject.setText(sd.name);
					break;
				}
			}
		} else {
			reservation = (Reservation) mAct.getIntent().getExtras()
					.get("reservation");
			reserId = reservation.reservation_id;
			teacherId = reservation.teacher_id;
			// reservation_time is split on a space and then on "~". For example, "<date>
			// 10:00~12:00" gives date "<date>", startTime "10:00" and endTime "12:00".
			String[] args = reservation.reservation_time.split(" ");
			mAct.tvTimeCalender.setText(args[0]);
			mAct.tvTimeDate.setText(args[1]);
			date = args[0];
			startTime = args[1].split("~")[0];
			endTime = args[1].split("~")[1];
			f_2.a()
					.a(reservation.teacher_pic_add,
							mAct.civHeader);
			mAct.tvTeacherName.setText(reservation.teacher_name);
			mAct.tvSubject.setText(reservation.teacher_subject);
			mAct.tvPrice.setText(String.format(
					mAct.getString(2131493488),
					reservation.teacher_price));
			f_2.a()
					.a(reservation.teacher_pic_add,
							mAct.civHeader);
			List<SourceData> lsSource = SourceDataHelper.getInstance()
					.setRootSourceName("base_data")
					.getSourceDataList("child_level");
			// Class and grade are both matched against the child_level list. The loop does not
			// stop early, so the last match for each one wins.
			for (SourceData sd : lsSource) {
				if (sd.id.equals(reservation.level_class_value)) {
					sdClasses = sd;
					mAct.tvStudyClasses.setText(String.format(
							mAct.getString(2131493097),
							sd.name));
					mAct.tvStudyClasses.setVisibility(View.VISIBLE);
				}
				if (sd.id.equals(reservation.level_school_value)) {
					sdGrade = sd;
					mAct.tvStudyGrade.setText(String.format(
							mAct.getString(2131493185),
							sd.name));
					mAct.tvStudyGrade.setVisibility(View.VISIBLE);
				}
			}
			mAct.etMemo.setText(reservation.remark);
		}
	}

	public void doBtnSubmit() {
		if (b_2.b(date)) {
			b_2.b(mAct, "请选择期望试听时间");
		} else {
			BaseRequestParam brp = new BaseRequestParam();
			brp.req = new HashMap<String, Object>();
			brp.req.put("reservation_id", reserId);
			brp.req.put("teacher_id", teacherId);
			brp.req.put("parent_id", f.a("user_id"));
			// A null selection is sent as an empty id.
			String level_school_value = sdGrade == null ? "" : sdGrade.id;
			String level_class_value = sdClasses == null ? "" : sdClasses.id;
			brp.req.put("level_school_value", level_school_value);
			brp.req.put("level_class_value", level_class_value);
			// Dots in the date become dashes. Because the field itself is overwritten, a later
			// picker launch receives the dashed form.
			date = date.replace(".", "-");
			brp.req.put("reservation_date", date);
			brp.req.put("reservation_starttime", startTime);
			brp.req.put("reservation_endtime", endTime);
			brp.req.put("price_min", "");
			brp.req.put("price_max", "");
			brp.req.put("remark", mAct.etMemo.getText().toString());
			new SubmitReservationTask().execute(
					handler.obtainMessage(0), brp);
		}
	}

	/**
	 * Passes the current date and times so the picker opens with them. Its answer comes back as
	 * result code 300.
	 */
	public void doRellayTimeTitle() {
		Intent intent = new Intent(mAct, RevervationTimeSelectionActivity.class);
		intent.putExtra("showHideFlag", "time");
		intent.putExtra("date", date);
		intent.putExtra("startTime", startTime);
		intent.putExtra("endTime", endTime);
		mAct.startActivityForResult(intent, 100);
	}

	public void doRellayStudyTitle() {
		Intent intent = new Intent(mAct, RevervationTimeSelectionActivity.class);
		// Null selections are replaced with empty objects before being passed to the picker. The
		// picker replies with result code 200.
		if (sdClasses == null) {
			sdClasses = new SourceData();
		}

		if (sdGrade == null) {
			sdGrade = new SourceData();
		}
		intent.putExtra("sdClasses", sdClasses);
		intent.putExtra("sdGrade", sdGrade);
		intent.putExtra("showHideFlag", "top");
		mAct.startActivityForResult(intent, 100);
	}

	public void doBtnTitleBack() {
		mAct.finish();
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			if (resultCode == 200) {
				// Either extra may be absent. A null or blank name hides that line.
				sdClasses = (SourceData) data.getExtras().get("classes");
				sdGrade = (SourceData) data.getExtras().get("grade");
				if (sdClasses != null) {
					if (!b_2.b(sdClasses.name)) {
						mAct.tvStudyClasses.setVisibility(View.VISIBLE);
						mAct.tvStudyClasses.setText(String.format(
								mAct.getString(2131493097),
								sdClasses.name));
					} else {
						mAct.tvStudyClasses.setVisibility(View.GONE);
					}
				} else {
					mAct.tvStudyClasses.setVisibility(View.GONE);
				}
				if (sdGrade != null) {
					if (!b_2.b(sdGrade.name)) {
						mAct.tvStudyGrade.setVisibility(View.VISIBLE);
						mAct.tvStudyGrade.setText(String.format(
								mAct.getString(2131493185),
								sdGrade.name));
					} else {
						mAct.tvStudyGrade.setVisibility(View.GONE);
					}
				} else {
					mAct.tvStudyGrade.setVisibility(View.GONE);
				}
			} else if (resultCode == 300) {
				date = data.getStringExtra("selDate");
				mAct.tvTimeCalender.setText(date);
				startTime = data.getStringExtra("startTime");
				endTime = data.getStringExtra("endTime");
				mAct.tvTimeDate.setText(String.format(
						mAct.getString(2131493419), startTime,
						endTime));
				try {
					new StringBuilder("startTime:").append(startTime);
					new StringBuilder("endTime:").append(endTime);
					// Only the hour parts are compared. For example, 10:00–13:00 gives 3, which is
					// over 2, so the date and times are cleared and must be chosen again.
					// 14:00–16:00 is kept. A parse failure leaves the selection as it was.
					int startHour = Integer.parseInt(startTime.split(":")[0]);
					int endHour = Integer.parseInt(endTime.split(":")[0]);
					if (endHour - startHour > 2) {
						b_2.b(mAct, "请选择期望试听时间");
						mAct.tvTimeDate.setText("");
						mAct.tvTimeCalender.setText("");
						startTime = "";
						endTime = "";
						date = "";
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Hides the keyboard using the memo field's window token.
	 */
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) (mAct
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(mAct.etMemo.getWindowToken(), 0);
	}
}
