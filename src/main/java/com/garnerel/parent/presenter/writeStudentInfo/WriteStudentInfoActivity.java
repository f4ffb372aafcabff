/*
 * Drives the student profile screen: it binds WriteStudentInfoView, hands loading, saving and
 * picker work to WriteStudentinfoModel, and handles the model's replies as handler messages.
 * onInitData creates the model and requests the student, whose reply fills the form through
 * setStudentInfo. An accepted text save stores the username and, if the avatar changed, uploads
 * it. When the upload completes, the view returns to read-only.
 */
package com.garnerel.parent.presenter.writeStudentInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.presenter.cityselection.SelectLocationActivity;
import com.garnerel.parent.setting.pojo.Result;
import com.garnerel.parent.setting.pojo.Student;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;
import java.util.Iterator;

public class WriteStudentInfoActivity
		extends BasePresenterActivity<WriteStudentInfoView> implements
		ParentHandleMsgInterface, IWriteStudentInfoEvent,
		IWriteStudentInfoModel {
	/**
	 * Created in onInitData; every delegating method below dereferences it without a check.
	 */
	WriteStudentinfoModel mModel;

	Activity mAct = this;

	/**
	 * Message codes: 500 shows the error and closes the screen, MSG_GET_STUDENT_INFO fills the
	 * form from the loaded student, MSG_SUBMIT_STUDENT_INFO is the text-save result,
	 * MSG_SUBMIT_AVATAR_INFO is the finished avatar upload.
	 */
	HlsHandle handler = new HlsHandle() {
		// After the switch, the message's data bundle goes to doHandleErrorMessage whatever its
		// code, so handled codes are also checked for errors.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				HttpHelper.showToast(mAct, msg.obj.toString());
				mAct.finish();
				break;
			case MSG_GET_STUDENT_INFO:
				Student student = (Student) msg.obj;
				if (student != null) {
					setStudentInfo(student);
				}

				break;
			case MSG_SUBMIT_STUDENT_INFO:
				Result result = (Result) msg.obj;
				// A rejected save does nothing in this branch; a null Result would throw.
				if (result.result) {
					HttpHelper.showToast(mAct, "个人资料文字保存成功");

					mModel.saveUsername();
					try {
						if (mModel.avatarIsModify) {// 头像改变时进行上传
							HttpHelper.showToast(mAct, "上传头像中...");
							// 保存图片的逻辑
							mModel.saveUploadAvatar(mAct,
									handler.obtainMessage(MSG_SUBMIT_AVATAR_INFO));
							// This line runs only if saveUploadAvatar returns normally, so after a
							// FileNotFoundException the flag stays set and the next accepted save
							// tries the upload again.
							mModel.avatarIsModify = false;
						}
					} catch (FileNotFoundException e) {
						ErrorReporter.reportError("", e);
					}
				}
				break;
			case MSG_SUBMIT_AVATAR_INFO:
				HttpHelper.showToast(mAct, "头像保存成功");
				mView.initViewValue();
				break;
			default:
				super.handleMessage(msg);
			}

			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}

	};

	@Override
	protected Class<WriteStudentInfoView> getViewClass() {
		return WriteStudentInfoView.class;
	}

	@Override
	public void onBindView() {
		// Makes this activity the view's event target, so its clicks and saves land in the methods
		// below.
		mView.setEvent(this);
	}

	@Override
	protected void onDestroy() {
		mModel.closePopWindow();
		super.onDestroy();
	}

	@Override
	public void onInitData() {
		// The handler gets its context before any message is sent on it.
		handler.setContext(mAct);
		mModel = new WriteStudentinfoModel(WriteStudentInfoActivity.this);
		mView.tv_title.setText("个人资料");
		mModel.sendGetStudentTask(handler.obtainMessage(MSG_GET_STUDENT_INFO));
		// The thread policy logs disk and network access on this thread; the VM policy logs and
		// then kills the process on leaked SQLite or closable objects.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork() // or
																		// .detectAll()
																		// for all
																		// detectable
																		// problems
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());
	}

	/**
	 * Turns stored ids into labels: the grade, sex and city ids are matched against the model's
	 * lists, and the first equal id supplies the shown name and the model's selection. For
	 * example, with grade ids "1" and "2" and student_grade "2", the second entry is shown; an id
	 * with no match leaves that label unchanged.
	 */
	final void setStudentInfo(Student student) {
		if (mView != null) {
			mView.person_nick_value.setText(student.student_name);

			// Each entry's id must be non-null, because equals is called on it.
			for (int i = 0; i < mModel.getGradeList().size(); i++) {
				SourceData ds = mModel.getGradeList().get(i);
				if (ds.id.equals(student.student_grade)) {
					mModel.saveSourceDataGrade(ds);
					mView.person_grade_value.setText(ds.name);
					mModel.setGrade(ds);
					break;
				}
			}
			for (int i = 0; i < mModel.getSexList(mAct).size(); i++) {
				SourceData ds = mModel.getSexList(mAct).get(i);
				if (ds.id.equals(student.student_gender)) {
					mView.person_sex_value.setText(ds.name);
					mModel.setSex(ds);
					break;
				}
			}
			mView.person_placeofclass_value.setText(student.home_add);

			// The location is saved only when add_lat and add_lon are present.
			if (!TextUtils.isEmpty(student.add_lat) && !TextUtils.isEmpty(student.add_lon)) {
				// parseDouble throws NumberFormatException if either coordinate is not numeric.
				mModel.saveLocationInfo(student.city, student.home_add,
						Double.parseDouble(student.add_lat),
						Double.parseDouble(student.add_lon));
			}
			String path = LocalDataUtil.getUserPic();
			// An empty path keeps the current avatar image; a null path would throw.
			if (!path.equals("")) {
				ImageLoader.getInstance().displayImage(path, mView.person_avatar_img);
			}

			Iterator<SourceData> iterator = mModel.getCityList().iterator();
			while (iterator.hasNext()) {
				SourceData ds = iterator.next();
				if (ds.id.equals(student.city)) {
					mView.person_city_value.setText(ds.name);
					mModel.setCity(ds);
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mModel.onActivityReuslt(mAct, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean doSubmitPersonalInfo(String sname, String schoolAddress,
			String city) {
		// Returns the model's answer; false makes the view stay in edit mode.
		return mModel.doSubmitPersonalInfo(mAct, sname, schoolAddress, city,
				handler.obtainMessage(MSG_SUBMIT_STUDENT_INFO));
	}

	@Override
	public void openSubjectView() {
		mModel.openChooseSubjectPanel(mAct);
	}

	@Override
	public void openChooseSexView() {
		mModel.openChooseSexPanel(mAct);
	}

	@Override
	public void setChooseSex(String sex) {
		mView.person_sex_value.setText(sex);
	}

	@Override
	public void openAvatarCrop() {
		mModel.openChooseAvatarPanel(mAct);
	}

	@Override
	public void setChooseSubject(String gradeName) {
		mView.person_grade_value.setText(gradeName);
	}

	@Override
	public void setChooseAvatar(Bitmap bitmap) {
		mView.person_avatar_img.setImageBitmap(bitmap);
	}

	@Override
	public void getCurrLocation() {
		mView.person_placeofclass_value
				.setText(HlsApplication.getInstance().locAddress);
	}

	@Override
	public void chooseCity() {
		Intent mIntent = new Intent(mAct, SelectLocationActivity.class);
		// Request code 100 comes back through onActivityResult to the model.
		mAct.startActivityForResult(mIntent, 100);
		mAct.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}

	@Override
	public void setCityName(String cityName) {
		try {
			mView.person_city_value.setText(cityName);
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}

}
