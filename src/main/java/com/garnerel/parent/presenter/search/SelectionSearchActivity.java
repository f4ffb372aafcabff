/*
 * Presents a paged, pull-to-refresh list of teacher search results under a city title, and hands
 * list gestures and title clicks to SelectionSearchModel. Every load shows the loading dialog and
 * gives the model a message from handler. The message's what code, 0 for a fresh page and 1 for an
 * extra page, later decides in handleMessage whether the list is replaced or extended. The model
 * reports back through the ISelectionSearchModel callbacks to toggle load-more and set the title.
 * onInitData must run first, because it creates the adapter, the dialog and the first request.
 */
package com.garnerel.parent.presenter.search;

import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;

import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.AbsHlsApplication.LbsOberover;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.parent.index.pojo.TeacherSearchResult;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.util.ArrayList;

public class SelectionSearchActivity extends BasePresenterActivity<SelectionSearchView> implements
        OnPageChangeListener, RefreshListViewListener, LbsOberover, ISelectionSearchEvent, ISelectionSearchModel {

    private final String TAG = "SelectionSearchActivity";
    private ArrayList<ImageView> dotsList;
    SelectionSearchModel mModel = new SelectionSearchModel(this);
    LoadingDialog dialog;

    /**
     * Receives each request's result. The empty view and the loading dialog are reset first, so
     * every response starts from a hidden empty view, which showNoData may then show again.
     */
    public HlsHandle handler = new HlsHandle() {

        @Override
        public void handleMessage(Message msg) {
            mView.empty_layout.setVisibility(View.GONE);
            if (dialog.isShowing())
                dialog.dismiss();
            switch (msg.what) {
            case 0: {// 刷新列表
                mView.refListView.stopRefresh();

                // An empty first page clears the list and shows the empty view. Otherwise the
                // total count is stored before the page replaces the list, because fillListData
                // compares the list size against it.
                TeacherSearchResult om = (TeacherSearchResult) msg.obj;
                if (om.tea_list == null || om.tea_list.isEmpty())
                    showNoData();
                else {
                    mModel.setPageCount(om.count);
                    mModel.setAdapterData(om.tea_list, 0);
                }
                mView.refListView.stopRefresh();
                break;
            }
            case 1: {// 加载更多
                mView.refListView.stopLoadMore();
                TeacherSearchResult om = (TeacherSearchResult) msg.obj;
                // An empty extra page means the end was reached, so load-more is turned off and
                // the rows already shown stay.
                if (om.tea_list == null || om.tea_list.isEmpty())
                    setPullLoadEnable(false);
                else
                    mModel.setAdapterData(om.tea_list, 1);
                break;
            }
            default:
                super.handleMessage(msg);
            }

            // After either case, the message's data bundle goes to the base class's error
            // handling.
            if (msg.getData() != null) {
                super.doHandleErrorMessage(msg.getData());
            }
        }
    };

    @Override
    public void onBindView() {
        mView.setEvent(this);
    }

    @Override
    protected void onInitData() {
        handler.setContext(this);
        mView.refListView.setOnRefreshListViewListener(this);
        mView.refListView.addHeaderView(mView.headerView);

        // initData creates the adapter, so it must run before getIndexListAdapter. It may also
        // register this activity for the location callback that arrives in notifyLbs.
        mModel.initData(this);
        mModel.getIndexListAdapter().setFirstView(mView.headerView);

        mView.refListView.setAdapter(mModel.getIndexListAdapter());


        // The dialog must exist before loadData, which shows it, and before handler, which
        // dismisses it. The first request uses code 0, so the list is replaced.
        dialog = new LoadingDialog(this);
        loadData(handler.obtainMessage(0));

        mView.empty_layout.setVisibility(View.GONE);
    }
    
    
    // 没数据的显示方式
    final void showNoData() {
        // Resetting pageNo to 0 makes the next request ask for records 1 to 10 again.
        mView.refListView.setPullLoadEnable(false);
        mModel.setPageNo(0);
        mModel.refreshAdapterData();
        mView.empty_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    @Override
    public void onPageSelected(int arg0) {
        // Only the dot at the selected index ends with round1; every other dot gets round2.
        int len = dotsList.size();
        for (int i = 0; i < len; i++) {
            dotsList.get(i).setBackgroundResource(R.drawable.round2);
            if (arg0 == i) {
                dotsList.get(i).setBackgroundResource(R.drawable.round1);
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Starting over at page 0 makes loadParam request records 1 to 10, and code 0 replaces the
        // list instead of appending.
        mModel.setPageNo(0);
        loadData(handler.obtainMessage(0));
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // pageNo stays where fillListData left it, so after two loaded pages this asks for records
        // 21 to 30, and code 1 appends them.
        loadData(handler.obtainMessage(1));
    }

    /**
     * 加载数据
     */
    private void loadData(Message msg) {
        dialog.show();
        mModel.sendIndexVisitorListTask(msg);
    }


    /**
     * Makes notifyLbs apply the located city and reload once; later location callbacks are ignored.
     */
    private boolean isSet = false;

    @Override
    public void notifyLbs() {
        if (isSet == false) {
            mModel.checkCurCity();
            isSet = true;
            // The refresh is skipped if the activity is finishing, but isSet is already true, so
            // later callbacks still do nothing.
            if (!isFinishing()) onRefresh();
        }
    }

    @Override
    protected Class<SelectionSearchView> getViewClass() {
        return SelectionSearchView.class;
    }

    @Override
    public void openTeacherHomepage(TeacherSearch t) {
    	mModel.openTeacherHomepage(this, t);
    	// 查看老师详情，统计
    	CommonUmengAnalysis.onEventSeeTeacherHomePage(this);
    }

    @Override
    public void openSearchActivity() {
    	CommonUmengAnalysis.onEventSearchTeacher(this);
    	mModel.openSearchActivity(this);
    }

    @Override
    public void openCitySwitchActivity() {
    	mModel.openCitySwitchActivity(this);
    	
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
    	// Turning load-more off also ends a load-more already under way.
    	if (!enable) {
    		mView.refListView.setPullLoadEnable(enable);
    		mView.refListView.stopLoadMore();
    	} else {
    		mView.refListView.setPullLoadEnable(enable);
    	}
    }

    @Override
    public void setEnabled(boolean enabled) {
    	// The model disables the city title while no city is known and enables it again once a
    	// city is set.
    	mView.tvTitle.setEnabled(enabled);
    }

    @Override
    public void setText(String text) {
    	mView.tvTitle.setText(text);
    }
}
