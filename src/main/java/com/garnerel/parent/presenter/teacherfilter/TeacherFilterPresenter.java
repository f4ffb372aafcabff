/*
 * Drives a paged, filterable teacher list: filter, sort, grade-subject and city choices are
 * gathered into a ReqParam, turned into a request map by loadParam and sent by
 * SearchTeacherListTask with a handler Message. The task's reply comes back to the handler, where
 * what 0 replaces the list and what 1 appends to it. pageNo, pageCount and the adapter's list are
 * shared between the request side and the handler side. initData must run before any search,
 * because it creates the adapter and the default selections that the other methods read.
 */
package com.garnerel.parent.presenter.teacherfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.city.CityCallback;
import com.garnerel.city.CityPopup;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ad.listener.CityChooseChangedListener;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.TeacherSearchListAdapter;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.parent.index.pojo.TeacherSearchResult;
import com.garnerel.parent.index.task.SearchTeacherListTask;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.parent.presenter.search.SearchActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TeacherFilterPresenter implements
		CityCallback,
		TeacherFilterListener {
	/**
	 * The same mutable ReqParam feeds every request until a city switch replaces it.
	 */
	private final String TAG = "TeacherFilterPresenter";
	public HlsHandle handler;
	private LoadingDialog dialog;
	private Activity mAct;
	private ReqParam reqParam;
	private int pageNo = 0;
	private int pageSize = 10;
	/**
	 * Total number of matching teachers reported by the last refresh; fillListData compares the
	 * loaded list size against it to decide whether load-more stays enabled.
	 */
	int pageCount = 0;
	private LocationInfo locInfo = null;
	private TeacherFilterDlg filterDlg = null;
	private TeacherSortDlg sortDlg = null;
	private TeacherGradeSujectDlg gradeDlg = null;
	public CityPopup cityChoosePanel;
	private String lastCityId = "";
	TeacherSearchListAdapter tAdapter;
	private static final int RQUEST_CODE_SEARCH = 100;
	TeacherFilterViewInterface viewInterface;
	private CityChooseChangedListener cityChangedListener;

	public TeacherFilterPresenter(TeacherFilterViewInterface viewIn,Activity act) {
		// The reply carries a TeacherSearchResult in obj; case 0 is a first page or refresh, case
		// 1 is a next page.
		handler = new HlsHandle() {
			@Override
			public void handleMessage(Message msg) {
				try {
					closeDialog();
					viewInterface.hideEmptyDataView();
					switch (msg.what) {
					case 0:
						viewInterface.lsViewStopRrefresh();
						TeacherSearchResult fresh = (TeacherSearchResult) msg.obj;
						if (fresh.tea_list != null && !fresh.tea_list.isEmpty()) {
							pageCount = fresh.count;
							// The list is cleared only once the new page has arrived, so the old
							// rows stay visible while the request runs.
							tAdapter.getList().clear();
							fillListData(fresh.tea_list);
							tAdapter.notifyDataSetChanged();
						} else {
							showNoData();
							viewInterface.showEmptyDataView();
						}
						break;
					case 1:
						viewInterface.lsViewStopLoadmore();
						TeacherSearchResult more = (TeacherSearchResult) msg.obj;
						if (more.tea_list != null && !more.tea_list.isEmpty()) {
							fillListData(more.tea_list);
							tAdapter.notifyDataSetChanged();
						} else {
							showNoData();
						}
						break;
					default:
						super.handleMessage(msg);
						break;
					}
					// On Android, Message.getData() creates an empty Bundle when none is set, so
					// this branch is reached for every message.
					if (msg.getData() != null) {
						super.doHandleErrorMessage(msg.getData());
					}
				} catch (Exception e) {
					ErrorReporter.reportError("", e);
				}
			}
		};
		// The ReqParam constructor reads the city id that is saved in prefs.
		reqParam = new ReqParam(this);
		handler.setContext(act);
		dialog = new LoadingDialog(act);
		mAct = act;
		viewInterface = viewIn;
		cityChoosePanel = new CityPopup();
	}

	final void showNoData() {
		viewInterface.lsViewSetPullLoadEnable(false);
		pageCount = 0;
		tAdapter.notifyDataSetChanged();
	}

	/**
	 * Only what 0 restarts paging at the first page; what 1 keeps the pageNo that fillListData
	 * advanced after the previous page.
	 */
	private void loadData(Message msg) {
		if (msg.what == 0) {
			pageNo = 0;
		}
		BaseRequestParam param = loadParam();
		dialog.show();
		// 正式请求操作
		new SearchTeacherListTask().execute(msg, param);
	}

	/**
	 * Records are 1-based and inclusive: with pageSize 10, pageNo 0 asks for 1..10 and pageNo 2
	 * asks for 21..30.
	 */
	private BaseRequestParam loadParam() {
		reqParam.paramStartRecord = pageNo * pageSize + 1;
		reqParam.paramEndRecord = pageSize * (pageNo + 1);
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("grade", reqParam.paramGrade);
		param.req.put("subject", reqParam.paramSubject);
		param.req.put("gender", reqParam.paramGender);
		param.req.put("order", reqParam.paramOrder);
		param.req.put("asc", reqParam.paramAsc);
		// An empty city falls back to the saved SEL_CITY_ID preference.
		param.req.put("city", reqParam.paramCity.equals("") ? PrefsHelper.getString("SEL_CITY_ID") : reqParam.paramCity);
		param.req.put("district", reqParam.district);
		param.req.put("start_record", reqParam.paramStartRecord);
		param.req.put("end_record", reqParam.paramEndRecord);
		param.req.put("total_need", true);
		
		param.req.put("expected_add", reqParam.paramExpectedAdd);
		param.req.put("add_lat", reqParam.paramAddLat);
		param.req.put("add_lon", reqParam.paramAddlon);
		return param;
	}

	final void fillListData(List<TeacherSearch> list) {
		// pageNo counts pages received, so the next load-more asks for the following range.
		pageNo++;
		List<TeacherSearch> tmp = tAdapter.getList();
		tmp.addAll(list);
		if (tmp.size() == pageCount) {// 集合已加载满，不需要加载更多
			viewInterface.lsViewSetPullLoadEnable(false);
			viewInterface.lsViewStopLoadmore();
		} else {
			viewInterface.lsViewSetPullLoadEnable(true);
		}
	}

	// 点击搜索按钮
	public void doSearch() {
		Intent intent = new Intent(mAct, SearchActivity.class);
		// sdCity is set in initData, so that must run before a search is opened.
		intent.putExtra("city_id", sdCity.id);
		mAct.startActivityForResult(intent, RQUEST_CODE_SEARCH);
	}

	// 切换城市
	public void doSwtichCity(View view, CityChooseChangedListener listener) {
		this.cityChangedListener = listener;
		cityChoosePanel.show(this, mAct, view, selectedCityId);
		// The area filter is reset to "all" because districts belong to the previous city; hmSData
		// must already hold "cityArea", which initData puts there.
		SourceData cityArea = hmSData.get("cityArea");
		cityArea.id = "";
		cityArea.name = mAct.getString(R.string.filter_default_all);
		reqParam.district = cityArea.id;
	}

	/**
	 * activity的返回方法，实现页面的联动
	 */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// 按距离排序，使用返回的位置
		if (requestCode == RQUEST_CODE_SEARCH && resultCode == 808) {
			// A result of 808 means distance sort around a location picked on the search page;
			// sortDlg must already exist to show that location.
			SourceData sortSource = new SourceData();
			sortSource.id = "-1";
			hmSData.put("sort", sortSource);
			locInfo = (LocationInfo) data.getExtras().get("location_info");
			sortDlg.handleCenterLocation(locInfo.getName());
			viewInterface.doTeacherSort();
		}
		// 切换城市 回到搜索比面
		if (requestCode == RQUEST_CODE_SEARCH && resultCode == 300) { // 搜索页面返回的城市
			// A result of 300 carries a new city, which is applied as a full city switch.
			SourceData sd = (SourceData) data.getExtras().get("citySource");
			doSwitchCityQuery(sd);
		}
	}
	
	private SourceData sdCity;
	//切换城市
	public void  doSwitchCityQuery(SourceData sd) {
		// A fresh ReqParam drops grade, subject, gender, district, sort and location, so only the
		// new city stays; the dialogs are nulled so they are rebuilt with that city's data the
		// next time they open.
		reqParam = new ReqParam(this);
		sdCity = sd;
		reqParam.paramCity = sdCity.id;
		filterDlg = null;
		sortDlg = null;
		gradeDlg = null;
		updateFilterMenuGradeSubject(mAct
				.getString(R.string.filter_menu_grade_subject));
		updateFilterMenuSort(mAct.getString(R.string.filter_menu_sort));
		loadData(handler.obtainMessage(0));// 加载老师
		
	}
	/**
	 * 加载更多
	 */
	public void doOnloadMore() { 
		try { 
			loadData(handler.obtainMessage(1));// 加载老师
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	/**
	 * 刷新
	 */
	public void doOnRefresh() {
		try {
			pageNo = 0;
			if (tAdapter != null) {
				tAdapter.clear();
				tAdapter.notifyDataSetChanged();
			}
			loadData(handler.obtainMessage(0));// 加载老师
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	// 打开老师筛选
	public void doTeacherFilter(View par) {
		// The filter dialog is rebuilt whenever the city changed since it was last built, so its
		// area list matches the current city.
		if (filterDlg == null || !sdCity.id.equals(lastCityId)) { // 为了每次切换城市时动态加载数据
			filterDlg = new TeacherFilterDlg(this, mAct, sdCity.id);
			lastCityId = sdCity.id;
		}
		filterDlg.openView(par);
	}

	public void doSetGrade(View par) {

	}
	// 打开老师排序
	public void doTeacherSort(View par) {
		if (sortDlg == null) {
			sortDlg = new TeacherSortDlg(this, mAct);
		}
		sortDlg.openView(par);
	}

	// 打开年级和科目
	public void doTeacherGradeSuject(View par) {
		try {
			// The list is read on every open, but it only reaches the dialog when the dialog is
			// first created.
			LinkedList<GradleSubjectData> gsList = SourceDataHelper.getInstance()
					.setRootSourceName("base_data").getGradleSubjectList("gradesubject");
			if (gradeDlg == null) {
				gradeDlg = new TeacherGradeSujectDlg(this, mAct, gsList);
			}
			gradeDlg.openView(par);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			// A failed metadata read shows a toast instead of the dialog.
			HttpHelper.showToast(mAct, "元数据获取错误，无法打开科目和年级");
		}

	}

	/**
	 * Changes only grade and subject; the other filters in reqParam are kept.
	 */
	public void queryTeacher(String grade, String subject) {
		reqParam.paramGrade = grade;
		reqParam.paramSubject = subject;
		doSearchRequest();
	}

	// 触发事件之前关闭已经打开的菜单显示（sortDlg，filterDlg）
	public void doOnStop() {
		closeAllPanel();
	}

	// 关闭所有的面板
	public void closeAllPanel() {
		if (filterDlg != null) {
			filterDlg.closeDialog();
		}
		if (sortDlg != null) {
			sortDlg.closeDialog();
		}
		if (gradeDlg != null) {
			gradeDlg.closeDialog();
		}
		if (cityChoosePanel != null) {
			cityChoosePanel.dismiss();
		}
	}

	/**
	 * Current selection per menu, keyed "grade", "subject", "sort", "sex" and "cityArea"; initData
	 * fills the defaults.
	 */
	private HashMap<String, SourceData> hmSData = new HashMap<String, SourceData>();
	private SourceData grade;

	@Override
	public void handleSortData(SourceData sortSource) {
		hmSData.put("sort", sortSource);
	}

	// 更新科目和年级的显示文本
	@Override
	public void updateFilterMenuGradeSubject(String text) {
		if (text != null) {
			try {
				viewInterface.setMenuSujectText(text);
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		}
	}

	// 更新排序的显示文本
	@Override
	public void updateFilterMenuSort(String text) {
		if (text != null) {
			try {
				viewInterface.setMenuSortText(text);
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		}
	}

	// 科目和年级查询
	@Override
	public void doSearchByGradeSubject(SourceData grade, SourceData subject) {
		reqParam.paramGrade = grade.id;
		reqParam.paramSubject = subject.id;
		doSearchRequest();
	}

	// 排序查询
	@Override
	public void doSearchBySort(SourceData sort) {
		// Sort ids: "-1" is distance, "1" is price ascending, "2" is price descending, and blank
		// is the default order.
		if (sort.id.equals("-1")) { // 按距离排序 距离经纬度
			reqParam.paramOrder = "distance";
			reqParam.paramAsc = true;
			locInfo = new LocationInfo();
			// Without a cached address and coordinates a toast is shown, but order stays
			// "distance" and the request still goes out with whatever location fields reqParam
			// already held.
			if (HlsApplication.getInstance().locAddress != null
					&& HlsApplication.getInstance().lat != null
					&& HlsApplication.getInstance().lon != null) {
				locInfo.setName(HlsApplication.getInstance().locAddress);
				locInfo.setLatitude(Double
						.parseDouble(HlsApplication.getInstance().lat));
				locInfo.setLongitude(Double
						.parseDouble(HlsApplication.getInstance().lon));
				reqParam.paramExpectedAdd = locInfo.getName();
				reqParam.paramAddLat = String.valueOf(locInfo.getLatitude());
				reqParam.paramAddlon = String.valueOf(locInfo.getLongitude());
			} else {
				HttpHelper.showToast(mAct, R.string.filter_no_location);
			}
		} else if (sort.id.equals("1") || sort.id.equals("2")) {//价格排序
			if (sort.id.equals("1")) {
				reqParam.paramOrder = "price";
				reqParam.paramAsc = true;
			} else if (sort.id.equals("2")) {
				reqParam.paramOrder = "price";
				reqParam.paramAsc = false;
			}
			// 清除距离经纬度
			reqParam.paramExpectedAdd = "";
			reqParam.paramAddLat = "";
			reqParam.paramAddlon = "";
		} else {
			// Ids that match none of these cases leave reqParam unchanged and still trigger a new
			// search.
			if (HttpHelper.isBlank(sort.id)) { // 综合排序
				// paramAsc is left as the previous sort set it.
				reqParam.paramOrder = "";
				reqParam.paramExpectedAdd = "";
				reqParam.paramAddLat = "";
				reqParam.paramAddlon = "";
			}
		}
		doSearchRequest();
	}

	// 筛选查询
	@Override
	public void doSearchByFilter(SourceData sex, SourceData cityArea) {
		reqParam.district = cityArea.id;
		reqParam.paramGender = sex.id;
		doSearchRequest();
	}

	// doSearchRequest 科目和年级查询 排序查询 筛选查询
	private void doSearchRequest() {
		// Each filter change starts again from the first page with an empty list, then the menu
		// bar goes back to its default look.
		pageNo = 0;
		tAdapter.clear();
		tAdapter.notifyDataSetChanged();
		loadData(handler.obtainMessage(0));
		doCloseDialog();
	}

	/**
	 * 进行本地化的一些初始化数据
	 */
	public void initData(View headView) {
		tAdapter = new TeacherSearchListAdapter(mAct);
		if (headView != null) {
			tAdapter.setFirstView(headView);
		}
		viewInterface.setAdapter(tAdapter);
		
		sdCity = new SourceData();
		//通过缓存的ID找到具体的城市数据源信息
		boolean iscityFind = false;
		// The saved city id is looked up in the "city" list of the "base_data" source; if it is
		// blank or not found, city id "1" is used.
		if(!HttpHelper.isBlank(PrefsHelper.getString("SEL_CITY_ID")))
		{
			LinkedList<SourceData> citySd = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
			for(SourceData obj :citySd) {
				if(obj.id.equals(PrefsHelper.getString("SEL_CITY_ID")))
				{
					sdCity = obj;
					iscityFind =  true;
					break;
				}
			}
		}
		if(iscityFind == false)
		{
			sdCity.id = "1";
			sdCity.name = "北京";
		}
		// One "all" entry is shared by grade, subject, sex and cityArea, and all of them send an
		// empty id.
		SourceData sourseDefaultAll = new SourceData();
		sourseDefaultAll.id = "";
		sourseDefaultAll.name = mAct.getString(R.string.filter_default_all);
		hmSData.put("grade", sourseDefaultAll);
		hmSData.put("subject", sourseDefaultAll);
		SourceData sort = new SourceData();
		sort.id = "";
		sort.name = "综合排序";
		hmSData.put("sort", sort);
		hmSData.put("sex", sourseDefaultAll);
		hmSData.put("cityArea", sourseDefaultAll);
		// When the opening intent carries both grade and subject, a search by them starts at once
		// and the grade name is shown on the menu.
		if (mAct.getIntent().getExtras() != null) { // 科目年级带过来的
			if(mAct.getIntent().getExtras().get("grade") != null && mAct.getIntent().getExtras().get("subject") != null)
			{
				grade = (SourceData) mAct.getIntent().getExtras()
						.get("grade"); // intent 年级
				SourceData subject = (SourceData) mAct.getIntent().getExtras()
						.get("subject"); // intent 科目
				if (grade != null && subject != null) {
					doSearchByGradeSubject(grade, subject);
					viewInterface.doSetGrade(grade.name);
				}
			}
		}
	}

	public void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Replaces the city used by search, filter dialog and search page without reloading the list.
	 */
	public void initLbsCity(SourceData sourceData) {
		this.sdCity = sourceData;
	}

	@Override
	public void doCloseDialog() {
		viewInterface.setMenuDefaultStyle();
	}

	private String selectedCityId = "";

	@Override
	public void changeCityArrowStyle(boolean ischanged) {
		viewInterface.changeCityArrowStyle(ischanged);
	}

	@Override
	public void changeCityTextValue(SourceData city) {
		// Copies into the current sdCity object and records the id returned by getCurrentCityId
		// before reloading; the listener from doSwtichCity, if any, is told afterwards.
		this.sdCity.id = city.id;
		this.sdCity.name = city.name;
		this.selectedCityId = city.id;
		doSwitchCityQuery(city);
		if(cityChangedListener != null)
		{
			cityChangedListener.notifyCityChooseChanged(selectedCityId);
		}
	}

	/**
	 * Stays empty until a city is picked from the popup.
	 */
	public String getCurrentCityId(){
		return selectedCityId;
	}

	/**
	 * Request state read by loadParam; empty strings mean no filter, and the location fields are
	 * only filled for distance sort.
	 */
	static class ReqParam {
		public String paramGrade;
		public String paramSubject;
		public String paramGender;
		public String paramOrder;
		public boolean paramAsc;
		public String paramCity;
		public String district;
		public int paramStartRecord;
		public int paramEndRecord;
		public String paramExpectedAdd; //按经纬度排序时必传
		public String paramAddLat;
		public String paramAddlon;

		ReqParam(TeacherFilterPresenter presenter) {
			super();
			this.paramGrade = "";
			this.paramSubject = "";
			this.paramGender = "";
			this.paramOrder = "";
			this.paramCity = PrefsHelper.getString("SEL_CITY_ID");
			this.district = "";
			this.paramExpectedAdd = "";
			this.paramAddLat = "";
			this.paramAddlon = "";
		}
	}
}
