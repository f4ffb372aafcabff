/*
 * Hosts the account-info screen as an activity and leaves its logic to AccountInfoActPresenter.
 * onCreate injects the annotated views with xUtils, then builds the presenter and hands it the
 * pull-to-refresh scroll view and the title. Clicks on the two action buttons and the title back
 * button, plus each onResume, are forwarded to the presenter.
 */
package com.garnerel.parent.account.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.account.presenter.AccountInfoActPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AccountInfoActivity extends MobclickAgentActivity {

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

    /**
     * Both buttons share this listener and are told apart by identity against the injected fields;
     * the presenter is called only when HlsUtils.isFastClick returns false, so a quick repeated
     * tap can be dropped.
     */
    @OnClick(value = {R.id.returnbtn, R.id.storbtn})
    public void btnWithdrawClick(View v) {
        if (v == returnbtn) {
            if (!HlsUtils.isFastClick()) {
                mPresenter.doReturnBtn();
            }
        } else if (v == storbtn) {
            if (!HlsUtils.isFastClick()) {
                mPresenter.doStoreBtn();
            }
        }
    }

    private AccountInfoActPresenter mPresenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_layout);
        // Injection must come before the presenter is built, because initData receives the
        // injected pullScroll and txtTitle.
        ViewUtils.inject(this);

        mPresenter = new AccountInfoActPresenter(this);
        mPresenter.initData(this.pullScroll, txtTitle);
    }
    
    @Override
    protected void onResume() {
        mPresenter.doOnResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(value = {R.id.btn_title_menu_back})
    public void txtMenuClick(View v) {
        mPresenter.doTxtMenuClick();
    }
}
