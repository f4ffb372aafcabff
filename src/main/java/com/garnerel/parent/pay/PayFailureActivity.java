/*
 * Shows a failure screen whose title and message depend on the int extra type, which is one of the
 * three TYPE_ constants for withdrawal, payment or top-up. The back button closes the screen.
 */
package com.garnerel.parent.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * The type values match those in PaySuccessActivity, so one caller can use either screen with the
 * same code.
 */
public class PayFailureActivity extends MobclickAgentActivity{
	private final String TAG="PayFailureActivity";
	/** 提现 */
	public static final int TYPE_RETURN = 1000;
	/** 支付 */
	public static final int TYPE_PAY = 1001;
	/** 充值 */
	public static final int TYPE_STORE = 1002;
	//标题
	@ViewInject(R.id.txtMenuTitle)
	public TextView title;
	//状态
	@ViewInject(R.id.error_msg)
	private TextView msg;
	//返回
	@ViewInject(R.id.btnBack)
	private Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_failure_layout);
		// Injection must follow setContentView so the annotated fields find their views in the
		// inflated layout; before it they are null.
		ViewUtils.inject(this);
		try {
			// A missing extra reads as 0, which matches no case, so the layout's own texts remain
			// on screen.
			int type=getIntent().getIntExtra("type", 0);
			switch (type) {
			case TYPE_RETURN:
				title.setText("提现");
				msg.setText("提现失败");
				break;
			case TYPE_PAY:
				title.setText("支付");
				msg.setText("支付失败");
				break;
			case TYPE_STORE:
				title.setText("充值");
				msg.setText("充值失败");
				break;

			default:
				break;
			}
		} catch (Exception e) {
			// Any failure while setting the texts is reported and the screen stays open as it is.
			ErrorReporter.reportError("", e);
		}
	}
	/**
	 * The xUtils OnClick annotation binds this to the back button, so the method is not called
	 * directly.
	 */
	@OnClick(R.id.btnBack)
	public void txtMenuClick(View v){
		finish();
	}
}
