/*
 * Runs the rating screen: CommentView supplies the widgets and calls back doSubmit or finish, the
 * rating and text are checked here, and CommentModel sends them along with a handler message whose
 * what is 0. When that message is handled, case 0 shows a success toast, sets result 300 and
 * closes the screen.
 */
package com.garnerel.parent.presenter.comment;

import android.app.Activity;
import android.os.Message;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.BasePresenterActivity;

/**
 * 评价界面
 *
 */
public class CommentActivity extends BasePresenterActivity<CommentView> implements ParentHandleMsgInterface, ICommentEvent {
	Activity mAct = this;
	private CommentModel mModel = new CommentModel();
	
	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	protected void onInitData() {
		handler.setContext(mAct);
		mView.tvTitle.setText("评价");
		mView.rbComment.setRating(5);
		mView.rbComment.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

			@Override  
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Dragging the bar to zero snaps it back to one, so the lowest rating that can be
				// submitted is 1; it starts at 5.
				if(rating ==0.0){
					ratingBar.setRating(1);
				}
			}
		});
	}

	@Override
	public void doSubmit() {
		try {
			// Text longer than 140 characters only shows a toast and sends nothing; exactly 140 is
			// accepted.
			if(mView.etComment.getText().toString().length()>140){
				HttpHelper.showToast(CommentActivity.this, "评价内容不能超过140个字符");
				return;
			}
			String confirmId =mAct.getIntent().getStringExtra("confirm_id");
			String teacherId =mAct.getIntent().getStringExtra("teacher_id");
			float star_num =mView.rbComment.getRating();
			mModel.sendOrderEvaluateTask(confirmId,teacherId,star_num,mView.etComment.getText().toString(),handler.obtainMessage(0));
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				HttpHelper.showToast(mAct, R.string.evaluate_success);
				mAct.setResult(300);
				mAct.finish();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// Any message carrying a data bundle, the success case included, also goes through
			// doHandleErrorMessage.
			if(msg.getData()!=null)
				super.doHandleErrorMessage(msg.getData());
		}
	};

	@Override
	public void onDestroy() {
		setResult(300);
		super.onDestroy();
	}

	@Override
	protected Class<CommentView> getViewClass() {
		return CommentView.class;
	}

}
