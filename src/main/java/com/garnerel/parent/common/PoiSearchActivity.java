/*
 * The location search screen: a search box, a list of nearby or matching places, and a city
 * switcher. Every text change, activity result, pull gesture, row click and button click is passed
 * to a PoiSearchPresenter, which reads and updates this activity's public view fields directly.
 * onCreate sets the layout and injects the views before it builds the presenter. This order is
 * required, because initData uses those fields right away.
 */
package com.garnerel.parent.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/**
 * 位置查询
 */
public class PoiSearchActivity extends MobclickAgentActivity implements TextWatcher,RefreshListViewListener{
	private final String TAG = "PoiSearchActivity";

	private PoiSearchPresenter mPresenter = null;
	@ViewInject(R.id.rell_block_price)
	private RelativeLayout rellayBlockPrice;	//地址标签
	@ViewInject(R.id.rell_location)
	private RelativeLayout rellayLocation;		//城市查询
	@ViewInject(R.id.et_search)
	public EditText etSearch;			//搜索输入框
	@ViewInject(R.id.linlay_city)
	private LinearLayout linlayCity;		//当前城市
	@ViewInject(R.id.iv_delete)
	private ImageView ivDelete;		//清空输入文字
	@ViewInject(R.id.tv_center_city)
	public TextView tvCenterCity;
	@ViewInject(R.id.lv_search_result)
	public RefreshListView refreshList;
	@ViewInject(R.id.tv_location_label)
	public TextView tvLocationLabel;	// 接出以后显示具体位置	
	@ViewInject(R.id.tv_seft_location)
	public TextView tvSelfLocation;		//默认位置

	// 初始化方法：
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locations);
		// Injection has to follow setContentView so the annotated ids resolve. It must also come
		// before the presenter exists, since initData reads these fields at once.
		ViewUtils.inject(this);
		mPresenter = new PoiSearchPresenter(this);
		// 初始化数据：
		mPresenter.initData();
	}

	// 监听EditText
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit runs a new search through the presenter. This includes the empty string that
		// ivDelete produces.
		mPresenter.doOnTextChanged(s);
	}

	// 选完城之后 城市显示改变之后 再次触发模糊查询以及获取附近的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the presenter, which acts only on request 100 answered with result
		// 202.
		mPresenter.doOnActivityResult(requestCode, resultCode, data);
	}
	// 下拉刷新
	@Override
	public void onRefresh() {
		// Load-more is turned back on before the reload. The presenter's result callback turns it
		// off again if the search returns an error.
		refreshList.setPullLoadEnable(true);
		mPresenter.loadLocationInfo();
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		// 获取附近的位置
		mPresenter.onLoadMore();
	}

	// 监听ListView的条目
	@OnItemClick(R.id.lv_search_result)
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// The position comes straight from the list, so the presenter's getItemAtPosition also
		// counts the header row.
		mPresenter.doListViewOnItemClick(position);
	}
	// 点击事件
	@OnClick({R.id.rell_block_price, R.id.rell_location,R.id.iv_delete,R.id.linlay_city})
	public void onClickView(View v) {
		if (v == rellayBlockPrice) {
			// Returns result code 707 with no data to the caller, then closes the screen.
			setResult(707);  // 不选了
			finish(); // 结束自身
		} else if (v == rellayLocation) {  //取消查询
			finish(); // 结束自身
		} else if (v == ivDelete) {
			// Setting empty text fires afterTextChanged, so the presenter runs its empty-keyword
			// path.
			etSearch.setText("");
		} else if (v == linlayCity) {
			mPresenter.doLinlayCityOnClick();
		}
	}
}
