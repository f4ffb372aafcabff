/*
 * Builds the cancel reason picker view. The role type picks which base_data reason list fills a
 * CancelInfoAdapter with left-aligned radio buttons, and tapping an item passes its SourceData to
 * the given OnCancelReasonListener.
 */
package com.garnerel.common.ordercancel.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dorlevel.hebg3lib.R;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.CustomAdapterView.OnItemClickListener;
import com.garnerel.common.ordercancel.adapter.CancelInfoAdapter;

import java.util.List;

public class CancelOrderView {
	private final String TAG = "CancelOrderView";
	
	public static final int TYPE_TEACHER=1;
	public static final int TYPE_PARENT=2;
	
	private SourceData sd;
	private CustomAdapterView lvCancelInfo ;
	OnCancelReasonListener reaNotify;
	
	private int type;

	public View buildView(Activity activity, OnCancelReasonListener listener, int type) {
		this.reaNotify = listener;
		this.type = type;
		LayoutInflater inflater=activity.getLayoutInflater(); 
		View view=inflater.inflate(R.layout.choose_cancelorder_reason,null,false);
		lvCancelInfo = (CustomAdapterView) view.findViewById(R.id.cancel_info_list);
		List<SourceData> sds = null;
		SourceDataHelper sourceDataHelper = SourceDataHelper.getInstance().setRootSourceName("base_data");
		// Only TYPE_TEACHER and TYPE_PARENT pick a list; any other type leaves sds null for the
		// adapter.
		if(type==TYPE_TEACHER){
			sds= sourceDataHelper.getSourceDataList("order_cancel_teacher");
		}else if(type==TYPE_PARENT){
			sds= sourceDataHelper.getSourceDataList("order_cancel_parent");
		}
		// No CancelItemClickListener is set here, so radio clicks change only the adapter's own
		// selection.
		CancelInfoAdapter adapter = new CancelInfoAdapter(activity, sds,true, Gravity.LEFT);
		lvCancelInfo.setAdapter(adapter);
		lvCancelInfo.setOnItemClickListener(new CustomAdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(View view, Object data) {
				SourceData reason = (SourceData)data;
				// The listener is called without a null check, so buildView needs a non-null
				// listener.
				reaNotify.getReason(reason);
			}
		});
		lvCancelInfo.requestFocus();
		return view;

	}

	public interface OnCancelReasonListener {
		public void getReason(SourceData sd);
	}
}
