/*
 * Payment screen for the case where the balance covers the order. onCreate injects the views,
 * creates an OrderPayEnoughPresenter, calls initData, and then stores this activity on the
 * HlsApplication singleton. The back, coupon-list and pay clicks, onResume and activity results
 * are all forwarded to the presenter. The pay button is guarded by HlsUtils.isFastClick.
 */
package com.garnerel.parent.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.order.presenter.OrderPayEnoughPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 *  支付跳转-余额
 */
public class OrderPayEnoughActivity extends MobclickAgentActivity {
    /**
     * Created in onCreate; every handler here forwards to it.
     */
    private OrderPayEnoughPresenter mPresenter = null;

    @ViewInject(2131296383)//返回
    private Button back;

    @ViewInject(2131296384)//标题
    public TextView title;

    @ViewInject(2131296999)//头像
    public CircleImageView pic;

    @ViewInject(2131296316)//老师名
    public TextView tvName;

    @ViewInject(2131297000)//老师工号
    public TextView tvTeacherId;

    @ViewInject(2131297001)//预留款-需要多少
    public TextView needPay;

    /**
     * Tapping this row asks the presenter to show the coupon list.
     */
    @ViewInject(2131297003)//是否显示更多红包
    public RelativeLayout showCouponList;

    @ViewInject(2131297007)//指向箭头
    public CheckBox arrow;

    @ViewInject(2131296301)//父账户余额
    public TextView balance;

    @ViewInject(2131297006)//“元”
    public TextView yuan;

    @ViewInject(2131296297)//去支付的按钮
    private Button btn;

    @ViewInject(2131297005)//“最合适的红包”
    public TextView redHint;

    @ViewInject(2131297008)//最合适的红包的值
    public TextView couponValue;

    /**
     * Container for the coupon list rows.
     */
    @ViewInject(2131297009)//红包列表的容器
    public LinearLayout listContener;

    @ViewInject(2131297002)//红包提示栏
    public RelativeLayout quanTipLayout;


    //返回按钮点击
    @OnClick(2131296383)
    public void click(View view) {

        // Acts only when the clicked view is the injected back button.
        if (view == back) {
            mPresenter.doBack();
        }
    }

    //显示更多红包
    @OnClick(2131297003)
    public void couponClick(View view) {
        // Forwards only when the tap came from the injected showCouponList row.
        if (view == showCouponList) {
            mPresenter.doShowCouponList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the presenter; super is not called.
        mPresenter.doOnActivtyResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903251);
        ViewUtils.inject(this);
        mPresenter = new OrderPayEnoughPresenter(this);
        mPresenter.initData();
        // Published on the application singleton after initData has run, so it refers to a screen
        // whose presenter is already set up.
        HlsApplication.getInstance().orderPayEnoughActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.doOnResume();
    }

    //去支付按钮
    @OnClick(2131296297)
    public void onSumbitPay(View v) {
        // Payment is submitted only when isFastClick() returns false, so a tap it flags does
        // nothing.
        if (!HlsUtils.isFastClick()) {
            mPresenter.doSubmitPay();
        }
    }
}
