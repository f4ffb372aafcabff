/*
 * Collects user feedback through the Umeng feedback SDK. onCreate gets the default conversation
 * and syncs it with this activity as listener, so developer replies arrive in onReceiveDevReply
 * and each one opens a popup. Submitting rejects blank advice, attaches the contact text to the
 * user info, adds the advice as a user reply, then toasts and finishes. A phone number from
 * resources is shown and opens the dialer when tapped.
 */
package com.garnerel.parent.presenter.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedBackActivity extends MobclickAgentActivity implements SyncListener{
	
	private final String TAG = FeedBackActivity.class.getSimpleName();
	@ViewInject(R.id.btn_menu_back)private Button btnMenuBack;
	/**
	 * Free-form contact text; it may be empty when submitting.
	 */
	@ViewInject(R.id.fb_contact)EditText fb_contact;
	/**
	 * The advice text; a submission needs this to be non-blank.
	 */
	@ViewInject(R.id.fb_advise)EditText fb_advise;
	@ViewInject(R.id.fb_phone_value)TextView fb_phone_value;
	@ViewInject(R.id.fb_submit)Button fb_submit;						// 提交按钮
	
	@ViewInject(R.id.tv_title)public TextView tv_title;
	
	
	/**
	 * The popup most recently created by showFeedbackMessage; each new reply replaces it.
	 */
	private PopWindowUtil popWindow;
	
	private FeedbackAgent agent;
	/**
	 * Set in onCreate; sendFeedBackReq adds replies to it, so it must exist before any submit.
	 */
	private Conversation defaultConversation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		ViewUtils.inject(this);
		tv_title.setText("意见反馈");
		fb_phone_value.setText(R.string.phone_num);
		agent = new FeedbackAgent(this);
		defaultConversation = agent.getDefaultConversation();
		// Passing this as listener routes sync results to onReceiveDevReply and onSendUserReply.
		defaultConversation.sync(this);
	}
	
	/**
	 * The contact string fills both the contact map under "其它" and the remark map under "备注". The
	 * success toast and finish come right after addUserReply, not after a sync callback. On any
	 * exception the error is reported, a failure toast is shown, and the activity stays open.
	 */
	private void sendFeedBackReq(String contact,String content){
		try{
			UserInfo info = new UserInfo();
			info.setGender("男");
			// Gender and age group 0 are fixed values, sent with every submission.
			info.setAgeGroup(0);
			Map<String,String> contactMap = new HashMap<String, String>();
			contactMap.put("其它", contact);
			info.setContact(contactMap);
			Map<String,String> remarkMap = new HashMap<String, String>();
			remarkMap.put("备注", contact);
			info.setRemark(remarkMap);
			agent.setUserInfo(info);
			defaultConversation.addUserReply(content);
			HttpHelper.showToast(this, "发送意见反馈成功！");
			finish();
		}catch(Exception ex){
			ErrorReporter.reportError("", ex);
			HttpHelper.showToast(this, "发送意见反馈失败！");
		}
	}
	
	// 退出按钮
	@OnClick(R.id.btn_menu_back) 
	public void backClick(View v){
		FeedBackActivity.this.finish();
	}
	
	// 电话
	@OnClick(R.id.fb_phone_value) 
	public void phoneClick(View v){
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+getString(R.string.phone_num)));
		startActivity(intent);
	}
	
	// 提交按钮
	@OnClick(R.id.fb_submit) 
	public void fbSubmitClick(View v){
		// The text is trimmed first, so advice made only of spaces is rejected with a prompt.
		if(HttpHelper.isBlank(fb_advise.getText().toString().trim())){
			HttpHelper.showToast(this, "请填写意见");
			return;
		}
		sendFeedBackReq(fb_contact.getText().toString().trim(), fb_advise.getText().toString().trim());
	}
	@Override
	public void onReceiveDevReply(List<Reply> replyList) {
		// A null list is ignored. Each reply opens its own popup, which its close button closes;
		// popWindow keeps the last one.
		if(replyList != null){
			for(Reply rp : replyList){
				showFeedbackMessage(rp.content);
			}
		}
	}
	@Override
	public void onSendUserReply(List<Reply> replyList) {
		// 发送成功后无需处理
	}
	
	
	private void showFeedbackMessage(String content){
		// A fresh view is inflated on each call, so every reply gets its own popup.
		View sysMsgView = LayoutInflater.from(this).inflate(R.layout.popwindow_sys_message, null);
		Button popCloseBtn = (Button)sysMsgView.findViewById(R.id.closeBtn);
		popWindow = new PopWindowUtil(this, sysMsgView);
		// The listener holds this call's popup, so its close button closes only that popup even
		// after popWindow moves on.
		popCloseBtn.setOnClickListener(new FeedBackClosePopListener(FeedBackActivity.this, popWindow));
		TextView sysMessageContent = (TextView)sysMsgView.findViewById(R.id.sys_message_content);
		// Cleared first so that null content shows empty text rather than the layout's default.
		sysMessageContent.setText("");
		
		if(content != null){											
			// Reply content is parsed as HTML, so markup in it is rendered as styled text.
			sysMessageContent.setText(Html.fromHtml(content));
		}
		
		// Anchored to the activity's decor view and centered vertically on screen.
		popWindow.openView(this.getWindow().getDecorView(), Gravity.CENTER_VERTICAL);
	}
	
	/**
	 * 关闭窗口
	 */
	final void closePopWindow(PopWindowUtil popWindow){
		// Package-private so FeedBackClosePopListener can call it; a null popup is ignored.
		if(popWindow != null){
			popWindow.closePopupWindow();
		}
	}
}
