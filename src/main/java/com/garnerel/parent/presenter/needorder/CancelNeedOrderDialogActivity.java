/*
 * Shows the cancellation reasons for a need order as a list and returns the one tapped to the
 * caller. onCreate loads the reqorder_cancel entries from the base_data source and binds them
 * through CancelInfoAdapter. onItemClick then puts the chosen SourceData under reason_source_data,
 * sets result code 303 and finishes.
 */
package com.garnerel.parent.presenter.needorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.ordercancel.adapter.CancelInfoAdapter;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.LinkedList;

public class CancelNeedOrderDialogActivity extends MobclickAgentActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.lv_cancel_info)
	private ListView lvCancelInfo;
	private SourceData sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cancildialog);
		// Injection has to run before lvCancelInfo is used, because the field stays null until
		// then.
		ViewUtils.inject(this);
		
		LinkedList<SourceData> baseList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("reqorder_cancel");
		CancelInfoAdapter canceladapter = new CancelInfoAdapter(CancelNeedOrderDialogActivity.this,baseList, false,3);
		lvCancelInfo.setAdapter(canceladapter);
		lvCancelInfo.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		sd = (SourceData) lvCancelInfo.getItemAtPosition(position);
		Intent data = new Intent();
		data.putExtra("reason_source_data", sd);
		// Callers must check for result code 303, not RESULT_OK; leaving the screen without a tap
		// gives no reason data back.
		setResult(303, data);
		finish();
	}

}
