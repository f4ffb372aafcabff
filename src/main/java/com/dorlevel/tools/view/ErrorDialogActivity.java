package com.dorlevel.tools.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnerel.parent.R;

/**
 * 错误提示对话框页面: 显示Intent中"message"的内容, 点确定后若"url"不为空则用浏览器打开它, 然后关闭
 */
public class ErrorDialogActivity extends MobclickAgentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		setFinishOnTouchOutside(false);

		TextView tvMessage = (TextView) findViewById(R.id.dialog_message);
		tvMessage.setText(getIntent().getStringExtra("message"));
		// Only the OK button: the message is acknowledged, not answered.
		findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openUrl(getIntent().getStringExtra("url"));
				finish();
			}
		});
	}

	/**
	 * 打开下载或说明地址, 为空时不做处理
	 */
	private void openUrl(String url) {
		if (url == null || TextUtils.isEmpty(url.trim())) {
			return;
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// A url without a scheme has no viewer; the dialog closes all the same.
		}
	}
}
