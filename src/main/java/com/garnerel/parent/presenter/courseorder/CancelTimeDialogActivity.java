/*
 * Shows a list of refusal reasons and returns the one picked to the screen that opened it. The
 * reasons come from the shared "base_data" source under "denyReason", with an extra "Other" entry
 * of id "0" that exists only on the client. Tapping an entry stores it in reason; picking "Other"
 * shows a free-text box whose watcher limits input to 140 characters. On submit the chosen
 * SourceData goes into the result Intent under "reason_source_data", with its name replaced by the
 * typed text for "Other", and the activity finishes.
 */
package com.garnerel.parent.presenter.courseorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.ordercancel.adapter.CancelInfoAdapter;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class CancelTimeDialogActivity extends MobclickAgentActivity {
	private final String TAG = "CancelTimeDialogActivity";
	@ViewInject(R.id.cancel_reason)
	EditText cancel_reason;
	@ViewInject(R.id.cancel_title)
	TextView cancel_title;
	@ViewInject(R.id.scroll_content_view)
	RelativeLayout scroll_content_view;
	@ViewInject(R.id.lv_cancel_info)
	ListView lvCancelInfo;
	private CancelInfoAdapter adapter;
	SourceData reason;
	@ViewInject(R.id.evaluate_tip)
	TextView evaluate_tip;
	@ViewInject(R.id.submit)
	public Button submit;// 提交
	@ViewInject(R.id.btn_tite_back)
	private Button btnTiteBack;// 返回
	
	@ViewInject(R.id.custom)
	private Button custom;// 客服电话
	
	@ViewInject(R.id.tv_title)
	public TextView tvTitle;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel);
		// 以下为xUtils标签插入语句
		ViewUtils.inject(this);
		// 创建列表
		try {
			// The title and box for free text stay hidden until the "Other" entry is picked.
			cancel_title.setVisibility(View.GONE);
			scroll_content_view.setVisibility(View.GONE);
			// The returned list is extended in place below, so it must accept add(); if it does
			// not, the exception is reported at the catch and no adapter is set.
			List<SourceData> source_cancel = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("denyReason");
			SourceData other_reson = new SourceData(); // 增加"其他"选项, 只做客户端显示
			other_reson.id = "0";
			other_reson.name = "其他";
			source_cancel.add(other_reson);
			adapter = new CancelInfoAdapter(this, source_cancel, true, 3);
			adapter.setWatchListner(new CancelInfoAdapter.CancelItemClickListener() {
				@Override
				public void notifyClick(int position) {
					// Stores the tapped entry for doSumbit and toggles the free-text box only for
					// the id "0" entry.
					reason = (SourceData) lvCancelInfo.getItemAtPosition(position);
					if (reason.id.equals("0")) {
						cancel_title.setVisibility(View.VISIBLE);
						scroll_content_view.setVisibility(View.VISIBLE);
					}else {
						cancel_title.setVisibility(View.GONE);
						scroll_content_view.setVisibility(View.GONE);
					}
				}
			});
			lvCancelInfo.setAdapter(adapter);
			cancel_reason.addTextChangedListener(mTextWatcher);
			tvTitle.setText("选择拒绝理由");
		}catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// temp keeps the full current text so that afterTextChanged can measure it.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = cancel_reason.getSelectionStart();
			editEnd = cancel_reason.getSelectionEnd();
			// 初始输入最大字数
			int my_int_word = 140;
			// 剩余可输入字数
			int next_word = my_int_word - temp.length();
			// For example, 130 characters give a remainder of 10.
			evaluate_tip.setText("还能输入" + next_word + "个字符");

			// With 140 characters and the cursor at the end, typing one more gives a length of 141
			// and editStart 141, so delete(140, 141) removes the character just before the cursor.
			// setText then triggers this watcher again with 140 characters, so the remainder shows
			// 0.
			if (temp.length() > my_int_word) {
				// 剩余字符归零
				evaluate_tip.setText("还能输入" + 0 + "个字符");
				// 删除字符区间
				s.delete(editStart - 1, editEnd);
				// setText replaces the whole content, so the cursor is put back afterwards at the
				// start of the deleted range.
				int tempSelection = editStart - 1;
				cancel_reason.setText(s);
				cancel_reason.setSelection(tempSelection);
			}
		}
	};

	@OnClick({ R.id.submit, R.id.btn_tite_back,R.id.custom })
	public void onClickButton(View view) {
		// The clicked view is matched by identity against the injected button fields.
		if (view == submit) {
			doSumbit();
		} else if (view == btnTiteBack) {
			finish();
		}else if(view == custom){
			//客服电话
			Intent callIntent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+getString(R.string.custom_tel_phone)));//跳转到拨号界面，同时传递电话号码
			startActivity(callIntent);
		}
	}

	private void doSumbit() {
		// Nothing has been tapped yet, so the user is asked to choose first and the screen stays
		// open.
		if (reason == null) { //拒绝理由
			HttpHelper.showToast(this, "请选择或填写一个拒绝理由");
		} else {
			if (reason.id.equals("0")) {//选择了其他
				// The typed text replaces the name of the "Other" entry, so an empty box yields an
				// empty name.
				reason.name = cancel_reason.getText().toString();//拒绝理由中的文本内容字段
			}
			//封装原因值,返回上一个界面
			Intent intent = new Intent();
			intent.putExtra("reason_source_data", reason);
			// The caller reads the reason in onActivityResult under result code 303.
			setResult(303, intent);
			finish();
		}
	}
}
