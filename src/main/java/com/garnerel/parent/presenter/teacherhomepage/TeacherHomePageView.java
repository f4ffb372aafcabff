/*
 * Builds and fills the teacher home page screen as the view half of a presenter pair, handing
 * every user action to an ITeacherHomePageEvent that must be set through setEvent before init
 * runs. init inflates the main layout and several side layouts and binds their widgets into this
 * object's fields. It builds a header-only list whose scroll position toggles a floating tab bar,
 * and shows the intro tab first. doSwitchFloatView swaps the tab content and asks the event for
 * the record and remark data. setBaseInfoViewValue, setTeacheRecord and setParentRemark fill the
 * screen once that data arrives, and viewClick routes the bound clicks to login, reservation,
 * share, help or finish.
 */
package com.garnerel.parent.presenter.teacherhomepage;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.GradeHelper;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.SubjectHelper;
import com.dorlevel.tools.view.roundimageview.RoundImageView;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.presenter.base.MvpView;
import com.garnerel.record.adapter.ParentRemarkAdatper;
import com.garnerel.record.adapter.TeachRecordAdatper;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 老师首页视图层
 */
public class TeacherHomePageView implements MvpView{

	private final String TAG = "TeacherHomePageView";

	/**
	 * mView holds whatever init's inflate call returns; mEvent is the presenter callback, and init
	 * reads its context, so it must be set first.
	 */
	private View mView;
	private LayoutInflater mInflater;
	private Context mContext;
	ITeacherHomePageEvent mEvent;

	@ViewInject(R.id.toolbar_chat)
	public TextView toolbar_chat;
	/**
	 * Bound to the same toolbar_resevation id as the toolbar_resevation field below; viewClick
	 * compares clicks against this field.
	 */
	@ViewInject(R.id.toolbar_resevation)
	public TextView rellayRevervation;
	@ViewInject(R.id.btnCourseTime)
	public TextView btnCourseTime;
	
	@ViewInject(R.id.toolbar_resevation)
	TextView toolbar_resevation;
	
	@ViewInject(R.id.toolbar_view)
	private LinearLayout toolbar_view;
	
	@ViewInject(R.id.btnRevervation)
	public Button btnRevervation;
	
	@ViewInject(R.id.homepage_floatmenu_invis)
	LinearLayout homepage_floatmenu_invis;

