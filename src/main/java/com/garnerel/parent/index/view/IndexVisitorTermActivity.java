/*
 * Lets a visitor edit teacher search filters (grade, subject, sort order, sex and city area) and
 * send them back to the caller. The caller's choices arrive as a HashMap in the "search_type"
 * extra. initData fills five single-choice lists, checks the row whose id matches each stored
 * entry and copies the entry names into the labels. Grade, subject and city area can also be
 * chosen in separate picker activities started with REQUSET_CODE, and onActivityResult maps their
 * result codes back into the map. Submitting returns the edited map and locInfo with result code
 * 200.
 */
package com.garnerel.parent.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.common.PoiSearchActivity;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IndexVisitorTermActivity extends MobclickAgentActivity {
	
	private SourceData sdCityArea; // 城区数据
	
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	/**
	 * All three pickers and the location search share this one request code, so replies are told
	 * apart only by result code.
	 */
	private final int REQUSET_CODE = 100;// 请求码
	private final int RESULTCODE_GRADE = 202;// 年级结果码
	private final int RESULTCODE_SUBJECT = 303;// 科目结果码
	private final int RESULTCODE_CLEAR_SUBJECT = 404;// 清除科目结果码
	private final int RESULTCODE_SORT_SCORE = 505;// 评分从高到低
	private final int RESULTCODE_CITY_AREA = 606;// 城区
	private final int RESULTCODE_LOCATION = 808;// 定位结果码

	/**
	 * Filled from the intent and edited in place under the keys grade, subject, sort, sex and
	 * cityArea; it is returned whole on submit.
	 */
	HashMap<String , SourceData> hmSData ; // 搜索的类型数据 用键值对存储
	
	/* 年级设置的控件 */
	@ViewInject(R.id.rl_grade_type_selection)
	private RelativeLayout rlGradeSelection;
	@ViewInject(R.id.lv_start)
	private ListView lvGrade;
	@ViewInject(R.id.tv_grade_type_label)
	private TextView tvGradeLabel;
	@ViewInject(R.id.cb_grade_type_selection)
	private CheckBox cbGrade;
	
	/* 科目设置的控件 */
	@ViewInject(R.id.rl_subject_type_selection)
	private RelativeLayout rlSubjectSelection;
	@ViewInject(R.id.lv_subject)
	private ListView lvSubject;
	@ViewInject(R.id.tv_subject_type_label)
	private TextView tvSubjectLabel;
	@ViewInject(R.id.cb_subject_type_selection)
	CheckBox cbSubject;
	
	/* 提交与返回 */
	@ViewInject(R.id.btn_submit)
	private Button btnSubmit;
	@ViewInject(R.id.btn_title_back)
	private Button btnTitleBack;

	/* 排序设置的控件 */
	@ViewInject(R.id.rl_sort_type_selection)
	private RelativeLayout rlSortSelection;
	@ViewInject(R.id.lv_sort)
	ListView lvSort;
	@ViewInject(R.id.tv_sort_type_label)
	TextView tvSortLabel;
	@ViewInject(R.id.cb_sort_type_selection)
	CheckBox cbSort;
	/**
	 * Starts from the application's located city when one is set, and is replaced by the caller's
	 * location in distance mode or by a location-search result.
	 */
	private LocationInfo locInfo = new LocationInfo();  //定位信息
	
	/* 性别设置的控件 */
	@ViewInject(R.id.rl_sex_type_selection)
	private RelativeLayout rlSexSelection;
	@ViewInject(R.id.tv_sex_type_label)
	private TextView tvSexLabel;
	@ViewInject(R.id.lv_sex)
	private ListView lvSex;
	@ViewInject(R.id.cb_sex_type_selection)
	private CheckBox cbSex;
	
	@ViewInject(R.id.rl_cityarea_selection)
	private RelativeLayout rlCityAreaSelection;
	@ViewInject(R.id.tv_cityarea_type_label)
	private TextView tvCityAreaLabel;
	@ViewInject(R.id.lv_cityarea)
	private ListView lvCityArea;
	@ViewInject(R.id.cb_cityarea_type_selection)
	private CheckBox cbCityArea;
	/* 当前地址信息 */
	@ViewInject(R.id.ll_center_location)
	private LinearLayout linlayCenterLocation;
	@ViewInject(R.id.iv_location_sel)
	ImageView ivLocationSel;
	@ViewInject(R.id.tv_center_location)
	private TextView tvCenterLocation;
	
	/**
	 * The selected city from the "sel_sourcedata" extra; its id picks which city-area list loads,
	 * and it is passed on to the city-area picker.
	 */
	private SourceData citySourceData; 
	private SourceData sdGrade; // 年级数据
	private SourceData sdSubject;// 科目数据
	/**
	 * Posts the delayed checkbox re-checks from onActivityResult.
	 */
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_visitor_term);
		ViewUtils.inject(this);
		// The sort footer is inflated against lvSort without being attached, then injected so that
		// annotated views inside it are bound before initData uses them.
		View view = getLayoutInflater().inflate(R.layout.custom_filter_type_subview_sort, lvSort, false);
		ViewUtils.inject(this,view);
		initData(view);
	}

	private void initData(View footerView) {
		HlsApplication app = (HlsApplication) getApplication();
		// Location is copied only when b_2.b returns false for the app's city; lat and lon must
		// then parse as doubles, or parseDouble throws.
		if(!b_2.b(app.locCity)){
			locInfo.setCity(app.locCity);
			locInfo.setLatitude(Double.parseDouble(app.lat));
			locInfo.setLongitude(Double.parseDouble(app.lon));
			locInfo.setName(app.locAddress);
		}

		
		tvTitle.setText(R.string.index_fragment_search_term_title_label);

		// A shared "no limit" entry with an empty id, put first in the grade, subject, sex and
		// city-area lists, so a stored entry whose id is "" checks row 0.
		SourceData sdAll = new SourceData();
		sdAll.id ="";
		sdAll.name = getString(R.string.term_search_filter_no_need_limit);
				
		// Expects entries under grade, subject, sort, sex and cityArea, since each one's id or
		// name is read below.
		hmSData = (HashMap<String , SourceData>)getIntent().getExtras().get("search_type");
		
		// 初始化年纪
		LinkedList<SourceData> list = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("grade");
		list.addFirst(sdAll);
		
		initSelListView(lvGrade, ListView.CHOICE_MODE_SINGLE,list);
		sdGrade = hmSData.get("grade");
		setItemChecked(lvGrade,hmSData.get("grade"));
		tvGradeLabel.setText(hmSData.get("grade").name);
		
		// 初始化科目
		list = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
		list.addFirst(sdAll);
		
		initSelListView(lvSubject, ListView.CHOICE_MODE_SINGLE,list);
		sdSubject = hmSData.get("subject");
		setItemChecked(lvSubject,hmSData.get("subject"));
		tvSubjectLabel.setText(hmSData.get("subject").name);
		
		// 显示当前位置
		tvCenterLocation.setText(((HlsApplication)getApplication()).locAddress);
		
		// 初始化排序
		list = new LinkedList<SourceData>();
		//默认放最前面
		SourceData composition = new SourceData();
		// The default sort goes first with an empty id, so stored sort id "" checks row 0, "1"
		// checks row 1 and "2" checks row 2.
		composition.id = "";
		composition.name = "综合排序";
		list.addFirst(composition);
		
		SourceData sdSort1 = new SourceData();
		sdSort1.id = "1";
		sdSort1.name = getString(2131493307);
		
		SourceData sdSort2 = new SourceData();
		sdSort2.id = "2";
		sdSort2.name = getString(2131493308);

		list.add(sdSort1);
		list.add(sdSort2);
		
		final View viewTemp = footerView;
		// Tapping the footer selects distance sorting: it collapses the sort panel, unchecks every
		// row, stores a sort entry with id "-1" and shows the location marker.
		viewTemp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cbSort.setChecked(false);
				//选择按距离排序时，选中项去掉、当前位置添加
				int count = lvSort.getCount();
				for (int i=0;i<count;i++) {
					lvSort.setItemChecked(i, false);
				}
				tvSortLabel.setText(getString(R.string.term_search_filter_distance_near_to_far));
				SourceData sort = new SourceData();
				sort.id = "-1";
				hmSData.put("sort", sort);
				ivLocationSel.setVisibility(View.VISIBLE);
			}
		});
		// The footer is added before initSelListView calls setAdapter; older ListView versions
		// accept addFooterView only before an adapter is set.
		lvSort.addFooterView(viewTemp);
		
		initSelListView(lvSort, ListView.CHOICE_MODE_SINGLE,list);
		
		// Sort id "-1" means distance mode was active. The location then comes from the
		// "location_info" extra instead of the application, no row is checked, and the marker and
		// place name are shown.
		if(hmSData.get("sort").id.equals("-1")){
			locInfo = (LocationInfo)getIntent().getExtras().get("location_info");
			// getCount includes the footer, so this loop covers every row and the footer position.
			int count = lvSort.getCount();
			for (int i=0;i<count;i++) {
				lvSort.setItemChecked(i, false);
			}
			tvSortLabel.setText(getString(R.string.term_search_filter_distance_near_to_far));
			ivLocationSel.setVisibility(View.VISIBLE);
			tvCenterLocation.setText( locInfo.getName());
			
		}else{
			setItemChecked(lvSort,hmSData.get("sort"));
			tvSortLabel.setText(hmSData.get("sort").name);
		}
	
		// 初始化性别
		list = new LinkedList<SourceData>();
		list.addFirst(sdAll);
		
		// Rows run no-limit, female ("1"), male ("2"), so a stored sex id of "2" checks row 2.
		SourceData male = new SourceData();
		male.id = "2";
		male.name = getString(R.string.term_search_filter_sex_male);

		SourceData female = new SourceData();
		female.id = "1";
		female.name = getString(R.string.term_search_filter_sex_female);

		list.add(female);
		list.add(male);

		initSelListView(lvSex, ListView.CHOICE_MODE_SINGLE,list);
		setItemChecked(lvSex,hmSData.get("sex"));
		tvSexLabel.setText(hmSData.get("sex").name);
		
		//初始化城区
		citySourceData = (SourceData)getIntent().getSerializableExtra("sel_sourcedata");
		// The city-area list is looked up by the selected city's id, then gets the no-limit row on
		// top.
		list = SourceDataHelper.getInstance().setRootSourceName("city_area").getCityArraySourceData(citySourceData.id);
		list.addFirst(sdAll);

		initSelListView(lvCityArea, ListView.CHOICE_MODE_SINGLE,list);
		sdCityArea = hmSData.get("cityArea");
		setItemChecked(lvCityArea,hmSData.get("cityArea"));
		tvCityAreaLabel.setText(hmSData.get("cityArea").name);
	}

	// 初始化
	private void initSelListView(ListView lv, int choiceMode, List<SourceData> list) {

		// Each list gets a new IndexSourceDataAdapter over the given list; a footer added earlier
		// stays, because it was added before this call.
		lv.setChoiceMode(choiceMode);
		IndexSourceDataAdapter adapter = new IndexSourceDataAdapter(this);
		adapter.setList(list);
		lv.setAdapter(adapter);
	}

	// 设置初始化选择项
	private void setItemChecked(ListView lv, SourceData sd) {
		// Checks the first row whose id equals sd.id and stops there; if no row matches, nothing
		// is checked.
		ListAdapter adapter = lv.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			SourceData sdAdapter = (SourceData) lv.getItemAtPosition(i);
			if (sdAdapter.id.equals(sd.id)) {
				lv.setItemChecked(i, true);
				break;
			}
		}
	}

	@OnCompoundButtonCheckedChange({ R.id.cb_sex_type_selection,
		R.id.cb_grade_type_selection, R.id.cb_subject_type_selection ,
		R.id.cb_sort_type_selection,
		R.id.cb_cityarea_type_selection})
	public void changeCheckedBox(CompoundButton buttonView, boolean isChecked) {
		
		// Sex and sort toggle their inline panels. Grade, subject and city area hide their inline
		// panel in both states and, when checked, open a picker seeded with the current choice.
		if (buttonView == cbSex) {
			if (isChecked) {
				rlSexSelection.setVisibility(View.VISIBLE);
			} else {
				rlSexSelection.setVisibility(View.GONE);
			}
		} else if (buttonView == cbGrade) {
			if (isChecked) {
				rlGradeSelection.setVisibility(View.GONE);
				Intent intent = new Intent(this,
						GradeSelectionTermActivity.class);
				intent.putExtra("source_data_grade", sdGrade);
				startActivityForResult(intent, REQUSET_CODE);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}else{
				rlGradeSelection.setVisibility(View.GONE);
			}

		} else if (buttonView == cbSubject) {
			if (isChecked) {
				rlSubjectSelection.setVisibility(View.GONE);

				Intent intent = new Intent(this,
						SubjectSelectionTermActivity.class);
				intent.putExtra("source_data_subject", sdSubject);
				startActivityForResult(intent, REQUSET_CODE);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}else{
				rlSubjectSelection.setVisibility(View.GONE);
			}

		} else if (buttonView == cbSort) {
			if (isChecked) {
				rlSortSelection.setVisibility(View.VISIBLE);
			} else {
				rlSortSelection.setVisibility(View.GONE);
			}
		} else if (buttonView == cbCityArea) {
			if (isChecked) {
				rlCityAreaSelection.setVisibility(View.GONE);
				Intent intent = new Intent(this,
						CityAreaSelectionTermActivity.class);
				intent.putExtra("sel_city", citySourceData);
				intent.putExtra("source_data_city_area", sdCityArea);
				startActivityForResult(intent, REQUSET_CODE);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}else{
				rlCityAreaSelection.setVisibility(View.GONE);
			}
		} 
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only REQUSET_CODE replies are handled; whatever the result code, the sort and sex panels
		// are collapsed at the end.
		if (requestCode == REQUSET_CODE) {
			if (resultCode == RESULTCODE_GRADE) {
				sdGrade = (SourceData)data.getExtras().get("source_data_grade");
				tvGradeLabel.setText(sdGrade.name);
				hmSData.put("grade", sdGrade);
			} else if (resultCode == RESULTCODE_SUBJECT) {
				sdSubject = (SourceData)data.getExtras().get("source_data_subject");
				tvSubjectLabel.setText(sdSubject.name);
				hmSData.put("subject", sdSubject);
			} else if (resultCode == RESULTCODE_CLEAR_SUBJECT) { //延迟500毫秒执行选项状态设置
				// These results carry no data and only re-check a box after 500 ms. For subject
				// that reopens the picker, after onResume has unchecked it; for sort it reopens
				// the panel after the unchecking below has run.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						cbSubject.setChecked(true);
					}
				}, 500);
			} else if (resultCode == RESULTCODE_SORT_SCORE) {  //延迟500毫秒执行选项状态设置
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						cbSort.setChecked(true);
					}
				}, 500);
			} else if (resultCode == RESULTCODE_CITY_AREA) {
				sdCityArea = (SourceData)data.getExtras().get("source_data_city_area");
				tvCityAreaLabel.setText(sdCityArea.name);
				hmSData.put("cityArea", sdCityArea);
			}else if (resultCode == RESULTCODE_LOCATION) {
				//清空综合排序、评分排序等点击结果
				int count = lvSort.getCount();
				for (int i=0;i<count;i++) {
					lvSort.setItemChecked(i, false);
				}
				tvSortLabel.setText("按距离从近到远");
				SourceData sort = new SourceData();
				sort.id = "-1";
				hmSData.put("sort", sort);
				ivLocationSel.setVisibility(View.VISIBLE);
				locInfo = ( LocationInfo)data.getExtras().get("location_info");
				tvCenterLocation.setText( locInfo.getName());
			}
			cbSort.setChecked(false);
			cbSex.setChecked(false);
		}
	}

	// 列表被点击是的事件
	@OnItemClick({ R.id.lv_start, R.id.lv_subject, R.id.lv_sort, R.id.lv_sex ,R.id.lv_cityarea })
	public void onItemClickListView(AdapterView<?> parent, View view,
			int position, long id) {
		SourceData sd = null;
		
		// Writes the tapped row's entry into hmSData under the list's key and updates its label;
		// sort and sex also collapse their panel, and a list sort hides the distance marker.
		if (lvGrade == parent) {
			sd = (SourceData) lvGrade.getItemAtPosition(position);
			tvGradeLabel.setText(sd.name);
			hmSData.put("grade", sd);
		} else if (lvSubject == parent) {
			sd = (SourceData) lvSubject.getItemAtPosition(position);
			tvSubjectLabel.setText(sd.name);
			hmSData.put("subject", sd);
		} else if (lvSort == parent) {
			cbSort.setChecked(false);
			ivLocationSel.setVisibility(View.GONE);
			sd = (SourceData) lvSort.getItemAtPosition(position);
			tvSortLabel.setText(sd.name);
			hmSData.put("sort", sd);
		} else if (lvSex == parent) {
			cbSex.setChecked(false);
			sd = (SourceData) lvSex.getItemAtPosition(position);
			tvSexLabel.setText(sd.name);
			hmSData.put("sex", sd);
		} else if (lvCityArea == parent) {
			sd = (SourceData)lvCityArea.getItemAtPosition(position);
			tvCityAreaLabel.setText(sd.name);
			hmSData.put("cityArea", sd);
		} 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//未选择时，让其他的单独控件闭合
		if(cbGrade != null) 
			cbGrade.setChecked(false);
		
		if(cbSubject != null)
			cbSubject.setChecked(false);
		
		if(cbCityArea != null)
			cbCityArea.setChecked(false);
		/**筛选老师页面统计*/
		CommonUmengAnalysis.onPageStartTeacherListPage();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		/**筛选老师页面统计*/
		CommonUmengAnalysis.onPageEndTeacherListPage();
	}
	
	// 点击了提交结果
	@OnClick({ R.id.btn_submit ,R.id.btn_title_back ,R.id.ll_center_location})
	public void submitOnClickButton(View view) {
		if (view == btnSubmit) {
			// Returns result code 200 with the edited map and location; Back finishes with no
			// result set, so the caller receives the default canceled code.
			Intent i = new Intent();
			i.putExtra("search_type", hmSData); // 搜索条件
			i.putExtra("location_info", locInfo); // 定位信息
			setResult(200, i);
			finish();
		}else if(view == btnTitleBack){
			finish();
		}else if(view == linlayCenterLocation){
			// The location search shares REQUSET_CODE; its reply is handled in onActivityResult
			// when it comes back with RESULTCODE_LOCATION.
			Intent i = new Intent(IndexVisitorTermActivity.this, PoiSearchActivity.class);
			startActivityForResult(i, REQUSET_CODE);
		}
	}

}
