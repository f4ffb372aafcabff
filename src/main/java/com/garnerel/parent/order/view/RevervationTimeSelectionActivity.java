/*
 * Hosts a screen for picking a reservation time. It holds a calendar grid with month buttons, a
 * time seek bar, a one-hour/two-hour radio group and an expandable study-info list. Each handled
 * user event is passed to the presenter, which gets this activity in its constructor and reads the
 * public injected views directly. onCreate must set up the window, layout and annotation injection
 * before it builds the presenter, because the presenter's initData works on views that exist only
 * after injection.
 */
package com.garnerel.parent.order.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.order.presenter.RevervationTimeSeletctionPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnChildClick;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

public class RevervationTimeSelectionActivity extends MobclickAgentActivity
		implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Set in onCreate after injection; every event handler below delegates to it.
	 */
	private RevervationTimeSeletctionPresenter mPresenter = null;
	@ViewInject(R.id.btn_title_menu_back)
	private Button btn_title_menu_back;

	@ViewInject(R.id.tv_title)
	public TextView tv_title;

	@ViewInject(R.id.rb_group)
	private RadioGroup rb_group;

	@ViewInject(R.id.rb_one_hour)
	public RadioButton rb_one_hour;

	@ViewInject(R.id.rb_two_hour)
	public RadioButton rb_two_hour;

	@ViewInject(R.id.course_data)
	public View courseData;

	@ViewInject(R.id.el_study_info)
	public ExpandableListView elStudyInfo;

	@ViewInject(R.id.btn_submit)
	private Button btn_submit;

	@ViewInject(R.id.btnPreMonth)
	private Button btnPreMonth;

	@ViewInject(R.id.btnNextMonth)
	private Button btnNextMonth;

	@ViewInject(R.id.calTitle)
	public TextView calTitle;

	@ViewInject(R.id.gvCalendar)
	public GridView gvCalendar;

	@ViewInject(R.id.tvBlockLabel)
	public TextView tvBlockLabel;

	@ViewInject(R.id.seekTimeBar)
	public SeekBar seekTimeBar;

	/**
	 * Grey for the unchecked duration button's text. Color.parseColor reads it on each change, so
	 * it must stay in #RRGGBB or #AARRGGBB form.
	 */
	public String textColor = "#a5a5a5";

	/**
	 * xUtils binds this to the calendar grid through the annotation; the tapped cell's position
	 * and id go to the presenter unchanged.
	 */
	@OnItemClick(R.id.gvCalendar)
	private void onItemClick(AdapterView<Adapter> parent, View view, int position,
			long id) {
		this.mPresenter.doOnItemClick(parent, view, position, id);

	}

	/**
	 * One xUtils handler covers several ids. The clicked view is matched by identity against the
	 * injected buttons, and a view with no branch here does nothing.
	 */
	@OnClick({ R.id.popup_logout_btn_submit, R.id.btn_submit, R.id.btnPreMonth,
			R.id.btnNextMonth, R.id.btn_title_menu_back })
	public void onClickButton(View view) {
		if (view == btn_submit) {
			mPresenter.doBtnApply();
		} else if (view == btnPreMonth) {
			mPresenter.doBtnPreMonth();
		} else if (view == btnNextMonth) {
			mPresenter.doBtnNextMonth();
		} else if (view == btn_title_menu_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_revervation_time_selection);
		// Fills the @ViewInject fields and wires the annotated handlers; it needs the layout set
		// above to find the ids.
		ViewUtils.inject(this);

		// Built only after injection so the presenter sees non-null views when initData runs.
		mPresenter = new RevervationTimeSeletctionPresenter(this);
		mPresenter.initData();
	}

	/**
	 * The boolean from the presenter goes back to ExpandableListView, where true marks the child
	 * click as consumed.
	 */
	@OnChildClick(R.id.el_study_info)
	public boolean onChildChlick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		return this.mPresenter.doOnChildChlick(groupPosition, childPosition);
	}

	/**
	 * Every progress change is passed on, whether or not the user made it, since fromUser is
	 * ignored.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		mPresenter.doOnProgressChanged(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@OnRadioGroupCheckedChange(R.id.rb_group)
	public void radioGroupCheckedChange(RadioGroup group, int checkedId) {
		// Re-sends the current seek bar position so the presenter recomputes with the newly chosen
		// duration before the buttons are restyled.
		mPresenter.doOnProgressChanged(seekTimeBar.getProgress());
		// The checked option gets white text. The other turns grey and its button drawable becomes
		// a transparent one, which hides its radio indicator.
		if (checkedId == R.id.rb_one_hour) {
			rb_one_hour.setTextColor(Color.WHITE);

			rb_two_hour.setTextColor(Color.parseColor(textColor));
			rb_two_hour.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		} else if (checkedId == R.id.rb_two_hour) {
			rb_two_hour.setTextColor(Color.WHITE);

			rb_one_hour.setTextColor(Color.parseColor(textColor));
			rb_one_hour.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

	}

}
