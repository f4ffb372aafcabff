/*
 * Shows the user's need orders in a pull-to-refresh list with a two-way status choice, and
 * forwards each interaction to MyNeedOrderPresenter, created in onCreate. Refresh and load-more
 * callbacks, row taps, status changes, resume and the two title buttons each call a matching
 * presenter method.
 */
package com.garnerel.parent.needorder.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.needorder.pojo.NeedOrder;
import com.garnerel.parent.needorder.presenter.MyNeedOrderPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

public class MyNeedOrderActivity extends MobclickAgentActivity implements RefreshListViewListener{
	@ViewInject(R.id.btnTitleBack)
	private Button btnTitleBack;
	
	@ViewInject(R.id.rgStatus)
	private RadioGroup rgStatus;
	
	@ViewInject(R.id.btnCreateNeedOrder)
	private Button btnCreateNeedOrder;
	
	@ViewInject(R.id.rbValid)
	public RadioButton rbValid;
	
	@ViewInject(R.id.refListView)
	public RefreshListView refListView;
	
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	
	@ViewInject(R.id.no_needorder_layout)
	public RelativeLayout no_needorder_layout;
	
	private MyNeedOrderPresenter mPresenter = null;
	
	@OnClick({R.id.btnTitleBack,R.id.btnCreateNeedOrder})
	public void onButtonClick(View v) {
		if(v == btnTitleBack){
			mPresenter.doBtnTitleBack();
		}else if(v == btnCreateNeedOrder){
			// isFastClick guards only the create button, so a rapid repeat tap skips both the
			// presenter call and the analytics event.
			if(HlsUtils.isFastClick()){
				return;
			}
			
			mPresenter.doBtnCreateNeedOrder();
			CommonUmengAnalysis.onEventNeedOrderInPage(MyNeedOrderActivity.this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_need_order_activity);
		
		ViewUtils.inject(this);
		
		mPresenter = new MyNeedOrderPresenter(MyNeedOrderActivity.this);
		mPresenter.initData();
	}
	
	@OnItemClick(R.id.refListView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast expects each row item to be a NeedOrder; the item goes to the presenter and
		// then a view event is logged.
		NeedOrder item = (NeedOrder)refListView.getItemAtPosition(position);
		mPresenter.doOnItemClick(item);
		CommonUmengAnalysis.onEventSeeNeedOrder(this);
	}
	
	@Override
	public void onRefresh() {
		mPresenter.doOnRefresh();
	}

	@Override
	public void onLoadMore() {
		mPresenter.doOnLoadMore();
	}
	
	@OnRadioGroupCheckedChange(R.id.rgStatus)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only rbValid and rbInvalid are handled; any other id, including -1 when the group is
		// cleared, does nothing.
		if(checkedId == R.id.rbValid){
			mPresenter.doRdValid();
		}else if(checkedId == R.id.rbInvalid){
			mPresenter.doRdInvalid();
		}
	}

	@Override
	protected void onResume() {
		// The presenter runs before super.onResume. It is set by then, since onCreate always
		// precedes onResume.
		mPresenter.doOnResume();
		super.onResume();
	}
}
