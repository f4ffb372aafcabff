/*
 * Builds a popup that filters teachers by sex and city area. openView inflates the panel, wires
 * the sex radio group and the confirm button, and creates the TeacherFilterPopWindowUtil and the
 * area buttons only on its first call. Confirming closes the popup and sends the current sexData
 * and cityAreaData to the TeacherFilterListener. Closing through closeDialog, a touch outside or
 * the back key reports doCloseDialog. The selections are fields, so they persist between openings.
 */
package com.garnerel.parent.presenter.teacherfilter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.TeacherFilterPopWindowUtil;
import com.garnerel.common.TeacherFilterPopWindowUtil.PopWindowListener;
import com.garnerel.parent.R;

import java.util.LinkedList;

public class TeacherFilterDlg implements PopWindowListener {
	TeacherFilterPopWindowUtil popWindow_filter;
	private final String TAG = "TeacherFilterDlg";
	/**
	 * Starts as a fresh SourceData rather than defaultData, so a confirm before any sex choice
	 * sends this object.
	 */
	SourceData sexData = new SourceData();
	SourceData maleData = new SourceData();
	SourceData femaleData = new SourceData();
	SourceData defaultData = new SourceData();
	/**
	 * Also starts empty; the initial check on the first area button does not change it.
	 */
	SourceData cityAreaData = new SourceData();
	
	/**
	 * One {id, name} row per area button, indexed like radios and like each button's tag.
	 */
	String[][] tags = new String[0][];
	private RadioButton[] radios = {};
	boolean[] tagsFlag = { false };
	Activity mAct;
	TeacherFilterListener parentListener;
	private String cityId;
	
	public TeacherFilterDlg(TeacherFilterListener pListener,
			Activity mActivity ,String cityId){
		mAct = mActivity;
		this.cityId = cityId;
		this.parentListener = pListener;
		// These three objects are the only values the radio group assigns to sexData.
		femaleData.id = "2";
		femaleData.name = mAct.getString(R.string.Female);
		maleData.id = "1";
		maleData.name = mAct.getString(R.string.Male);
		defaultData.id = "";
		defaultData.name = mAct.getString(R.string.not_limited);
	}
	
