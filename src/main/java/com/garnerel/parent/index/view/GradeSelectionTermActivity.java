/*
 * Lets the user pick a grade filter and returns the choice to the caller as the activity result.
 * The base-data grade list gets a leading "no limit" entry with an empty id. The grade passed in
 * the source_data_grade extra is preselected. Tapping a row returns result 202 with that
 * SourceData, and the subject row returns 404 with no data.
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

/**
 * 搜索条件选择-年级
 */
public class GradeSelectionTermActivity extends MobclickAgentActivity {
	@ViewInject(R.id.rellayGrade)
	private RelativeLayout rellayGrade;
	
	@ViewInject(R.id.rellaySubject)
	private RelativeLayout rellaySubject;

	@ViewInject(R.id.lvGrade)
	private ListView lvGrade;
	
	@ViewInject(R.id.tvGradeLabel)
	private TextView tvGradeLabel;
	
	private SourceData sdGrade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 设置窗体显示内容 */
		setContentView(R.layout.grade_selection_term_activity);
		ViewUtils.inject(this);

		try {
			SourceData sourceData = new SourceData();
			sourceData.id = "";
			sourceData.name = this.getString(R.string.no_limit);
			LinkedList<SourceData> listGrade = SourceDataHelper.getInstance()
					.setRootSourceName("base_data").getSourceDataList("grade");
			// Prepending shifts every base grade down one position, so the no-limit entry sits at
			// position 0.
			listGrade.addFirst(sourceData);
			initSelListView(lvGrade, ListView.CHOICE_MODE_SINGLE, listGrade);
			// Depends on initSelListView having just read sdGrade from the intent; with no extra,
			// the label shows the no-limit name.
			tvGradeLabel.setText(sdGrade != null ? sdGrade.name : sourceData.name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initSelListView(ListView v, int choiceMode,
			List<SourceData> list) {
		v.setChoiceMode(choiceMode);
		IndexSourceDataAdapter adapter = new IndexSourceDataAdapter(this);
		adapter.setList(list);
		v.setAdapter(adapter);
		
		sdGrade = (SourceData)this.getIntent().getSerializableExtra("source_data_grade");
		if(sdGrade != null){
			for (int i = 0; i < list.size(); i++) {
				// Matches by id rather than by object, so a passed grade with an empty id checks
				// the no-limit row.
				if(list.get(i).id.equals(sdGrade.id)){
					lvGrade.setItemChecked(i, true);
				}
			}
		}
	}

	@OnClick({ R.id.rellayGrade, R.id.rellaySubject})
	public void onClickView(View v) {
		if (v == rellayGrade) { // 切换到年级
			// Finishing without setResult leaves the default canceled result for the caller.
			this.finish();
		} else if (v == rellaySubject) { // 切换到科目，跳回页面
			this.setResult(404);
			this.finish();
		}
	}

	@OnItemClick(R.id.lvGrade)
	public void onItemClickListView(AdapterView<?> parent, View view,
			int position, long id) {
		sdGrade = (SourceData)lvGrade.getItemAtPosition(position);
		tvGradeLabel.setText(sdGrade.name);
		
		Intent intent = new Intent();
		intent.putExtra("source_data_grade", sdGrade);
		this.setResult(202, intent);
		this.finish();
	}

}
