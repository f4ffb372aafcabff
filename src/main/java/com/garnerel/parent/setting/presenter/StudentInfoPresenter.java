/*
 * Backs the student profile form: it loads and shows an existing student, collects grade, subject
 * and address picks from child screens, and submits the form. initData fills the grade, subject
 * and sex lists and, in view mode, starts GetStudentTask, whose reply comes back as message 2002.
 * Grade, subject and location picks arrive through doOnActivityResult and are held in sdGrade,
 * selSubjectList and locInfo. doBtnSubmit reads those same fields to build the request, and
 * message 2003 reports the outcome.
 */
package com.garnerel.parent.setting.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.common.PoiSearchActivity;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.parent.setting.pojo.Result;
import com.garnerel.parent.setting.pojo.Student;
import com.garnerel.parent.setting.task.GetStudentTask;
import com.garnerel.parent.setting.task.SubmitStudentTask;
import com.garnerel.parent.setting.view.GradeSelectionActivity;
import com.garnerel.parent.setting.view.StudentInfoActivity;
import com.garnerel.parent.setting.view.SubjectSelectionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StudentInfoPresenter implements ParentHandleMsgInterface {

	private final String TAG = "StudentInfoPresenter";

	/**
	 * Gets messages from both tasks: 2002 carries the loaded Student and 2003 the submit Result;
	 * other codes go to the base handler. Any message that has a data bundle also goes to
	 * doHandleErrorMessage.
	 */
	public HlsHandle handler;
	private LocationInfo locInfo = new LocationInfo();

	private StringBuilder sbSubject = new StringBuilder("");
	private ArrayList<SourceData> selSubjectList = new ArrayList<SourceData>();
	private SourceData sdGrade = new SourceData();

	StudentInfoActivity mAct;

	/**
	 * Set just before the submit task starts, so that the 2003 handler passes the name that was
	 * actually sent to f.a under "user_name".
	 */
	String studentName = "";

	public StudentInfoPresenter(StudentInfoActivity act) {

		mAct = act;

		handler = new HlsHandle() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2002:
					getStudentInfo(msg);
					break;
				case 2003:
					Result rs = (Result) msg.obj;
					if (rs.result) {
						b_2.a(mAct, R.string.submit_success);

						f.a("user_name", studentName);
						mAct.setResult(200);
						mAct.finish();
					}
					break;
				case 500:
					b_2.b(mAct, msg.obj.toString());
					mAct.finish();
					break;
				default:
					super.handleMessage(msg);
				}
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				}
			}
		};
		handler.setContext(mAct);
	}

	/**
	 * 初始化listview选项
	 * 
	 * @param lv
	 * @param choiceMode
	 * @param sourceDataList
	 */
	private void initSelListView(ListView lv, int choiceMode,
			List<SourceData> sourceDataList) {
		lv.setChoiceMode(choiceMode);
		IndexSourceDataAdapter isdAdapter = new IndexSourceDataAdapter(mAct);
		isdAdapter.setList(sourceDataList);
		lv.setAdapter(isdAdapter);
	}

	private void setSubjectLabel() {
		// Shows at most three names and then "...", all comma-joined. For A,B,C,D,E the loop
		// builds "A,B,C,...," and the last comma is removed. An empty list gives "", because
		// lastIndexOf returns -1 and nothing is deleted.
		int j = selSubjectList.size();
		for (int i = 0; i < j && i < 4; i++) {
			if (i == 3) {
				sbSubject.append("...");
			} else {
				sbSubject.append(selSubjectList.get(i).name);
			}
			sbSubject.append(",");
		}
		if (sbSubject.lastIndexOf(",") > 0) {
			sbSubject.deleteCharAt(sbSubject.lastIndexOf(","));
		}
		mAct.tvSubjectLabel.setText(sbSubject.toString());
		// sbSubject is a field, so it is cleared here; otherwise every later call would append
		// onto the old label.
		sbSubject.delete(0, sbSubject.length());
	}

	/**
	 * 创建学生信息
	 */
	public void doBtnSubmit(String nickname, String school, int sex) {

		String student_gender = "";
		// A sex of -1 means no choice, and the gender is then sent as "". Otherwise the value is a
		// row position in lvSex, and the id comes from that row (woman "1" at 0, man "2" at 1).
		if (sex != -1) {
			student_gender = ((SourceData) mAct.lvSex
					.getItemAtPosition(sex)).id;
		}

		String grade_id = "";
		try {
			if (sdGrade != null) {
				grade_id = ((SourceData) sdGrade).id;
			}
		} catch (Exception e) {
			grade_id = "";
		}
		List<String> subjectList = new ArrayList<String>();
		for (SourceData subject : selSubjectList) {
			subjectList.add(subject.id);
		}

		// Nickname and grade are checked in that order, and only the first failing field is
		// reported; nothing is sent unless both checks pass.
		if (b_2.b(nickname)) {
			b_2.b(mAct, "请输入学生昵称！");
		} else if (b_2.b(grade_id)) {
			b_2.b(mAct, "请输入选择年级！");
		} else {

			if (b_2.b(student_gender)) {
				student_gender = "";
			}
			if (b_2.b(school)) {
				school = "";
			}
			if (b_2.b(grade_id)) {
				grade_id = "";
			}

			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, Object>();
			param.req.put("parent_id", f.a("user_id"));
			param.req.put("student_name", nickname);
			param.req.put("student_gender", student_gender);
			param.req.put("student_school", school);
			param.req.put("student_grade", grade_id);

			// 城市（共用/city表/id）
			List<SourceData> sdSourceDatas = SourceDataHelper.getInstance()
					.setRootSourceName("base_data").getSourceDataList("city");
			// Turns the picked city name into its id: the first base-data city whose name is a
			// prefix of locInfo's city wins. Its id then replaces the name in locInfo.
			for (SourceData sourceData : sdSourceDatas) {
				if (locInfo.getCity().startsWith(sourceData.name)) {
					locInfo.setCity(sourceData.id);
					break;
				}
			}
			param.req.put("city", locInfo.getCity());
			// 家地址
			param.req.put("home_add", locInfo.getName());
			// 家经纬度
			param.req.put("add_lat", String.valueOf(locInfo.getLatitude()));
			param.req.put("add_lon", String.valueOf(locInfo.getLongitude()));

			studentName = nickname;
			param.req.put("req_subject", subjectList);
			// The task reports back through message 2003, and the handler then sets result 200 and
			// closes the screen.
			new SubmitStudentTask().execute(handler.obtainMessage(2003), param);
		}
	}

	public void doOnActivityResult(int requestCode, int resultCode,
			final Intent data) {

		// All three pickers start with request code 100, so the result code tells them apart: 202
		// grade, 303 subjects, 404 subject checkbox, 808 location.
		if (requestCode == 100)
		{
			if (resultCode == 202) {
				sdGrade = (SourceData) data.getExtras().get("source_data_grade");
				mAct.tvGradeLabel.setText(sdGrade.name);
			} else if (resultCode == 303) {
				selSubjectList = (ArrayList<SourceData>) data.getExtras().get("sel_subject_list");
				setSubjectLabel();
			} else if (resultCode == 404) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mAct.cbSubject.setChecked(true);
					}
				}, 500);

			} else if (resultCode == 808) {
				locInfo = (LocationInfo) data.getExtras().get("location_info");
				mAct.tvLocationLabel.setText(locInfo.getName());
			}
			// Runs for every result under request code 100, whatever its result code, so cbSex
			// always ends up unchecked after returning from a picker.
			mAct.cbSex.setChecked(false);
		}
	}

	/**
	 * 根据主键查询学生信息 -- 回显
	 */
	protected void getStudentInfo(Message msg) {
		Student stu = (Student) msg.obj;
		if (stu != null) {

			mAct.etNickName.setText(stu.student_name);
			mAct.etSchool.setText(stu.student_school);

			// Grade and sex are matched by id against the rows that initData put into the lists,
			// so those adapters must be filled before message 2002 is handled.
			for (int i = 0; i < mAct.lvGrade.getCount(); i++) {
				SourceData sourceData = (SourceData) mAct.lvGrade
						.getItemAtPosition(i);
				if (sourceData.id.equals(stu.student_grade)) {
					sdGrade = sourceData;
					mAct.lvGrade.setItemChecked(i, true);
					mAct.tvGradeLabel.setText(sourceData.name);
					break;
				}
			}

			for (int i = 0; i < mAct.lvSex.getCount(); i++) {
				SourceData sourceData = (SourceData) mAct.lvSex
						.getItemAtPosition(i);
				if (sourceData.id.equals(stu.student_gender)) {
					mAct.lvSex.setItemChecked(i, true);
					mAct.tvSexLabel.setText(sourceData.name);
					break;
				}
			}
			// Matched subjects are added to selSubjectList, which starts empty, so the picker and
			// a later submit see the loaded subjects.
			for (Map<String, String> reqSubject : stu.req_subject) {
				for (int i = 0; i < mAct.lvSubject.getCount(); i++) {
					String id = reqSubject.get("subject_id");
					SourceData sourceData = (SourceData) mAct.lvSubject
							.getItemAtPosition(i);
					if (id.equals(sourceData.id)) {
						selSubjectList.add(sourceData);
						mAct.lvSubject.setItemChecked(i, true);
						break;
					}
				}
			}
			setSubjectLabel();

			mAct.tvLocationLabel.setText(stu.home_add);
			locInfo.setCity(stu.city);
			locInfo.setName(stu.home_add);
			// If the stored coordinates cannot be parsed, the exception is swallowed and locInfo
			// keeps its earlier latitude and longitude.
			try {
				locInfo.setLatitude(Double.parseDouble(stu.add_lat));
				locInfo.setLongitude(Double.parseDouble(stu.add_lon));
			} catch (Exception e) {
			}
		}
	}

	public void initData() {
		// 设置标题
		mAct.tvTitle.setText(R.string.student_manage);

		int flag = mAct.getIntent().getIntExtra("student_flag", 0);
		// Flag 1 opens an empty, editable form with back and edit hidden. Flag 0 loads the
		// parent's student and starts read-only. Other values do neither.
		if (flag == 1) {
			mAct.btnTitleBack.setVisibility(View.INVISIBLE);
			mAct.cbTitleEdit.setVisibility(View.INVISIBLE);
			mAct.changeEnabledAndVisibility(true);

		} else if (flag == 0) {
			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, Object>();
			param.req.put("parent_id", f.a("user_id"));
			new GetStudentTask().execute(handler.obtainMessage(2002), param);
			mAct.changeEnabledAndVisibility(false);
		}

		// 加载进数据
		List<SourceData> sdSourceDatas = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("grade");
		initSelListView(mAct.lvGrade, ListView.CHOICE_MODE_SINGLE,
				sdSourceDatas);

		sdSourceDatas = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("subject");
		initSelListView(mAct.lvSubject, ListView.CHOICE_MODE_MULTIPLE,
				sdSourceDatas);

		// Built in code rather than from base data; woman is added first, so row positions map to
		// ids 1 and 2 as doBtnSubmit expects.
		sdSourceDatas = new LinkedList<SourceData>();
		SourceData sd2 = new SourceData();
		sd2.id = "2";
		sd2.name = mAct.getString(R.string.man);
		SourceData sd1 = new SourceData();
		sd1.id = "1";
		sd1.name = mAct.getString(R.string.woman);
		sdSourceDatas.add(sd1);
		sdSourceDatas.add(sd2);

		initSelListView(mAct.lvSex, ListView.CHOICE_MODE_SINGLE, sdSourceDatas);

	}

	/**
	 * 选择年级
	 */
	public void openActivity() {
		Intent intent = new Intent(mAct, GradeSelectionActivity.class);
		// Sends the current grade so the picker can show it.
		intent.putExtra("source_data", sdGrade);
		mAct.startActivityForResult(intent, 100);
		mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 选择学科
	 */
	public void openActivity2() {
		Intent intent = new Intent(mAct, SubjectSelectionActivity.class);
		// SubjectSelectionPresenter reads this extra as its starting selection.
		intent.putExtra("sel_subject_list", selSubjectList);
		mAct.startActivityForResult(intent, 100);
		mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * 选择地址
	 */
	public void openActivity3() {
		Intent intent = new Intent(mAct, PoiSearchActivity.class);
		intent.putExtra("location_name", mAct.tvLocationLabel.getText());
		mAct.startActivityForResult(intent, 100);
		mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
