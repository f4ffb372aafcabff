/*
 * Presenter screen for creating a need order. It prefills the contact fields from locally stored
 * user data, passes view events on to CreateNeedOrderModel, and handles the server reply through
 * its handler. The model calls back setPrice and setGradeSubject to update the view after a popup
 * pick. submitNeedOrder copies the text fields into the model, validates them, and sends the
 * request with a message whose what is 1, which the handler receives later.
 */
package com.garnerel.parent.presenter.needorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.common.HlsToastUtil;
import com.garnerel.parent.needorder.pojo.BaseResult;
import com.garnerel.presenter.base.BasePresenterActivity;

public class CreateNeedOrderActivity extends
BasePresenterActivity<CreateNeedOrderView> implements
		ICreateNeedOrderEvent, ICreateNeedOrderModel{

	private final String TAG = "CreateNeedOrderActivity";
	Activity mAct = this;

	private CreateNeedOrderModel mModel = new CreateNeedOrderModel(this);

	/**
	 * Case 1 expects a BaseResult whose result is a Boolean. On true it shows a toast, then opens
	 * MyNeedOrderActivity and closes if the screen was launched with index_into set to true, or
	 * just closes otherwise. Code 402 is passed on to the application handler, and other codes go
	 * to HlsHandle's default handling. After the switch, a message with a non-null data bundle is
	 * also given to doHandleErrorMessage.
	 */
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				BaseResult res = (BaseResult)msg.obj;
				boolean b = (Boolean) res.result;
				if(b){
					HlsToastUtil.showNeedOrderCrtToast(mAct);
					
					//判断是否是从首页跳转过来的，如果是就跳转到：我的需求单列表页面
					if(mAct.getIntent().getBooleanExtra("index_into", false)){
						Intent intent = new Intent(mAct, MyNeedOrderActivity.class);
						mAct.startActivity(intent);
						mAct.finish();
					}else{
						mAct.finish();
					}
					
				}
				break;
			case 402:
				((HlsApplication) (mAct.getApplication())).handler
						.sendEmptyMessage(msg.what);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			if (msg.getData()!=null){
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	@Override
	protected void onInitData() {
		// The handler gets this activity as its context before the form is loaded.
		handler.setContext(mAct);
		initData();
	}

	/**
	 * 界面控件初始化
	 */
	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		try {
			mAct = this;
			mView.tvTitle.setText(R.string.activity_create_needorder_text);
			
			// The stored name is skipped when it equals the not-logged-in placeholder. Otherwise
			// the cursor is placed at the end of the prefilled name.
			if(!LocalDataUtil.getUserName().equals("未登录")){
				mView.nickname_value.setText(LocalDataUtil.getUserName());
				if ((mView.nickname_value.getText().toString().length()) >= LocalDataUtil.getUserName().length()) {
					mView.nickname_value.setSelection(LocalDataUtil.getUserName().length());
				}
			}
			mView.mobile_value.setText(LocalDataUtil.getUserMobile());
			mView.studyaddress_value.setText(LocalDataUtil.getUserAddress());
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void closeActivity() {
		mAct.finish();
	}

	@Override
	public void chooseSubject() {
		HlsUtils.closeKeyboard(mAct);
		if (!HlsUtils.isFastClick()) {
			mModel.chooseSubject(mAct, mView.grade_value);
		}
	}

	@Override
	public void submitNeedOrder() {

		CommonUmengAnalysis.onEventNeedOrderCreatedPage(CreateNeedOrderActivity.this);
		
		mModel.setMobile(mView.mobile_value.getText().toString());
		mModel.setNickName(mView.nickname_value.getText().toString());
		mModel.setRemark(mView.remark_value.getText().toString());
		mModel.setStudyAddress(mView.studyaddress_value.getText().toString());

		// The request is sent only when every required field passes; otherwise the model shows a
		// toast for the first field that fails.
		if (mModel.doCheckParams(mAct)) {
			this.mModel.sendCreateNeedOrderTask(handler.obtainMessage(1),mAct);
		}

	}

	@Override
	protected Class<CreateNeedOrderView> getViewClass() {
		return CreateNeedOrderView.class;
	}

	@Override
	public void choosePrice() {
		HlsUtils.closeKeyboard(mAct);
		if (!HlsUtils.isFastClick()) {
			mModel.choosePrice(mAct);
		}
	}

	@Override
	public void getCurrLocation() {
		mView.studyaddress_value.setText(HlsApplication
				.getInstance().locAddress);

	}
	@Override
	public void setPrice(String price) {
		mView.price_value.setText(price);
	}
	
	@Override
	public void setGradeSubject(String gsName) {
		try {
			// A grade or subject containing the unlimited option is rejected. The model's subject
			// is cleared, so validation fails until a real pick is made.
			if(gsName.contains("不限")){
				HttpHelper.showToast(mAct, "不能选择年级/科目为不限");
				mModel.sdSubject = null;
				mView.grade_value.setText("");
			}else{
				mView.grade_value.setText(gsName);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		
	}
}
