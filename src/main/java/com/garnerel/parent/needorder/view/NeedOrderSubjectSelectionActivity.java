/*
 * Shows the subject-selection screen: onCreate inflates the layout, binds the annotated views and
 * click handlers through ViewUtils.inject, and then hands loading and every tap on the two rows or
 * the list to a NeedOrderSubjectSelectionPresenter built around this activity.
 */
package com.garnerel.parent.needorder.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.needorder.presenter.NeedOrderSubjectSelectionPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class NeedOrderSubjectSelectionActivity extends MobclickAgentActivity{

	@ViewInject(R.id.need_order_need_subject_layout)
	private RelativeLayout rellaySubject;
	@ViewInject(R.id.need_order_need_level_layout)
	private RelativeLayout rellayLevel;
	
	@ViewInject(R.id.what_subject) public  TextView tvSubjectLabel;
	@ViewInject(R.id.what_subject_listview) public ListView lvSubject;
	
	private NeedOrderSubjectSelectionPresenter mPresenter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_need_order_subject_selection);
		
		// Injection has to follow setContentView, because the annotated ids are looked up in the
		// inflated layout; before this call the view fields are still null.
		ViewUtils.inject(this);
		
		// The presenter is created only after injection, so initData can already reach the bound
		// views such as lvSubject and tvSubjectLabel.
		mPresenter = new NeedOrderSubjectSelectionPresenter(this);
		mPresenter.initData();
	}
	// Begin，监听方法
	/**
	 * Function Description:点击回调（请不要修改注解）
	 * mPresenter：有关业务逻辑的实现细节请查阅presenter类里的具体方法
	 */
	@OnClick({
		    R.id.need_order_need_subject_layout,
		    R.id.need_order_need_level_layout
	          })
	public void onClickView(View clickView) {
		// Views are matched by identity against the injected fields; a click from any other view
		// reaches neither presenter method.
		if(clickView == rellaySubject){
			mPresenter.doRellaySubject();
		}else if(clickView == rellayLevel){
			mPresenter.doRellayLevel();
			
		}
	}
	// End

	/**
	 * Function Description:ListView选项被点击时的回调函数（请不要修改注解）
	 * mPresenter：有关业务逻辑的实现细节请查阅presenter类里的具体方法
	 */
	@OnItemClick(R.id.what_subject_listview)
	public void onItemClickListView(AdapterView<?> parent, View view,
			int position, long id) {
		// The tapped row's adapter item is cast to SourceData, so the list's adapter must hold
		// SourceData objects.
		SourceData data = (SourceData)lvSubject.getItemAtPosition(position);
		
		mPresenter.doOnItemClickListView(data);
	}
}
