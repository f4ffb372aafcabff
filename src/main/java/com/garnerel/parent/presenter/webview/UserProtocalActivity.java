/*
 * Shows the user agreement as HTML text. onCreate sets the title, shows a progress dialog and
 * starts ProtocalTask with a code 0 message from UserProtocalHandler. That handler dismisses the
 * dialog and renders the reply into content, so pd and content are package-private for it to
 * reach. Both back click handlers finish the screen.
 */
package com.garnerel.parent.presenter.webview;

import android.app.ProgressDialog;
import android.os.Bundle;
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

/***单纯的显示页面，不用MVC*/
public class UserProtocalActivity extends MobclickAgentActivity implements ParentHandleMsgInterface{

	ProgressDialog pd;
	@ViewInject(R.id.btn_menu_back) private Button retrun;
	@ViewInject(R.id.tv_title) private TextView title;
	@ViewInject(R.id.course_evaluation_teacher_textView) TextView content;
	
	private HlsHandle handler = new UserProtocalHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocal);
		ViewUtils.inject(this);
		title.setText("用户协议");
		// pd must be assigned before the task starts, because the handler dismisses it when the
		// reply arrives.
		pd = ProgressDialog.show(this, "", "正在加载...");
		// The task gets the handler's code 0 message, which the handler renders as the agreement
		// text, and a null request parameter.
		new ProtocalTask().execute(handler.obtainMessage(0), null);
		handler.setContext(this);
	}
	
	/**
	 * 关闭本页面
	 * @param view
	 */
	@OnClick({R.id.btn_menu_back})
	public void Return(View view){
		finish();
	}
	
	@OnClick({R.id.btn_menu_back})
	public void returnBack(View view){
		finish();
	}
}
