/*
 * Inflates activity_comment, injects its title, rating bar, comment box and two buttons, and
 * routes button clicks to an ICommentEvent set through setEvent.
 */
package com.garnerel.parent.presenter.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 *评价界面
 *
 */
public class CommentView implements MvpView {
	
	@ViewInject(R.id.tv_title)public TextView tvTitle;//标题
	@ViewInject(R.id.btn_submit)private Button btnSubmit;
	@ViewInject(R.id.btn_title_back)private Button btnTiteBack;//返回
	@ViewInject(R.id.rb_comment)public RatingBar rbComment;//打分
	@ViewInject(R.id.et_comment)public EditText etComment;//评论

	private View mView;
	private ICommentEvent mEvent;
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate returns the container itself when one is given, so
		// getView yields the container rather than the layout's own root.
		mView = inflater.inflate(R.layout.activity_comment, container,true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	public <T> void setEvent(T event) {
		mEvent = (ICommentEvent) event;
	}
	
	@OnClick({R.id.btn_submit,R.id.btn_title_back})
	public void onClickButton(View view) {
		// Clicks are told apart by comparing the view with the injected buttons; mEvent must
		// already be set, or the call throws.
		if(view == btnSubmit)
			mEvent.doSubmit();
		else if(view == btnTiteBack) {
			mEvent.finish();
		}
	}
}
