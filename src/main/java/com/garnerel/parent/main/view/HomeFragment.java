/*
 * Home screen fragment whose HomeView is created by the presenter base. onInitData builds a
 * HomeModel, the ad banner, the pull-to-refresh list, the grade grid and the suggested-teacher
 * list, and shows any cached teachers. On each resume, and on each pull, loadData sends the
 * teacher and base-info requests. Their replies come back through handler, which ends the refresh,
 * replaces the teacher cache and view, updates the city labels and stores the user's mobile and
 * address. View events from HomeEvent, and the other actions, are forwarded to HomeModel together
 * with the host activity.
 */
package com.garnerel.parent.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.ObservableScrollView;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.pojo.TeacherSuggest;
import com.garnerel.parent.index.pojo.TeacherSuggestIndexList;
import com.garnerel.parent.index.pojo.UserBaseInfo;
import com.garnerel.parent.main.adapter.GradeSelectGridAdapter;
import com.garnerel.parent.main.adapter.HomeTeacherListAdapter;
import com.garnerel.parent.presenter.index.SuggestTeacherUtil;
import com.garnerel.presenter.base.BasePresenterFragment;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

/**
 * <p/>
 * 主页Fragment
 */
@SuppressWarnings("deprecation")
@SuppressLint("ValidFragment")
public class HomeFragment extends BasePresenterFragment<HomeView> implements ParentHandleMsgInterface, HomeEvent, IHomeModel {
    private final String TAG = "HomeFragment";
    /**
     * Created in onInitData and null before that, which is why onDestroy, onPause and onResume
     * check it; loadData uses it without a check.
     */
    HomeModel mModel = null;

    /**
     * Host activity captured in onInitData; every model call that starts a screen, and the teacher
     * cache helpers, receive it.
     */
    Activity mAct;
    /**
     * Created once in onInitData; buildSugestTeacherView refills this same instance rather than
     * making a new adapter.
     */
    private HomeTeacherListAdapter teacherSugAdapter;

