/*
 * Screen for buying course hours, where xUtils injection wires the views and clicks and each user
 * action is forwarded to a BuyCourseTimePresenter created in onCreate. Those actions are back,
 * submit, activity results and edits to the count field. A one-shot latch lets the submit button
 * reach the presenter only once per activity instance.
 */
package com.garnerel.parent.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.order.presenter.BuyCourseTimePresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.concurrent.CountDownLatch;

public class BuyCourseTimeActivity extends MobclickAgentActivity implements TextWatcher {

	private BuyCourseTimePresenter mPresenter = null;

	@ViewInject(2131296383) private Button back;
	@ViewInject(2131296384) public TextView title;
	@ViewInject(2131296294) public CircleImageView pic;
	@ViewInject(2131296316) public TextView tvName;
	@ViewInject(2131296544) public TextView tvSubject;
	@ViewInject(2131296545) public TextView tvTeacherId;
	@ViewInject(2131296543) public TextView tvPrice;
	@ViewInject(2131296547) public EditText etCourseNum;
	@ViewInject(2131296549) public TextView gongShi;
	@ViewInject(2131296548) public TextView tvAccount;
	@ViewInject(2131296551) private Button btnSubmit;
	/**
	 * Injected with the same id as etCourseNum, so both fields point to the same EditText.
	 */
	@ViewInject(2131296547) public EditText inputCourseNum;

	// 防止重复提交订单
	private CountDownLatch buy_check = new CountDownLatch(1);

	@OnClick({2131296383})
	public void click(View view){
		if(view == back)
			mPresenter.doClickBack();
	}

	@OnClick({2131296551})
	public void onClickButton(View view){
		// The latch starts at 1 and is never recreated, so only the first tap counts it down and
		// calls the presenter; every later tap goes to b_2.b with a string resource instead.
		if(buy_check.getCount()>0){
			buy_check.countDown();
			mPresenter.doOnClickButton();
		}else{
			b_2.b(this, getString(2131493132));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mPresenter.doOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void afterTextChanged(Editable editable) {
		mPresenter.afterTextChanged(editable);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before inject so the annotated ids resolve in the inflated
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(2130903094);
		ViewUtils.inject(this);
		this.mPresenter = new BuyCourseTimePresenter(this);
		this.mPresenter.initData();
	}
}
