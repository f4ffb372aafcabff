/*
 * Builds a form for giving reasons for an evaluation: a grid of toggleable reason tags loaded from
 * the "evaluate" base data, a remark field capped at 140 characters, and a submit button. initData
 * fills the parallel tags and tagsFlag arrays and creates one tag view per entry. Each tag's click
 * listener flips its flag, and doSubmit reads the flags back through getTagCheckList. The request
 * runs in OrderEvaluateTask with a message from handler, which dismisses dialog and, on what 0,
 * opens SelectionSearchActivity and closes this screen.
 */
package com.garnerel.parent.index.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.b.e;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.dorlevel.tools.view.c_2;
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

public class EvaluateActivity extends MobclickAgentActivity implements ParentHandleMsgInterface {
	@ViewInject(R.id.btnTiteBack)
	private Button btnTiteBack;
	
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	
	@ViewInject(R.id.btnSubmit)
	private Button btnSubmit;
	
	@ViewInject(R.id.evaluate_remark)
	public EditText evaluate_remark;
	
	@ViewInject(R.id.evaluate_tag)
	public TextView evaluate_tag;
	
	@ViewInject(R.id.evaluate_tag_layout)
	public LinearLayout evaluate_tag_layout;
	
	@ViewInject(R.id.evaluate_tip)
	public TextView evaluate_tip;
	
	public c_2 dialog;
	
	/**
	 * One row per reason tag: index 0 holds the source id sent in custom_tag, and index 1 holds
	 * the name shown on the tag view.
	 */
	String[][] tags = {};
	/**
	 * Selection flags that run parallel to tags by position; initData replaces this with a fresh
	 * all-false array of length tags.length.
	 */
	boolean[] tagsFlag={false};
	
