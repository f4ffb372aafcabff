/*
 * Drives a paged teacher list: grade, subject, gender, district, sort and city choices are written
 * into a ReqParam, and each change resets paging, clears the adapter and starts an
 * IndexVisitorListTask. The task is given a handler message whose what is 0 for a fresh query or 1
 * for the next page, and the handler then replaces or appends the list. fillListData counts loaded
 * pages and turns load-more off once the adapter holds pageCount items. initData must run before
 * any query or city switch, since it creates the adapter, the default city and the entries in
 * hmSData that later calls read.
 */
package com.garnerel.parent.index.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ad.listener.CityChooseChangedListener;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.IndexListAdapter;
import com.garnerel.parent.index.task.IndexVisitorListTask;
import com.garnerel.parent.index.view.IndexVisitorTermActivity;
import com.garnerel.parent.index.view.SearchActivity;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.garnerel.teacherhomepage.pojo.TeacherListResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 本类描述   教师过滤-列表页面Presenter
 */
public class TeacherFilterPresenter implements f,TeacherFilterListener{
	
	private final String TAG = "TeacherFilterPresenter";
	
	/**
	 * Receives the task result: what 0 replaces the list, what 1 appends to it, and any other
	 * value goes to the HlsHandle base handling.
	 */
	public HlsHandle handler;
	private c_2 dialog;
	private HashMap<String, SourceData> hmSData;
	private SourceData sdCity;
	TeacherFilterViewInterface viewInterface;
	IndexListAdapter tAdapter;
	/**
	 * Number of non-empty pages loaded since the last reset; loadParam derives the requested
	 * record range from it.
	 */
	private int pageNo = 0;
	private int pageSize = 10;
	/**
	 * Total number of matches reported by the last refresh; fillListData compares the adapter size
	 * against it.
	 */
	int pageCount = 0;
	private ReqParam reqParam;
	private String selectedCityId = "";//选中城市Id
	private LocationInfo locInfo = null;
	private TeacherFilterDlg filterDlg = null;
	private TeacherSortDlg sortDlg = null;
	private TeacherGradeSujectDlg gradeDlg = null;
	private String lastCityId = "";
	private CityChooseChangedListener cityChangedListener;

	private static final int RQUEST_CODE_SEARCH = 100;
	Activity mAct;
	
	public com.garnerel.b.c_2 cityChoosePanel;  

	public TeacherFilterPresenter(TeacherFilterViewInterface _vi,Activity _mAct) {
		hmSData = new HashMap<String, SourceData>();
		handler = new HlsHandle() {
			@Override
			public void handleMessage(Message msg) {
				// Runs first so the progress dialog shown by loadData is dismissed whatever the
				// result.
				try {
					closeDialog();
					viewInterface.hideEmptyDataView();
					switch (msg.what) {
					case 0:		//下拉刷新
						viewInterface.lsViewStopRrefresh();
						TeacherListResult obj0 = (TeacherListResult) msg.obj;
						if(obj0.teacher_list==null || obj0.teacher_list.isEmpty()){
							showNoData();
						}else{
							// The total count is returned because loadParam always sends
							// total_need true.
							pageCount=obj0.count;
							viewInterface.showSearchResultCount(String.format(mAct.getString(R.string.hls_main_search_result_count), pageCount));
							// Clearing before filling makes a refresh replace the list rather than
							// add to it.
							tAdapter.getList().clear();
							fillListData(obj0.teacher_list);				
							tAdapter.notifyDataSetChanged();
						}
						break;
					// Appends to the list and keeps pageCount from the last refresh. An empty page
					// keeps the items already shown and turns off load-more.
					case 1://上拉加载更多
						viewInterface.lsViewStopLoadmore();
						TeacherListResult obj1=(TeacherListResult)msg.obj;
						if(obj1.teacher_list==null || obj1.teacher_list.isEmpty()){
							viewInterface.lsViewSetPullLoadEnable(false);
						}else{	
							fillListData(obj1.teacher_list);						
							tAdapter.notifyDataSetChanged();
						}
						break;
					default:
						super.handleMessage(msg);
						break;
					}
					
					// Error data is passed on after every case, including successful ones.
					if (msg.getData() != null)
						super.doHandleErrorMessage(msg.getData());
					
				} catch (Exception e) {
					// Stops both indicators so a failed parse does not leave the list in a loading
					// state.
					e.printStackTrace();
					viewInterface.lsViewStopRrefresh();
					viewInterface.lsViewStopLoadmore();
				}
			}
		};
		reqParam = new ReqParam();
		handler.setContext(_mAct);
		dialog = new c_2(_mAct);
		mAct = _mAct;
		viewInterface = _vi;
		cityChoosePanel = new com.garnerel.b.c_2();
	}
	
