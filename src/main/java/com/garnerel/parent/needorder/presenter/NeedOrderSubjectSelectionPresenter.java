/*
 * Shows the base_data subject list in single-choice mode and returns the chosen subject with
 * result 202. A subject passed in the intent is pre-checked and shown in the label. Tapping a row
 * returns at once, doRellaySubject returns the current selection, and doRellayLevel returns 505
 * without data.
 */
package com.garnerel.parent.needorder.presenter;

import android.content.Intent;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;
import com.garnerel.parent.needorder.view.NeedOrderSubjectSelectionActivity;

import java.util.List;

public class NeedOrderSubjectSelectionPresenter {
	private NeedOrderSubjectSelectionActivity mAct;
	private SourceData sdSubject;
	
	public NeedOrderSubjectSelectionPresenter(NeedOrderSubjectSelectionActivity mAct) {
		super();
		this.mAct = mAct;
	}


	/**
	 * Also reads the previously chosen subject into sdSubject, which initData relies on
	 * afterwards. Rows are checked on lvSubject by their index in souceData, so the list passed in
	 * must be the one lvSubject displays.
	 */
	private void initSelListView(ListView list,int type,List<SourceData> souceData) {
		list.setChoiceMode(type);
		IndexSourceDataAdapter psdAdapter = new IndexSourceDataAdapter(mAct);
		psdAdapter.setList(souceData);
		list.setAdapter(psdAdapter);
		sdSubject = (SourceData) mAct.getIntent().getSerializableExtra("source_data_subject");
	
		
		//当科目数据对象不为空时，选中对应项
		if(sdSubject!=null){
			
			for (int i = 0; i < souceData.size(); i++) {
				if(souceData.get(i).id.equals(sdSubject.id)){		
					mAct.lvSubject.setItemChecked(i, true);
				}
			}
		}
	}
	public void initData() {
		
		List<SourceData> sourceDataSubject = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
		initSelListView(mAct.lvSubject, ListView.CHOICE_MODE_SINGLE,
				sourceDataSubject);
		if(sdSubject!=null){
			mAct.tvSubjectLabel.setText(sdSubject.name);
		}
	}

	public void doOnItemClickListView(SourceData sourceData) {
		sdSubject = sourceData;
		mAct.tvSubjectLabel.setText(sdSubject.name);
		
		Intent intent = new Intent();
		intent.putExtra("source_data_subject", sdSubject);
		mAct.setResult(202, intent);
		mAct.finish();
	}
	
	/**
	 * sdSubject is null here when no subject was passed in and no row was tapped.
	 */
	public void doRellaySubject() {
		Intent intent = new Intent();
		intent.putExtra("source_data_subject", sdSubject);
		mAct.setResult(202, intent);
		mAct.finish();
	}

	public void doRellayLevel() {
		mAct.setResult(505);
		mAct.finish();
	}

	
}
