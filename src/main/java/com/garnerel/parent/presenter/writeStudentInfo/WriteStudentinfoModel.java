/*
 * Holds the state behind a student-info form and turns it into server requests. That state is the
 * chosen grade, sex, city and location, plus a cropped avatar. The screen calls the open*Panel
 * methods to show pop-up pickers. Their callbacks store the choice in a field and pass its name
 * back through IWriteStudentInfoModel. onActivityReuslt handles the gallery, camera, crop and
 * request-100 results the activity receives. doSubmitPersonalInfo checks the form and sends the
 * stored ids, while saveUploadAvatar uploads the file written by the crop step.
 */
package com.garnerel.parent.presenter.writeStudentInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PhotoHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.dialog.ChooseAvatarView;
import com.garnerel.common.dialog.ChooseGradeView;
import com.garnerel.common.dialog.ChooseSexView;
import com.garnerel.parent.R;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.parent.presenter.common.GradeSelectionActivity;
import com.garnerel.parent.setting.task.GetStudentTask;
import com.garnerel.parent.setting.task.SubmitPersonalInfoTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WriteStudentinfoModel {
	private final String TAG = WriteStudentinfoModel.class.getSimpleName();
	/**
	 * Either replaced whole by saveLocationInfo(LocationInfo) or updated field by field by the
	 * four-argument overload.
	 */
	private LocationInfo locInfo = new LocationInfo();
	private StringBuilder sbSubject = new StringBuilder("");
	private ArrayList<SourceData> selSubjectList = new ArrayList<SourceData>();
	IWriteStudentInfoModel iModel;
	/**
	 * Starts as an empty SourceData, so its id is checked with isBlank before any submission.
	 */
	SourceData sdGrade = new SourceData();
	SourceData sdSex = new SourceData();
	private SourceData sdCity = new SourceData();
	private String studentName = "";
	PopWindowUtil cropImgPopWindow;
	PopWindowUtil sexPopWindow;
	PopWindowUtil subjectPopWindow;
	PhotoHelper cropUtil = new PhotoHelper();

	/**
	 * Set true only after a cropped avatar bitmap has been written to the temp file.
	 */
	public boolean avatarIsModify = false;

	public WriteStudentinfoModel(IWriteStudentInfoModel iModel) {
		this.iModel = iModel;
	}

	/**
	 * Each window is closed only if it was created and is showing, so calling this before any
	 * panel was opened does nothing.
	 */
	public void closePopWindow() {
		if (sexPopWindow != null && sexPopWindow.isShowPopWindow()) {
			sexPopWindow.closePopupWindow();
		}

		if (subjectPopWindow != null && subjectPopWindow.isShowPopWindow()) {
			subjectPopWindow.closePopupWindow();
		}

		if (cropImgPopWindow != null && cropImgPopWindow.isShowPopWindow()) {
			cropImgPopWindow.closePopupWindow();
		}
	}

	/**
	 * The parent id comes from preferences under "user_id"; the task reports its result through
	 * message_.
	 */
	public void sendGetStudentTask(Message message_) {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		param.req.put("parent_id", PrefsHelper.getString("user_id"));
		new GetStudentTask().execute(message_, param);
	}

	/**
	 * A null argument is ignored, so the previous selection stays.
	 */
	public void setGrade(SourceData sd) {
		if (sd != null)
			this.sdGrade = sd;
	}

	public void setSex(SourceData sd) {
		if (sd != null)
			this.sdSex = sd;
	}

	public void setCity(SourceData sd) {
		if (sd != null)
			this.sdCity = sd;
	}

	/**
	 * All three lists are read from the "base_data" root of SourceDataHelper, keyed by list name.
	 */
	public List<SourceData> getGradeList() {
		return SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getSourceDataList("grade");
	}

	public List<SourceData> getSubjectList() {
		return SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getSourceDataList("subject");

	}

	public List<SourceData> getCityList() {
		return SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getSourceDataList("city");
	}

	/**
	 * Female is listed first with id "1" and male second with id "2"; these ids are what
	 * submission sends as "sex".
	 */
	public List<SourceData> getSexList(Context context) {
		List<SourceData> list = new LinkedList<SourceData>();

		SourceData sdMale = new SourceData();
		sdMale.id = "2";
		sdMale.name = context.getString(R.string.m_male);
		SourceData sdFemale = new SourceData();
		sdFemale.id = "1";
		sdFemale.name = context.getString(R.string.fmale);

		list.add(sdFemale);
		list.add(sdMale);

		return list;
	}

	public void openGradeActivity(Activity activity) {
		// The current grade is passed in so the picker can start from it; its result comes back
		// under request code 100.
		Intent intent = new Intent(activity, GradeSelectionActivity.class);
		intent.putExtra("source_data", sdGrade);
		activity.startActivityForResult(intent, 100);
		activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Fields are checked in order (name, grade, sex, address, city); the first blank one shows a
	 * toast and returns false without sending. Returns true once the request is started, not when
	 * it succeeds.
	 */
	public boolean doSubmitPersonalInfo(Activity activity, String userName,
			String address, String sourceDataCity, Message message_) {
		if (HttpHelper.isBlank(userName)) {
			HttpHelper.showToast(activity, "昵称不能为空");
			return false;
		}

		if (HttpHelper.isBlank(sdGrade.id)) {
			HttpHelper.showToast(activity, "请选择年级");
			return false;
		}
		if (HttpHelper.isBlank(sdSex.id)) {
			HttpHelper.showToast(activity, "请选择性别");
			return false;
		}
		if (HttpHelper.isBlank(address)) {
			HttpHelper.showToast(activity, "请输入上课地址");
			return false;
		}

		// sourceDataCity is only checked for blank; the id actually sent is sdCity.id.
		if (HttpHelper.isBlank(sourceDataCity)) {
			HttpHelper.showToast(activity, "请选择城市");
			return false;
		}

		// Kept so saveUsername can store the name after the request completes.
		this.studentName = userName;

		String sexId = sdSex.id;
		String gradeId = "";
		try {
			gradeId = sdGrade.id;
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendSubmitStudentInfoTask(userName, sexId, gradeId, address, sdCity.id,
				message_);

		return true;
	}

	private void sendSubmitStudentInfoTask(String userName, String sexId,
			String gradeId, String address, String cityId, Message message_) {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		param.req.put("name", userName);
		param.req.put("grade", gradeId);
		param.req.put("city_id", cityId);
		param.req.put("sex", sexId);
		param.req.put("address", address);
		new SubmitPersonalInfoTask().execute(message_, param);

	}

	/**
	 * Stores the name from the last submission that passed validation, or an empty string if none
	 * has.
	 */
	public void saveUsername() {
		LocalDataUtil.setUserName(studentName);

	}

	public void saveSourceDataGrade(SourceData sdGrade) {
		this.sdGrade = sdGrade;
	}

	public void saveLocationInfo(LocationInfo locInfo) {
		this.locInfo = locInfo;
	}

	public CharSequence getSubject() {
		return sbSubject.toString();
	}

	public void addSubject(SourceData sd) {
		selSubjectList.add(sd);
	}

	/**
	 * Mutates the current locInfo, so a LocationInfo passed earlier to
	 * saveLocationInfo(LocationInfo) is changed too.
	 */
	public void saveLocationInfo(String name, String detailName,
			double latitude, double longitude) {
		locInfo.setCity(name);
		locInfo.setName(detailName);
		try {
			locInfo.setLatitude(latitude);
			locInfo.setLongitude(longitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openChooseSexPanel(final Activity activity) {

        // Each call builds a new view and window and replaces sexPopWindow; the callback closes
        // whatever window the field holds when an item is clicked.
        View view = new ChooseSexView(Gravity.CENTER).buildView(activity,
                new ChooseSexView.OnSexItemClickListener() {
                    @Override
                    public void getSexItem(SourceData sd) {
                        iModel.setChooseSex(sd.name);
                        sdSex = sd;
                        sexPopWindow.closePopupWindow();
                    }
                }, getSexList(activity));

		sexPopWindow = new PopWindowUtil(activity, view);
		sexPopWindow.openView(activity.getWindow().getDecorView(),
				Gravity.CENTER_VERTICAL);
	}

	/**
	 * Shows the grade list; a pick replaces sdGrade and reports the name through setChooseSubject.
	 */
	public void openChooseSubjectPanel(final Activity activity) {

		View view = new ChooseGradeView().buildView(activity, new ChooseGradeView.OnChooseItemClickListener() {
			@Override
			public void getChooseItem(SourceData sd) {
				 iModel.setChooseSubject(sd.name);
				 sdGrade=sd;
				 subjectPopWindow.closePopupWindow();
			}
		}, getGradeList());
		subjectPopWindow=new PopWindowUtil(activity, view);
		subjectPopWindow.openView(activity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL);

	}
	
	
	public void openChooseAvatarPanel(final Activity activity) {
		View view = new ChooseAvatarView().buildView(activity, new ChooseAvatarView.OnChooseItemClickListener() {
			@Override
			public void getChooseItem(SourceData sd) {
				// Id "1" opens the image picker with request code 2. Id "2" opens the camera with
				// request code 1, writing to temp_photo.jpg on external storage only when a card
				// is mounted. The window closes in both cases.
				if(sd.id.equals("1")){
					Intent intent = new Intent("android.intent.action.PICK");
					intent.setType("image/*");
					activity.startActivityForResult(intent, 2);
				}else if (sd.id.equals("2")) {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					if (PhotoHelper.isSdCardMounted()) {
						intent.putExtra("output", Uri.fromFile(new File(
								Environment.getExternalStorageDirectory(), "temp_photo.jpg")));
					}
					activity.startActivityForResult(intent, 1);
				}
					cropImgPopWindow.closePopupWindow();
			}
		}, getCropImageList(activity));
		cropImgPopWindow=new PopWindowUtil(activity, view);
		cropImgPopWindow.openView(activity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL);

	}

	private List<SourceData> getCropImageList(Activity activity) {
		List<SourceData> list = new LinkedList<SourceData>();
		SourceData photoAlbum = new SourceData();
		photoAlbum.id = "1";
		photoAlbum.name = "从相册选取图片";
		list.add(photoAlbum);
		SourceData photoCamera = new SourceData();
		photoCamera.id = "2";
		photoCamera.name = "拍照获取图片";
		list.add(photoCamera);
		return list;
	}
	
	/**
	 * Request codes handled: 2 gallery, 1 camera, 3 a bitmap in the "data" extra, 100 a SourceData
	 * under "city".
	 */
	public void onActivityReuslt(Activity activity , int requestCode, int resultCode, Intent data){
		/** * 处理结果 */ 
		if (requestCode == 2) {
			// 来自相册
			if (data != null)
				PhotoHelper.cropImage(activity, data.getData());
		} else if (requestCode == 1) { // 来自相机
			if (PhotoHelper.isSdCardMounted()) {
				// The crop source is the URI from cropUtil.createTempUri, not the returned intent
				// data.
				PhotoHelper.cropImage(activity, cropUtil.createTempUri());
			} else {
				HttpHelper.showToast(activity, "未找到存储卡，无法存储照片！");
			}
		} else if (requestCode == 3) {
			try {
				// A missing "data" extra is treated as a too-small selection. A null intent throws
				// here and is only logged by the outer catch.
				if (data.getParcelableExtra("data") == null) {
					HttpHelper.showToast(activity, "选择头像尺寸太小,请重新选一张");
				} else {
					cropUtil.croppedBitmap = (Bitmap) data.getParcelableExtra("data");
					Bitmap bitmap = cropUtil.croppedBitmap;
					// Reuse the temp file, creating it if it does not exist yet
					if (cropUtil.tempFile != null) {
						if (cropUtil.tempFile.exists()) {
							cropUtil.tempFile.delete();
						}
					} else {
						cropUtil.createTempUri();
					}
					try {
						FileOutputStream stream = new FileOutputStream(cropUtil.tempFile);
						// PNG is lossless, so the quality value 80 has no effect on the output.
						bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
						stream.flush();
						stream.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// On a write failure it returns before the avatar is shown or
						// avatarIsModify is set.
						return;
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					// Runs only after the file has been written.
					iModel.setChooseAvatar(cropUtil.croppedBitmap);
					avatarIsModify = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else if (requestCode == 100) {
			if (data != null) {
				try {
					Bundle bundle = data.getExtras();
					// The value read under "city" replaces sdCity and its name is shown as the
					// city.
					SourceData grade = (SourceData) bundle.getSerializable("city");
					sdCity = grade;
					iModel.setCityName(grade.name);
				} catch (Exception e) {
					ErrorReporter.reportError("", e);
				}
			}
		}
	}
	
	/**上传图片*/
	public void saveUploadAvatar(Activity activity, Message message_) throws FileNotFoundException {
		// Uploads the file held by cropUtil to the avatar endpoint; only success shows a toast,
		// and failure is silent.
		boolean isUploadSuccess=cropUtil.uploadImage(URLConst.WEBSERVICE_URL + "/fileUpload/uploadavatar");
		if (isUploadSuccess){
			HttpHelper.showToast(activity, "头像上传成功");
		}
	}

}
