/*
 * Holds the need-order form state and builds the create request. The activity pushes the text
 * fields in through the setters. The price and grade/subject popups fill the SourceData fields and
 * send display text back through ICreateNeedOrderModel. doCheckParams validates the fields in a
 * fixed order, and sendCreateNeedOrderTask turns them into a request map. doCheckParams has to
 * pass first, because the request reads id from the chosen subject, grade and price.
 */
package com.garnerel.parent.presenter.needorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.dialog.ChoosePriceView;
import com.garnerel.parent.needorder.task.ReqOrderInsertOrUpdateTask;
import com.garnerel.parent.presenter.cityselection.SelectLocationActivity;
import com.garnerel.parent.presenter.teacherfilter.TeacherFilterListener;
import com.garnerel.parent.presenter.teacherfilter.TeacherGradeSujectDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CreateNeedOrderModel{

	private String mobile;
	private String nickname;
	private String remark;
	PopWindowUtil popWindow;
	
	private TeacherGradeSujectDlg gradeDlg = null;
	/**
	 * Stays empty, so each request is sent with a blank reqorder_id.
	 */
	private String needOrderId = ""; //需求单ID
	
	/**
	 * 选择的价格
	 */

	SourceData sdPrice = null;
	/**
	 * 选择科目
	 */
	public SourceData sdSubject = null;
	/**
	 * 选择的年级
	 */
	SourceData sdGrade = null;
	
	private String study_address;
	
	/**
	 *接口
	 */
	ICreateNeedOrderModel iModel;

	public CreateNeedOrderModel(ICreateNeedOrderModel iModel) {
		this.iModel = iModel;
	}

	/**
	 * Price options come from the reqorder_price entries of the base_data source.
	 */
	private List<SourceData> getPriceListData() {

		List<SourceData> list = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("reqorder_price");
		return list;
	}
	
	private LinkedList<GradleSubjectData> getSubjectGradeListData() {
		LinkedList<GradleSubjectData> list = SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getGradleSubjectList("gradesubject");
		return list;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setNickName(String nickName) {
		this.nickname = nickName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Checks run in this order: mobile, nickname, subject, price, address, remark. Only the first
	 * failure gets a toast, and the method returns true only when all of them pass.
	 */
	public boolean doCheckParams(Activity mAct) {
		boolean isSuccess = false;
		if (HttpHelper.isBlank(mobile)) {
			HttpHelper.showToast(mAct, "请输入手机号");
		} else if (HttpHelper.isBlank(nickname)) {
			HttpHelper.showToast(mAct, "请输入昵称");
		} else if (sdSubject==null) {
			HttpHelper.showToast(mAct, "请选择年级和科目");
		} else if (sdPrice==null) {
			HttpHelper.showToast(mAct, "请选择期望价格区间");
		} else if (HttpHelper.isBlank(study_address)) {
			HttpHelper.showToast(mAct, "请选择期望上课地址");
		} else if (HttpHelper.isBlank(remark)) {
			HttpHelper.showToast(mAct, "请填写需求");
		}else {
			isSuccess = true;
		}
		return isSuccess;
	}
	
	
	public void sendCreateNeedOrderTask(Message msg,Context context) {
		List<String> listStr = new ArrayList<String>();
		listStr.add(sdSubject.id);
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		
		params.req.put("reqorder_id", needOrderId);
		params.req.put("name", nickname);
		params.req.put("mobile", mobile);
		params.req.put("grade", sdGrade.id);
		params.req.put("subject", sdSubject.id);
		params.req.put("price", sdPrice.id);
		params.req.put("address", study_address);
		params.req.put("demand", remark);
		
		// The city comes from preferences. If none is set, the user sees a toast and is sent to
		// pick a location, and the task is not started, so the caller's message is never
		// delivered.
		String sel_city_id = PrefsHelper.getString("SEL_CITY_ID");
		params.req.put("city", sel_city_id);
		
		if(sel_city_id==null || HttpHelper.isBlank(sel_city_id)){
			HttpHelper.showToast(context, "请选择上课城市");
			this.openSelectLocationActivity(context);
		}else{
			ReqOrderInsertOrUpdateTask task = new ReqOrderInsertOrUpdateTask();
			task.execute(msg, params);
		}
		
	}
	
	
	public void openSelectLocationActivity(Context context) {
		 Intent intent2 = new Intent(context,SelectLocationActivity.class);
		 context.startActivity(intent2);   
	}

	public void setStudyAddress(String study_addressClick) {
		this.study_address = study_addressClick;
	}
	
	public void setSubject(SourceData sdSubjectClick) {
		this.sdSubject = sdSubjectClick;
	}
	
	public void choosePrice(Activity act) {
		ChoosePriceView dialog = new ChoosePriceView();
		// The listener stores the picked price, shows its name through the callback and closes the
		// popup. popWindow is assigned just below, before any tap can happen.
		View view = dialog.buildView(act, new ChoosePriceView.OnChooseItemClickListener() {
					@Override
					public void getChooseItem(SourceData chooseSD) {
						sdPrice = chooseSD;
						iModel.setPrice(sdPrice.name);
						popWindow.closePopupWindow();
					}
				}, getPriceListData());
		popWindow = new PopWindowUtil(act, view);
		popWindow.openView(act.getWindow().getDecorView(),Gravity.CENTER_VERTICAL);
		
	}
	
	public void chooseSubject(Activity act,View VG) {
		// The dialog is built once and reused, so later calls reopen it with the same listener and
		// the same grade/subject list.
		if (gradeDlg== null) {
			gradeDlg = new TeacherGradeSujectDlg(new TeacherFilterListener() {
				@Override
				public void updateFilterMenuGradeSubject(String filterGradeSubjectStr) {
				}

				@Override
				public void updateFilterMenuSort(String filterSortStr) {
				}

				@Override
				public void handleSortData(SourceData data) {
				}

				@Override
				public void doSearchByGradeSubject(SourceData sdSubjectClick, SourceData sdGradeClick) {
					sdSubject = sdGradeClick;
					sdGrade = sdSubjectClick;
					iModel.setGradeSubject(sdSubjectClick.name+sdGradeClick.name);
				}

				@Override
				public void doSearchBySort(SourceData data) {
				}

				@Override
				public void doSearchByFilter(SourceData data, SourceData filtersd) {
				}

				@Override
				public void doCloseDialog() {
				}

				}, act, getSubjectGradeListData());
		}
		gradeDlg.openView(VG);
	
	}
	
}
