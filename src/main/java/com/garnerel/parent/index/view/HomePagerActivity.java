/*
 * Shows one teacher's profile page in three tabs: base info, teaching records and parent remarks.
 * onCreate inflates the three tab layouts plus a progress layout and binds the views in each to
 * this activity's fields. It then creates TeacherHomePagePresenter with this activity and passes
 * it the progress layout. A ListView with two header views and an empty adapter gives the
 * scrolling area, and its scroll listener shows a second copy of the tab strip once the headers
 * move up. Both tab strips route to doSwitchFloatView, which puts one tab layout into
 * float_replace_layout and may ask the presenter for data. Clicks on chat, reservation, back and
 * course buttons all go through viewClick.
 */
package com.garnerel.parent.index.view;

import java.util.List;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.f_2;
import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.presenter.TeacherHomePagePresenter;
import com.garnerel.parent.user.view.LoginActivity;
import com.garnerel.record.adapter.ParentRemarkAdatper;
import com.garnerel.record.adapter.TeachRecordAdatper;
import com.garnerel.teacherhomepage.adapter.AdapterJiaoShiZhaoPian;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Implements RefreshListView.RefreshListViewListener, which is why onRefresh and onLoadMore appear
 * at the end of the class.
 */
public class HomePagerActivity extends MobclickAgentActivity implements
        RefreshListView.RefreshListViewListener {

    /**
     * Created in onCreate after every layout has been injected; doSwitchFloatView and viewClick
     * dereference it, so they must not run before onCreate completes.
     */
    private TeacherHomePagePresenter mPresenter = null;

    /**
     * Public and created in onCreate with this activity as its only argument.
     */
    public c_2 dialog;

    /**
     * Receives data.teacher.pic through the f_2.a().a call in setBaseInfoViewValue.
     */
    @ViewInject(R.id.homepage_teacherheader)
    public CircleImageView headerImg;

    /**
     * The scroll listener copies this text into tv_title once the first list item scrolls off,
     * after checking the field for null.
     */
    @ViewInject(R.id.teacher_name)
    public TextView teacher_name;

    // 显示老师id
    @ViewInject(R.id.teacher_id)
    public TextView teacher_id;

    /**
     * Shows the matched integral entry's name, with a level icon drawn to its left.
     */
    @ViewInject(R.id.teacher_auth1)
    public TextView teacher_auth1;

    /**
     * Shown or removed according to data.teacher.shenfenzheng_yanzheng.
     */
    @ViewInject(R.id.teacher_auth2)
    public TextView teacher_auth2;

    /**
     * Shown or removed according to data.teacher.jiaoshizigezheng_yanzheng.
     */
    @ViewInject(R.id.teacher_auth3)
    public TextView teacher_auth3;

    // 悬浮菜单中的原价标记
    @ViewInject(R.id.teacher_price_delline)
    private TextView teracher_price_delline;

    // 可滚动区域的菜单
    @ViewInject(R.id.homepage_teacherscoredegree_layout)
    private LinearLayout teacher_score_degree_layout;

    /**
     * Second tab strip, made VISIBLE when the list's first visible position is above 0 and GONE at
     * position 0.
     */
    @ViewInject(R.id.homepage_floatmenu_invis)
    LinearLayout homepage_floatmenu_invis;

    @ViewInject(2131297175)
    private LinearLayout toolbar_view;

    /**
     * Starts fully transparent in onCreate and is set to black by the scroll listener once the
     * headers move up.
     */
    @ViewInject(R.id.common_title)
    RelativeLayout common_title;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * viewClick tells clicks apart by comparing the clicked view to this field and the three
     * fields below by reference.
     */
    @ViewInject(R.id.lly_chat)
    public TextView rellayChat;
    @ViewInject(R.id.lly_reservation)
    public TextView rellayRevervation;

    // 头部菜单 返回按钮
    @ViewInject(R.id.btn_title_back)
    private Button btn_title_back;

    // --------------------------------------------------the
    // container------------

    @ViewInject(R.id.homepage_teacherinfolistview)
    private ListView teacher_info_listview;

    @ViewInject(R.id.first_show_view)
    private LinearLayout first_show_view;

    // 第一个view中所用控件
    @ViewInject(2131297146)
    public TextView xue_sheng_shu;

    @ViewInject(2131297145)
    public TextView ke_shi_shu;

    @ViewInject(2131297144)
    public TextView shi_ting_lv;

    @ViewInject(2131297193)
    public TextView xu_ke_lv;

    @ViewInject(2131297186)
    public TextView price_keshi;

    /**
     * Declared with the same id as teracher_price_delline, so both fields resolve to a view
     * carrying that id.
     */
    @ViewInject(R.id.teacher_price_delline)
    public TextView price_jigou;

    @ViewInject(2131297190)
    public TextView kemu;

    @ViewInject(2131297191)
    public TextView chengshi;

    @ViewInject(2131297179)
    public TextView xingbie;

    @ViewInject(2131297181)
    public TextView nianling;

    @ViewInject(2131297184)
    public TextView jiaoling;

    @ViewInject(2131297171)
    public TextView shoukenianji;

    @ViewInject(2131296831)
    public TextView intro;

    @ViewInject(2131296832)
    public TextView jingli;

    @ViewInject(2131296833)
    public TextView linian;

    @ViewInject(2131296834)
    public TextView techang;

    @ViewInject(2131296835)
    public TextView chengguo;

    @ViewInject(2131296836)
    public TextView xingqu;

    @ViewInject(2131297192)
    public TextView juli;

    /**
     * Gets a photo adapter only when data.teacher.pics is neither null nor empty; otherwise it
     * keeps whatever adapter it already had.
     */
    @ViewInject(2131296837)
    public CustomAdapterView zhao_pian;

    // 第二个view中所用控件
    @ViewInject(R.id.btn_reservation_immdeately)
    public Button btnRevervation;

    @ViewInject(R.id.btn_course_time)
    public Button btnCourseTime;

    /**
     * Filled from outside through setTeacheRecord.
     */
    @ViewInject(R.id.tool_bar_info_homepage_later_listview)
    public CustomAdapterView teache_record_listview;

    // ----------------------------------------------------the floater
    // ---------------
    @ViewInject(R.id.search_edit)
    private LinearLayout search_edit;

    /**
     * The float_ buttons and the fix_ buttons below are two copies of the same three tabs;
     * doSwitchFloatView updates both copies together so they show the same selection.
     */
    @ViewInject(R.id.float_show_intro)
    private TextView float_btn_intro;

    @ViewInject(R.id.float_show_teachrecord)
    private TextView float_btn_tearecord;

    @ViewInject(R.id.float_show_remark)
    private TextView float_btn_remark;

    @ViewInject(R.id.fix_show_intro)
    private TextView fix_btn_intro;

    @ViewInject(R.id.fix_show_teachrecord)
    private TextView fix_btn_tearecord;

    @ViewInject(R.id.fix_show_remark)
    private TextView fix_btn_remark;

    /**
     * Selection indicators for the float_ strip; the chosen tab's indicator is VISIBLE and the
     * other two are INVISIBLE.
     */
    @ViewInject(2131297155)
    public View float_bg_selfinfo;

    @ViewInject(2131297157)
    public View float_bg_teachrecord;

    @ViewInject(2131297159)
    public View float_bg_remark;

    /**
     * Selection indicators for the fix_ strip, kept in step with the float_ indicators.
     */
    @ViewInject(2131297148)
    public View fix_bg_selfinfo;

    @ViewInject(2131297150)
    public View fix_bg_teachrecord;

    @ViewInject(2131297152)
    public View fix_bg_remark;

    /**
     * Holds one tab layout at a time, swapped in by replaceFloatView.
     */
    @ViewInject(R.id.float_replace_layout)
    private LinearLayout float_replace_layout;

    /**
     * The three tab layouts are inflated once in onCreate and then reused on every tab switch
     * instead of being inflated again.
     */
    private View baseInfoView_layout;

    private View recordInfoView_layout;

    private View remarkInfoView_layout;

    // //------------------------------------------------================comment
    // list===================================================
    @ViewInject(R.id.remark_next_page)
    public TextView remark_next_page;

    /**
     * Filled from outside through setParentRemark.
     */
    @ViewInject(2131296840)
    public CustomAdapterView teache_remark_listview;

    @ViewInject(2131296839)
    public TextView teach_next_page;

    private final String TAG = HomePagerActivity.class.getSimpleName();

    /**
     * Read in doSwitchFloatView's teaching-record case; while it is false, every switch to that
     * tab asks the presenter for records.
     */
    private boolean isLoadBaseinfo = false;

    /**
     * While this is false, every switch to the remark tab asks the presenter for parent remarks.
     */
    private boolean isLoadRemark = false;

    /**
     * Expects a float_ tab id; the fix_ buttons pass the same float_ ids. An id matching no case
     * changes nothing. Each case swaps the content, reports a tab change to CommonUmengAnalysis,
     * may request data, then moves the indicator and highlight colour in both strips. INVISIBLE
     * rather than GONE keeps each indicator's layout space.
     */
    final void doSwitchFloatView(int resId) {
        switch (resId) {
        case R.id.float_show_remark:
            replaceFloatView(remarkInfoView_layout);
            CommonUmengAnalysis.onEventChangeTAB(this);
            if (!isLoadRemark) {
                mPresenter.reqParentRemarkTask();
            }
            float_bg_selfinfo.setVisibility(View.INVISIBLE);
            float_bg_teachrecord.setVisibility(View.INVISIBLE);
            float_bg_remark.setVisibility(View.VISIBLE);

            fix_bg_selfinfo.setVisibility(View.INVISIBLE);
            fix_bg_teachrecord.setVisibility(View.INVISIBLE);
            fix_bg_remark.setVisibility(View.VISIBLE);

            float_btn_intro.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            float_btn_tearecord.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            float_btn_remark.setTextColor(getResources().getColor(
                    R.color.calc_float_text_chosed_color));

            fix_btn_intro.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            fix_btn_tearecord.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            fix_btn_remark.setTextColor(getResources().getColor(
                    R.color.calc_float_text_chosed_color));
            break;
        case R.id.float_show_teachrecord:
            replaceFloatView(recordInfoView_layout);
            CommonUmengAnalysis.onEventChangeTAB(this);
            if (!isLoadBaseinfo) {
                mPresenter.reqTeachRecordTask();
            }
            float_bg_selfinfo.setVisibility(View.INVISIBLE);
            float_bg_teachrecord.setVisibility(View.VISIBLE);
            float_bg_remark.setVisibility(View.INVISIBLE);

            fix_bg_selfinfo.setVisibility(View.INVISIBLE);
            fix_bg_teachrecord.setVisibility(View.VISIBLE);
            fix_bg_remark.setVisibility(View.INVISIBLE);

            float_btn_intro.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            float_btn_tearecord.setTextColor(getResources().getColor(
                    R.color.calc_float_text_chosed_color));
            float_btn_remark.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));

            fix_btn_intro.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            fix_btn_tearecord.setTextColor(getResources().getColor(
                    R.color.calc_float_text_chosed_color));
            fix_btn_remark.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            break;

        // The intro case makes no presenter request; its content comes through
        // setBaseInfoViewValue.
        case R.id.float_show_intro:
            replaceFloatView(baseInfoView_layout);
            CommonUmengAnalysis.onEventChangeTAB(this);
            float_bg_selfinfo.setVisibility(View.VISIBLE);
            float_bg_teachrecord.setVisibility(View.INVISIBLE);
            float_bg_remark.setVisibility(View.INVISIBLE);

            fix_bg_selfinfo.setVisibility(View.VISIBLE);
            fix_bg_teachrecord.setVisibility(View.INVISIBLE);
            fix_bg_remark.setVisibility(View.INVISIBLE);

            float_btn_intro.setTextColor(getResources().getColor(
                    R.color.calc_float_text_chosed_color));
            float_btn_tearecord.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            float_btn_remark.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));

            fix_btn_intro.setTextColor(getResources().getColor(
                    R.color.calc_float_text_chosed_color));
            fix_btn_tearecord.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            fix_btn_remark.setTextColor(getResources().getColor(
                    R.color.drop_down_textcolor));
            break;
        }
    }

    /**
     * Returns f.b("user_id", ""); viewClick passes the result to b_2.b to decide whether to open
     * the login screen.
     */
    private String getUserId_2() {
        return f.b("user_id", "");
    }

    private void replaceFloatView(View view) {
        // A view can have only one parent, so the current child is detached first; re-adding the
        // reused layout while it is still attached would throw IllegalStateException.
        float_replace_layout.removeAllViews();
        float_replace_layout.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_homepager);
        // Binds the fields found in the activity's own content view; each later inject call binds
        // fields against one detached layout.
        ViewUtils.inject(this);
        dialog = new c_2(HomePagerActivity.this);
        // Inflated with a null root so the layout can be attached later by replaceFloatView.
        baseInfoView_layout = getLayoutInflater().inflate(
                R.layout.tool_bar_info_homepage_first, null);
        ViewUtils.inject(this, baseInfoView_layout);
        recordInfoView_layout = getLayoutInflater().inflate(
                R.layout.tool_bar_info_homepage_later, null);
        ViewUtils.inject(this, recordInfoView_layout);
        remarkInfoView_layout = getLayoutInflater().inflate(
                R.layout.tool_bar_info_homepage_remark, null);
        ViewUtils.inject(this, remarkInfoView_layout);

        View pbLay = getLayoutInflater().inflate(
                R.layout.tool_bar_info_homepage_pb, null);
        ViewUtils.inject(this, pbLay);
        // The presenter is built after every inject call, so any field it reaches through this
        // activity is already bound.
        mPresenter = new TeacherHomePagePresenter(this);
        mPresenter.initData(pbLay);

        // With no rows, the list's scrollable content is just the two header views added below.
        String[] items = new String[] {};
        View headview = View.inflate(this, R.layout.activity_teacher_info_header_1, null);
        // Headers are added before setAdapter, which older Android versions require.
        teacher_info_listview.addHeaderView(headview);
        ViewUtils.inject(this, headview);
        View headview2 = View.inflate(this, R.layout.activity_teacher_info_header_1_2, null);
        ViewUtils.inject(this, headview2);
        teacher_info_listview.addHeaderView(headview2);
        teacher_info_listview.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, items));
        teacher_info_listview
                .setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView v, int i) {
                    }

                    @Override
                    public void onScroll(AbsListView v, int i, int j, int k) {
                        // i is the first visible position, and the first header is position 0.
                        // Once that header scrolls fully off, i becomes 1: the strip appears, the
                        // title turns black and shows the teacher's name.
                        if (i > 0) {
                            homepage_floatmenu_invis.setVisibility(View.VISIBLE);
                            common_title.setBackgroundColor(Color.BLACK);
                            if (teacher_name != null) {
                                tv_title.setText(teacher_name.getText());
                            }
                        } else {
                            homepage_floatmenu_invis.setVisibility(View.GONE);
                        }
                    }
                });

        teacher_score_degree_layout.setBackgroundColor(Color.WHITE);
        // The background from setBackgroundColor is a ColorDrawable; an alpha of 100 out of 255
        // leaves the white about 39% opaque.
        teacher_score_degree_layout.getBackground().setAlpha(100);
        common_title.setBackgroundColor(Color.TRANSPARENT);
        common_title.getBackground().setAlpha(0);
        // 设置悬浮菜单中的原价标记
        teracher_price_delline.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Sets the same starting state as doSwitchFloatView's intro case, but without the
        // analytics event; the intro layout is attached at the end of onCreate.
        float_bg_selfinfo.setVisibility(View.VISIBLE);
        float_bg_teachrecord.setVisibility(View.INVISIBLE);
        float_bg_remark.setVisibility(View.INVISIBLE);

        fix_bg_selfinfo.setVisibility(View.VISIBLE);
        fix_bg_teachrecord.setVisibility(View.INVISIBLE);
        fix_bg_remark.setVisibility(View.INVISIBLE);

        float_btn_intro.setTextColor(getResources().getColor(
                R.color.calc_float_text_chosed_color));
        float_btn_tearecord.setTextColor(getResources().getColor(
                R.color.drop_down_textcolor));
        float_btn_remark.setTextColor(getResources().getColor(
                R.color.drop_down_textcolor));

        fix_btn_intro.setTextColor(getResources().getColor(
                R.color.calc_float_text_chosed_color));
        fix_btn_tearecord.setTextColor(getResources().getColor(
                R.color.drop_down_textcolor));
        fix_btn_remark.setTextColor(getResources().getColor(
                R.color.drop_down_textcolor));

        // Six listeners, one per tab button; the fix_ ones pass float_ ids because
        // doSwitchFloatView switches only on those.
        float_btn_intro.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doSwitchFloatView(R.id.float_show_intro);
            }
        });
        float_btn_tearecord.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doSwitchFloatView(R.id.float_show_teachrecord);
            }
        });
        float_btn_remark.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doSwitchFloatView(R.id.float_show_remark);
            }
        });

        fix_btn_intro.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doSwitchFloatView(R.id.float_show_intro);
            }
        });
        fix_btn_tearecord.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doSwitchFloatView(R.id.float_show_teachrecord);
            }
        });
        fix_btn_remark.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doSwitchFloatView(R.id.float_show_remark);
            }
        });

        // Placeholder data so the base-info views are filled before any real teacher data arrives.
        // setBaseInfoViewValue calls methods such as jigoujia.equals, so those fields are set to
        // non-null values here.
        TeacherHomePage data = new TeacherHomePage();
        data.teacher = new TeacherInfo();
        data.teacher.city = "";
        data.teacher.distance = "";
        data.teacher.eval_count = "";
        data.teacher.eval_score = "";
        data.teacher.grade = "";
        data.teacher.jiangpaibiaozhi = "";
        data.teacher.jiao_ling = "";
        data.teacher.jiaoxuechengguo = "";
        data.teacher.jiaoxuejingli = "";
        data.teacher.jiaoxuelinian = "";
        data.teacher.jiaoxuetechang = "";
        data.teacher.jigoujia = "";
        data.teacher.keshidanjia = "";
        data.teacher.name = "";
        data.teacher.nian_ling = "";
        data.teacher.resv_reason = "";
        data.teacher.sex = "";
        data.teacher.subject = "";
        data.teacher.teacher_id = "";
        data.teacher.xingquaihao = "";
        data.teacher.xueshengshu = "";
        data.teacher.xukelv = "";
        data.teacher.yijuhuamiaoshu = "";
        data.teacher.yueke_chenggonglv = "";
        data.teacher.zongkeshishu = "";
        setBaseInfoViewValue(data);

        // Shows the base-info tab first, matching the intro highlight set above.
        replaceFloatView(baseInfoView_layout);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        new StringBuilder("===onKeyDown event.getRepeatCount():")
                .append(event.getRepeatCount());
        boolean result = false;
        // Only the first press of the back key closes the screen; auto-repeat events from a held
        // key, and all other keys, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void switchToLogin() {
        // This activity is not finished here, so leaving the login screen returns to this page.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Fills every base-info view from data.teacher; the integral and subject codes are turned into
     * text by looking them up in SourceDataHelper's "base_data" lists.
     */
    public void setBaseInfoViewValue(TeacherHomePage data) {
        // 显示老师头像
        f_2.a().a(data.teacher.pic, headerImg);

        // 显示老师姓名
        teacher_name.setText(b_2.a(data.teacher.name, 6));
        teacher_id.setText("ID: " +data.teacher.teacher_id );

        Drawable jiangbei4 = null;
        SourceDataHelper instance = SourceDataHelper.getInstance();
        // Uses the first integral entry whose id equals data.teacher.integral and then breaks out
        // of the loop. For example, id "4" parses to 4 and selects R.drawable.lv2. If nothing
        // matches, teacher_auth1 keeps its earlier text and icon. A matching id that is not
        // numeric makes parseInt throw NumberFormatException.
        List<SourceData> list = instance.setRootSourceName("base_data").getSourceDataList("integral");
        for (SourceData child : list) {
            if (!child.id.equals(data.teacher.integral)) {
                continue;
            }
            int byName = Integer.parseInt(child.id);
            switch (byName) {
            case 1:
                jiangbei4 = getResources().getDrawable(R.drawable.lv3);
                break;
            case 2:
                jiangbei4 = getResources().getDrawable(R.drawable.lv4);
                break;
            case 3:
                jiangbei4 = getResources().getDrawable(R.drawable.lv5);
                break;
            case 4:
                jiangbei4 = getResources().getDrawable(R.drawable.lv2);
                break;
            case 5:
                jiangbei4 = getResources().getDrawable(R.drawable.lv6);
                break;
            case 6:
                jiangbei4 = getResources().getDrawable(R.drawable.lv1);
                break;
            }

            // 显示老师的积分
            teacher_auth1.setText(child.name);
            // set the compound x,y.to drawableleft.
            jiangbei4.setBounds(0, 0, jiangbei4.getMinimumWidth(),
                    jiangbei4.getMinimumHeight());
            teacher_auth1.setCompoundDrawables(jiangbei4, null, null, null);
            break;
        }
        // 显示老师是否验证
        if (data.teacher.shenfenzheng_yanzheng) {
            teacher_auth2.setVisibility(View.VISIBLE);
        } else {
            teacher_auth2.setVisibility(View.GONE);
        }
        // 显示老师是否验证
        if (data.teacher.jiaoshizigezheng_yanzheng) {
            teacher_auth3.setVisibility(View.VISIBLE);
        } else {
            teacher_auth3.setVisibility(View.GONE);
        }
        // 显示老师的学生数
        xue_sheng_shu.setText(data.teacher.xueshengshu);

        // 显示老师授课量
        ke_shi_shu.setText(data.teacher.zongkeshishu);

        // 老师的试听率
        shi_ting_lv.setText(data.teacher.yueke_chenggonglv);

        // 老师的续课率
        xu_ke_lv.setText(data.teacher.xukelv);

        // 老师的授课单价
        price_keshi.setText(data.teacher.keshidanjia + "元");

        // 老师的机构价
        price_jigou.setText("机构价:" + data.teacher.jigoujia + "元/时");
        // 如果老师的机构价为空，不显示
        if (data.teacher.jigoujia.equals("")) {
            price_jigou.setVisibility(View.INVISIBLE);
        } else {
            price_jigou.setVisibility(View.VISIBLE);
        }

        // 老师教的科目
        SourceDataHelper helper = SourceDataHelper.getInstance();
        List<SourceData> sourceData = helper.setRootSourceName("base_data")
                .getSourceDataList("subject");
        for (SourceData data2 : sourceData) {
            String id = data2.id;
            if (id.equals(data.teacher.subject)) {
                String name = data2.name;
                kemu.setText(name);
                break;
            }
        }

        // 老师所在的城市
        chengshi.setText(data.teacher.city);

        // 老师距离用户的距离
        juli.setText(data.teacher.distance);

        // "1" and "2" are mapped to text; any other value, or null, leaves xingbie unchanged.
        // Calling equals on the constant means a null sex does not throw.
        if ("1".equals(data.teacher.sex)) {
            xingbie.setText("男");
        } else if ("2".equals(data.teacher.sex)) {
            xingbie.setText("女");
        }

        // 老师的年龄
        nianling.setText(data.teacher.nian_ling);

        // 老师的教龄
        jiaoling.setText(data.teacher.jiao_ling);

        // 老师教授年级
        shoukenianji.setText(data.teacher.grade);

        // 老师简介
        intro.setText(data.teacher.yijuhuamiaoshu);

        // 老师教学经历
        jingli.setText(data.teacher.jiaoxuejingli);

        // 老师教学理念
        linian.setText(data.teacher.jiaoxuelinian);

        // 老师教学特长
        techang.setText(data.teacher.jiaoxuetechang);

        // 老师教学成果
        chengguo.setText(data.teacher.jiaoxuechengguo);

        // 老师兴趣爱好
        xingqu.setText(data.teacher.xingquaihao);

        if (data.teacher.pics != null && !data.teacher.pics.equals("")) {
            AdapterJiaoShiZhaoPian adapter = new AdapterJiaoShiZhaoPian(this,
                    data.teacher.pics);
            zhao_pian.setAdapter(adapter);
        }
        // A null enable_resv leaves the button as it was. Boolean.valueOf is true only for "true",
        // ignoring case, so "TRUE" shows the button and "1" hides it.
        if (data.teacher.enable_resv!=null) {
            if (Boolean.valueOf(data.teacher.enable_resv)) {
                btnRevervation.setVisibility(View.VISIBLE);
            } else {
                btnRevervation.setVisibility(View.GONE);
            }
        }
        

    }

    /**
     * Public hook that gives the remark list its adapter.
     */
    public void setParentRemark(ParentRemarkAdatper adapter) {
        teache_remark_listview.setAdapter(adapter);
    }

    /**
     * Public hook that gives the teaching-record list its adapter.
     */
    public void setTeacheRecord(TeachRecordAdatper adapter) {
        teache_record_listview.setAdapter(adapter);
    }

    /**
     * Six ids are bound here. btn_titleLeft matches no field compared below, so it falls to the
     * final else along with btn_title_back, and both close the screen.
     */
    @OnClick({ R.id.btn_titleLeft, R.id.lly_chat, R.id.lly_reservation,R.id.btn_title_back,R.id.btn_reservation_immdeately,R.id.btn_course_time})
    public void viewClick(View v) {
        if (v == rellayChat) {
            // Chat checks isFastClick first, then opens login when b_2.b accepts the stored user
            // id; otherwise the presenter handles the chat request.
            if (!HlsUtils.isFastClick()) {
                if (b_2.b(getUserId_2())) {
                    switchToLogin();
                } else {
                    mPresenter.doRellayChat();
                }
            }
        } else if (v == rellayRevervation) {
            // Unlike chat, this branch has no isFastClick check.
            if (b_2.b(getUserId_2())) {
                switchToLogin();
            } else {
                mPresenter.doRellayRevervation(v);
            }
        } else if (v == btnRevervation) {
        	// Makes no login check; the presenter sends the reservation check, then its popup is
        	// closed.
        	mPresenter.sendCheckReservationTask();
        	mPresenter.closePopupWindow();
        } else if (v == btnCourseTime) {
        	if (!HlsUtils.isFastClick()) {
                if (b_2.b(getUserId_2())) {
                    switchToLogin();
                } else {
                	mPresenter.sendCheckOrderTask();
                }
            }
        	// closePopupWindow runs even when isFastClick suppressed the order check above.
        	mPresenter.closePopupWindow();
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}
