package com.dorlevel.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.garnerel.parent.R;

/**
 * 加载中对话框: 一个小的进度圈和"加载中..."提示
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_dialog);
		// The rounded dark box of the layout is the only thing drawn, without the window frame.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(false);
	}
}
