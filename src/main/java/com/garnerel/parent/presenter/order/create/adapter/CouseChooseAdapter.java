/*
 * Drives a list of grade and subject price rows, each with a radio button, where at most one row
 * is marked selected at a time. Selection and typed hour counts live in two maps keyed by row
 * position as text, and getView rebuilds each row from them, so notifyDataSetChanged is how
 * changes reach the screen. A click selects the row through doCheck, then reports the owner id,
 * the selected position and an hour count to the CheckedItemClickListener. Rows whose grade
 * contains 自定义 also open a dialog for typing that count.
 */
package com.garnerel.parent.presenter.order.create.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlevel.tools.helper.GradeHelper;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.SubjectHelper;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;

import java.util.HashMap;
import java.util.List;

/**
 * 创建课程选择
 * 
 * @ClassName: CouseChooseAdapter
 * 
 */
public class CouseChooseAdapter extends BaseAdapter {
	Activity mAct;
	List<GradeSubjectPrice> listData;
	private LayoutInflater inflate;
	CheckedItemClickListener mPresenter;
	TextView input_number_txt;
	/**
	 * Hours typed in the custom dialog, keyed by row position as text; getView puts them back into
	 * the row label after each rebuild.
	 */
	private HashMap<String, String> inputs = new HashMap<String, String>();
	private final String TAG = "CouseChooseAdapter";

	/**
	 * Only doCheck ever stores true, and it first clears every other key.
	 */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>(); // 用于记录每个RadioButton的状态,并保证只可选一个
	/**
	 * Position of the selected row, -1 until a radio is clicked; read back through
	 * getCheckPosition.
	 */
	private int sel_pos = -1;
	/**
	 * Passed unchanged as the first argument of every onClicked call.
	 */
	int id;

	/**
	 * hours is 0 when the row label is blank, otherwise the label's trimmed text parsed as an int.
	 */
	public interface CheckedItemClickListener {
		public void onClicked(int id, int itemPosition,int hours);
	}

	public CouseChooseAdapter(Activity Act, List<GradeSubjectPrice> list,
			CheckedItemClickListener mPresenter, int id) {
		this.inflate = LayoutInflater.from(Act);
		this.mAct = Act;
		this.listData = list;
		this.mPresenter = mPresenter;
		this.id = id;
	}

	@Override
	public int getCount() {

		return listData.size();
	}

	@Override
	public Object getItem(int position) {

		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so no state lives in
		// the views; everything is reread from listData, inputs and states.
		convertView = inflate.inflate(R.layout.layout_item_subject_couse,
				parent, false);
		TextView subject = (TextView) convertView.findViewById(R.id.subject);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		RadioButton radio = (RadioButton) convertView
				.findViewById(R.id.radio_course);
		final TextView input_number_txt = (TextView) convertView
				.findViewById(R.id.input_number_txt);
		if (inputs.containsKey(String.valueOf(pos))) {
			input_number_txt.setText(inputs.get(String.valueOf(pos)));
		}

		String grade = GradeHelper.getGradeName(listData.get(pos).grade);
		View view = mAct.getCurrentFocus();
		if (null != view) {
			view.clearFocus();
		}
		// An empty grade name with a blank subject shows the raw grade string and no price;
		// otherwise the label is grade name, two spaces, subject name, plus a per-lesson price.
		if (grade.equals("")) {
			if (HttpHelper.isBlank(listData.get(pos).subject)) {
				subject.setText(listData.get(pos).grade);
				price.setText("");// 没有单价时就不显示
			} else {
				subject.setText(grade
						+ "  "
						+ SubjectHelper
								.getSubjectName(listData.get(pos).subject));
				price.setText("￥" + listData.get(pos).price + "元/课时");
			}
		} else {// 年级科目存在
			subject.setText(grade + "  "
					+ SubjectHelper.getSubjectName(listData.get(pos).subject));
			price.setText("￥" + listData.get(pos).price + "元/课时");
		}
		// Custom rows never show a price, whichever branch above ran.
		if (listData.get(pos).grade.contains("自定义")) {
			price.setText("");// 自定义时没有单价,不显示
		}

		// The position becomes the radio's view id so the click handler can pass v.getId() to
		// doCheck.
		radio.setId(pos);
		radio.setChecked(!radio.isChecked());
		radio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a custom row the dialog is only shown here and the code after this block
				// still runs at once, so the listener first hears the hours already in the label
				// (0 if none) and hears again when sure is pressed.
				if (listData.get(pos).grade.contains("自定义")) {
					final AlertDialog alertDialog = new AlertDialog.Builder(mAct)
							.create();
					alertDialog.show();
					Window window = alertDialog.getWindow();
					window.setContentView(R.layout.layout_un_verified_dialog);
					// Full width, keyboard forced visible, background dimmed by half.
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
					lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
					lp.dimAmount = 0.5f;
					window.setAttributes(lp);
					TextView dialog_title = (TextView) window
							.findViewById(R.id.dialog_title);
					dialog_title.setText("输入自定义课时数");
					final EditText input_number = (EditText) window
							.findViewById(R.id.input_number);
					HlsUtils.openKeyboard(mAct, input_number);
					Button cancel_btn = (Button) window
							.findViewById(R.id.cancel_btn);
					cancel_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							HlsUtils.closeKeyboard(mAct, input_number);
							alertDialog.dismiss();
						}
					});
					Button sure_btn = (Button) window
							.findViewById(R.id.sure_btn);
					sure_btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Saving into inputs before notifyDataSetChanged lets the rebuilt row
							// show the typed count.
							inputs.put(String.valueOf(pos), input_number.getText()
									.toString());
							input_number_txt.setText(input_number.getText()
									.toString());
							HlsUtils.closeKeyboard(mAct, input_number);
							alertDialog.dismiss();
							notifyDataSetChanged();
							if (HttpHelper.isBlank(input_number_txt.getText().toString()
								.trim())) {
								mPresenter.onClicked(id, getCheckPosition(), 0);
							} else {
								mPresenter.onClicked(id, getCheckPosition(), Integer.parseInt(input_number_txt
										.getText().toString().trim()));
							}
						}
					});
				}
				// Selection is updated before the callback so getCheckPosition already returns
				// this row; clicking position 2 sets "2" to true, every other key to false, and
				// sel_pos to 2.
				doCheck(v.getId());
				if (HttpHelper.isBlank(input_number_txt.getText().toString()
						.trim())) {
					mPresenter.onClicked(id, getCheckPosition(), 0);
				} else {
					mPresenter.onClicked(id, getCheckPosition(), Integer.parseInt(input_number_txt
							.getText().toString().trim()));
				}
			}
		});
		boolean res = false;
		// Rows not seen before are recorded as false, so doCheck's clearing loop covers them too.
		if (states.get(String.valueOf(pos)) == null
				|| states.get(String.valueOf(pos)) == false) {
			res = false;
			states.put(String.valueOf(pos), false);
		} else
			res = true;
		radio.setChecked(res);
		convertView.setTag(listData.get(pos));
		try {
			// The divider is hidden on the last row only; any exception here is printed and the
			// row is still returned.
			if (pos == listData.size() - 1) {
				convertView.findViewById(R.id.diver).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Clears every recorded state, marks i_ as the only selected position and redraws the list.
	 */
	public void doCheck(int i_) {

		for (String key : states.keySet()) {
			states.put(key, false);
		}
		sel_pos = i_;
		states.put(String.valueOf(sel_pos), true);
		notifyDataSetChanged();
	}

	public int getCheckPosition() {
		return sel_pos;
	}

	class ViewHolder {
		TextView text;
	}

}
