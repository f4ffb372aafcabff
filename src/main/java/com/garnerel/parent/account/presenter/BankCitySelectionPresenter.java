/*
 * Backs a two-level province and city picker. initData loads every province from the local base
 * data into an expandable adapter with no province marked, and passes the adapter to the view
 * through the interface. When a province is chosen, doReqProvinceDistrictTask shows the dialog,
 * remembers the province and requests its districts. The handler then puts the districts and the
 * chosen province id into the adapter and refreshes it. onChildClick sets result code 303 with
 * both the city and the province.
 */
package com.garnerel.parent.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.view.c_2;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.adapter.BankCityExpanAdapter;
import com.garnerel.parent.account.task.GetProvinceDistrictTask;
import com.garnerel.parent.account.view.BankCitySelectionActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BankCitySelectionPresenter implements ParentHandleMsgInterface{
	WeakReference<BankCitySelectionActivity> myactivityweak;
	private Context mContext;
	private BankCitySelectionPresenterInterface mPresenterInterface;
	
	c_2 dialog;
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			BankCitySelectionActivity activity = myactivityweak.get();
			if(activity!=null){
				// The dialog is dismissed only while the activity is still referenced.
				if(dialog.isShowing())
					dialog.dismiss();
				switch (msg.what) {
				case 0://获取地区数据
					List<SourceData> sdList = (List<SourceData>) msg.obj;
					cityExpanAdapter.setCityData(sdList);
					// Marks the province stored by the latest doReqProvinceDistrictTask call, the
					// one whose districts were just set.
					cityExpanAdapter.setProvinceData(provinceList, sdProvince.id);
					cityExpanAdapter.notifyDataSetChanged();
					break;
				default:
					super.handleMessage(msg);
					break;
				}
				
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				}
			}
		}
	};
	BankCityExpanAdapter cityExpanAdapter;
	private SourceData sdCity;
	SourceData sdProvince;
	LinkedList<SourceData> provinceList;
	
	public BankCitySelectionPresenter(BankCitySelectionActivity activity,BankCitySelectionPresenterInterface pi ) {
		super();
		this.mContext = activity;
		this.mPresenterInterface=pi;
		dialog = new c_2(mContext);
		addActivity(activity);
		handler.setContext(this.mContext);
	}
	public void addActivity(BankCitySelectionActivity mActivity) {
		myactivityweak=new WeakReference<BankCitySelectionActivity>(mActivity);
	}
	public void initData() {
		provinceList = SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getSourceDataList("province");//获取全部的省数据
		
		cityExpanAdapter = new BankCityExpanAdapter(mContext);
		// An empty id means no province is marked until districts for one have loaded.
		cityExpanAdapter.setProvinceData(provinceList, "");
		mPresenterInterface.setAdapter(cityExpanAdapter);
	}
	/**
	 * Only sets the result. The calling activity has to finish itself for the caller to receive
	 * code 303.
	 */
	public void onChildClick(Activity activity,int groupPosition, int childPosition) {
		sdCity = (SourceData) cityExpanAdapter.getChild(groupPosition,childPosition);
		
		Intent intent=new Intent();
		intent.putExtra("source_data_city", sdCity);
		intent.putExtra("source_data_province", sdProvince);
		activity.setResult(303,intent);
	}
	
	/**
	 * 请求地区数据
	 */
	public void doReqProvinceDistrictTask(SourceData dprovince) {
		dialog.show();
		// Stored before the request starts, because both the handler and onChildClick read
		// sdProvince later.
		this.sdProvince=dprovince;
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("province_id", dprovince.id);
		new GetProvinceDistrictTask().execute(handler.obtainMessage(0), params);//获取相应的省份的数据（根据sdProvince.id）
	}
	
	public interface BankCitySelectionPresenterInterface{
		void setAdapter(BankCityExpanAdapter cityExpanAdapter);
	}
}
