/*
 * Sends a parent's star rating and remark for an order to the server from CommentActivity, then
 * closes the screen when the task reports back. initData sets up the rating bar, and doSubmit
 * reads the ids from the launching intent and the rating and text from the activity's widgets.
 * doSubmit then runs OrderEvaluateTask with a handler message whose what is 0, and the handler
 * finishes the activity in that case.
 */
package com.garnerel.parent.index.presenter;

import android.os.Message;
import android.widget.RatingBar;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.index.task.OrderEvaluateTask;
import com.garnerel.parent.index.view.CommentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentPresenter implements ParentHandleMsgInterface {

	CommentActivity mAct;
	
	public CommentPresenter(CommentActivity act){
		this.mAct = act;
		handler.setContext(mAct);
	}
	
	public void doSubmit(){
		String confirm_id = mAct.getIntent().getStringExtra("confirm_id");
		String teacher_id = mAct.getIntent().getStringExtra("teacher_id");
		BaseRequestParam mRequestParam = new BaseRequestParam();
		mRequestParam.req = new HashMap<String, Object>();
		mRequestParam.req.put("confirm_id", confirm_id);
		mRequestParam.req.put("parent_id", f.b("user_id", ""));
		mRequestParam.req.put("teacher_id", teacher_id);
		// The float rating is sent as text, so four stars becomes "4.0".
		mRequestParam.req.put("star_num", String.valueOf(mAct.rbComment.getRating()));
		mRequestParam.req.put("remark", mAct.etComment.getText().toString());
		// No custom tags are collected here, so an empty list is always sent.
		mRequestParam.req.put("custom_tag", new ArrayList<Object>());
		new OrderEvaluateTask().execute(handler.obtainMessage(0), mRequestParam);
	}
	
	public void initData(){
		mAct.tvTitle.setText("评价");
		mAct.rbComment.setRating(5);
		mAct.rbComment.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			// keep the rating at one star at least
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
				// A rating cleared to zero is pushed back to one star, so a submit never carries
				// "0.0".
				if(rating==0)
				  ratingBar.setRating(1);
			}
		});
	}
	
	 private HlsHandle handler=new HlsHandle(){
		 
		 @Override
		public void handleMessage(Message msg) {
			 switch (msg.what) {
				case 0:
					// what 0 is the value doSubmit put on the message, so only its result lands
					// here.
					b_2.a(mAct, 2131493101);
					mAct.finish();
					break;
				 default:
					 super.handleMessage(msg);
					 break;
				}
			 
			 // This runs after the switch for every message, success included, so any bundle data
			 // is also offered to the base error handling.
			 if (msg.getData()!=null) {
				 super.doHandleErrorMessage(msg.getData());
			}
			 
		}
    	
    };
}
