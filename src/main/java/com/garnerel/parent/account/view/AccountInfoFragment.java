/*
 * Fragment form of the account-info screen, for a host that is a SlidingFragmentActivity.
 * onCreateView inflates and injects the views, turns off pull-to-refresh and sets the unread
 * indicator. onActivityCreated, which follows, builds AccountInfoPresenter with the injected
 * title. Button clicks, onResume and the menu-back click go to the presenter, and onResume and
 * onPause report the page to MobclickAgent.
 */
package com.garnerel.parent.account.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlevel.tools.b.f;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.parent.R;
import com.garnerel.parent.account.adapter.AdapterParticalar;
import com.garnerel.parent.account.presenter.AccountInfoPresenter;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 账户信息 
 *
 */
public class AccountInfoFragment extends Fragment {

    @ViewInject(R.id.pull_refresh_scrollview)
    private PullToRefreshScrollView pullScroll;

    @ViewInject(R.id.particular)
    public CustomAdapterView particular;

    @ViewInject(R.id.iv_seek_shape)
    public ImageView ivSeekShape;

    @ViewInject(R.id.txt_balance)
    public TextView txtBalance;

    @ViewInject(R.id.tv_title)
    private TextView txtTitle;

    @ViewInject(R.id.hint_text)
    public TextView hintText;

    @ViewInject(R.id.returnbtn)
    private Button returnbtn;

    @ViewInject(R.id.storbtn)
    private Button storbtn;

    @OnClick(value = {R.id.returnbtn, R.id.storbtn})
    public void btnWithdrawClick(View v) {
        if (v == returnbtn) {
            accInfoPresenter.btnWithdrawClickReturnBtn();
        } else if (v == storbtn) {
            accInfoPresenter.btnWithdrawClickStoreBtn();
        }
    }

    public AdapterParticalar adparticular;
    private AccountInfoPresenter accInfoPresenter = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so txtTitle is already injected when initData
        // gets it; onResume, later still, relies on this presenter existing.
        accInfoPresenter = new AccountInfoPresenter(getActivity(), this);
        accInfoPresenter.initData(txtTitle);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(getActivity());
        accInfoPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903249, container, false);
        // Injection binds the annotated fields and OnClick handlers to this inflated view, and
        // must happen before pullScroll and ivSeekShape are touched below; ivSeekShape is shown
        // only when f.b("noread_message") is true.
        ViewUtils.inject(this, view);
        //设置刷新方式
        pullScroll.setMode(PullToRefreshBase.Mode.DISABLED);

        if (f.b("noread_message")) {
            ivSeekShape.setVisibility(View.VISIBLE);
        } else {
            ivSeekShape.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(value = {R.id.btn_title_menu_back})
    public void txtMenuClick(View v) {
        // The cast throws ClassCastException if the host activity is not a
        // SlidingFragmentActivity.
        SlidingFragmentActivity activity = (SlidingFragmentActivity) getActivity();
        accInfoPresenter.txtMenuClick(activity);
    }
}
