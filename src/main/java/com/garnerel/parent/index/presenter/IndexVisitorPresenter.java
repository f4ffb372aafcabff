/*
 * Drives the visitor home screen's teacher list by passing lifecycle, search, filter, sort, city
 * and paging actions from the fragment to a TeacherFilterPresenter, which is given this object as
 * its view. Through TeacherFilterViewInterface it writes adapter, title, menu and empty-state
 * changes back into the fragment's widgets. It extends LbsManager, and initLbsCity overwrites the
 * inherited city fields with a preset city. initData must run before the scroll, ad and menu
 * paths, because it attaches the header and creates the AdManager. Between doOnResume and
 * doOnPause it is registered on the default EventBus, where two onEvent overloads each show a
 * prompt once per arming of a CountDownLatch.
 */
package com.garnerel.parent.index.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.dorlevel.tools.b.e;
import com.garnerel.a.a_2;
import com.garnerel.a.d;
import com.garnerel.a.f;
import com.garnerel.common.ad.AdManager;
import com.garnerel.common.ad.listener.CityChooseChangedListener;
import com.garnerel.common.lbs.LbsManager;
import com.garnerel.parent.index.adapter.IndexListAdapter;
import com.garnerel.parent.index.view.IndexVisitorFragment;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;

public class IndexVisitorPresenter extends LbsManager implements TeacherFilterViewInterface {

	private final String TAG = "IndexVisitorPresenter";

	IndexVisitorFragment mAct;

	/**
	 * Null until initData runs, so the lifecycle and banner methods check it before use.
	 */
	AdManager admanager;
	TeacherFilterPresenter tfilterPresenter;

	/** 标志提示窗口是否已经弹出 */
	CountDownLatch dlg_is_show = new CountDownLatch(1);
	
	/**
	 * Used as a one-shot flag: a count of 1 means the refresh prompt may still be shown,
	 * onEvent(f) counts it down to 0, and doOnRefresh puts in a fresh latch to allow one more
	 * prompt.
	 */
	private CountDownLatch dlg_refresh_is_show = new CountDownLatch(1);

	public IndexVisitorPresenter(IndexVisitorFragment mAct) {
		super();
		this.mAct = mAct;
		// The filter presenter gets this object and the fragment's activity, and most public
		// actions below forward to it.
		this.tfilterPresenter = new TeacherFilterPresenter(this, this.mAct.getActivity());
	}

