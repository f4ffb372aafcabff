/*
 * Screen for picking a city: it binds its views, builds a CitySelectionTermPresenter with itself
 * as the callback, and hands over the city list. Taps on the area header close the screen and row
 * taps are passed on by position, while the presenter writes the label back through
 * setTvCityLabelText.
 */
package com.garnerel.parent.location.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.location.presenter.CitySelectionTermPresenter;
import com.garnerel.parent.location.presenter.CitySelectionTermPresenter.CitySelectionTermPresenterInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class CitySelectionTermActivity extends MobclickAgentActivity implements CitySelectionTermPresenterInterface{
	
	private CitySelectionTermPresenter mPresenter = null;
	
	/** 点击返回 */
	@ViewInject(R.id.rellayCityArea)
	private RelativeLayout rellayCityArea;
	
	/** 地区标签 */
	@ViewInject(R.id.tvCityLabel)
	private TextView tvCityLabel;
	
	/** 城市列表 */
	@ViewInject(R.id.lvCity)
	private ListView lvCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
		ViewUtils.inject(this);
		
		// The same object is passed as the Activity and as the label callback.
		mPresenter = new CitySelectionTermPresenter(this, this);
		
        // Runs after injection so that lvCity is non-null when the presenter stores it.
        mPresenter.initData(lvCity);
	}
	
	@OnClick(value = { R.id.rellayCityArea })
	public void onClickView(View v) {
		if (v == rellayCityArea) { // 取消城市选择界面
			mPresenter.doOnClickView();
		}
	}
	
	/**
	 * 选择城市并退出界面
	 */
	@OnItemClick(R.id.lvCity)
	public void onItemClickListView(AdapterView<?> parent, final View view, int position, long id) {
		// The raw position is forwarded, and the presenter resolves it with getItemAtPosition.
		mPresenter.doOnItemClickListView(position);
	}

	@Override
	public void setTvCityLabelText(String cityName) {
		// Called during setup when a city was passed in, and again on a pick just before the
		// screen finishes.
		tvCityLabel.setText(cityName);
	}
}