	static class ReqParam{
		public String paramGrade = "";	//选中的年级ID，为空查询全部
		public String paramSubject = "";	//选中的科目ID，为空查询全部
		public String paramGender = "";	//选中的教师性别：1 男 ，2 女，为空时查询全部
		public String paramOrder = "";	//为空时为综合排序，price 为按价格排序，distance为 按距离排序
		public String paramCity = "1";	//定位城市ID，默认为北京
		public String district = "";//选中的区县id
		public String paramExpectedAdd = ""; //预约位置：为空时不使用距离排序，不为空时，使用距离排序
		public String paramAddLat = "";	//期望位置纬度
		public String paramAddlon = "";	//期望位置经度
		/**
		 * 1-based inclusive record range, set by loadParam just before each request.
		 */
		public int paramStartRecord;
		public int paramEndRecord;
		public boolean paramAsc;
	}
	
	public String getCurrentCityId(){
		return selectedCityId;
	}
	
	/**
	 * 根据区域，年级，科目加载相应教师列表
	 */
	public void queryTeacher(String _sgrade,String _ssubject){		
		reqParam.paramGrade = _sgrade;
		reqParam.paramSubject = _ssubject;
		doSearchRequest();
	}
	
	/**
	 * 更新下拉对话框文字
	 */
	@Override
	public void updateFilterMenuGradeSubject(String msg){
		if (null != msg)	{
			try {
				viewInterface.setMenuSujectText(msg);
			} catch (Exception e) {
			}
	
		}
	}
	
	/**
	 * 更新排序下拉对话框文字
	 */
	@Override
	public void updateFilterMenuSort(String msg){
		if (null != msg)	{
			try {
				viewInterface.setMenuSortText(msg);
			} catch (Exception e) {
			}
	
		}
	}
	
	//根据搜索条件过滤
	@Override
	public void doSearchByFilter(SourceData sex,SourceData distSD) {
		reqParam.district=distSD.id;
		reqParam.paramGender=sex.id;
		doSearchRequest();
	}

	/**
	 * 个人过滤
	 */
	public void doTeacherFilter(View _v) {
		// The filter dialog is built with a city id, so it is rebuilt when the city has changed
		// since it was last built.
		if (null == filterDlg || !sdCity.id.equals(lastCityId)){
			filterDlg = new TeacherFilterDlg(this, mAct,sdCity.id);
			lastCityId = sdCity.id;
		}
			
		filterDlg.openView(_v);
	}
	
	/**
	 * 处理年级科目点击事件
	 */
	public void doTeacherGradeSuject(View _view){
		// 加载科目年级
		LinkedList<GradleSubjectData> confList = SourceDataHelper
				.getInstance().setRootSourceName("base_data").getGradleSubjectList("gradesubject");
		if (null == gradeDlg)
			gradeDlg = new TeacherGradeSujectDlg(this, mAct, confList);

		gradeDlg.openView(_view);
	}
	
	
	@Override
	public void doSearchByGradeSubject(SourceData grade, SourceData subject) {
		reqParam.paramGrade=grade.id;
		reqParam.paramSubject=subject.id;
		doSearchRequest();
	}
	
