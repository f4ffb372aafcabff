/*
 * Backs the city picker: it loads the province list once, builds the expandable adapter and
 * remembers the province last expanded. That province's id drives the city request, is passed back
 * to the adapter with each city list, and is paired with the chosen city in the result Intent.
 * initData must run before getCityAdatper or any other method that uses the adapter.
 */
package com.garnerel.parent.presenter.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.account.adapter.BankCityExpanAdapter;
import com.garnerel.parent.account.task.GetProvinceDistrictTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BankCitySelectionModel {
	private SourceData sdProvince;
	private SourceData sdCity;
	private BankCityExpanAdapter cityExpanAdapter;
	private LinkedList<SourceData> provinceList;
	public void initData(Context context){
		provinceList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("province");
		cityExpanAdapter = new BankCityExpanAdapter(context);
		// An empty id is passed because no province has been expanded yet.
		cityExpanAdapter.setProvinceData(provinceList,"");
	}
	
	public void setProvince(SourceData sdPro){
		sdProvince = sdPro;
	}

	public void onChildClick(Activity activity, int groupPosition,int childPosition) {
		// The city comes from the clicked position, while the province is whichever one
		// setProvince stored last.
		sdCity = (SourceData) cityExpanAdapter.getChild(groupPosition, childPosition);
		Intent mIntent_city = new Intent();  
		mIntent_city.putExtra("source_data_city", sdCity);
		mIntent_city.putExtra("source_data_province", sdProvince);
		// Result 303 with both extras is what BankCardInfoActivity reads to fill its city field.
		activity.setResult(303, mIntent_city);
	}
	
	public void sendGetProvinceDistrictTask(Message msg){
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		// setProvince must be called first, because sdProvince starts null.
		param.req.put("province_id", sdProvince.id);
		new GetProvinceDistrictTask().execute(msg,param);
	}
	
	public void setCityData(List<SourceData> cityList){
		cityExpanAdapter.setCityData(cityList);
		cityExpanAdapter.setProvinceData(provinceList,sdProvince.id);
		cityExpanAdapter.notifyDataSetChanged();
	}

	public BankCityExpanAdapter getCityAdatper(){
		return cityExpanAdapter;
	}
}
