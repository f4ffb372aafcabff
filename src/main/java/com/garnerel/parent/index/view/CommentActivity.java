/*
 * Builds the comment screen and hands its logic to CommentPresenter: onCreate injects the views,
 * then creates the presenter with this activity and calls initData. The confirm button calls
 * doSubmit and the back button finishes; the rating bar, comment box and title are public fields,
 * while the buttons stay private to this class.
 */
package com.garnerel.parent.index.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.index.presenter.CommentPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Comment page
 * 
 */
public class CommentActivity extends MobclickAgentActivity {
	/**
	 * private fields defined
	 */
	@ViewInject(R.id.rb_comment)
	public RatingBar rbComment;// rating bar

	@ViewInject(R.id.et_comment)
	public EditText etComment; // comments box

	@ViewInject(R.id.btn_confirm)
	private Button btnSubmit; // submit the comments

	@ViewInject(R.id.back_btn)
	private Button btnTiteBack;

	@ViewInject(R.id.title)
	public TextView tvTitle;

	private CommentPresenter mPresenter = null;

	@OnClick({ R.id.btn_confirm, R.id.back_btn })
	public void onClickButton(View v) {
		if (v == btnSubmit) {
			mPresenter.doSubmit();
		} else if (v == btnTiteBack) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		ViewUtils.inject(this);

		// The presenter is created only after injection, so any view fields it reaches through
		// this activity are already bound.
		mPresenter = new CommentPresenter(this);
		mPresenter.initData();
	}
}