	/**
	 * 根据排序条件搜索：-1 按距离，1 价格升序，2 价格降序
	 */
	@Override
	public void doSearchBySort(SourceData sortData) {
		// Sort id "-1" sorts by distance from the app's stored location; if any location field is
		// missing, the search still runs with distance order and the address fields keep their
		// previous values.
		if (sortData.id.equals("-1")) {
			reqParam.paramOrder = "distance";
			reqParam.paramAsc = true;
			locInfo = new LocationInfo();
			if (HlsApplication.getInstance().locAddress != null && HlsApplication.getInstance().lat != null
					&& HlsApplication.getInstance().lon != null) {
				locInfo.setName(HlsApplication.getInstance().locAddress);
				locInfo.setLatitude(Double.parseDouble(HlsApplication.getInstance().lat));
				locInfo.setLongitude(Double.parseDouble(HlsApplication.getInstance().lon));
				reqParam.paramExpectedAdd = locInfo.getName();
				reqParam.paramAddLat = String.valueOf(locInfo.getLatitude());
				reqParam.paramAddlon = String.valueOf(locInfo.getLongitude());
			} else {
				//无定位信息时提示
				b_2.a(mAct, 2131493344);
			}
		} else if (sortData.id.equals("1") || sortData.id.equals("2")) {
			reqParam.paramOrder = "price";
			// Id "1" gives ascending price and "2" descending.
			reqParam.paramAsc = sortData.id.equals("1");
			reqParam.paramExpectedAdd = "";
			reqParam.paramAddLat = "";
			reqParam.paramAddlon = "";
		} else if (b_2.b(sortData.id)) {
			//综合排序
			reqParam.paramOrder = "";
			reqParam.paramExpectedAdd = "";
			reqParam.paramAddLat = "";
			reqParam.paramAddlon = "";
		}
		// Runs for every id, so an unmatched id searches again with the previous order.
		doSearchRequest();
	}
	
	/**
	 * 处理综合排序点击事件
	 */
	public void doTeacherSort(View _view){
		if (null == sortDlg)
			sortDlg = new TeacherSortDlg(this, mAct);
		
		sortDlg.openView(_view);
	}
	
	@Override
	public void handleSortData(SourceData sortData) {
		// Only records the choice for the term screen; no search is started here.
		hmSData.put("sort", sortData);
	}
	

	/**
	 * 打开搜索界面
	 */
	public void doSearch() {
		Intent intent = new Intent(mAct, SearchActivity.class);
		intent.putExtra("city_id", sdCity.id);
		mAct.startActivity(intent);
	}

	public void doOpenFilterParams() {
		Intent intent = new Intent(mAct,
				IndexVisitorTermActivity.class);
		// Passes the current choices, city and location so the term screen can start from them.
		intent.putExtra("search_type", hmSData);
		intent.putExtra("sel_sourcedata", sdCity);
		intent.putExtra("location_info", locInfo);
		mAct.startActivityForResult(intent, RQUEST_CODE_SEARCH);
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		/******************** 定位信息搜索界面返回 *******************/
		if (requestCode == RQUEST_CODE_SEARCH && resultCode == 808) {
			// Result 808 means a location was picked: sort is set to distance and the view is
			// asked to run its sort action.
			SourceData sData = new SourceData();
			sData.id = "-1";
			hmSData.put("sort", sData);
			locInfo = (LocationInfo) data.getExtras().get("location_info");
			sortDlg.handleCenterLocation(locInfo.getName());
			viewInterface.doTeacherSort();
		}
		
		 /******************** 城市搜索界面返回 *******************/
		 if(requestCode==RQUEST_CODE_SEARCH&&resultCode==300)
		 {
			// Result 300 returns a city, which resets every filter and reloads.
			SourceData sdata = (SourceData) data.getExtras().get("citySource");
			doSwitchCityQuery(sdata);
		 }
	}

