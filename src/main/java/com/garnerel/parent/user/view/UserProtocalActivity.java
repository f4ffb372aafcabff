/*
 * Shows the user agreement. onCreate opens a progress dialog and starts ProtocalTask with a
 * Message of what 0 from the handler. The handler then renders the returned HTML into the content
 * view. Every message dismisses the dialog unless the activity is finishing, and codes other than
 * 0 go to HlsHandle's own handling.
 */
package com.garnerel.parent.user.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.user.task.ProtocalTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/** 用户协议 */
public class UserProtocalActivity extends MobclickAgentActivity implements ParentHandleMsgInterface{

	@ViewInject(R.id.btnBack)
	private Button retrun;
	@ViewInject(R.id.tvTitle)
	private TextView title;
	@ViewInject(R.id.etContent)
	TextView content;
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		ViewUtils.inject(this);
		title.setText("用户协议");
		pd =ProgressDialog.show(this, "", "正在加载...");
		new ProtocalTask().execute(handler.obtainMessage(0), null);
		handler.setContext(this);
	}

	/** 返回 */
	@OnClick(R.id.btnBack)
	public void Return(View v) {
		this.finish();
	}

	/** 返回 */
	@OnClick(R.id.btnBack)
	public void returnBack(View v) {
		this.finish();
	}

	private HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is not touched once the activity is finishing.
			if (!isFinishing()) {
				pd.dismiss();
			}
			switch (msg.what) {
				case 0:
					String res = msg.obj.toString();
					// Html.fromHtml turns the markup into styled text, so the agreement keeps its
					// formatting.
					content.setText(Html.fromHtml(res));
					break;
				default:
					super.handleMessage(msg);
					break;
			}

		}



	};
}
