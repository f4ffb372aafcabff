/*
 * Subject picker screen that acts as a thin view for SubjectSelectionPresenter. After injecting
 * its list and label, it exposes the list's count, items and checked state to the presenter
 * through the interface. Item clicks, back-button clicks and key presses are forwarded to the
 * presenter, which holds the selection logic.
 */
package com.garnerel.parent.setting.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.presenter.SubjectSelectionPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/**
 * 科目选择App的Activity
 *
 */
public class SubjectSelectionActivity extends MobclickAgentActivity implements SubjectSelectionPresenter.SubjectSelectionPresenterInterface{
	@ViewInject(R.id.lv_subject)
	private ListView lvSubject;//listView
	@ViewInject(R.id.tv_subject_label)
	private TextView tvSubjectLabel;//科目标签
	private SubjectSelectionPresenter subSelPresenter;//View层控制类
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection2);
		
		ViewUtils.inject(this);
		// this is passed twice, once as the Activity and once as the view interface.
		subSelPresenter = new SubjectSelectionPresenter(this, this);
		subSelPresenter.initData(lvSubject, this);
	}
	
	@Override
	public int getCount() {
		return lvSubject.getCount();
	}

	@Override
	public SourceData getItemAtPosition(int pos) {
		// The cast requires the list adapter to hold SourceData items.
		return (SourceData)lvSubject.getItemAtPosition(pos);
	}

	@Override
	public void setTvSubjectLabel(String label) {
		tvSubjectLabel.setText(label);
	}
	
	@OnItemClick(R.id.lv_subject)
	public void onItemClickListView(AdapterView<?> parent, View view, int position,
            long id){
		subSelPresenter.onItemClickListView(position);
	}

	@Override
	public boolean isItemChecked(int pos) {
		return lvSubject.isItemChecked(pos);
	}

	@Override
	public void setItemChecked(int pos) {
		// Only ever checks a row; this interface offers no way to uncheck one.
		lvSubject.setItemChecked(pos, true);
	}
	
	@OnClick(R.id.btn_title_back)
	public void onClickView(View v){
		subSelPresenter.onClickView(this);
	}
	
	@Override
	public boolean onKeyDown(int key,KeyEvent e){	
		subSelPresenter.onKeyDown(this, key);
		// Returns false without calling super.onKeyDown, so the Activity's default key handling is
		// skipped here.
		return false;
	}

}
