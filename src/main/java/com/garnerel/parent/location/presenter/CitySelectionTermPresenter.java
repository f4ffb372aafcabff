/*
 * Drives a single-choice city list filled from the "base_data" city entries. On setup it
 * pre-checks the city passed in under the intent extra "source_data_city" and shows its name
 * through the callback interface. A tap returns the chosen SourceData under the same key with
 * result code 202 and finishes the activity. initData must run first, since it stores the ListView
 * that the later calls use.
 */
package com.garnerel.parent.location.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;

import java.util.List;

public class CitySelectionTermPresenter {

	/**
	 * Implemented by the hosting activity so the presenter can update the label without holding a
	 * view reference.
	 */
	public interface CitySelectionTermPresenterInterface {
		/**
		 * 设置右上角提示文字
		 * @param cityName - 右上角提示文字内容
		 */
		public void setTvCityLabelText(String cityName);
	}

	private Activity mAct;
	private CitySelectionTermPresenterInterface mPresenterInterface;
	
	private ListView lvCity;
	
	/**
	 * Holds the incoming city after setup and is replaced by the tapped city.
	 */
	private SourceData sdCity;
	
	public CitySelectionTermPresenter(Activity mAct,CitySelectionTermPresenterInterface mPresenterInterface){
		this.mAct = mAct;
		this.mPresenterInterface = mPresenterInterface;
	}
	
	/**
	 * 初始化list，
	 * 
	 * @param listView
	 * @param nChoiceMode
	 * @param list
	 */
	private void initSelListView(ListView listView, int nChoiceMode,List<SourceData> list) {
		listView.setChoiceMode(nChoiceMode);
		
		IndexSourceDataAdapter indexSourceAdapter = new IndexSourceDataAdapter(mAct);
		indexSourceAdapter.setList(list);
		listView.setAdapter(indexSourceAdapter);
		
		sdCity = (SourceData) mAct.getIntent().getSerializableExtra("source_data_city");
		if(null != sdCity){
			// Matches by id, not by object; in single-choice mode a later checked match replaces
			// an earlier one.
			for(int i = 0 ; i < list.size() ; i ++){
				if(list.get(i).id.equals(sdCity.id)){
					lvCity.setItemChecked(i, true);
				}
			}
			
			// The label shows the incoming city's name even when no list entry matched it.
			mPresenterInterface.setTvCityLabelText(sdCity.name);
		}
	}
	
	public void doOnClickView(){
		mAct.finish();
	}
	
	/**
	 * 选择城市并退出界面
	 */
	public void doOnItemClickListView(int position){
		 sdCity = (SourceData) lvCity.getItemAtPosition(position);
		 mPresenterInterface.setTvCityLabelText(sdCity.name);
		 Intent intent = new Intent();
		 intent.putExtra("source_data_city", sdCity);
		 // The caller reads 202 as "city chosen", and the extra key mirrors the input key so the
		 // same city can be sent back in next time.
		 mAct.setResult(202, intent);
		 mAct.finish();
	}

	public void initData(ListView lvCity) {
		// Assigned before initSelListView because that method checks items through this field
		// rather than through its parameter.
		this.lvCity = lvCity;
		initSelListView(lvCity,ListView.CHOICE_MODE_SINGLE,SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city"));
	}
}
