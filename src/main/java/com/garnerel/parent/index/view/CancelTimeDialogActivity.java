/*
 * Shows the denyReason entries from the base_data source list and returns the one the user taps to
 * the calling activity. onCreate fills the list through CancelInfoAdapter; onItemClick packs the
 * chosen SourceData into the result Intent under reason_source_data with result code 303 and
 * finishes at once, so a single tap ends the screen.
 */
package com.garnerel.parent.index.view;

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

/**
 * 取消订单的取消原因选择.
 * 
 */
public class CancelTimeDialogActivity extends MobclickAgentActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.lvCancelInfo)
	private ListView lvCancelInfo = null;
	
	/**
	 * Set only in onItemClick and sent straight back in the result Intent.
	 */
	private SourceData selectedReason = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_dialog);
		// Injection must follow setContentView, because lvCancelInfo is looked up in the inflated
		// layout and stays null otherwise.
		ViewUtils.inject(this);
		
		SourceDataHelper helper = SourceDataHelper.getInstance();
		LinkedList<SourceData> datas = helper.setRootSourceName("base_data").getSourceDataList("denyReason");
		CancelInfoAdapter adapter = new CancelInfoAdapter(this, datas);
		lvCancelInfo.setAdapter(adapter);
		lvCancelInfo.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedReason = (SourceData)lvCancelInfo.getItemAtPosition(position);
		Intent data = new Intent();
		data.putExtra("reason_source_data", selectedReason);
		this.setResult(303, data);
		this.finish();
	}

}