	public void doSwtichCity(View v, CityChooseChangedListener _vi) {
		cityChangedListener=_vi;
		cityChoosePanel.a(this, mAct,v, selectedCityId);
		
		//区县重置
		SourceData szDist=hmSData.get("cityArea");
		// The "cityArea" entry is the same object initData stored under grade, subject and sex, so
		// this edit changes those entries too.
		szDist.id="";
		szDist.name=mAct.getString(R.string.flexible);
		reqParam.district=szDist.id;
	}

	/**
	 * 获取城市对话框相应状态
	 */
	@Override
	public void changeCityArrowStyle(boolean isOpen) {
		viewInterface.changeCityArrowStyle(isOpen);
	}
	
	/**
	 * 更改城市名称
	 */
	@Override
	public void changeCityTextValue(SourceData cityObject){
		try {
			viewInterface.setCityName(cityObject.name);
			// Overwrites the current city object in place; doSwitchCityQuery then replaces sdCity
			// with cityObject itself. Exceptions are only printed.
			this.sdCity.id=cityObject.id;
			this.sdCity.name=cityObject.name;
			selectedCityId=cityObject.id;
			doSwitchCityQuery(cityObject);
			
			if(cityChangedListener!=null)
				cityChangedListener.notifyCityChooseChanged(selectedCityId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据传入的城市信息进行搜索
	 * @param cityObject
	 */
	public void doSwitchCityQuery(SourceData cityObject)
	{
		// A fresh ReqParam drops grade, subject, gender, order, district and location, keeping
		// only the new city.
		reqParam = new ReqParam();
		this.sdCity=cityObject;
		reqParam.paramCity=this.sdCity.id;
		viewInterface.setCityName(this.sdCity.name);
		
		//重置筛选项
		filterDlg=null;
		sortDlg=null;
		gradeDlg=null;
		updateFilterMenuGradeSubject(mAct.getString(R.string.hls_main_grade_sub));
		updateFilterMenuSort(mAct.getString(R.string.all_sort));
		loadData(handler.obtainMessage(0));
	}

	public void doOnloadMore() {
		try {
			// Uses the current pageNo, which fillListData has already advanced past the last
			// loaded page.
			loadData(handler.obtainMessage(1));
		} catch (Exception e) {
		}

	}

	public void doOnStop() {
		closeAllPanel();
	}

	public void doOnRefresh() {
		try {
			// Same reset as doSearchRequest, but the filter menu style is left unchanged.
			pageNo = 0;
			tAdapter.clear();
			tAdapter.notifyDataSetChanged();
			loadData(handler.obtainMessage(0));
		} catch (Exception e) {
		}
	}
	
	public void closeAllPanel() {
		if(filterDlg != null)
			filterDlg.closeDialog();

		if(sortDlg != null)
			sortDlg.closeDialog();

		if(gradeDlg != null)
			gradeDlg.closeDialog();

		if(cityChoosePanel != null)
			cityChoosePanel.a();
		
	}

	private void loadData(Message message) {
		// A fresh query always restarts at the first page, even if pageNo was advanced.
		if (message.what == 0) {
			pageNo = 0;
		}
		BaseRequestParam param = loadParam();
		// Dismissed by closeDialog when the handler receives the result.
		dialog.show();
		IndexVisitorListTask task = new IndexVisitorListTask();
		task.execute(message, param);
	}
	
	final void fillListData(List<Teacher> tlist) {
		// Called only with a non-empty page, so pageNo counts pages that actually arrived.
		pageNo++;
		List<Teacher> tt = tAdapter.getList();
		tt.addAll(tlist);		
		// Load-more is disabled only when the size equals pageCount exactly; with pageCount 25 and
		// pages of 10, it turns off after the third load, when the adapter holds 25 items.
		if(tt.size()==pageCount){
			viewInterface.lsViewSetPullLoadEnable(false);
			viewInterface.lsViewStopLoadmore();
		}else{
			viewInterface.lsViewSetPullLoadEnable(true);
		}
	}
	
	private BaseRequestParam loadParam() {
		// With pageSize 10, pageNo 0 requests records 1 to 10 and pageNo 2 requests 21 to 30.
		reqParam.paramStartRecord = pageNo * pageSize + 1;
		reqParam.paramEndRecord = pageSize * (pageNo + 1);
		
		BaseRequestParam p = new BaseRequestParam();
		p.req = new HashMap<String, Object>();
		//年级
		p.req.put("grade", reqParam.paramGrade);
		//科目
		p.req.put("subject", reqParam.paramSubject);
		//教师性别：1 男 ，2 女，为空时查询全部
		p.req.put("gender", reqParam.paramGender);
		//为空时为综合排序，price 为按价格排序，distance为 按距离排序
		p.req.put("order", reqParam.paramOrder);
		//升/降序
		p.req.put("asc", reqParam.paramAsc);
		//定位城市ID，默认为北京
		p.req.put("city", reqParam.paramCity);
		//定位城市区县ID，默认为全部
		p.req.put("district", reqParam.district);
		//开始记录条数
		p.req.put("start_record", reqParam.paramStartRecord);
		//结束记录条数
		p.req.put("end_record", reqParam.paramEndRecord);
		//需要返回总条数
		p.req.put("total_need", true);
		
		p.req.put("expected_add", reqParam.paramExpectedAdd);
		
		p.req.put("add_lat", reqParam.paramAddLat);
		
		p.req.put("add_lon", reqParam.paramAddlon);
		return p;
	}

	/**
	 * 无数据
	 */
	final void showNoData() {
		// Resets the count and empties the list so no previous results stay shown beside the empty
		// view.
		viewInterface.lsViewSetPullLoadEnable(false);
		pageCount = 0;
		viewInterface.showSearchResultCount(String.format(mAct.getString(R.string.hls_main_search_result_count), 
				pageCount));
		tAdapter.getList().clear();
		tAdapter.notifyDataSetChanged();
		viewInterface.showEmptyDataView();
	}
	
	private void doSearchRequest()
	{
		// Shared by every filter and sort change: restart paging, clear the shown list, reload
		// page one, then restore the menu style.
		pageNo=0;
		tAdapter.clear();
		tAdapter.notifyDataSetChanged();
		loadData(handler.obtainMessage(0));
		doCloseDialog();
	}

	@Override
	public void doCloseDialog() {
		viewInterface.setMenuDefaultStyle();
	}
	
	public void closeDialog() {
		 if (dialog != null && dialog.isShowing()) {
             dialog.dismiss();
         }
	}

	public void initLbsCity(SourceData scityData) {
		// Replaces the default city set in initData; ReqParam's paramCity is not changed until
		// doSwitchCityQuery runs.
		sdCity = scityData;
	}

	public void initData(View _view) {
		
		//加载页prepareItems
		tAdapter = new IndexListAdapter(mAct);
		tAdapter.setFirstView(_view);
		viewInterface.setAdapter(tAdapter);
		
		//在创建lbs之前，赋默认值
		viewInterface.setCityName("北京");
		// Id "1" matches ReqParam's default paramCity, so the first query and the shown city
		// agree.
		sdCity = new SourceData();
		sdCity.id = "1";
		sdCity.name = "北京";
		
		//年级、科目、性别、区县共用同一默认项
		SourceData sdTemp = new SourceData();
		sdTemp.id = "";
		sdTemp.name = mAct.getString(R.string.flexible);			//默认为全部
		hmSData.put("grade", sdTemp);
		hmSData.put("subject", sdTemp);
		
		SourceData sdSort = new SourceData();
		sdSort.id = "";
		sdSort.name = "综合排序";
		hmSData.put("sort", sdSort);
		
		hmSData.put("sex", sdTemp);
		hmSData.put("cityArea", sdTemp);
			
	}
}