	private final String TAG = EvaluateActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_index_evaluate_activity);
		ViewUtils.inject(this);
		
		// Any exception from initData goes to ErrorReporter.reportError with an empty message
		// instead of propagating out of onCreate.
		try {
			initData();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
	
	/**
	 * Returns the ids of the selected tags in tag order, or an empty list when none is selected;
	 * doSubmit uses it both for the empty-form check and for custom_tag.
	 */
	private List<String> getTagCheckList(){
		List<String> tagsFlag1=new ArrayList<String>();
		for(int i=0;i<tagsFlag.length;i++){
			if(tagsFlag[i]){
				tagsFlag1.add(tags[i][0]);
			}
		}
		return tagsFlag1;
	}
	
	private void initData(){
		dialog = new c_2(this);
		handler.setContext(this);
		List<SourceData> sourceDatas = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("evaluate");
		
		// Entries are copied in list order, so tag position j matches source position j.
		tags = new String[sourceDatas.size()][2];
		int i = 0;
		for (SourceData sourceData : sourceDatas) {
			tags[i][0] = sourceData.id;
			tags[i][1] = sourceData.name;
			i++;
			sourceData.toString();
		}
		
		evaluate_remark.addTextChangedListener(mTextWatcher);
		tvTitle.setText("不满意原因");
		evaluate_remark.clearFocus();
		tagsFlag=new boolean[tags.length];
		LayoutParams llParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		int marginlength = (int)getResources().getDimension(R.dimen.margin_4);
		llParam.setMargins(marginlength,marginlength,marginlength,marginlength);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0,(int) getResources().getDimension(R.dimen.margin_4));
		LinearLayout layout = null;
		// Tags are laid out two per row. An even j starts a new horizontal row and attaches it to
		// evaluate_tag_layout, and the next odd j joins that row, so 5 tags give rows [0,1],
		// [2,3], [4].
		for(int j=0;j<tags.length;j++){
			if(j%2==0){
				layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
			}
			TextView txt = (TextView)((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.customer_alearver, null);
			setUncheck(txt);
			layout.addView(txt, llParam);
			txt.setText(tags[j][1]);
			// The id 20000+j and the string tag j let the shared click logic recover the tag's
			// position. The listener checks that the id lies in 20000..20000+tags.length-1 before
			// it parses the tag and toggles tagsFlag.
			txt.setId(20000+j);
			txt.setTag(String.valueOf(j));
			txt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View tagView) {
					if(tagView.getId()>=20000&&tagView.getId()<=20000+tags.length-1){
						int tagInt=Integer.valueOf((String) tagView.getTag());
						tagsFlag[tagInt]=!tagsFlag[tagInt];
						if(tagsFlag[tagInt]){
							setCheck(((TextView)tagView));
						}else{
							setUncheck(((TextView)tagView));
						}
					}
					
				}
			});
			if(j%2==0)
				evaluate_tag_layout.addView(layout, params);
		}
	}
	
	/**
	 * Puts the checked drawable at the view's left, with left and top bounds of e.a(this, 5);
	 * setUncheck does the same with the unchecked drawable.
	 */
	final void setCheck(TextView view){
		Drawable drawable=getResources().getDrawable(R.drawable.commom_checked);
		drawable.setBounds(e
				.a(this, 5), e.a(this,
						5), drawable
				.getMinimumWidth(),
				drawable
						.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
	}
	
	final void setUncheck(TextView view){
		Drawable drawable=getResources().getDrawable(R.drawable.common_unchecked);
		drawable.setBounds(e
				.a(this, 5), e.a(this,
						5), drawable
				.getMinimumWidth(),
				drawable
						.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * 删除EditText多余文字，并提示还能输入的字数
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {  
        private CharSequence temp;  
        private int editStart;  
        private int editEnd;
        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count) {   
        	temp = s;  
        }  
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
            
        }  
        @Override  
        public void afterTextChanged(Editable s) {  
        	editStart = evaluate_remark.getSelectionStart();  
            editEnd = evaluate_remark.getSelectionEnd();
            // The tip shows 140 minus the current length, so 5 characters give 135. Past 140, the
            // character before the cursor and any selected range are deleted, the text is set
            // back, and the cursor moves to editStart-1; 141 characters become 140 and the tip
            // reads 0.
            evaluate_tip.setText("还能输入" + (140 - temp.length()) + "个字符");
            if (temp.length() > 140) {  
                evaluate_tip.setText("还能输入0个字符");  
                s.delete(editStart - 1, editEnd);  
                int tempSelection = editStart - 1;  
                evaluate_remark.setText(s);  
                evaluate_remark.setSelection(tempSelection);  
            }  
        }  
    };
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message message) {
			/** 先隐藏进度框 */
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			// A what of 0 is the code carried by doSubmit's task message; every other code goes to
			// HlsHandle's own handling.
			switch (message.what) {
			/** 评价提交成功，跳转到搜索界面 */
			case 0:
				b_2.a(EvaluateActivity.this,
						R.string.success_evaluate);
				Intent intent = new Intent(EvaluateActivity.this,SelectionSearchActivity.class);
				EvaluateActivity.this.startActivity(intent);
				EvaluateActivity.this.finish();
				break;
			default:
				super.handleMessage(message);
				break;
			}

			// Runs after the switch for every message with a non-null data bundle, the success
			// case included.
			if (message.getData() != null) {
				super.doHandleErrorMessage(message.getData());
			}

		}
	};

	public void doSubmit() {
		// Submission is refused only when the trimmed remark is empty and no tag is selected;
		// either one alone is enough.
		if(this.evaluate_remark.getText().toString().trim().length()<=0
				&&this.getTagCheckList().size()<=0){
			b_2.b(this, "需要填写原因或者选择原因标签");
			return;
		}
		
		// teacher_id comes from the launching intent, while star_num is fixed at "3" and
		// confirm_id is sent empty.
		String  teacherId = EvaluateActivity.this.getIntent().getStringExtra("teacher_id");
		

		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("confirm_id", "");
		param.req.put("parent_id",f.b("user_id",""));
		param.req.put("teacher_id", teacherId);
		param.req.put("star_num", "3");
		param.req.put("remark", evaluate_remark.getText().toString());
		param.req.put("custom_tag", this.getTagCheckList());
		// dialog is shown before the task starts and is dismissed at the top of
		// handler.handleMessage if it is still showing.
		dialog.show();
		// obtainMessage(0) sets what to 0, the value handler treats as a successful evaluation.
		new OrderEvaluateTask().execute(handler.obtainMessage(0), param);
	}

	@OnClick({R.id.btnSubmit,R.id.btnTiteBack,R.id.evaluate_tag})
	public void onClickButton(View v) {
		if (v == btnSubmit) {
			doSubmit();
		} else if(v == btnTiteBack){
			finish();
		}else if(v == this.evaluate_tag){
			Drawable drawable=getResources().getDrawable(R.drawable.common_unchecked);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			evaluate_tag.setCompoundDrawables(drawable, null, null, null);
		}
	}
}
