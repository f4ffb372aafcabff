/*
 * Fragment for the account screen with an account entry and a coupon entry. initView builds the
 * view and its presenter once, and later onCreateView calls reuse the root view, so a single
 * presenter lives until onDestroy unregisters it from EventBus. Clicks go to
 * AccountInfoWithCouponPresenter, and the coupon click first logs an analytics event. The
 * menu-back click sets the isclick flag on HlsApplication and toggles the sliding menu.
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

import com.dorlevel.tools.b.f;
import com.garnerel.application.HlsApplication;
import com.garnerel.parent.R;
import com.garnerel.parent.account.presenter.AccountInfoWithCouponPresenter;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 
 * 我的账户
 *
 */
public class AccountInfoWithCouponFragment extends Fragment {
    private final String TAG = "AccountInfoWithCouponFragment";
    @ViewInject(R.id.tv_title)
    private TextView txtTitle;
    @ViewInject(2131296786)
    public TextView txtBalance;
    @ViewInject(R.id.txt_amount)
    public TextView txtAmount;
    @ViewInject(R.id.iv_seek_shape)
    public ImageView ivSeekShape;

    @ViewInject(R.id.btn_title_menu_back)
    private Button btn_title_menu_back;

    @OnClick(value = {R.id.account_info})
    public void accountInfoClick(View v) {
        accInfoPresenter.accoutInfoClick();
    }

    @OnClick(value = {2131296787})
    public void couponInfoClick(View v) {
        CommonUmengAnalysis.onEventCheckCoupons(getActivity());
        accInfoPresenter.couponInfoClick();
    }

    private AccountInfoWithCouponPresenter accInfoPresenter = null;

    /**
     * Only calls super; the presenter is built in initView during onCreateView, which runs earlier
     * and which onResume also depends on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only on the first call, so a fragment whose view is recreated keeps the
        // same views, field bindings and presenter instead of making a second presenter.
        if (rootView == null) {
            rootView = initView(inflater, container, savedInstanceState);
        } else {
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除， 要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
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
    public void onDestroy() {
        // Pairs with the register in the presenter's constructor, so the bus lets the presenter go.
        EventBus.getDefault().unregister(accInfoPresenter);
        super.onDestroy();
    }

    /**
     * Order matters: injection fills txtTitle and ivSeekShape before the presenter's initData and
     * the unread check use them. The indicator is shown only when f.b("noread_message") is true.
     */
    private View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_account_info_layout, container, false);
        ViewUtils.inject(this, view);

        accInfoPresenter = new AccountInfoWithCouponPresenter(getActivity(), this);
        accInfoPresenter.initData(txtTitle);

        if (f.b("noread_message")) {
            ivSeekShape.setVisibility(View.VISIBLE);
        } else {
            ivSeekShape.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(value = {R.id.btn_title_menu_back})
    public void txtMenuClick(View v) {
        // The flag on the application singleton is set before toggling; the cast requires the host
        // to be a SlidingFragmentActivity.
        HlsApplication.getInstance().isclick = true;
        ((SlidingFragmentActivity) getActivity()).toggle();
    }
}
