/*
 * Shows a notice popup with a content text and one dismiss button. The popup and its inflated view
 * are built once per instance on the first show and kept in fields, so later calls only change the
 * text and reopen it at the anchor.
 */
package com.garnerel.parent.index;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.garnerel.common.PopWindowUtil;
import com.garnerel.parent.R;

public class ResvationNotifyDialogUtil {
	private final String TAG = "ResvationNotifyDialogUtil";
	private Context mAct;
	PopWindowUtil popWindow;
	TextView txtContent;
	/**
	 * 构造方法
	 */
	public ResvationNotifyDialogUtil(Context mAct) {
		this.mAct = mAct;
	}

	/**
	 * Builds the popup and its view only on the first call and reuses them afterwards; each call
	 * shows its own content text.
	 */
	public void showPopWindow(View anchorView,String content){
		if (popWindow == null) {
			View view = LayoutInflater.from(mAct).inflate(R.layout.index_resvation_dialog, null);
			txtContent = (TextView)view.findViewById(R.id.txt_content);
			((Button)view.findViewById(R.id.btn_know)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// popWindow is assigned below in the same branch, before the popup is opened,
					// so it is set by the time this button can be clicked.
					popWindow.closePopupWindow();
				}
			});
			popWindow = new PopWindowUtil(mAct, view);
		}
		// txtContent is set in the same first-call branch as popWindow, so it is never null here.
		txtContent.setText(content);
		popWindow.openView(anchorView,Gravity.CENTER_VERTICAL);
	}
}