    /**
     * A handler message code. It must differ from REQ_INDEX_MSG_TYPE (5001) and
     * REQ_BASEINFO_MSG_TYPE (10002), which handleMessage also switches on.
     */
    private final int REQ_OPEN_LBS_ACTIVITY = 1990;

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private child manager field back to null after
            // detaching. Fragment creates a new child manager when this field is null, so a later
            // attach does not reuse one tied to the old activity.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // The support library of the build (r7) has no child fragment manager: nothing to reset.
        } catch (IllegalAccessException e) {
            // setAccessible(true) has just been called, so this exception is not expected; if it
            // occurs it is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            // Releases the ad manager the model owns. This runs before super.onDestroy.
            mModel.onDestory();
        }
        super.onDestroy();
    }

    /**
     * 绑定事件
     */
    @Override
    public void onBindView() {
        // Registers this fragment as the view's HomeEvent, so clicks on the location, search and
        // quick-order controls come back to the methods below.
        mView.setEvent(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void onInitData() {
        // Every setup step shares one try. If any step throws, the error is reported and the steps
        // after it are skipped; for example, a failure in initAdBanner leaves both click listeners
        // unset.
        try {
            mAct = getActivity();
            mModel = new HomeModel(this, mAct);
            mModel.initAdBanner(getActivity(), mView.common_adview);
            teacherSugAdapter = new HomeTeacherListAdapter(mAct);
            // Only a pull down from the top triggers onRefresh. The spinner is stopped by
            // onHandleComplete when a reply reaches handler.
            mView.mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mView.mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                    loadData();
                }
            });
            // Grid positions go straight to HomeModel.chooseGrade, which maps 0 to 5 to fixed
            // grades, so the adapter's item order must match that mapping.
            mView.gv_select.setAdapter(new GradeSelectGridAdapter(getActivity()));
            mView.teacherSugView.setAdapter(teacherSugAdapter);
            mView.teacherSugView.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item) {
                    // The cast assumes every item in the teacher list is a TeacherSuggest.
                    TeacherSuggest suggestTeacher = (TeacherSuggest) item;
                    mModel.suggestTeacherDeatil(mAct, suggestTeacher);
                }
            });
            mView.gv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mModel.chooseGrade(position, mAct);
                }

            });
            // Shows the locally saved teachers right away, before the network reply replaces them.
            List<TeacherSuggest> list = SuggestTeacherUtil.loadAllSugestTeacher(mAct);
            if (list != null) {
                buildSugestTeacherView(list);
            }
            // When the application's isSysUpgradeFlag is set, the delayed location check is not
            // scheduled.
            if (!HlsApplication.getInstance().isSysUpgradeFlag) {
                // 如无定位信息，延时打开定位界面
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (HttpHelper.isBlank(getUserId())) {
                            String cityId = PrefsHelper.getString("SEL_CITY_ID");
                            if (cityId == null || cityId.length() == 0) {
                                handler.sendEmptyMessage(REQ_OPEN_LBS_ACTIVITY);
                            } else {
                                showCurrCityName();
                            }
                        } else {
                            showCurrCityName();
                        }
                    }
                }, 5000L);
            }
        } catch (Exception ex) {
            ErrorReporter.reportError("", ex);
        }
    }

    /**
     * Called from onResume and from pull to refresh. The two replies come back on handler as
     * REQ_INDEX_MSG_TYPE (suggested teachers) and REQ_BASEINFO_MSG_TYPE (base info).
     */
    public void loadData() {
        mModel.sendGetTeacherSuggestListTask(handler.obtainMessage(REQ_INDEX_MSG_TYPE));
        mModel.sendGetBaseInfoTask(handler.obtainMessage(REQ_BASEINFO_MSG_TYPE));
    }

    /**
     * Every message, including REQ_OPEN_LBS_ACTIVITY, first dismisses the dialog and ends the pull
     * refresh. Codes not handled here go to HlsHandle's own handleMessage, and any exception is
     * reported instead of being thrown.
     */
    public HlsHandle handler = new HlsHandle() {

        @Override
        public void handleMessage(Message msg) {
            try {
                dismissDialog();
                onHandleComplete();
                switch (msg.what) {
                    case REQ_INDEX_MSG_TYPE:
                        //重新保存数据
                        //老师推荐
                        SuggestTeacherUtil.removeAllSugestTeacher(mAct);
                        // The cast and tea_list access throw if the reply object is null or of
                        // another type. The outer catch reports this, but the cache has already
                        // been cleared.
                        TeacherSuggestIndexList mts = (TeacherSuggestIndexList) msg.obj;
                        //加载数据后，更新界面
                        buildSugestTeacherView(mts.result.tea_list);

                        // The cache is cleared first and filled one teacher at a time afterward,
                        // so when nothing throws it holds exactly the list just shown.
                        for (TeacherSuggest mt : mts.result.tea_list) {
                            SuggestTeacherUtil.saveSugestTeacher(mAct, mt);
                        }

                        // The city labels are refreshed with each teacher reply, because that
                        // request was sent for the city stored in SEL_CITY_ID.
                        if (mView.tv_loaction != null) {
                            mView.tv_loaction.setText(mModel.getLocationCityName());
                        }
                        if (mView.tv_loaction_float != null) {
                            mView.tv_loaction_float.setText(mModel.getLocationCityName());
                        }
                        break;
                    case REQ_OPEN_LBS_ACTIVITY:
                        mModel.openSelectLocationActivity(mAct);
                        break;
                    case REQ_BASEINFO_MSG_TYPE:
                        // A null reply leaves the stored mobile and address unchanged. A bad
                        // object is reported by the inner catch, so processing still reaches
                        // break.
                        if (msg.obj != null) {
                            try {
                                UserBaseInfo userBaseInfo = (UserBaseInfo) msg.obj;
                                LocalDataUtil.setUserMobile(userBaseInfo.mobile);
                                LocalDataUtil.setUserAddress(userBaseInfo.address);

                            } catch (Exception ex) {
                                ErrorReporter.reportError("", ex);
                            }
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            } catch (Exception ex) {
                ErrorReporter.reportError("", ex);
            }
        }

    };

    public void onHandleComplete() {
        // Both the view and its scroll view are checked because a reply can arrive when they are
        // no longer set.
        if (mView != null && mView.mPullRefreshScrollView != null)
            mView.mPullRefreshScrollView.onRefreshComplete();
    }

    /**
     * A null list leaves the current items untouched. The adapter is assigned again after setList
     * so the view picks up the new list. Any exception here is reported.
     */
    public void buildSugestTeacherView(List<TeacherSuggest> list) {
        try {
            if (list == null) {
                return;
            }
            if (teacherSugAdapter != null) {
                teacherSugAdapter.setList(list);
                if (mView.teacherSugView != null) {
                    mView.teacherSugView.setAdapter(teacherSugAdapter);
                }
            }
        } catch (Exception ex) {
            ErrorReporter.reportError("", ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner rotation and closes the analytics page. onResume reopens both.
        if (mModel != null) {
            mModel.doOnPause();
        }
        MobclickAgent.onPause(getActivity());
        CommonUmengAnalysis.onPageEndIndexPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Records this activity as the application's current one. Then the analytics page is
            // started, doLoginForEmob is called, the banner restarts, and both requests are sent
            // again, so each resume refetches data.
            HlsApplication.getInstance().mAct = getActivity();
            MobclickAgent.onResume(getActivity());
            CommonUmengAnalysis.onPageStartIndexPage();
            HlsApplication.getInstance().doLoginForEmob();
            if (mModel != null) {
                mModel.doOnResume();
            }
            loadData();
        } catch (Exception ex) {
            ErrorReporter.reportError("", ex);
        }
    }

    final void showCurrCityName() {
        // Both labels get the same name from getLocationCityName. The method returns early when
        // the view or its main label is absent.
        if (this.mView == null || this.mView.tv_loaction == null) return;
        this.mView.tv_loaction.setText(mModel.getLocationCityName());
        this.mView.tv_loaction_float.setText(mModel.getLocationCityName());
    }

    /**
     * The HomeEvent methods pass the host activity captured in onInitData on to the model.
     */
    @Override
    public void openSelectLocationActivity() {
        mModel.openSelectLocationActivity(mAct);
    }

    @Override
    public void openSearchActivity() {
        mModel.openSearchActivity(mAct);
    }

    /**
     * HomeModel.doCheckLocation calls this when the tip should be shown; it does nothing here.
     */
    @Override
    public void showChangeTip() {
    }


    /**
     * 打开急速下单
     */
    @Override
    public void openCreateNeedOrderActivity() {
        mModel.openCreateNeedOrderActivity(mAct);
    }

    @Override
    protected Class<HomeView> getViewClass() {
        // Tells the presenter base which view class to create for this fragment.
        return HomeView.class;
    }

}
