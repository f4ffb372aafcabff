/*
 * Model behind the home fragment, built on LbsManager. It prepares the suggested-teacher and user
 * base-info requests and runs each task with a Message supplied by the caller. It starts the grade
 * filter, teacher page, search, location and quick-order screens. The ad banner it owns follows
 * the order initAdBanner, then doOnPause and doOnResume, then onDestory. It maps the stored city
 * id to a name using the base data city list and keeps a copy of teachers in a local database.
 * Through iModel it asks the screen to show the city-change tip.
 */
package com.garnerel.parent.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.ad.AdManager;
import com.garnerel.common.lbs.LbsManager;
import com.garnerel.parent.index.pojo.TeacherSuggest;
import com.garnerel.parent.index.task.GetTeacherSuggestListTask;
import com.garnerel.parent.index.task.GetUserBaseInfoTask;
import com.garnerel.parent.presenter.cityselection.SelectLocationActivity;
import com.garnerel.parent.presenter.needorder.CreateNeedOrderActivity;
import com.garnerel.parent.presenter.search.SearchActivity;
import com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivity;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;
import com.garnerel.receiver.task.SetBaiduAccountTask;
import com.garnerel.teacherhomepage.entity.TeacherEntity;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * 主页MVC Model类
 */
public class HomeModel extends LbsManager {
    private final String TAG = "HomeModel";
    /**
     * Local teacher.db opened in the constructor; used by the teacher save and load methods below.
     */
    private DbUtils db = null;
    /**
     * A single list that doGetLocationTeacherInfo refills in place and returns, so every caller
     * receives this same instance.
     */
    private List<Teacher> tempList = new ArrayList<Teacher>();
    /**
     * Stays null unless initAdBanner got a non-null view; every ad method checks for null first.
     */
    private AdManager admanager;

    /**
     * The screen that receives callbacks; doCheckLocation uses it to request the change tip.
     */
    private IHomeModel iModel;

    public HomeModel(IHomeModel iModel, Context context) {
        this.iModel = iModel;
        this.db = DbUtils.create(context, "teacher.db");
    }

    /**
     * 初始化广告图
     * @param c
     * @param v
     */
    public void initAdBanner(Activity c, View v) {
        super.init();
        if (v != null) {
            admanager = new AdManager(c, v);
        }
    }

    @Override
    public void initLbsCity() {
    }

    @Override
    public void initLoadAdBanner(String cityId) {
        // Requests banners for the given city; nothing happens when no banner view was supplied.
        if (admanager != null) {
            admanager.reqLoadBannerTask(cityId);
        }
    }

    public void doOnPause() {
        // Called from the fragment's onPause, paired with doOnResume in onResume.
        if (admanager != null) {
            admanager.stop();
        }
    }

    public void doOnResume() {
        if (admanager != null) {
            admanager.reStart();
        }
    }

    public void chooseGrade(int position, Activity mAct) {
        // Each position from 0 to 5 opens the filter with a fixed grade name and id; for example,
        // position 2 opens 中考 with id "21". Any other position does nothing.
        if (position == 0) {
            openTeacherFilterWraperActivity("高考", "22", mAct);
        }
        if (position == 1) {
            openTeacherFilterWraperActivity("高中", "92", mAct);
        }
        if (position == 2) {
            openTeacherFilterWraperActivity("中考", "21", mAct);
        }
        if (position == 3) {
            openTeacherFilterWraperActivity("初中", "91", mAct);
        }
        if (position == 4) {
            openTeacherFilterWraperActivity("小升初", "20", mAct);
        }
        if (position == 5) {
            openTeacherFilterWraperActivity("小学", "90", mAct);
        }
    }

    /**
     * 首页选了年级后就直接显示年级下的 学科
     * @param grade
     * @param id
     * @param mAct
     */
    public void openTeacherFilterWraperActivity(String grade, String id, Activity mAct) {
        Intent intent = new Intent(mAct, TeacherFilterWraperActivity.class);
        // Two SourceData extras are sent: "grade" with the chosen id and name, and "subject" with
        // id "0" named 不限, so the filter opens on the grade with no subject restriction.
        SourceData sd = new SourceData();
        SourceData sd2 = new SourceData();
        sd.id = id;
        sd.name = grade;
        intent.putExtra("grade", sd);
        sd2.id = "0";
        sd2.name = "不限";
        intent.putExtra("subject", sd2);
        mAct.startActivity(intent);
    }

    /**
     * 系统推荐老师
     * @param handler
     */
    public void sendGetTeacherSuggestListTask(Message handler) {
        BaseRequestParam param = new BaseRequestParam();
        param.req = new HashMap<String, Object>();
        // Asks for records 1 through 20 without a total count.
        param.req.put("start_record", 1);
        param.req.put("end_record", 20);
        param.req.put("total_need", false);
        try {
            // The stored city id is parsed as an int, for example "12" becomes 12. A value that
            // does not parse, such as "abc", throws inside this put, so the catch stores city 1
            // and reports the error.
            param.req.put("city", PrefsHelper.getString("SEL_CITY_ID") != "" ? Integer.parseInt(PrefsHelper.getString("SEL_CITY_ID")) : 1);
        } catch (Exception e) {
            param.req.put("city", 1);
            ErrorReporter.reportError("", e);
        }
        GetTeacherSuggestListTask task = new GetTeacherSuggestListTask();
        task.execute(handler, param);
    }

