/*
 * Screen where the user gives reasons for an evaluation, by checking tags, writing a remark of up
 * to 140 characters, or both, and then submits it. onCreate injects the views and calls initData,
 * which loads the "evaluate" source data into tags and builds two tags per row. Each tag click
 * flips the matching entry in tagsFlag. doSubmit sends the checked tag ids and the remark through
 * OrderEvaluateTask with a handler message whose what is 0. The handler always dismisses the
 * loading dialog; on case 0 it shows a toast and closes the screen.
 */
package com.garnerel.parent.presenter.evaluate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.tools.helper.DimenUtil;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.index.task.OrderEvaluateTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateActivity extends MobclickAgentActivity implements
		ParentHandleMsgInterface {
	@ViewInject(R.id.btnTitleBack)
	private Button btnTiteBack;
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle; // 公用标题栏信息

	@ViewInject(R.id.evaluate_remark)
	public EditText evaluate_remark;
	@ViewInject(R.id.evaluate_tip)
	public TextView evaluate_tip;
	@ViewInject(R.id.evaluate_tag_layout)
	public LinearLayout evaluate_tag_layout;

	@ViewInject(R.id.evaluate_tag)
	public TextView evaluate_tag;

	@ViewInject(R.id.btn_phone)
	private Button btnSubmit;// 提交按钮

	public LoadingDialog dialog;

	/**
	 * Row i holds {id, display name} for tag i; tagsFlag is the parallel checked-state array,
	 * rebuilt in initData to match.
	 */
	String[][] tags = {};

	/**
	 * Starts non-null with one false entry so getTagCheckList finds nothing checked if initData
	 * never reaches its resize.
	 */
	boolean[] tagsFlag = { false };

	private final String TAG = "EvaluateActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		// 开启注解
		ViewUtils.inject(this);
		// Any exception from initData is reported and swallowed, so the screen still opens,
		// possibly with only some tags built.
		try {
			initData();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	/**
	 * Walks tagsFlag and collects column 0 (the id) of each checked tag, in tag order; e.g. flags
	 * {true,false,true} give [tags[0][0], tags[2][0]].
	 */
	private List<String> getTagCheckList() {
		List<String> cl = new ArrayList<String>();
		for (int i = 0; i < tagsFlag.length; i++) {
			if (tagsFlag[i]) {
				cl.add(tags[i][0]);
			}
		}
		return cl;
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the full current text so afterTextChanged can measure its length.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Selection is read before any deletion, so editStart is the cursor position in the
			// over-long text.
			editStart = evaluate_remark.getSelectionStart();
			editEnd = evaluate_remark.getSelectionEnd();
			// Remaining count is 140 minus the current length; e.g. 130 characters gives 10.
			evaluate_tip.setText("还能输入" + (140 - temp.length()) + "个字符");
			// Over 140, the character before the cursor is removed and the cursor is put back
			// where that character was.
			if (temp.length() > 140) {
				evaluate_tip.setText("还能输入0个字符");
				// Example: 141 characters with the cursor at 141 deletes the character at index
				// 140. setText then runs this watcher again on the 140-character text, and the
				// cursor is placed at 140.
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart - 1;
				evaluate_remark.setText(s);
				evaluate_remark.setSelection(tempSelection);
			}
		}
	};

	private void initData() {
		// The dialog must exist before doSubmit shows it, even if the rest of initData fails.
		dialog = new LoadingDialog(this);
		// The handler gets this activity as its context before any task can post to it.
		handler.setContext(this);
		// 初始化标签资源
		List<SourceData> data = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("evaluate");
		// One row per source item, filled in list order.
		tags = new String[data.size()][2];
		int row = 0;
		for (SourceData sd : data) {
			tags[row][0] = sd.id;
			tags[row][1] = sd.name;
			row++;
			sd.toString();
		}
		evaluate_remark.addTextChangedListener(mTextWatcher);

		tvTitle.setText("不满意原因");

		evaluate_remark.clearFocus();

		// One flag per tag, all false until clicked.
		tagsFlag = new boolean[tags.length];
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.setMargins(
				(int) getResources().getDimension(R.dimen.default_margin),
				(int) getResources().getDimension(R.dimen.default_margin),
				(int) getResources().getDimension(R.dimen.default_margin),
				(int) getResources().getDimension(R.dimen.default_margin));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0,
				(int) getResources().getDimension(R.dimen.default_margin));
		LinearLayout layout = null;
		// Two tags per horizontal row. Each even index starts a new row and adds it to the
		// container right away; the next odd index joins that row. Example: 5 tags give rows
		// [0,1], [2,3], [4].
		for (int i = 0; i < tags.length; i++) {
			if (i % 2 == 0) {
				layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
			}
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			TextView tv = (TextView) inflater.inflate(R.layout.tview_evaluate,
					null);
			this.setUncheck(tv);
			layout.addView(tv, lp1);
			tv.setText(tags[i][1]);

			// The view id 20000+i and the string tag "i" let the shared click logic check the
			// range and recover the flag index; e.g. the third tag has id 20002 and tag "2".
			tv.setId(20000 + i);
			tv.setTag(String.valueOf(i));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() >= 20000
							&& v.getId() <= tags.length + 20000 - 1) {
						int index = Integer.valueOf((String) v.getTag());
						tagsFlag[index] = !tagsFlag[index];
						if (tagsFlag[index]) {
							EvaluateActivity.this.setCheck((TextView) v);
						} else {
							EvaluateActivity.this.setUncheck((TextView) v);
						}
					}
				}
			});
			if (i % 2 == 0) {
				evaluate_tag_layout.addView(layout, lp);
			}
		}
	}

	/**
	 * Puts the checked icon as the left drawable. setCompoundDrawables uses the bounds exactly as
	 * set, so they are set first: left and top are inset 5dp, and right and bottom are the icon's
	 * minimum size.
	 */
	final void setCheck(TextView v) {
		Drawable topDrawable = getResources().getDrawable(
				R.drawable.icon_checked);// 得到图片
		topDrawable.setBounds(DimenUtil.dp2px(this, 5.0F),
				DimenUtil.dp2px(this, 5.0F), topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		v.setCompoundDrawables(topDrawable, null, null, null);
	}

	/**
	 * Same as setCheck, but with the unchecked icon.
	 */
	final void setUncheck(TextView v) {
		Drawable topDrawable = getResources().getDrawable(
				R.drawable.icon_check_not);// 得到图片
		topDrawable.setBounds(DimenUtil.dp2px(this, 5.0F),
				DimenUtil.dp2px(this, 5.0F), topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		v.setCompoundDrawables(topDrawable, null, null, null);
	}

	/**
	 * One handler serves three views, told apart by identity. Clicking evaluate_tag resets its
	 * icon to unchecked with bounds at the origin, unlike the 5dp inset used for the tag views.
	 */
	@OnClick({ R.id.btn_phone, R.id.btnTitleBack, R.id.evaluate_tag })
	// 动态注册点击事件
	public void onClickButton(View v) {

		if (v == btnSubmit) {
			this.doSubmit();
		} else if (v == btnTiteBack) {
			this.finish();
		} else if (v == this.evaluate_tag) {
			Drawable topDrawable = getResources().getDrawable(
					R.drawable.icon_check_not);// 得到图片
			topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
					topDrawable.getMinimumHeight());
			evaluate_tag.setCompoundDrawables(topDrawable, null, null, null);
		}
	}

	public void doSubmit() {
		// Refuses to submit unless the trimmed remark is non-empty or at least one tag is checked.
		if (evaluate_remark.getText().toString().trim().length() <= 0
				&& getTagCheckList().size() <= 0) {
			HttpHelper.showToast(this, "需要填写原因或者选择原因标签");
			return;
		}
		String teacher_id = this.getIntent().getStringExtra("teacher_id");
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		// confirm_id is sent empty and star_num is fixed at "3"; parent_id defaults to "" when no
		// user_id is stored, and the remark is sent untrimmed.
		brp.req.put("confirm_id", "");
		brp.req.put("parent_id", PrefsHelper.getStringOrDefault("user_id", ""));
		brp.req.put("teacher_id", teacher_id);
		brp.req.put("star_num", "3");
		brp.req.put("remark", evaluate_remark.getText().toString());
		brp.req.put("custom_tag", this.getTagCheckList());
		// Shown before the task starts; the handler dismisses it whatever message arrives.
		dialog.show();
		// The message carries what 0, which the handler's case 0 treats as success.
		new OrderEvaluateTask().execute(handler.obtainMessage(0), brp);
	}
    private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			// 进行关闭窗体
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				HttpHelper.showToast(EvaluateActivity.this, R.string.msg_0011);
				EvaluateActivity.this.finish();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// android.os.Message.getData() creates an empty Bundle when none is set, so this check
			// passes and doHandleErrorMessage runs for every message.
			if (null != msg.getData()) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
}
