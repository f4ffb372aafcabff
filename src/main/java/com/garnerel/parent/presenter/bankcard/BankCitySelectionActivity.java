/*
 * Lets the user pick a bank account city from provinces that expand into their cities. onInitData
 * builds the province adapter through BankCitySelectionModel. Expanding a province records it and
 * requests its city list, and the reply under message 0 loads the cities into the adapter. Picking
 * a city stores city and province as result 303 and closes the screen; the bank action returns 505
 * instead.
 */
package com.garnerel.parent.presenter.bankcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.adapter.BankCityExpanAdapter;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.util.List;

public class BankCitySelectionActivity extends BasePresenterActivity<BankCitySelectionView> implements ParentHandleMsgInterface, IBankCitySelectionEvent{
	LoadingDialog dialog;
	private Activity mAct = this;
	BankCitySelectionModel mModel  = new BankCitySelectionModel();
	/**
	 * The last checked city row, unchecked when another is picked so that only one row shows as
	 * checked.
	 */
	private CheckedTextView _ctv;
	@Override
	protected void onInitData() {
		dialog = new LoadingDialog(mAct);
		handler.setContext(mAct);
		mModel.initData(mAct);
		setAdapter(mModel.getCityAdatper());
	}
	
	public void setAdapter(BankCityExpanAdapter adapter){
		mView.elvBankCity.setAdapter(adapter);
	}
	
	@Override
	public void onBindView() {
		mView.setEvent(this);
	}
	
	private final HlsHandle handler = new HlsHandle() {
		public void handleMessage(android.os.Message msg) {
			// Dismisses the dialog shown in onGroupClick when the city reply arrives.
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				List<SourceData> cityList = (List<SourceData>) msg.obj;
				mModel.setCityData(cityList);
				break;
				
			default:
				super.handleMessage(msg);
				break;
			}
			//错误判断
			Bundle dataBundle = msg.getData();
			// getData returns an empty Bundle if none was set, so the base error handling runs for
			// every message.
			if (dataBundle != null) {
				super.doHandleErrorMessage(dataBundle);
			} 
		};
	};

	@Override
	protected Class<BankCitySelectionView> getViewClass() {
		return BankCitySelectionView.class;
	}

	@Override
	public void doRellayCity() {
		// No result is set before closing, so the caller's 303 branch does not run.
		finish();
	}

	@Override
	public void doRellayBank() {
		// BankCardInfoActivity answers 505 by opening the bank picker.
		setResult(505);
		finish();
	}
	
	@Override
	public void onChildClick(View view, int groupPosition, int childPosition) {
		if(_ctv != null)
			_ctv.setChecked(false);
		CheckedTextView ctv = (CheckedTextView) view;
		ctv.setChecked(true);
		_ctv = ctv;
		mModel.onChildClick(this, groupPosition, childPosition);
		finish();
	}
	
	@Override
	public void onGroupClick(View view, int groupPosition, long id) {
		// Each expansion asks again for the province's cities, even if they were loaded before.
		// setProvince must come before the request, which reads the stored province's id.
		if(!mView.elvBankCity.isGroupExpanded(groupPosition)){
			mView.elvBankCity.expandGroup(groupPosition);
			SourceData sdPro  = (SourceData) mView.elvBankCity.getExpandableListAdapter().getGroup(groupPosition);
			dialog.show();
			mModel.setProvince(sdPro);
			mModel.sendGetProvinceDistrictTask(handler.obtainMessage(0));
		}else{
			mView.elvBankCity.collapseGroup(groupPosition);
		}
	}
}
