/*
 * Lists teachers for a chosen city, with pull-to-refresh, paging, and links to city choice,
 * keyword search and teacher pages. onCreate resolves the city from saved values, from the
 * application's located city, or later through notifyLbs. loadData builds request fields from
 * reqParam and pageNo, then runs IndexVisitorListTask with a message from handler. The handler
 * branches on msg.what: 0 replaces the list and 1 appends to it, both through fillListData.
 * fillListData advances pageNo and turns load-more off once the adapter holds pageCount rows.
 */
package com.garnerel.parent.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.AbsHlsApplication.LbsOberover;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.adapter.IndexListAdapter;
import com.garnerel.parent.index.task.IndexVisitorListTask;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.garnerel.teacherhomepage.pojo.TeacherListResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SelectionSearchActivity extends MobclickAgentActivity implements ViewPager.OnPageChangeListener, RefreshListViewListener, LbsOberover {
	private final String TAG = SelectionSearchActivity.class.getSimpleName();
	
	@ViewInject(R.id.back)
	private Button btnTitleBack;
	@ViewInject(R.id.search)
	private ImageButton btnTitleSearch;
	@ViewInject(R.id.dots)
	private LinearLayout dots;
	@ViewInject(R.id.lv_search_result)
	RefreshListView refListView;
	@ViewInject(R.id.title)
	private TextView tvTitle;
	@ViewInject(R.id.lv_search_result)
	private RefreshListView rlv;
	private ArrayList<ImageView> dotsList;

	@ViewInject(R.id.tv_search_num)
	TextView tvSearchNum;
	@ViewInject(R.id.empty_layout)
	public RelativeLayout empty_layout;
	
	private static final int RQUEST_CODE_SEARCH = 100;

	/**
	 * pageNo counts the pages already loaded, starting at 0. onRefresh resets it and fillListData
	 * increments it after each non-empty result.
	 */
	private int pageNo = 0;
	private int pageSize = 10;
	/**
	 * pageCount holds the total from the latest refresh result and is compared with the adapter
	 * size to stop paging.
	 */
	int pageCount = 0;

	/**
	 * These are the filter values sent with every request; paramCity is overwritten whenever a
	 * city is resolved.
	 */
	ReqParam reqParam = new ReqParam(this);
	
	IndexListAdapter tAdapter;
	public c_2 dialog;
	
	private SourceData sdCity;
	/**
	 * Holds a default entry per filter key, filled in onCreate; grade, subject, sex and cityArea
	 * share one SourceData instance.
	 */
	private HashMap<String, SourceData> hmSData = new HashMap<String, SourceData>();

	private LocationInfo locInfo;
	
	@OnClick({R.id.title,R.id.search,R.id.back})
	public void onClickButton(View v){
		// The current sdCity goes along so the chooser receives the present city; the request code
		// is RQUEST_CODE_SEARCH.
		if(v==tvTitle){
			Intent intent = new Intent(this,ChooseCityActivity.class);
			intent.putExtra("sel_sourcedata", sdCity);
			startActivityForResult(intent, RQUEST_CODE_SEARCH);
		}else if(v==btnTitleSearch){
			CommonUmengAnalysis.onEventSearchTeacher(this);
			Intent intent = new Intent(this, SearchActivity.class);
			// onCreate assigns sdCity before any click can arrive, starting from the first city
			// list entry.
			intent.putExtra("city_id", sdCity.id);
			startActivity(intent);
			
		}else if(v==btnTitleBack){
			finish();
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }

	/**
	 * Looks up the located city by name in the "city" list of base_data. Both branches also write
	 * sdCity.
	 */
	private void checkCurCity(){
		boolean b = false;
		
		curCity = HlsApplication.getInstance().locCity;
		
		LinkedList<SourceData> ltSDC = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		ListIterator<SourceData> iter = ltSDC.listIterator();
		while(iter.hasNext()){
			SourceData sd = iter.next();
			
			// equals is called on the list entry's name, so a null curCity simply matches nothing
			// and the fallback below runs.
			if(sd.name.equals(curCity)){
				b = true;
				cityId = sd.id;
				sdCity = sd;
				reqParam.paramCity = cityId;
				tvTitle.setEnabled(true);
				tvTitle.setText(curCity);
				break;
			}
		}
		if(!b){
			//没有开此分站
			curCity = "北京";
			cityId = "1";
			tvTitle.setEnabled(true);
			tvTitle.setText(curCity);
			// sdCity still refers to the object assigned earlier, so the fallback overwrites that
			// object's name and id in place.
			sdCity.name = curCity;
			sdCity.id = cityId;
			
		}
	}
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection_search);
		ViewUtils.inject(this);
		//================================listheadview==========================
		LayoutInflater inflater = getLayoutInflater();
		// The header is inflated with no parent; the second inject binds annotated fields against
		// the header, whose views are not part of the content view.
		View headView = inflater.inflate(R.layout.selctionsearch_listview_head, null);
		ViewUtils.inject(this, headView);
		
		//================================事件注册==========================
		handler.setContext(this);
		
		//================================取城市编号==========================
		List<SourceData> lt = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		// An empty city list makes get(0) throw IndexOutOfBoundsException.
		sdCity = lt.get(0);
		//================================初始下拉刷新==========================
		refListView.setOnRefreshListViewListener(this);
		refListView.addHeaderView(headView);
		//================================listview绑定适配器
		tAdapter = new IndexListAdapter(this);
		tAdapter.setFirstView(headView);
		refListView.setAdapter(tAdapter);
		
		// A saved city name and id take priority only when both are non-empty; equals is called on
		// the returned values directly.
		String szCity = f.a("sel_city_name");
		String szCityID = f.a("sel_city_id");
		if(!szCity.equals("") && !szCityID.equals("")){
			
			reqParam.paramCity = szCityID;
			tvTitle.setText(szCity);
			tvTitle.setEnabled(true);
			
			sdCity.name = szCity;
			sdCity.id = szCityID;
		
		}else{
			//首次，没选择过城市
			if(HlsApplication.getInstance().isGetLocCity()){
				checkCurCity();
			}else{
				// The title stays disabled while the city is being located, so city choice cannot
				// open until checkCurCity re-enables it.
				tvTitle.setText("获取城市中...");
				tvTitle.setEnabled(false);
				
				// This activity is passed as the LbsOberover, so notifyLbs later resolves the city
				// and refreshes.
				HlsApplication.getInstance().initLbs(this);
				
			}
		}
		
		//================================进度条==========================
		dialog = new c_2(this);
		
		// The first load runs at once with what 0, even while the city is still being located;
		// notifyLbs triggers another refresh when the city arrives.
		loadData(handler.obtainMessage(0));
		
		SourceData sdall = new SourceData();
		sdall.id = "";
		sdall.name = getString(R.string.listview_cate_name_all);
		hmSData.put("grade", sdall);
		hmSData.put("subject", sdall);
		SourceData sdsort = new SourceData();
		sdsort.id = "";
		sdsort.name = "综合排序";
		hmSData.put("sort", sdsort);
		
		hmSData.put("sex", sdall);
		hmSData.put("cityArea", sdall);
		
		// showNoData makes this visible, and the handler hides it again at the start of every
		// result.
		empty_layout.setVisibility(View.GONE);
		
	}

	
    @OnItemClick({R.id.lv_search_result})
    public void onItemClickRefreshListView(AdapterView<?> parent, View view, int position, long id)
    {
    	Teacher pp = (Teacher) rlv.getItemAtPosition(position);
    	// A null row item skips navigation and the analytics event.
    	if (pp != null) {
    		Intent intent = new Intent(SelectionSearchActivity.this, HomePagerActivity.class);
			intent.putExtra("teacher_id", pp.id);
			startActivity(intent);
			CommonUmengAnalysis.onEventSeeTeacherHomePage(this);// 友盟统计
    	}
    }
    
	@Override
	public void onRefresh(){
		// Resetting to 0 makes loadParam ask for records 1 to 10 again.
		pageNo = 0;
		
		loadData(handler.obtainMessage(0));
	}

	@Override
	public void onLoadMore(){
		
		// pageNo is not changed here, because fillListData already advanced it after the previous
		// result, so this requests the next range.
		loadData(handler.obtainMessage(1));
	}

	 
	@Override  
	  public void onPageSelected(int arg0) {  
	    // Every dot is reset to the normal shape and only the one at the selected index is
	    // switched; dotsList must be non-null when this fires.
	    for (int i = 0; i < dotsList.size(); i++) {  
	      dotsList.get(i).setBackgroundResource(R.drawable.v450_shape_home_dot);  
	      if (arg0 == i) {  
	        dotsList.get(i).setBackgroundResource(R.drawable.v450_shape_home_dot2);  
	      }  
	    }  
	  }  
	  
	  @Override  
	  public void onPageScrolled(int arg0, float arg1, int arg2) {  
	  }  
	  
	  @Override  
	  public void onPageScrollStateChanged(int arg0) {  
	  }
		  @Override  
		  protected void onResume() {  
		  super.onResume();  
		}
	/**
	 * Mutable request fields whose defaults are empty strings, city "1" and ascending order; the
	 * constructor argument is not used.
	 */
	class ReqParam{

		public int paramStartRecord;
		public int paramEndRecord;
		public String paramGrade = "";
		public String paramSubject = "";
		public String paramGender = "";
		public String paramOrder = "";
		public String paramCity = "1";
		public boolean paramAsc = true;
		public String paramDistrict = "";
		public String paramExpectedAdd = "";
		public String paramAddLat = "";
		public String paramAddlon = "";
	
		ReqParam(SelectionSearchActivity self){

		}
	}
	
   /**
	 * 加载搜索条件
	 */
	private BaseRequestParam loadParam()
	{
		// Records are 1-based and inclusive. With pageSize 10, pageNo 0 gives 1..10 and pageNo 2
		// gives 21..30.
		reqParam.paramStartRecord = pageNo * pageSize + 1;
		reqParam.paramEndRecord = pageSize * (pageNo + 1);
		
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("grade", reqParam.paramGrade);
		param.req.put("subject", reqParam.paramSubject);
		param.req.put("gender", reqParam.paramGender);
		param.req.put("order", reqParam.paramOrder);
		param.req.put("asc", reqParam.paramAsc);
		param.req.put("city", reqParam.paramCity);
		param.req.put("start_record", reqParam.paramStartRecord);
		param.req.put("end_record", reqParam.paramEndRecord);
		param.req.put("district", reqParam.paramDistrict);
		param.req.put("total_need", true);
		param.req.put("expected_add", reqParam.paramExpectedAdd);
		param.req.put("add_lat", reqParam.paramAddLat);
		param.req.put("add_lon", reqParam.paramAddlon);
		
		return param;
	}
		
	/**
	 * 加载数据
	 */
	private void loadData(Message msg)
	{
		// The handler dismisses the dialog when the task's message is handled.
		dialog.show();
		BaseRequestParam param = loadParam();
		
		// The message's what value, 0 or 1 from the caller, decides which branch of handler
		// processes the result.
		new IndexVisitorListTask().execute(msg, param);
	}

	
	   /**
	    * 刷新列表控件
	    */
	   void fillListData(List<Teacher> list){
		   // Incrementing here rather than in loadData means an empty or failed request leaves
		   // pageNo unchanged, so the same page is requested again.
		   pageNo++;
		   
		   List<Teacher> listAdapter = tAdapter.getList();
		   listAdapter.addAll(list);
		   
		   // Paging stops only on an exact match. For example, with pageCount 25, pages of 10, 10
		   // and 5 bring the size to 25 and load-more is switched off.
		   if(listAdapter.size() == pageCount){
			   refListView.setPullLoadEnable(false);
			   refListView.stopLoadMore();
		   }else{
			   refListView.setPullLoadEnable(true);
		   }
	   }
	   
	   /**
	    * This is used for empty refresh results and clears the rows already shown.
	    */
	   void showNoData(){
		   refListView.setPullLoadEnable(false);
		   
		   // The label shows 0 so the count matches the emptied list.
		   pageCount = 0;
		   tvSearchNum.setText(String.format(getString(R.string.search_num), pageCount));
		   
		   List<Teacher> listAdapter = tAdapter.getList();
		   listAdapter.clear();
		   tAdapter.notifyDataSetChanged();
		   
		   empty_layout.setVisibility(View.VISIBLE);
	   }	   
	   
	  /**
		*<p>Description:处理老师列表请求结果 </p>
		 */
	  public HlsHandle handler = new HlsHandle(){

		@Override
		public void handleMessage(Message msg){
			// Hidden first, so that a showNoData later in this same call can make it visible
			// again.
			empty_layout.setVisibility(View.GONE);
			
			if(dialog.isShowing())dialog.dismiss();
			
			 switch(msg.what){
				case 0://刷新
				   refListView.stopRefresh();
				
				   TeacherListResult teacherListResultRs = (TeacherListResult) msg.obj;
				   // A null or empty list on refresh clears the rows and shows the empty layout;
				   // msg.obj itself is cast and dereferenced without a null check.
				   if(teacherListResultRs.teacher_list == null || teacherListResultRs.teacher_list.isEmpty()){
					   showNoData();
					   break;
				   }
				   
				   pageCount = teacherListResultRs.count;
				   tvSearchNum.setText(String.format(getString(R.string.search_num), pageCount));
				
				   List<Teacher> listAdapter = tAdapter.getList();		   
				   // Cleared before fillListData so that a refresh replaces the rows instead of
				   // appending; pageNo is 0 here after onRefresh or on the first load.
				   listAdapter.clear();
				   
				   fillListData(teacherListResultRs.teacher_list);
				   
				   tAdapter.notifyDataSetChanged();
				   
				   break;
				case 1://加载更多
				   refListView.stopLoadMore();
				   
				   TeacherListResult stRet = (TeacherListResult) msg.obj;
				   // An empty page during load-more only stops further paging; the rows already
				   // shown stay.
				   if(stRet.teacher_list == null || stRet.teacher_list.isEmpty()){
					   refListView.setPullLoadEnable(false);
				       break;
				   }
					   
				   fillListData(stRet.teacher_list);
				   tAdapter.notifyDataSetChanged();
				   
				   break;

				default:{
					 super.handleMessage(msg);
				}
			 } 
			 
			 // Message.getData creates an empty Bundle when none is set, so this runs after every
			 // branch, including 0 and 1.
			 if(msg.getData() != null){
			    super.doHandleErrorMessage(msg.getData());	
			 }
			 
		}		
	  };
	 
	  @Override
	public void notifyLbs() {
		// isSet lets only the first location callback resolve the city and reload; later callbacks
		// are ignored.
		if(!isSet){
			checkCurCity();
			isSet = true;
			// No reload starts for a finishing screen; onRefresh resets pageNo and requests data
			// for the resolved city.
			if (!isFinishing()) onRefresh();
		}
	}
	
	String curCity = "";
	String cityId = "";
	
	private boolean isSet = false;
}
