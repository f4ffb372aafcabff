/*
 * Binds the change-mobile screen, reusing the activity_register_phone layout: xUtils injects the
 * title, the two input fields and the buttons, and the return and continue buttons forward to
 * IChangeMobileEvent. The title and the inputs are public so ChangeMobileActivity can set and read
 * them directly. setEvent must run before either button is tapped.
 */
package com.garnerel.parent.presenter.changemobile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
 * 流程步骤: priority 1 | 界面要显示的内容 priority 2 | 要获取的控件 priority 3 | 界面的事件传递
 */
public class ChangeMobileView implements MvpView {
	private View mView;
	private IChangeMobileEvent mEvent;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate returns container, so mView is the container.
		mView = inflater
				.inflate(R.layout.activity_register_phone, container, true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	public <T> void setEvent(T event) {
		// The cast throws ClassCastException unless event implements IChangeMobileEvent.
		mEvent = (IChangeMobileEvent) event;
	}

	@ViewInject(R.id.btn_register_phone)
	private Button btn_register_phone;

	@ViewInject(R.id.btn_register_sms)
	private Button btn_register_sms;
	
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	
	@ViewInject(R.id.name)
	public EditText etMobile;
	
	@ViewInject(R.id.pwd)
	public EditText etPwd;

	/* 标题栏 */
	@ViewInject(R.id.returnButton)
	private Button returnButton;
	
	@ViewInject(R.id.btnGoon)
	private Button btnGoon;

	@OnClick(value = { R.id.returnButton })
	public void returnBack(View v) {
		mEvent.finish();
	}
	@OnClick(value = { R.id.btnGoon })
	public void goonClickButton(View v) {
		mEvent.doGoonClickButton();
	}
}