	/** 设置筛选菜单样式 再次进入后默认样式 */
	private void setMenuStyleDefault() {
		// Both the header menu and its _float twin are unchecked for every category, so the two
		// copies always look the same.
		this.setUncheckMenuStyle(this.mAct.tv_teacher_sort);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_sort_float);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_subject);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_subject_float);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_filter);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_filter_float);
		this.mAct.img_teacher_filter.setImageResource(2130838038);
	}

	/** 设置筛选菜单样式 */
	private void setMenuStyleFilter() {
		// Each set method checks one category pair and unchecks the other two, so only one pair is
		// highlighted. Only the filter state switches the filter icon to a different image.
		this.setcheckedMenuStyle(this.mAct.tv_teacher_filter);
		this.setcheckedMenuStyle(this.mAct.tv_teacher_filter_float);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_subject);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_subject_float);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_sort);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_sort_float);
		this.mAct.img_teacher_filter.setImageResource(2130838030);
	}

	/** 设置筛选菜单样式 */
	private void setMenuStyleSort() {
		this.setcheckedMenuStyle(this.mAct.tv_teacher_sort);
		this.setcheckedMenuStyle(this.mAct.tv_teacher_sort_float);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_subject);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_subject_float);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_filter);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_filter_float);
		this.mAct.img_teacher_filter.setImageResource(2130838038);
	}

	/** 设置筛选菜单样式 */
	private void setMenuStyleSuject() {
		this.setcheckedMenuStyle(this.mAct.tv_teacher_subject);
		this.setcheckedMenuStyle(this.mAct.tv_teacher_subject_float);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_sort);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_sort_float);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_filter);
		this.setUncheckMenuStyle(this.mAct.tv_teacher_filter_float);
		this.mAct.img_teacher_filter.setImageResource(2130838038);
	}

	/** 设置未选中菜单的文字颜色和右侧箭头 */
	private void setUncheckMenuStyle(TextView view) {
		view.setTextColor(this.mAct.getResources().getColor(2131230725));
		Drawable drawable = this.mAct.getResources().getDrawable(2130838032);
		// setCompoundDrawables uses the bounds the drawable already has, so they are set first.
		// The top is offset by e.a while the bottom stays at the minimum height, so a top of 12
		// with a height of 30 leaves 18 units drawn.
		drawable.setBounds(0, e.a(this.mAct.getActivity(), 6.0F), drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(null, null, drawable, null);
	}

	/** 设置选中菜单的文字颜色和右侧箭头 */
	private void setcheckedMenuStyle(TextView view) {
		view.setTextColor(this.mAct.getResources().getColor(2131230899));
		Drawable drawable = this.mAct.getResources().getDrawable(2130838039);
		drawable.setBounds(0, e.a(this.mAct.getActivity(), 6.0F), drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void changeCityArrowStyle(boolean opened) {
		tfilterPresenter.cityChoosePanel.a(opened,mAct.tvTitle);

	}

	/**
	 * 点击某个查询条件后设置筛选菜单样式
	 * @param id 被点击视图的id
	 */
	public void checkViewId(int id) {
		// Two ids lead to each style, and any id not listed leaves the menus as they are.
		switch (id) {
		case 2131297133:
			this.setMenuStyleSuject();
			break;
			
		case 2131297134:
			this.setMenuStyleSort();
			break;
			
		case 2131297136:
			this.setMenuStyleFilter();
			break;
			
		case 2131297137:
			this.setMenuStyleSuject();
			break;
			
		case 2131297138:
			this.setMenuStyleSort();
			break;
			
		case 2131297139:
			this.setMenuStyleFilter();
			break;
			
		default:
			break;
		}
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		tfilterPresenter.doOnActivityResult(requestCode, resultCode, data);
	}

	public void doOnPause() {
		// Unregistering here and registering in doOnResume means the onEvent handlers run only
		// while the screen is resumed, so the two calls must stay balanced.
		EventBus.getDefault().unregister(this);
		if(admanager!=null)
			admanager.stop();
	}

	public void doOnRefresh() {
		// Putting in a fresh latch re-arms the refresh prompt, so a later onEvent(f) can show it
		// once more.
		this.dlg_refresh_is_show = new CountDownLatch(1);
		tfilterPresenter.doOnRefresh();

		
	}

	public void doOnResume() {
		EventBus.getDefault().register(this);
		if(admanager!=null)
			admanager.reStart();
	}

	public void doOnStop() {
		tfilterPresenter.doOnStop();
	}

	public void doOnloadMore() {
		tfilterPresenter.doOnloadMore();
	}

	public void doSearch() {
		tfilterPresenter.doSearch();
	}

	public void doSwtichCity(View v) {		
		//切换城市
		tfilterPresenter.doSwtichCity(v,new CityChooseChangedListener(){

			@Override
			public void notifyCityChooseChanged(String cityId) {
				// When the filter presenter reports a city change, the banner is reloaded for that
				// city id. This uses the admanager that initData created.
				admanager.reqLoadBannerTask(cityId);
				
			}
			
		});
		

	}

	/** 筛选教师 */
	public void doTeacherFilter(View v) {
		tfilterPresenter.doTeacherFilter(v);
		
	}

	public void doTeacherGradeSuject(View v) {
		tfilterPresenter.doTeacherGradeSuject(v);
		
	}

	/**
	 * The no-argument interface variant does nothing, and sorting goes through
	 * doTeacherSort(View).
	 */
	@Override
	public void doTeacherSort() {
		
	}

	public void doTeacherSort(View v) {
		tfilterPresenter.doTeacherSort(v);
		
	}

	@Override
	public void hideEmptyDataView() {
		this.mAct.empty_layout.setVisibility(View.GONE);
	}

	/**
	 * 初始化列表、广告和筛选菜单
	 * @param v 列表头部视图
	 */
	public void initData(View v) {
		mAct.refListView.setOnRefreshListViewListener(mAct);
		// The header is added first, then the same view goes to tfilterPresenter.initData and to
		// the AdManager built below.
		mAct.refListView.addHeaderView(v);
		tfilterPresenter.initData(v);
		mAct.refListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int dispearHight=mAct.fix_filter_menu.getBottom();
				
				// 列表滚过头部后显示悬浮的筛选菜单
				if(firstVisibleItem>1){
					// Positions 0 and 1 keep the floating menu hidden. From firstVisibleItem 2
					// onward it is shown.
					mAct.invis.setVisibility(View.VISIBLE);
				}else{
					mAct.invis.setVisibility(View.GONE);
				}
		
				
			}
		});
		// The ad manager is created only here, so the null checks in doOnPause, doOnResume and
		// initLoadAdBanner skip it until initData has run.
		admanager = new AdManager(mAct.getActivity(), v);
		mAct.no_network_tip.setVisibility(View.GONE);
		mAct.empty_layout.setVisibility(View.GONE);
		setMenuStyleDefault();

	}

	/**
	 * 初始化定位城市：北京，id为1
	 */
	@Override
	public void initLbsCity() {
		// This replaces whatever location the base class found with a fixed name and the id "1".
		// The same id is the default paramCity in ReqParam.
		curCity="北京";
		cityId="1";
		
		mAct.tvTitle.setText(curCity);
		// The fields of sdCity are written only when it exists, but tfilterPresenter.initLbsCity
		// still receives sdCity even when it is null.
		if(sdCity!=null){
		sdCity.name=curCity;
		sdCity.id=cityId;
		}
		//设置 城市为北京
		tfilterPresenter.initLbsCity(sdCity);
	}

	/**
	 * 加载广告Banner
	 */
	@Override
	public void initLoadAdBanner(String cityName) {
		if(admanager!=null)
		admanager.reqLoadBannerTask(cityName);
		
	}

	@Override
	public void lsViewSetPullLoadEnable(boolean isShow) {
		this.mAct.refListView.setPullLoadEnable(isShow);
		
	}

	@Override
	public void lsViewStopLoadmore() {
		this.mAct.refListView.stopLoadMore();
		
	}

	@Override
	public void lsViewStopRrefresh() {
		this.mAct.refListView.stopRefresh();
	}

	/**
	 * 处理网络错误事件：只弹出一次提示，并显示无网络界面
	 * @param event 错误事件
	 */
	public void onEvent(com.garnerel.a.e event) {
		// Any dialog the filter presenter has open is closed before the tip view appears.
		this.tfilterPresenter.closeDialog();
		
		// A count of 1 means the prompt has not been shown yet. Counting down to 0 stops it
		// repeating until retry puts in a new latch.
		if (this.dlg_is_show.getCount() > 00) {
			a_2.a().a(mAct.getActivity());
			this.dlg_is_show.countDown();
		}
		mAct.refListView.setVisibility(View.GONE);
		mAct.no_network_tip.setVisibility(View.VISIBLE);

		// Each event sets a new listener that replaces the previous one, so repeated events do not
		// stack up handlers.
		mAct.retry_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				IndexVisitorPresenter.this.dlg_is_show = new CountDownLatch(1);
				mAct.refListView.setVisibility(View.VISIBLE);
				mAct.no_network_tip.setVisibility(View.GONE);
				// Retry brings the list back and re-arms only dlg_is_show. It refreshes through
				// the filter presenter directly, so dlg_refresh_is_show stays as it is.
				IndexVisitorPresenter.this.tfilterPresenter.doOnRefresh();

			}
		});

	}

	/**
	 * 停止加载和刷新，并只弹出一次刷新提示
	 * @param event 事件
	 */
	public void onEvent(f event) {
		// Both list animations are ended whether or not the prompt is shown.
		mAct.refListView.stopLoadMore();
		mAct.refListView.stopRefresh();

		if(this.dlg_refresh_is_show.getCount()>00){
				// The prompt's callback calls tfilterPresenter.doOnRefresh rather than
				// this.doOnRefresh, so using it does not re-arm dlg_refresh_is_show.
				a_2.a().a(new d() {
				@Override
				public void doRefresh() {
					tfilterPresenter.doOnRefresh();
				}
			},mAct.getActivity());
			
			this.dlg_refresh_is_show.countDown();
		}

	}


	@Override
	public void setAdapter(IndexListAdapter tAdapter) {
		mAct.refListView.setAdapter(tAdapter);
		
	}

	@Override
	public void setCityName(String curCity) {
		mAct.tvTitle.setText(curCity);
		
	}

	@Override
	public void setMenuDefaultStyle() {
		this.setMenuStyleDefault();
		
	}

	@Override
	public void setMenuSortText(String sortMenuName) {
		// The same text goes to the header menu and its floating copy so they match.
		this.mAct.tv_teacher_sort.setText(sortMenuName);
		this.mAct.tv_teacher_sort_float.setText(sortMenuName);		
	}

	@Override
	public void setMenuSujectText(String subjectMenuName) {
		this.mAct.tv_teacher_subject.setText(subjectMenuName);
		this.mAct.tv_teacher_subject_float.setText(subjectMenuName);		
	}

	@Override
	public void showEmptyDataView() {
		this.mAct.empty_layout.setVisibility(View.VISIBLE);		
	}

	/**
	 * 显示搜索到的老师人数
	 * @param countStr 
	 */
	@Override
	public void showSearchResultCount(String countStr) {
		mAct.tvSearchNum.setText(countStr);
		
	}


}
