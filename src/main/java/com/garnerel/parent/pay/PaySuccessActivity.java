/*
 * Shows a success screen whose title and status depend on the int extra type: withdrawal, payment
 * or top-up. Only for a top-up does it also show the amount from the long extra money, and for the
 * other two types it hides the amount view. The back button closes the screen.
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
 * The type values are the same as in PayFailureActivity, so a caller picks the screen by outcome
 * and passes the same type.
 */
public class PaySuccessActivity extends MobclickAgentActivity{
	private final String TAG="PaySuccessActivity";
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
	@ViewInject(R.id.status_1_2)
	public TextView cash_msg;
	//金额
	@ViewInject(R.id.cash_account)
	public TextView cash_account;
	//返回
	@ViewInject(R.id.btnBack)
	private Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_sucess_layout);
		// Injection has to come after setContentView; otherwise title, cash_msg and cash_account
		// stay null and the switch throws.
		ViewUtils.inject(this);
		try {
			// Without the extra, type is 0, no case matches, and every view keeps its layout text.
			int type=getIntent().getIntExtra("type", 0);
			switch (type) {
			case TYPE_RETURN:
				title.setText("提现");
				cash_msg.setText("提现成功");
				// Withdrawal and payment show no amount, so the amount view is removed from the
				// layout.
				cash_account.setVisibility(View.GONE);
				break;
			case TYPE_PAY:
				title.setText("支付");
				cash_msg.setText("支付成功");
				cash_account.setVisibility(View.GONE);
				break;
			case TYPE_STORE:
				title.setText("充值");
				cash_msg.setText("充值成功");
				try {
					// money is read as a long and defaults to 0, so 50 shows 充值金额:50元 and an
					// absent extra shows 充值金额:0元.
					cash_account.setText("充值金额:"+getIntent().getLongExtra("money",0)+"元");
				} catch (Exception e) {
					// If building the amount text fails, the view is hidden instead of showing
					// stale text, and the error is still reported.
					cash_account.setVisibility(View.GONE);
					ErrorReporter.reportError("", e);
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			// An outer failure is reported, and the screen stays open with whatever texts were
			// already set.
			ErrorReporter.reportError("", e);
		}
	}
	/**
	 * Bound to the back button through the xUtils OnClick annotation, this closes the screen.
	 */
	@OnClick(R.id.btnBack)
	public void txtMenuClick(View v){
		finish();
	}
}
