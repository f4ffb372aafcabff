/*
 * Lets the user pick a subject from the base_data subject list, with an "all" entry that has an
 * empty id placed first, and returns the pick to the caller. The current choice arrives as the
 * source_data_subject extra. It is checked in the list during setup and its name is shown in the
 * label. Tapping a row or the subject row returns result 303 with a SourceData; the sort row
 * returns 505 with no data.
 */
package com.garnerel.parent.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.LinkedList;
import java.util.List;

public class SubjectSelectionTermActivity extends MobclickAgentActivity{
	@ViewInject(R.id.labelSubject)
	private TextView tvSubjectLabel;
	
	@ViewInject(R.id.listview_subject)
	private ListView lvSubject;
	
	@ViewInject(R.id.rellaySubject)
	private RelativeLayout rellaySubject;
	@ViewInject(R.id.rellaySort)
	private RelativeLayout rellaySort;
	
	private SourceData sdSubject;
	
	
	@OnClick({R.id.rellaySubject,R.id.rellaySort})
	public void onClickView(View v){
		if(v ==rellaySubject){
			Intent intent = new Intent();
			intent.putExtra("source_data_subject", sdSubject);
			// This returns whatever sdSubject holds, which is the incoming extra, a tapped row, or
			// null if neither exists.
			setResult(303, intent);
			finish();
		}else if(v == rellaySort){
			// Only the result code is sent; the caller gets no Intent data.
			setResult(505);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject);
		ViewUtils.inject(this);
		
		// Any exception during setup, including a null sdSubject at the label line, is printed,
		// and the screen stays open with whatever was set before it.
		try {
			//================================在开头添加 "全部" 节点==========================
			SourceData sdall = new SourceData();
			sdall.id = "";
			sdall.name = getString(R.string.listview_cate_name_all);
			
			LinkedList<SourceData> ltSD = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
			// addFirst puts the "all" entry at index 0, so each real subject sits one position
			// later than in the source list.
			ltSD.addFirst(sdall);
			//================================设置适配器==========================
			initSelListView(lvSubject, ListView.CHOICE_MODE_SINGLE, ltSD);
			
			// sdSubject was set from the Intent inside initSelListView; a missing extra makes this
			// line throw, and the catch below handles it.
			tvSubjectLabel.setText(sdSubject.name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
    
      @OnItemClick({R.id.listview_subject})
      public void onItemClickListView(AdapterView<?> parent, View view, int position, long id){
  		// No header is added to this list, so positions map directly to list entries.
  		sdSubject = (SourceData) lvSubject.getItemAtPosition(position);
  		
  		tvSubjectLabel.setText(sdSubject.name);
			
  		Intent intent = new Intent();
		intent.putExtra("source_data_subject", sdSubject);
		setResult(303, intent);
		finish();

      }
      
	  /**
	   * 设置列表初始值
	   * @param lv
	   * @param mode
	   * @param list
	   */
	  private void initSelListView(ListView lv, int mode, List<SourceData> list){

		  lv.setChoiceMode(mode);
		  
		  IndexSourceDataAdapter adapter = new IndexSourceDataAdapter(this);
		  adapter.setList(list);
		  lv.setAdapter(adapter);
		  
		  // The incoming selection is read only after the adapter is set, so the loop below can
		  // check rows that already exist.
		  sdSubject = (SourceData) getIntent().getSerializableExtra("source_data_subject");
		  
		  if(sdSubject != null){
  			//选中已选学科
  			for(int i = 0; i < list.size(); i++){
	            SourceData sdCur = list.get(i);
  				// Rows are matched by id rather than object identity, so a copy passed through the
  				// Intent still finds its row, and an incoming empty id matches the "all" entry.
  				if(sdCur.id.equals(sdSubject.id)){
  	  				// In single-choice mode each setItemChecked moves the check, so if several ids
  	  				// match, the last matching row stays checked.
  	  				lvSubject.setItemChecked(i, true);
  				}
  			}
		  }
	  }
	  
}