    /**
     * 设置百度的用户
     * @param handler
     */
    public void sendSetBaiduAccountTask(Message handler) {
        BaseRequestParam param = new BaseRequestParam();
        param.req = new HashMap<String, Object>();
        // User id, Baidu id and channel id are all read from preferences; the task receives them
        // together with the caller's message.
        param.req.put("user_id", PrefsHelper.getString("user_id"));
        param.req.put("baidu_id", PrefsHelper.getString("baidu_id"));
        param.req.put("channel_id", PrefsHelper.getString("channel_id"));
        SetBaiduAccountTask task = new SetBaiduAccountTask();
        task.execute(handler, param);
        String baiduId = PrefsHelper.getString("baidu_id");
        String channelId = PrefsHelper.getString("channel_id");
    }

    /**
     * 推荐老师详情
     * 
     * @param activity
     * @param teacher
     */
    public void suggestTeacherDeatil(Activity activity, TeacherSuggest teacher) {
        Intent intent = new Intent(activity, TeacherHomePageActivity.class);
        // Only the teacher id is passed; the teacher page works from that id.
        intent.putExtra("teacher_id", teacher.teacher_id);
        activity.startActivity(intent);
    }

    public void openSelectLocationActivity(Activity c) {
        c.startActivity(new Intent(c, SelectLocationActivity.class));
        // Replaces the default transition with a fade for the location screen.
        c.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openSearchActivity(Activity c) {
        Intent intent = new Intent(c, SearchActivity.class);
        c.startActivity(intent);
    }

    public void openCreateNeedOrderActivity(Activity c) {
        Intent intent = new Intent(c, CreateNeedOrderActivity.class);
        intent.putExtra("index_into", true);
        c.startActivity(intent);
    }

    /**
     * 判断定位城市与选择的城市是否一致
     * @param mAct
     */
    public void doCheckLocation(Activity mAct) {
        String cityId = PrefsHelper.getString("SEL_CITY_ID");
        HlsApplication hlsApp = ((HlsApplication) mAct.getApplication());
        // The tip is considered only when both the located city and the stored city exist and
        // differ. For example, stored "1" and located "2" call showChangeTip unless
        // isShowChangeTip is already true.
        if (hlsApp.locCity != null && cityId != null && !cityId.equals(hlsApp.locCity)) {
            // 定位城市与用户选择区域不一致，是否提示用户【以后不再提示】
            boolean isShowed = PrefsHelper.getBoolean("isShowChangeTip");
            if (!isShowed) {
                iModel.showChangeTip();
            }
        }
    }

    /**
     * @param teacher_list void 保存所有老师信息到本地
     */
    public void doSaveTeacherInfo(List<Teacher> teacher_list) {
        try {
            // The table is dropped first so the new list replaces the old one. If the list is null
            // or empty, the table stays dropped and nothing is saved. Database errors are only
            // printed.
            db.dropTable(TeacherEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        List<TeacherEntity> temp_list = new ArrayList<TeacherEntity>();
        if (teacher_list != null && teacher_list.size() > 0) {
            for (Teacher teacher : teacher_list) {
                TeacherEntity entiy = new TeacherEntity();
                entiy.setTeacher_id(teacher.id);
                entiy.setTeacher_grade(teacher.teacher_grade);
                entiy.setTeacher_name(teacher.teacher_name);
                entiy.setPic(teacher.pic);
                entiy.setTeacher_subject(teacher.teacher_subject);
                temp_list.add(entiy);
            }
            try {
                db.saveAll(temp_list);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return List<Teacher> 获取本地老师列表信息
     */
    public List<Teacher> doGetLocationTeacherInfo() {
        try {
            // Reads every stored teacher in ascending id order.
            List<TeacherEntity> list = db.findAll(Selector.from(TeacherEntity.class).orderBy("id", false));
            if (list != null) {
                // tempList is emptied only when the query returns a list. After a null result or a
                // DbException, the previous contents are returned unchanged.
                tempList.removeAll(tempList);
                Teacher teacher = null;
                for (TeacherEntity entiy : list) {
                    teacher = new Teacher();
                    teacher.id = entiy.getTeacher_id();
                    teacher.pic = entiy.getPic();
                    teacher.teacher_grade = entiy.getTeacher_grade();
                    teacher.teacher_name = entiy.getTeacher_name();
                    teacher.teacher_subject = entiy.getTeacher_subject();
                    tempList.add(teacher);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return tempList;
    }

    public String getLocationCityName() {
        String cityId = PrefsHelper.getString("SEL_CITY_ID");
        // The same prompt text is returned when no city is stored and when the stored id has no
        // match in the base_data city list. For example, "12" returns the name of the entry whose
        // id is "12".
        if (cityId == null || cityId == "") {
            return "请选择上课城市";
        }
        List<SourceData> sets = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
        for (SourceData sd : sets) {
            if (sd.id.equals(cityId)) {
                return sd.name;
            }
        }
        return "请选择上课城市";
    }

    /**
     * 获取个人资料
     * @param handler
     */
    public void sendGetBaseInfoTask(Message handler) {
        BaseRequestParam param = new BaseRequestParam();
        // The base-info request carries an empty parameter map.
        param.req = new HashMap<String, Object>();
        GetUserBaseInfoTask task = new GetUserBaseInfoTask();
        task.execute(handler, param);
    }

    public void onDestory() {
        if (admanager != null) {
            // Called from the fragment's onDestroy to release the banner; nothing happens when no
            // banner was created.
            admanager.onDestroy();
        }
    }
}
