/*
 * A confirmation screen that shows the Intent's "message" text and ends with result code 202 for
 * OK or 404 for Cancel. It can only be closed with a button or Back.
 */
package com.dorlevel.tools.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnerel.parent.R;

/**
 * 确认对话框页面: 显示Intent中"message"的内容, 确定返回结果码202, 取消返回404
 */
public class DialogActivity extends MobclickAgentActivity implements View.OnClickListener {
	/** 确定的结果码, 调用者只在收到它时执行操作 */
	private static final int RESULT_CODE_OK = 202;
	/** 取消的结果码 */
	private static final int RESULT_CODE_CANCEL = 404;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// A tap outside the window does not close it, so the only results are the button codes or
		// Back.
		setFinishOnTouchOutside(false);

		TextView tvMessage = (TextView) findViewById(R.id.dialog_message);
		tvMessage.setText(getIntent().getStringExtra("message"));
		findViewById(R.id.dialog_ok).setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back leaves the default RESULT_CANCELED, which the callers ignore like 404.
		if (v.getId() == R.id.dialog_ok) {
			setResult(RESULT_CODE_OK);
		} else {
			// Any clicked view other than the OK button gives the cancel code.
			setResult(RESULT_CODE_CANCEL);
		}
		finish();
	}
}
