/*
 * Drives the screen for creating or editing a need order. If the launching Intent carries
 * "need_order_details", initData fills the form from it and later submits update that order's id;
 * in every case it builds the grid of price buttons. The subject, class/grade and location pickers
 * are started with request code 100. doOnActivityResult tells them apart by result code and stores
 * the choices in the selection fields. doBtnCreateNeedOrder checks those fields, builds the
 * request map and runs ReqOrderInsertOrUpdateTask. The task's reply arrives as message 1 on the
 * handler, which closes the screen on success. initData must run before the price buttons exist,
 * and the activity must forward onActivityResult here.
 */
package com.garnerel.parent.needorder.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.common.PoiSearchActivity;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.parent.needorder.pojo.BaseResult;
import com.garnerel.parent.needorder.pojo.NeedOrderDetails;
import com.garnerel.parent.needorder.task.ReqOrderInsertOrUpdateTask;
import com.garnerel.parent.needorder.view.CreateNeedOrderActivity;
import com.garnerel.parent.needorder.view.MyNeedOrderActivity;
import com.garnerel.parent.needorder.view.NeedOrderStudyLevelSelectionActivity;
import com.garnerel.parent.needorder.view.NeedOrderSubjectSelectionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>name:</b>               CreateNeedOrderPresenter.java<br>
 * <b>description:</b>        创建需求单Activity<br>
 */
public class CreateNeedOrderPresenter implements ParentHandleMsgInterface {

	/**
	 * Owning activity, whose views are read and written directly as public fields.
	 */
	CreateNeedOrderActivity mAct;
	private final String TAG = "CreateNeedOrderPresenter";
	private HlsHandle handler;
	/**
	 * Stays empty unless initData loads an existing order; it is sent as reqorder_id.
	 */
	private String needOrderId = "";
	/**
	 * Id of the chosen reqorder_price entry. An empty string means no price has been picked, which
	 * blocks submission.
	 */
	String selPrice = "";
	/**
	 * Start as empty objects so reads of their fields work before any picker returns. sdClasses
	 * and sdGrade can still become null through result 303.
	 */
	private LocationInfo locInfo = new LocationInfo();
	private SourceData sdSubject = new SourceData();
	SourceData sdClasses = new SourceData();
	SourceData sdGrade = new SourceData();
	
	

	public CreateNeedOrderPresenter(CreateNeedOrderActivity activity) {
		this.mAct = activity;
		// Message 1 carries the submit result. Message 402 is passed on to the application's
		// handler. Other codes go to the base handler.
		handler = new HlsHandle() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					BaseResult br1 = (BaseResult) msg.obj;
					// The result is cast to Boolean, and only true gives the toast and closes the
					// screen. Otherwise the screen stays open and only the error-bundle step below
					// runs.
					if ((Boolean) br1.result) {
						b_2.b(mAct, "提交成功!!");
						// When launched with index_into set to true, MyNeedOrderActivity is opened
						// before finishing so the user lands on the order list. Otherwise the
						// screen just closes.
						if (mAct.getIntent().getBooleanExtra("index_into", false)) {
							Intent intent = new Intent(mAct, MyNeedOrderActivity.class);
							mAct.startActivity(intent);
							mAct.finish();
						} else {
							mAct.finish();
						}
					}
					break;
				case 402:
					((HlsApplication)mAct.getApplication()).handler.sendEmptyMessage(msg.what);
					break;
				default:
					super.handleMessage(msg);
					break;
				}
				