	public void openView(final View target) {
		LayoutInflater layoutInflater = mAct.getLayoutInflater();
		View popView_filter = layoutInflater.inflate(
				R.layout.teacher_filter_layout_children, null, true);

		Button sure = (Button) popView_filter
				.findViewById(R.id.teacher_filter_layout_children_btn_sure);
		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popWindow_filter.closePopupWindow();
				parentListener.doSearchByFilter(sexData, cityAreaData);
			}
		});

		RadioGroup teacherFilterSex = (RadioGroup) popView_filter
				.findViewById(R.id.teacher_filter_layout_children_radiogroup_areas);
		final TextView sexName = (TextView) popView_filter
				.findViewById(R.id.teacher_filter_layout_children_text_sex);
		final TextView categoryTextName = (TextView) popView_filter
				.findViewById(R.id.teacher_filter_filterinfo_item_name);
		final RadioGroup teacherFilterCategory = (RadioGroup) popView_filter
				.findViewById(R.id.teacher_filter_filterinfo_item_radiogroup);
		teacherFilterCategory
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Checking any other id leaves both the label and sexData unchanged.
						if(checkedId == R.id.teacher_filter_filterinfo_item_radio0)
						{
							sexName.setText(mAct.getString(R.string.malefemale));
							sexData = defaultData;
						}
						else if(checkedId == R.id.teacher_filter_filterinfo_item_radio1)
						{
							sexName.setText(mAct.getString(R.string.malefemale_male));
							sexData = maleData;
						}
						else if(checkedId == R.id.teacher_filter_filterinfo_item_radio2)
						{
							sexName.setText(mAct.getString(R.string.malefemale_female));
							sexData = femaleData;
						}
					}
				});

		// Built once; later calls reuse the first window and its area buttons, so the last area
		// choice is kept.
		if (popWindow_filter == null) {

			this.popWindow_filter = new TeacherFilterPopWindowUtil(this,
					popView_filter);

			buildTeacherAreaButton(teacherFilterSex,categoryTextName);
		}

		// The action bar height is passed negated as the popup's offset.
		int defWidth = (int) mAct.getResources().getDimension(R.dimen.actionbar_height);

		popWindow_filter.openView(target, -defWidth);

		// Any touch on the decor view closes the popup; returning false lets the touch go on to
		// normal handling. Each call replaces the previous listener.
		mAct.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popWindow_filter.closePopupWindow();
				return false;
			}
		});
	}

	/**
	 * Loads the areas for cityId, puts an entry with an empty id in front, and lays the entries
	 * out as radio buttons in rows of four.
	 */
	private void buildTeacherAreaButton(
			final RadioGroup radioGroup,final TextView categoryTextName) {
		
		final LinkedList<SourceData> cityArraySourceData = SourceDataHelper.getInstance().setRootSourceName("city_area").getCityArraySourceData(cityId);
		SourceData cityAreaDataTemp = new SourceData();
		cityAreaDataTemp.id="";
		cityAreaDataTemp.name="\u4e0d\u9650";
		cityArraySourceData.addFirst(cityAreaDataTemp);
		
		// The prepended entry counts, so 5 areas give 6 rows here and 6 buttons.
		tags = new String[cityArraySourceData.size()][2];
		radios = new RadioButton[cityArraySourceData.size()];
		int i = 0;
		for (SourceData sd : cityArraySourceData) {
			tags[i][0] = sd.id;
			tags[i][1] = sd.name;
			i++;
			sd.toString();
		}

		tagsFlag = new boolean[tags.length];
		LinearLayout layout = null;

		int btnWidth = (int) mAct.getResources().getDimension(R.dimen.teacher_filter_fillterinfo_item_radio_width);
		int btnHeight = (int) mAct.getResources().getDimension(R.dimen.teacher_filter_fillterinfo_item_radio_height);
		LinearLayout.LayoutParams layoutParams_button = new LinearLayout.LayoutParams(
				btnWidth, btnHeight);
		int btnDefMargin = (int) mAct.getResources().getDimension(R.dimen.minuspadding);
		layoutParams_button.setMargins(btnDefMargin, btnDefMargin, btnDefMargin,
				btnDefMargin);

		LinearLayout.LayoutParams layoutParams_line = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_line.setMargins(0, 0, 0,
				(int) mAct.getResources().getDimension(R.dimen.minuspadding));

		for (int j = 0; j < tags.length; j++) {

			// four buttons per row
			if (j % 4 == 0) {
				layout = new LinearLayout(mAct);

				layout.setOrientation(LinearLayout.HORIZONTAL);
			}

			RadioButton button = (RadioButton) ((LayoutInflater) mAct.getSystemService("layout_inflater")).inflate(
					R.layout.teacher_filter_button, null);
			setUncheck(button);

			layout.addView(button, layoutParams_button);
			button.setText(tags[j][1]);
			// ids start at 20000; the tag holds the index into tags
			button.setId(j + 20000);
			button.setTag(String.valueOf(j));
			radios[j] = button;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Accepts only ids from 20000 to 20000 + tags.length - 1, which is 20000 to
					// 20005 for 6 tags.
					if (v.getId() >= 20000
							&& v.getId() <= 20000 + tags.length - 1) {
						int index = Integer.valueOf((String) v.getTag());
						tagsFlag[index] = !tagsFlag[index];
						setCheck((RadioButton)v);
						// The buttons sit inside nested LinearLayouts rather than directly under
						// the RadioGroup, so the group does not enforce a single choice and the
						// others are cleared here.
						setOtherUnCheck(index);
						categoryTextName.setText(tags[index][1]);
						// Index 0 selects the prepended entry with the empty id.
						cityAreaData = cityArraySourceData.get(index);
					}
				}
			});
			// The row is attached when it is created; the buttons added to it later still appear
			// because it is the same object.
			if (j % 4 == 0) {
				radioGroup.addView(layout,layoutParams_line);
			}
		}
		
		// The list always holds the prepended entry, so radios[0] exists. setChecked does not fire
		// the click listener, so the label and cityAreaData stay as they are until a tap.
		radios[0].setChecked(true);
	}

	final void setOtherUnCheck(int selectedIndex)
	{
		for(int i = 0 ;i < radios.length;i++)
		{
			if(i != selectedIndex)
			{
				radios[i].setChecked(false);
			}
		}
	}
	
	final void setCheck(RadioButton button)
	{
		button.setChecked(true);
	}

	private void setUncheck(RadioButton button) {
		button.setChecked(false);
	}

	/**
	 * Does nothing if openView never built the popup; otherwise it closes the popup and notifies
	 * the listener itself.
	 */
	public void closeDialog() {
		if(popWindow_filter!=null)
		{
			popWindow_filter.closePopupWindow();
			OnPopWindowTouchOutDismiss();
		}
	}


	@Override
	public void OnPopWindowTouchOutDismiss() {
		parentListener.doCloseDialog();
	}


	/**
	 * Back-key and touch-outside dismissals both report the same doCloseDialog.
	 */
	@Override
	public void OnPopWindowKeyBackDismiss() {
		parentListener.doCloseDialog();
	}
}
