/*
 * Lists the entries stored under "reqorder_cancel" in the "base_data" source and returns the
 * tapped one to the calling screen. onCreate binds the layout and fills the list. onItemClick puts
 * the chosen SourceData into an intent under "reason_source_data", sets result code 303 and
 * closes, so the caller reads it in onActivityResult.
 */
package com.garnerel.parent.needorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.ordercancel.adapter.CancelInfoAdapter;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.LinkedList;

public class CancelNeedOrderDialogActivity extends MobclickAgentActivity implements OnItemClickListener{
	@ViewInject(R.id.lvCancelInfo)
	private ListView lvCancelInfo;
	
	private SourceData sd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.need_order_cancel);
		
		// This must follow setContentView so that lvCancelInfo can be found in the inflated
		// layout.
		ViewUtils.inject(this);
		
		LinkedList<SourceData> list = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("reqorder_cancel");
		
		CancelInfoAdapter cancelInfoAdapter = new CancelInfoAdapter(
				CancelNeedOrderDialogActivity.this, list);
		lvCancelInfo.setAdapter(cancelInfoAdapter);
		
		lvCancelInfo.setOnItemClickListener(CancelNeedOrderDialogActivity.this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		sd = (SourceData) lvCancelInfo.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("reason_source_data", sd);
		// The caller has to match code 303; closing without a tap leaves the default canceled
		// result.
		setResult(303, intent);
		finish();
	}
}