				// Runs after every case, so any message that carries a data bundle is also passed
				// to doHandleErrorMessage.
				if(msg.getData() != null){
					super.doHandleErrorMessage(msg.getData());
				}
			}
		};
		handler.setContext(mAct);
	}
	
	
	/**
	 * Checks price, then subject, then location city. Each failing check shows its own prompt and
	 * returns, so only the first missing item is reported and nothing is sent.
	 */
	public void doBtnCreateNeedOrder(){
		if(selPrice.equals("")){
			b_2.b(mAct, "请选择期望价格区间");
			return;
		}
		
		if(b_2.b(sdSubject.id)){
			b_2.b(mAct, "请选择想补习的科目");
			return;
		}
		
		if(b_2.b(locInfo.getCity())){
			b_2.b(mAct, "请选择期望上课地址");
			return;
		}
		
		List<String> req_subject_list = new ArrayList<String>();
		req_subject_list.add(sdSubject.id);
		
		//将城市转码
		String curCity = locInfo.getCity();
		// Replaces the city name in locInfo with the id of the first base_data city entry whose
		// name is a prefix of it. For example, a picked city "X City" matches an entry named "X"
		// and becomes that entry's id. If no entry matches, the name is sent unchanged.
		if(curCity != null)
		{
			List<SourceData> cityList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
			for(SourceData sd : cityList) {
				if(curCity.startsWith(sd.name)) {
					locInfo.setCity(sd.id);
					break;
				}
			}	
		}
		
		BaseRequestParam reqParam = new BaseRequestParam();
		Map<String, Object> param = new HashMap<String, Object>();
		// req is the same map instance, so the puts below all end up in the request.
		reqParam.req = param;
		param.put("reqorder_id", needOrderId);
		param.put("parent_id", f.a("user_id"));
		param.put("student_name", f.a("student_name"));
		param.put("student_gender", f.a("student_gender"));
		param.put("student_school", f.a("student_school"));
		param.put("student_grade", f.a("student_grade"));
		
		// sdGrade and sdClasses are null when picker result 303 returned without them; an empty
		// string is then sent instead of an id.
		if(sdGrade == null){
			param.put("level_school_value", "");
		}else{
			param.put("level_school_value", sdGrade.id);
		}
		
		if(sdClasses == null){
			param.put("level_class_value", "");
		}else{
			param.put("level_class_value", sdClasses.id);
		}
		
		int check = mAct.radGrpPrice.getCheckedRadioButtonId();
		
		param.put("price", selPrice);
		
		param.put("city", locInfo.getCity());
		param.put("expected_add", locInfo.getName());
		// Coordinates are sent as strings of the doubles held in locInfo.
		param.put("add_lat", String.valueOf(locInfo.getLatitude()));
	    param.put("add_lon", String.valueOf(locInfo.getLongitude()));
		
		param.put("remark", mAct.etRemark.getText().toString());
		// The single chosen subject is sent as a one-element list.
		param.put("req_subject", req_subject_list);
		
		// The task is handed message 1, so its outcome is handled by case 1 of the handler.
		new ReqOrderInsertOrUpdateTask().execute(handler.obtainMessage(1), reqParam);
	}

	public void doBtnTitleBack() {
		mAct.finish();
	}

	/**
	 * Only request code 100 is handled. The result code picks the branch: 202 subject, 303 class
	 * and grade, 707 ticks the price box, 505 and 606 reopen the level or location picker, 808
	 * location.
	 */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 100){
			if(resultCode == 202){
				sdSubject = (SourceData)data.getExtras().get("source_data_subject");
				mAct.tvSubjectLabel.setText(sdSubject.name);
			}else if(resultCode == 303){
				sdClasses = (SourceData)data.getSerializableExtra("source_data_classes");
				sdGrade = (SourceData)data.getSerializableExtra("source_data_grade");
				if(sdClasses != null){
					mAct.tvStudyClasses.setText("班级 " + sdClasses.name);
				}else{
					mAct.tvStudyClasses.setText("班级 ");
				}
				if(sdGrade != null){
					mAct.tvStudyGrade.setText("年级 " + sdGrade.name);
				}else{
					mAct.tvStudyGrade.setText("年级 ");
				}
			}else if(resultCode == 707){
				// Only ticks the price checkbox; selPrice is left as it was.
				mAct.cbBlockPrice.setChecked(true);
			}else if(resultCode == 505){
				// Opens the level picker again after 500 ms, with the same extras as
				// doRellayStudyLevel.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent1 = new Intent(mAct,  NeedOrderStudyLevelSelectionActivity.class);
						// Null selections are replaced with empty objects so the picker always
						// receives both extras.
						if(sdClasses == null){
							sdClasses = new SourceData();
						}
						if(sdGrade == null){
							sdGrade = new SourceData();
						}
						intent1.putExtra("source_data_classes", sdClasses);
						intent1.putExtra("source_data_grade", sdGrade);
						mAct.startActivityForResult(intent1, 100);
						mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				}, 500L);
			}else if(resultCode == 606){
				// Opens the location picker after 500 ms. Unlike doRellayLocation, it passes no
				// location_name.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent2 = new Intent(mAct,  PoiSearchActivity.class);
						mAct.startActivityForResult(intent2, 100);
						mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				}, 500L);
				
			}else if(resultCode == 808){
				// Replaces locInfo as a whole, so the city, name and coordinates all come from the
				// picker.
				locInfo = (LocationInfo)data.getExtras().get("location_info");
				mAct.tvLocationLabel.setText(locInfo.getName());
			}
		}
	}
	public void doRellayLocation(){
		Intent intent2 = new Intent(mAct, PoiSearchActivity.class);
		// Passes the label's current text so the picker can start from the shown location.
		intent2.putExtra("location_name", mAct.tvLocationLabel.getText());
		mAct.startActivityForResult(intent2, 100);
		mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	public void doRellayStudyLevel(){
		Intent intent1 = new Intent(mAct,  NeedOrderStudyLevelSelectionActivity.class);
		if(sdClasses == null){
			sdClasses = new SourceData();
		}
		if(sdGrade == null){
			sdGrade = new SourceData();
		}
		intent1.putExtra("source_data_classes", sdClasses);
		intent1.putExtra("source_data_grade", sdGrade);
		mAct.startActivityForResult(intent1, 100);
		mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * While editing an existing order (the details extra is present), the subject is locked and
	 * only a prompt is shown.
	 */
	public void doRellaySubject(){
		//判断是否是修改已经创建的需求单
		NeedOrderDetails  nod = (NeedOrderDetails) mAct.getIntent().getSerializableExtra("need_order_details");
		if(nod != null){
			b_2.b(mAct, "已创建需求单不能修改科目");
		}else{
			Intent intent = new Intent(mAct, NeedOrderSubjectSelectionActivity.class);
			intent.putExtra("source_data_subject", sdSubject);
			mAct.startActivityForResult(intent, 100);
			mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/**
	 * The edit-mode block copies the order into the form. Header, student info and price buttons
	 * are set up in both modes.
	 */
	public void initData() {
		NeedOrderDetails  nod = (NeedOrderDetails) mAct.getIntent().getSerializableExtra("need_order_details");
		if(nod != null){
			mAct.jianTou.setVisibility(View.INVISIBLE);
			mAct.tvSubjectLabel.setTextColor(mAct.getResources().getColor(2131230731));
			
			locInfo.setCity(nod.city);
			// The coordinates are taken only when add_lat and add_lon are present.
			if(!b_2.b(nod.add_lat) && !b_2.b(nod.add_lon)){
				// Double.valueOf throws NumberFormatException if a stored coordinate is not
				// numeric.
				locInfo.setLatitude(Double.valueOf(nod.add_lat));
				locInfo.setLongitude(Double.valueOf(nod.add_lon));
			}
			locInfo.setName(nod.expected_add);

			needOrderId = nod.reqorder_id;
			
			//科目
			sdSubject = new SourceData();
			sdSubject.id = nod.req_subject;
			List<SourceData> subjectList = SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataList("subject");
			for (SourceData sd : subjectList) {
				if(sd.id.equals(nod.req_subject)){
					mAct.tvSubjectLabel.setText(sd.name);
					break;
				}
			}
			
			List<SourceData> childLevelList = SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataList("child_level");
			// No break here, because one pass over child_level fills both class and grade. A later
			// entry with a matching id overwrites an earlier one.
			for (SourceData sd : childLevelList) {
				if(sd.id.equals(nod.level_class_value)){
					sdClasses = sd;
					mAct.tvStudyClasses.setText("班级 " + sd.name);
				}
				if(sd.id.equals(nod.level_school_value)){
					sdGrade = sd;
					mAct.tvStudyGrade.setText("年级 " + sd.name);
				}
			}
			
			
			//期望价格
			String strPrice = nod.price;
						
			List<SourceData> priceList = SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataList("reqorder_price");
			// If the stored price id is not found, selPrice stays empty and the user must pick a
			// price again before submitting.
			for (SourceData sd : priceList) {
				if(sd.id.equals(strPrice)){
					mAct.tvBlockPriceLabel.setText(sd.name);
					selPrice = sd.id;
					break;
				}
			}
			
			//补充说明
			mAct.etRemark.setText(nod.remark);
			mAct.tvLocationLabel.setText(nod.expected_add);
			
		}
		mAct.tvTitle.setText(2131493259);
		//头像，姓名
		f_2.a().a( f.a("user_pic"), mAct.civ);
		mAct.tvName.setText(f.a("user_name"));

		//性别，年级，学校
		List<SourceData> grades = SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getSourceDataList("grade");
		String studentGender = f.a("student_gender");
		// "1" and "2" select two string resources. Any other value leaves the gender text as laid
		// out.
		if (studentGender.equals("1")) {
			mAct.tvGender.setText(2131493248);
		} else if (studentGender.equals("2")) {
			mAct.tvGender.setText(2131493168);
		}
		String id = f.a("student_grade");
		// Replaces the stored grade id with its name when found. Otherwise the raw id is shown.
		for (SourceData sd : grades) {
			if(sd.id.equals(id)){
				id = sd.name;
				break;
			}
		}
		mAct.tvGrade.setText(id);
		mAct.tvSchool.setText(f.a("student_school"));

		final List<SourceData> priceList = SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getSourceDataList("reqorder_price");
		
		// Builds rows of three price buttons inside a vertical container. Each button sits in its
		// own wrapper, and all cells use weight 1.
		LinearLayout llv = new LinearLayout(mAct);
		llv.setOrientation(LinearLayout.VERTICAL);
		LinearLayout llh = null;
		LinearLayout ll2 = null;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(5, 10, 5, 10);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(10, 15, 10, 15);
		lp.weight = 1;
		lp2.weight = 1;
		int i = 0;
		for (SourceData sd : priceList) {
			//每三个价格按钮一行
			if(i % 3 == 0){
				llh = new LinearLayout(mAct);
				llh.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				llh.setOrientation(LinearLayout.HORIZONTAL);
				llh.setLayoutParams(lp);
			}
			
			ll2 = new LinearLayout(mAct);
			ll2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			Button but = new Button(mAct);
			// Ids run from 20000 upward, one per entry; with 5 prices they are 20000 to 20004. The
			// click listener checks against this range.
			but.setId(20000 + i);
			but.setBackgroundResource(2130837578);
			but.setGravity(Gravity.CENTER);
			but.setText(sd.name);
			but.setTag(sd.id);
			
			but.setTextSize(12f);
			but.setLayoutParams(lp2);
			
			but.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Only ids within 20000 to 20000 + size - 1 are accepted.
					if(v.getId() >= 20000 
							&& v.getId() <= (20000 + priceList.size() - 1)){
						Button btn = (Button)v;
						mAct.tvBlockPriceLabel.setText(btn.getText());
						// The tag holds the entry id, which becomes the submitted price. The panel
						// is then hidden and the box ticked.
						selPrice = (String)v.getTag();
						mAct.cbBlockPrice.setChecked(true);
						mAct.rellayBlockPrice.setVisibility(View.GONE);
					}
				}
			});
			
			
			ll2.addView(but, lp);
			llh.addView(ll2, lp);
			
			//最后一项后追加一个不可见的占位按钮
			if(i == (priceList.size() - 1)){
				ll2 = new LinearLayout(mAct);
				RadioButton btn = new RadioButton(mAct);
				btn.setButtonDrawable(2130838172);
				btn.setBackgroundResource(2130837578);
				btn.setGravity(Gravity.CENTER);
				btn.setText("=========");
				btn.setTag(sd.id);
				btn.setLayoutParams(lp2);
				ll2.addView(btn);
				llh.addView(ll2, lp);
				btn.setVisibility(View.INVISIBLE);
				btn.setEnabled(false);
			}
			
			// A row is attached when it is created. Buttons added to it later still show because
			// the same LinearLayout object is filled.
			if(i % 3 == 0){
				llv.addView(llh, lp);
			}
			
			++i;
		}
		
		// The whole grid is added to the price group in one step after the loop.
		mAct.radGrpPrice.addView(llv);
	}
}