	@ViewInject(R.id.common_title)
	private RelativeLayout common_title;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.share_img)
	RelativeLayout share_img;
	@ViewInject(R.id.help_img)
	RelativeLayout help_img;
	
	@ViewInject(R.id.btn_title_back)
	private Button btn_title_back;

	@ViewInject(R.id.search_edit)
	private LinearLayout search_edit;

	@ViewInject(R.id.teacher_homepage_headerbg)
	ImageView teacher_homepage_headerbg;

	private View baseInfoView_layout;// 个人简介页面布局
	private View recordInfoView_layout;// 上课记录页面布局
	private View remarkInfoView_layout;// 家长点评页面布局

	@ViewInject(R.id.teacher_jiaoxuetedian_layout)
	LinearLayout teacher_jiaoxuetedian_layout;

	@ViewInject(R.id.teacher_jiaoxuetedian)
	TextView teacher_jiaoxuetedian;

	@ViewInject(R.id.teacher_jiaoxuetedian_line)
	View teacher_jiaoxuetedian_line;

	@ViewInject(R.id.teacher_shoukequyu)
	TextView teacher_shoukequyu;

	@ViewInject(R.id.teacher_shoukequyu_arrow)
	RelativeLayout teacher_shoukequyu_arrow;

	@ViewInject(R.id.record_more_layout)
	RelativeLayout record_more_layout;
	
	@ViewInject(R.id.course_recordls_view)
	LinearLayout course_recordls_view;//上课时间 列表
	
	@ViewInject(R.id.teacher_chenggonganli_blank)
	View teacher_chenggonganli_blank;	
	
	@ViewInject(R.id.teacher_chenggonganli_key)
	TextView teacher_chenggonganli_key;
	
	@ViewInject(R.id.teacher_chenggonganli_line)
	View teacher_chenggonganli_line;
	
	@ViewInject(R.id.teacher_chenggonganli_txt)
	TextView teacher_chenggonganli_txt;
	
	@ViewInject(R.id.teacher_jingli_blank)
	View teacher_jingli_blank;
	
	@ViewInject(R.id.teacher_jingli_key)
	TextView teacher_jingli_key;
	
	@ViewInject(R.id.teacher_jingli_line)
	View teacher_jingli_line;
	
	@ViewInject(R.id.teacher_jingli_txt)
	TextView teacher_jingli_txt;

	@ViewInject(R.id.teacher_info_listview)
	private ListView teacher_info_listview;
	
	@ViewInject(R.id.float_replace_layout)
	private LinearLayout float_replace_layout;

	@ViewInject(R.id.float_btn_intro)
	private TextView float_btn_intro;
	@ViewInject(R.id.float_btn_tearecord)
	private TextView float_btn_tearecord;
	@ViewInject(R.id.float_btn_remark)
	private TextView float_btn_remark;

	@ViewInject(R.id.float_bg_selfinfo)
	public View float_bg_selfinfo;
	@ViewInject(R.id.float_bg_teachrecord)
	public View float_bg_teachrecord;
	@ViewInject(R.id.float_bg_remark)
	public View float_bg_remark;

	@ViewInject(R.id.fix_btn_intro)
	private TextView fix_btn_intro;
	@ViewInject(R.id.fix_btn_tearecord)
	private TextView fix_btn_tearecord;
	@ViewInject(R.id.fix_btn_remark)
	private TextView fix_btn_remark;

	@ViewInject(R.id.fix_bg_selfinfo)
	public View fix_bg_selfinfo;
	@ViewInject(R.id.fix_bg_teachrecord)
	public View fix_bg_teachrecord;
	@ViewInject(R.id.fix_bg_remark)
	public View fix_bg_remark;	
	
	/**
	 * Inflated and bound in init; nothing in this class adds it to the screen.
	 */
	public View popupWindow_view;
	
	/**
	 * Course rows after the third, kept hidden by setBaseInfoViewValue until the "more" row is
	 * tapped in viewClick.
	 */
	private List<View> teacher_record_ls;

	// 个人简介
	@ViewInject(R.id.teacher_avatar_img)
	public RoundImageView teacher_avatar_img;// 头像
	@ViewInject(R.id.teacher_name)
	public TextView teacher_name;// 姓名
	@ViewInject(R.id.teacher_id)
	TextView teacher_id;// ID
	@ViewInject(R.id.teacher_issuggest)
	TextView teacher_issuggest;//是否推荐
	@ViewInject(R.id.teacher_info_ratingBar)
	RatingBar teacher_info_ratingBar;// 评分
	@ViewInject(R.id.teacher_suject)
	TextView teacher_suject;// 科目
	@ViewInject(R.id.teacher_teachertime_txt)
	TextView teacher_teachertime_txt;// 教龄
	@ViewInject(R.id.teacher_lbs)
	TextView teacher_lbs;// lbs
	/**
	 * jiaoling, juli and kemu bind the same ids as teacher_teachertime_txt, teacher_lbs and
	 * teacher_suject, so each pair refers to one widget.
	 */
	@ViewInject(R.id.teacher_teachertime_txt)
	public TextView jiaoling;// 教龄
	@ViewInject(R.id.teacher_lbs)
	public TextView juli;// 距离
	@ViewInject(R.id.teacher_suject)
	public TextView kemu;// 科目
	
	@ViewInject(R.id.tv_empty_record)
	TextView tv_empty_record;
	@ViewInject(R.id.teacher_watchword)
	TextView teacher_watchword;// 箴言
	
	@ViewInject(R.id.record_degree)
	LinearLayout record_degree;
	@ViewInject(R.id.degree_haopinglv)
	public TextView degree_haopinglv;// 好评率
	@ViewInject(R.id.degree_keshishu)
	public TextView degree_keshishu;// 课时数
	@ViewInject(R.id.degreee_xueshengshu)
	public TextView degreee_xueshengshu;// 学生数

	/**
	 * Holds the rows of renzheng labels that setBaseInfoViewValue builds, three to a row.
	 */
	@ViewInject(R.id.teacher_chenggonganli_layout)
	LinearLayout teacher_renzheng_layout;

	@ViewInject(R.id.teache_record_listview)
	public CustomAdapterView teache_record_listview;
	@ViewInject(R.id.teache_remark_listview)
	public CustomAdapterView teache_remark_listview;
	
	/**
	 * Empty; the caller must call setEvent and then init before using the view.
	 */
	public TeacherHomePageView(){
		
	}

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate returns the container itself, so mView and getView give
		// the container with the page added as its child.
		mView = inflater.inflate(R.layout.activity_teacherhomepage, container,							
				true);
		ViewUtils.inject(this, mView);			
		mInflater = inflater;
		mContext = mEvent.getContext();
		
		// Each side layout is inflated detached and bound separately, so fields whose ids live in
		// these trees are filled before initData and the listeners below use them.
		baseInfoView_layout = inflater.inflate(R.layout.layout_teacherhomepage_fragment_baseinfo, null);
		ViewUtils.inject(this, baseInfoView_layout);
		
		recordInfoView_layout = inflater.inflate(R.layout.layout_teacherhomepage_fragment_teachrecord, null);
		ViewUtils.inject(this, recordInfoView_layout);
		
		remarkInfoView_layout = inflater.inflate(R.layout.layout_teacherhomepage_fragment_remark, null);
		ViewUtils.inject(this, remarkInfoView_layout);
		
		popupWindow_view = inflater.inflate(R.layout.layout_teacherhomepage_fragment_popupwindow, null);
		ViewUtils.inject(this, popupWindow_view);
		
		// Runs after the four side layouts are bound, because it sets listeners on
		// remark_next_page and teach_next_page.
		initData();
		
		// The empty array gives the list zero data rows, so it scrolls only the two header views;
		// the adapter is still needed for the headers to be drawn.
		String[] infoList = new String[0];
		View tea_header_1 = inflater.inflate(R.layout.teacherhomepage_header_layout_1, null);
		// Headers are added before setAdapter; older platforms throw if a header is added after an
		// adapter is set.
		teacher_info_listview.addHeaderView(tea_header_1);
		ViewUtils.inject(this, tea_header_1);
		
		View tea_header_2 = inflater.inflate(R.layout.layout_teacherhomepage_head_common, null);
		ViewUtils.inject(this, tea_header_2);
		
		teacher_info_listview.addHeaderView(tea_header_2);		
		teacher_info_listview.setAdapter(new ArrayAdapter<String>(mContext,
		    android.R.layout.simple_list_item_1, infoList));
		teacher_info_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// firstVisibleItem is 0 while the first header is still at the top; at 1 or more
				// it has scrolled off, so the floating tab bar appears and the title takes the
				// teacher's name.
				if(firstVisibleItem>0){
					homepage_floatmenu_invis.setVisibility(View.VISIBLE);
					if(teacher_name!=null){
						tv_title.setText(teacher_name.getText());
					}
				}else{
					homepage_floatmenu_invis.setVisibility(View.GONE);
				}
			}
		});
		

		// Sets the same selected state as the intro case of doSwitchFloatView, without sending the
		// tab-change analytics event.
		float_bg_selfinfo.setVisibility(View.VISIBLE);
		float_bg_teachrecord.setVisibility(View.INVISIBLE);
		float_bg_remark.setVisibility(View.INVISIBLE);

		fix_bg_selfinfo.setVisibility(View.VISIBLE);
		fix_bg_teachrecord.setVisibility(View.INVISIBLE);
		fix_bg_remark.setVisibility(View.INVISIBLE);	

		float_btn_intro.setTextColor(mContext.getResources().getColor(
				R.color.menu_text_selected));
		float_btn_tearecord.setTextColor(mContext.getResources().getColor(
				R.color.menu_text_normal));
		float_btn_remark.setTextColor(mContext.getResources().getColor(
				R.color.menu_text_normal));

		fix_btn_intro.setTextColor(mContext.getResources().getColor(
				R.color.menu_text_selected));
		fix_btn_tearecord.setTextColor(mContext.getResources().getColor(
				R.color.menu_text_normal));
		fix_btn_remark.setTextColor(mContext.getResources().getColor(
				R.color.menu_text_normal));		
		
		float_btn_intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doSwitchFloatView(R.id.float_btn_intro);
			}
		});
		float_btn_tearecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doSwitchFloatView(R.id.float_btn_tearecord);
			}
		});
		float_btn_remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doSwitchFloatView(R.id.float_btn_remark);
			}
		});
		// The fixed tab buttons pass the float ids, so both tab bars go through the same switch
		// cases and stay in step.
		fix_btn_intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {	
				doSwitchFloatView(R.id.float_btn_intro);
			}
		});
		fix_btn_tearecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doSwitchFloatView(R.id.float_btn_tearecord);
			}
		});
		fix_btn_remark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {	
				doSwitchFloatView(R.id.float_btn_remark);
			}
		});
		// Starts on the intro content; both empty-state labels start hidden.
		replaceFloatView(baseInfoView_layout);
		tv_empty_record.setVisibility(View.GONE);
		tv_empty_remark.setVisibility(View.GONE);
	}

	@Override
	public View getView() {
		return mView;
	}
	
	/**
	 * Casts the argument, so any object that is not an ITeacherHomePageEvent throws
	 * ClassCastException here.
	 */
	public <T> void setEvent(T event) {
		mEvent = (ITeacherHomePageEvent) event;
	}
	/**
	 * 当前点击的布局id
	 * @param resid
	 */
	public void doSwitchFloatView(int resid) {
		// Each case swaps in one content layout, sends the tab-change analytics event, and shows
		// one highlight bar and one selected text colour in both tab bars; ids that match no case
		// change nothing.
		switch (resid) {
		case R.id.float_btn_intro:
			replaceFloatView(baseInfoView_layout);
			CommonUmengAnalysis.onEventChangeTAB(mContext);
			float_bg_selfinfo.setVisibility(View.VISIBLE);
			float_bg_teachrecord.setVisibility(View.INVISIBLE);
			float_bg_remark.setVisibility(View.INVISIBLE);

			fix_bg_selfinfo.setVisibility(View.VISIBLE);
			fix_bg_teachrecord.setVisibility(View.INVISIBLE);
			fix_bg_remark.setVisibility(View.INVISIBLE);

			float_btn_intro.setTextColor(mContext.getResources().getColor(R.color.menu_text_selected));
			float_btn_tearecord.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			float_btn_remark.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));

			fix_btn_intro.setTextColor(mContext.getResources().getColor(R.color.menu_text_selected));
			fix_btn_tearecord.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			fix_btn_remark.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			break;
		case R.id.float_btn_tearecord:
			replaceFloatView(recordInfoView_layout);
			CommonUmengAnalysis.onEventChangeTAB(mContext);
			// Asks the presenter for the class records only while isLoadBaseinfo is false.
			if(!isLoadBaseinfo)
				mEvent.reqTeachRecordTask();

			float_bg_selfinfo.setVisibility(View.INVISIBLE);
			float_bg_teachrecord.setVisibility(View.VISIBLE);
			float_bg_remark.setVisibility(View.INVISIBLE);

			fix_bg_selfinfo.setVisibility(View.INVISIBLE);
			fix_bg_teachrecord.setVisibility(View.VISIBLE);
			fix_bg_remark.setVisibility(View.INVISIBLE);

			float_btn_intro.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			float_btn_tearecord.setTextColor(mContext.getResources().getColor(R.color.menu_text_selected));
			float_btn_remark.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));

			fix_btn_intro.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			fix_btn_tearecord.setTextColor(mContext.getResources().getColor(R.color.menu_text_selected));
			fix_btn_remark.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			break;
		case R.id.float_btn_remark:
			replaceFloatView(remarkInfoView_layout);
			CommonUmengAnalysis.onEventChangeTAB(mContext);
			// Asks the presenter for the parent remarks only while isLoadRemark is false.
			if(!isLoadRemark)
				mEvent.reqParentRemarkTask();

			float_bg_selfinfo.setVisibility(View.INVISIBLE);
			float_bg_teachrecord.setVisibility(View.INVISIBLE);
			float_bg_remark.setVisibility(View.VISIBLE);

			fix_bg_selfinfo.setVisibility(View.INVISIBLE);
			fix_bg_teachrecord.setVisibility(View.INVISIBLE);
			fix_bg_remark.setVisibility(View.VISIBLE);

			float_btn_intro.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			float_btn_tearecord.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			float_btn_remark.setTextColor(mContext.getResources().getColor(R.color.menu_text_selected));

			fix_btn_intro.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			fix_btn_tearecord.setTextColor(mContext.getResources().getColor(R.color.menu_text_normal));
			fix_btn_remark.setTextColor(mContext.getResources().getColor(R.color.menu_text_selected));
			break;

		default:
			break;
		}
	}

	/**
	 * The three content layouts are reused, and a view can have only one parent, so the current
	 * child is removed before the next one is added.
	 */
	public void replaceFloatView(View view) {
		float_replace_layout.removeAllViews();
		float_replace_layout.addView(view);
	}
	
	/**
	 * Display settings for the avatar: a default picture while loading or when the address is
	 * empty, memory cache only.
	 */
	private DisplayImageOptions options;
	public void initData(){
		
		// Casts the context to Activity, so the event's context must be one; an intent extra
		// hls_flag of 1 hides the chat button, and a missing extra counts as 0.
		if (((Activity) mContext).getIntent().getIntExtra("hls_flag", 0) == 1) {
        	toolbar_chat.setVisibility(View.GONE);
        }
		// 设置一组图片加载的显示参数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.threadPriority(5)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		// Configures the global ImageLoader singleton, which the avatar display calls in
		// setBaseInfoViewValue depend on.
		ImageLoader.getInstance().init(config);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.teacher_list_default)
				.showImageForEmptyUri(R.drawable.teacher_list_default)
				.cacheInMemory(true).cacheOnDisk(false).build();
		
		// Starts the base-info request; the list and paging listeners are set up without waiting
		// for its result.
		mEvent.reqBaseInfoTask();
		
		remark_next_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEvent.doOnLoadMoreRemark();
			}
		});
		
		teach_next_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEvent.doOnLoadMoreTeach();
			}
		});
		
	}

	/**
	 * 设置个人简介页面数据
	 * @param data
	 * @param context
	 */
	public void setBaseInfoViewValue(TeacherHomePage data,Context context) {
		// Hidden first and shown again below only for the "领跑名师" label, so a reload without that
		// label leaves it hidden.
		teacher_issuggest.setVisibility(View.GONE);
		TeacherInfo temp = data.result;
		// Any exception from this first avatar load is reported and swallowed, so the rest of the
		// page still fills in.
		try {
			if (temp.tea_avatar != null){
				ImageLoader.getInstance().displayImage(temp.tea_avatar, teacher_avatar_img);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}

		if(temp.name!=null){
			// Passes 8 as the length limit to HttpHelper.truncate.
			this.teacher_name.setText(HttpHelper.truncate(temp.name, 8));
		}
		
		if (temp.teacher_id != null) {
			teacher_id.setText("ID: " + temp.teacher_id);
			// Also stores the id on the application object, where other screens can read it.
			HlsApplication.getInstance().view_teacher_id=temp.teacher_id;
		}

		if(temp.tea_recommend!=null){
			if(temp.tea_recommend.equals("领跑名师")){
				teacher_issuggest.setVisibility(View.VISIBLE);
				teacher_homepage_headerbg.setImageResource(R.drawable.teacher_homepage_headerbg_recommend);
			}else{
				teacher_homepage_headerbg.setImageResource(R.drawable.teacher_homepage_headerbg);
			}
		}else{
			teacher_homepage_headerbg.setImageResource(R.drawable.teacher_homepage_headerbg);
		}
		teacher_homepage_headerbg.setVisibility(View.VISIBLE);

		if (temp.tea_avatar != null)
			ImageLoader.getInstance().displayImage(temp.tea_avatar, teacher_avatar_img, options);

		// Float.valueOf parses the score string, for example "4.5" gives a rating of 4.5.
		if (temp.eval_score != null)
			teacher_info_ratingBar.setRating(Float.valueOf(temp.eval_score));
		
		if (temp.distance != null)
			teacher_lbs.setText(temp.distance);

		// Only the first course's subject is shown in the header.
		if ((temp.course != null) && (temp.course[0] != null)) {
			teacher_suject.setText(SubjectHelper.getSubjectName(temp.course[0].subject));
		}

		if (temp.jiao_ling != null) {
			teacher_teachertime_txt.setText(temp.jiao_ling + "年教龄");
		}
	    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
	    // getDimension returns pixels as a float; the cast drops the fraction before the value is
	    // used as all four margins.
	    int pading=(int) context.getResources().getDimension(R.dimen.teacher_record_listitem_title_margin);
	    p.setMargins(pading, pading, pading, pading);

	    LinearLayout.LayoutParams layout_p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);  
	    layout_p.setMargins(0, 0, 0, 0);

	    LinearLayout layout=null;
	    TextView renzhengView=null;
		// A new horizontal row starts at every index divisible by 3 and is attached as soon as it
		// is made; later labels join the row already attached. With 5 labels, k=0 opens row one
		// holding labels 0 to 2, and k=3 opens row two holding labels 3 and 4.
		if (temp.renzheng != null) {
			int ls_len=temp.renzheng.length;
			for(int k=0;k<ls_len;k++){
				if(k%3==0){//换行
					layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.HORIZONTAL);
				}
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE); 
				renzhengView = (TextView) inflater.inflate(R.layout.teacher_renzheng_item, null);  
				layout.addView(renzhengView,p);
				renzhengView.setText(temp.renzheng[k]);
				if(k%3==0){//换行
					teacher_renzheng_layout.addView(layout,layout_p);
				}
			}
		}
		
		if(temp.yijuhuamiaoshu!=null){
			String tempstring=temp.yijuhuamiaoshu;
			// Html.fromHtml treats raw line breaks as spaces, so they become <br>; "a\r\nb" turns
			// into "a<br><br>b", two breaks.
			tempstring=tempstring.replaceAll("\r", "<br>");
			tempstring=tempstring.replaceAll("\n", "<br>");
			teacher_watchword.setText(Html.fromHtml(tempstring));
		}
		
		String tempstring="";
		// Joins the items with "、", so ["x","y"] gives "x、y"; a blank result hides the section and
		// its divider line.
		for(int k=0;k<temp.jiaoxuetedian.length;k++){
			if(k!= (temp.jiaoxuetedian.length-1)){
				tempstring=tempstring+temp.jiaoxuetedian[k]+"、";
			}else{
				tempstring=tempstring+temp.jiaoxuetedian[k];
			}
		}
		if(HttpHelper.isBlank(tempstring)){
			teacher_jiaoxuetedian_layout.setVisibility(View.GONE);
			teacher_jiaoxuetedian_line.setVisibility(View.GONE);
		}else{
			teacher_jiaoxuetedian.setText(tempstring);
			teacher_jiaoxuetedian_layout.setVisibility(View.VISIBLE);
			teacher_jiaoxuetedian_line.setVisibility(View.VISIBLE);
		}
		
		String sq_qu="";	
		// Looks up the zones of the teacher's city and keeps the names whose ids appear in
		// city_zone, in city_zone order, joined by "、"; no zone data leaves the part empty.
		LinkedList<SourceData> list =SourceDataHelper.getInstance().setRootSourceName("city_area").getCityArraySourceData(temp.city_id);
		if(null!=list && list.size()>0){
			for(int k=0;k<temp.city_zone.length;k++){
				for (SourceData zone : list) {
					if (temp.city_zone[k].equals(zone.id)){
						if(sq_qu.length()>0){
							sq_qu=sq_qu+"、";
						}
						sq_qu=sq_qu+zone.name;
					}			
				}
			}
		}
		
		String sq_city="";	
		// Takes the name of the first city whose id matches city_id.
		for (SourceData city : SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city")) {
			if (temp.city_id.equals(city.id)) {
				sq_city=city.name;
				break;
			}
		}
		// Gives "city(zones)", for example city A with zones B and C shows "A(B、C)".
		teacher_shoukequyu.setText(sq_city+"("+sq_qu+")");
		// Line count is known only after layout, so the check is posted; text longer than one line
		// collapses to one line and shows the arrow, which viewClick uses to expand it again.
		teacher_shoukequyu.post(new Runnable() {
			@Override
			public void run() {
				if(teacher_shoukequyu.getLineCount()>1){
					teacher_shoukequyu_arrow.setVisibility(View.VISIBLE);
					teacher_shoukequyu.setSingleLine(true);
				}else{
					teacher_shoukequyu_arrow.setVisibility(View.GONE);
				}
			}
		});
		
		// Builds one row per course with its grade, subject and price; each button's tag carries
		// its course, so the click handler reads the course from the view.
		if(temp.course!=null ){
			teacher_record_ls = new ArrayList<View>();
			int k=0;
			
			for(GradeSubjectPrice course :temp.course){
				k++;
				final View record= mInflater.inflate(R.layout.layout_teacherhomepage_record_item, null,false);
				ViewUtils.inject(this, record);
				LinearLayout teacher_record_txt_layout=(LinearLayout)record.findViewById(R.id.teacher_record_txt_layout);
				TextView teacher_gradeSubject= (TextView) teacher_record_txt_layout.findViewById(R.id.teacher_gradeSubject);
				TextView teacher_money= (TextView) teacher_record_txt_layout.findViewById(R.id.teacher_money);
				// This local shadows the toolbar_resevation field; it is the row's own reservation
				// button.
				TextView toolbar_resevation= (TextView) teacher_record_txt_layout.findViewById(R.id.record_revation_btn);
				TextView toolbar_appreservation= (TextView) teacher_record_txt_layout.findViewById(R.id.record_buyorder_btn);
				teacher_gradeSubject.setText(GradeHelper.getGradeName(course.grade)+SubjectHelper.getSubjectName(course.subject));
				teacher_money.setText("¥"+course.price+"元/课时");
				toolbar_resevation.setTag(course);
				toolbar_resevation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
	        		    // A blank current user id sends the user to login instead of starting the
	        		    // reservation check.
	        		    if(HttpHelper.isBlank(mEvent.getCurrentUserId())) {
	        		    	mEvent.switchToLogin();
	        		    }else{
							mEvent.sendCheckReservationTask((GradeSubjectPrice)view.getTag());
	        		    }
	        		    
					}
				});
				toolbar_appreservation.setTag(course);
				toolbar_appreservation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {	
	        		    if(HttpHelper.isBlank(mEvent.getCurrentUserId())) {
	        		    	mEvent.switchToLogin();
	        		    }else{
							mEvent.sendCheckOrderTask((GradeSubjectPrice)view.getTag());
	        		    }
					}
				});
				if(temp.enable_resv)//enable可预约   false 不可预约
					toolbar_resevation.setVisibility(View.VISIBLE);
				else
					toolbar_resevation.setVisibility(View.GONE);
				course_recordls_view.addView(record);
				
				// k counts from 1, so rows 1 to 3 show and later rows are hidden and listed; with
				// 5 courses rows 4 and 5 are hidden and the "more" row appears.
				if(k <= 3){
					record.setVisibility(View.VISIBLE);
				}else{
					record.setVisibility(View.GONE);
					teacher_record_ls.add(record);
				}
				
			}
			if(temp.course.length>3){
				record_more_layout.setVisibility(View.VISIBLE);//更多课程
			}else{
				record_more_layout.setVisibility(View.GONE);//更多课程
			}
		}
		
		
		// Entries are joined by "<br><br>", a blank line between entries, so ["a","b"] gives
		// "a<br><br>b"; no entries empties the text and hides the title, line and spacer.
		if(temp.guowangjingli!=null && temp.guowangjingli.length>0){
			StringBuilder ss=new StringBuilder();
			int len=temp.guowangjingli.length;
			int k=0;
			for(String t : temp.guowangjingli){				
				t=t.replaceAll("\r", "<br>");
				t=t.replaceAll("\n", "<br>");
				if(k< (len-1))
					ss.append(t).append("<br><br>");
				else
					ss.append(t);
				k++;
			}
			this.teacher_jingli_txt.setText(Html.fromHtml(ss.toString()));
		}else{
			this.teacher_jingli_txt.setText("");
			this.teacher_jingli_blank.setVisibility(View.GONE);
			this.teacher_jingli_key.setVisibility(View.GONE);
			this.teacher_jingli_line.setVisibility(View.GONE);
		}
		if(temp.chenggonganli!=null && temp.chenggonganli.length>0){
			StringBuilder ss=new StringBuilder();
			int len=0;
			int k=0;
			len=temp.chenggonganli.length;
			for(String t : temp.chenggonganli){
				t=t.replaceAll("\r", "<br>");
				t=t.replaceAll("\n", "<br>");
				if(k< (len-1))
					ss.append(t).append("<br><br>");
				else
					ss.append(t);
				k++;
			}
			this.teacher_chenggonganli_txt.setText(Html.fromHtml(ss.toString()));
		}else{
			this.teacher_chenggonganli_txt.setText("");
			this.teacher_chenggonganli_blank.setVisibility(View.GONE);
			this.teacher_chenggonganli_line.setVisibility(View.GONE);
			this.teacher_chenggonganli_key.setVisibility(View.GONE);
		}
		// This one uses the toolbar_resevation field, so the flag also governs the reservation
		// button bound from the layouts.
		if(temp.enable_resv)//enable可预约   false 不可预约
			toolbar_resevation.setVisibility(View.VISIBLE);
		else
			toolbar_resevation.setVisibility(View.GONE);
	}

	/**
	 * 设置上课记录
	 * @param adapter
	 */
	public void setTeacheRecord(TeachRecordAdatper adapter) {
		// A null adapter or unbound list is only reported, and the list keeps its previous
		// adapter.
		if(adapter!=null && teache_record_listview!=null){
			teache_record_listview.setAdapter(adapter);
		}else{
			ErrorReporter.reportMessage("setTeacheRecord adapter/teache_record_listview is null");
		}
	}


	/**
	 * 设置点评
	 * @param adapter
	 */
	public void setParentRemark(ParentRemarkAdatper adapter) {
		teache_remark_listview.setAdapter(adapter);
	}

	@ViewInject(R.id.tv_empty_remark)
	TextView tv_empty_remark;
	@ViewInject(R.id.remark_next_page)
	public TextView remark_next_page;//下一页
	@ViewInject(R.id.teach_next_page)
	public TextView teach_next_page;//下一页
	
	/**
	 * The listed ids are bound to this method; it tells them apart by comparing the view to the
	 * bound fields.
	 */
	@OnClick({ R.id.btn_title_menu_back,R.id.teacher_shoukequyu_arrow,R.id.record_more_layout,
		R.id.toolbar_chat,R.id.toolbar_resevation,R.id.btn_title_back,R.id.share_img,
		R.id.help_img,R.id.btnRevervation,R.id.btnCourseTime})
	public void viewClick(View view)
	{
		if(view==toolbar_chat){
			// HlsUtils.isFastClick filters repeated taps before opening chat.
			if (!HlsUtils.isFastClick()) {
				mEvent.openCustomerServiceChatView();
			}
		}else if(view==teacher_shoukequyu_arrow){
			teacher_shoukequyu.setSingleLine(false);
			teacher_shoukequyu_arrow.setVisibility(View.GONE);
		}else if(view==record_more_layout){//更多课程
			// Shows every hidden course row and then hides the "more" row itself.
			if(teacher_record_ls!=null){
				for(View v : teacher_record_ls)
					v.setVisibility(View.VISIBLE);
				record_more_layout.setVisibility(View.GONE);
			}
		}else if(view==share_img){//分享
			mEvent.openShareActivity();
		}else if(view==help_img){//帮助
			mEvent.openHelpActivity();
		}
		else if(view==rellayRevervation || view==btnRevervation){//预约
	        //判断是否登录
		    if(HttpHelper.isBlank(mEvent.getCurrentUserId())) {
		    	mEvent.switchToLogin();
		    }else{
		    	mEvent.sendCheckReservationTask();
		    }
			
		}else if(view==btnCourseTime){//上课时间预约
			// The popup is closed after this block, even when the tap is filtered as a fast click
			// or redirected to login.
			if (!HlsUtils.isFastClick()) {
				//判断是否登录
			    if(HttpHelper.isBlank(mEvent.getCurrentUserId())) {
			    	mEvent.switchToLogin();
			    }else{
			    	mEvent.sendCheckOrderTask();
			    }
			}
			//预约后关闭浮动框
			mEvent.closePopupWindow();
		}else{//back按键
			mEvent.finish();
		}
	}
	
	/**
	 * Gates for the record and remark requests in doSwitchFloatView; while false, each switch to
	 * that tab sends its request.
	 */
	private boolean isLoadBaseinfo=false;
	private boolean isLoadRemark=false;
}
