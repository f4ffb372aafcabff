/*
 * Builds the city selection screen from activity_selectlocation and forwards its touches to an
 * ISelectLocationEvent: a list row tap calls doSavaSelCity, the location label calls
 * doClickLocCity and the back area calls finish. setEvent must be called before the user can touch
 * anything, since every handler calls mEvent directly.
 */
package com.garnerel.parent.presenter.cityselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SelectLocationView implements MvpView {
	@ViewInject(R.id.lv_city_select) ListView lv_city_select;
	@ViewInject(R.id.tv_location) TextView tv_location;
	@ViewInject(R.id.ll_back) private RelativeLayout ll_returnback; 
	public TextView tv_cityname; 
	private View mView;
	ISelectLocationEvent mEvent;
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent, so nothing is attached here; getView hands the view to
		// whoever places it.
		mView = inflater.inflate(R.layout.activity_selectlocation, null);
		ViewUtils.inject(this, mView);
		initView();
	}
	/**
	 * 初始化view
	 */
	private void initView() {
		
		lv_city_select.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's name view is stored in the public field before doSavaSelCity
				// runs, so the handler can read which city was chosen from tv_cityname.
				tv_cityname = (TextView) view.findViewById(R.id.tv_cityname);
				mEvent.doSavaSelCity();
			}
		});
		tv_location.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEvent.doClickLocCity();
			}
		});
	}

	@OnClick(R.id.ll_back)
	public void returnBack(View v) {
		mEvent.finish();
	}
	@Override
	public View getView() { 
		return mView;
	}

	public <ISelectLocationEvent> void setEvent(ISelectLocationEvent event) {
		mEvent = (com.garnerel.parent.presenter.cityselection.ISelectLocationEvent) event;
	}

}
