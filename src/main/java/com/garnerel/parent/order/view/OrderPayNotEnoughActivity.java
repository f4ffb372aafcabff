/*
 * Payment screen for the case where the balance falls short. It offers Alipay and Yibao quick-pay
 * rows next to the balance figures. onCreate injects the views, creates an
 * OrderPayNotEnoughPresenter and calls initData. Each click is forwarded to the presenter, and the
 * pay actions first pass the HlsUtils.isFastClick check. Activity results also go to the
 * presenter, and onDestroy unregisters this activity from the default EventBus.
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
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.order.presenter.OrderPayNotEnoughPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 *  支付跳转-余额不足
 */
public class OrderPayNotEnoughActivity extends MobclickAgentActivity {
    /**
     * Tag string named after this class.
     */
    public static final String TAG = "OrderPayNotEnoughActivity";// 打印
    private OrderPayNotEnoughPresenter mPresenter = null;

    @ViewInject(2131296383)//关闭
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

    @ViewInject(2131296297)//去支付的按钮
    public Button button;

    @ViewInject(2131297005)//“最合适的红包”
    public TextView redHint;

    @ViewInject(2131297008)//最合适的红包的值
    public TextView couponValue;

    @ViewInject(2131297009)//红包列表的容器
    public LinearLayout listContener;

    @ViewInject(2131297002)//红包提示栏
    public RelativeLayout quanTipLayout;

    @ViewInject(2131296303)//父账户
    public LinearLayout line;

    /**
     * Clickable row bound to onClickAlipayButton.
     */
    @ViewInject(2131296991)//支付宝支付
    public RelativeLayout aliPay;

    /**
     * Clickable row bound to onClickQuickPayButton.
     */
    @ViewInject(2131296988)//易宝支付
    public RelativeLayout quickPay;

    /**
     * These views show the usable balance, the amount actually due, and the Alipay and Yibao
     * amounts.
     */
    @ViewInject(2131297017)//可用父账户余额
    public TextView balance2;

    @ViewInject(2131297015)//实际需支付
    public RelativeLayout xin1;

    @ViewInject(2131297014)//实际需支付的金额
    public TextView realPay;

    @ViewInject(2131297011)//支付宝支付金额
    public RelativeLayout yuan1;

    @ViewInject(2131297012)//易宝支付金额
    public RelativeLayout yuan2;

    //显示更多红包
    @OnClick(2131297003)
    public void couponClick(View view) {
        // Forwards only when the tap came from the injected showCouponList row.
        if (view == showCouponList) {
            mPresenter.doShowCouponList();
        }
    }

    // 支付宝支付
    @OnClick(2131296991)
    public void onClickAlipayButton(View v) {
        // The Alipay payment starts only when isFastClick() returns false.
        if (!HlsUtils.isFastClick()) {
            mPresenter.doAlipayPay();
        }
    }

    // 快捷支付按钮
    @OnClick(2131296988)
    public void onClickQuickPayButton(View v) {
        if (!HlsUtils.isFastClick()) {
            // The quick-pay row maps to the presenter's Yibao payment, under the same
            // isFastClick() check.
            mPresenter.doYibaoPay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the presenter; super is not called.
        mPresenter.doOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903250);
        ViewUtils.inject(this);
        mPresenter = new OrderPayNotEnoughPresenter(this);
        mPresenter.initData();

    }

    /**
     * Bound to the same id that is injected into both btn and button.
     */
    @OnClick(2131296297)//去支付按钮
    public void ButtonClick(View v) {
        if (!HlsUtils.isFastClick()) {
            mPresenter.doButtonClick();
        }
    }

    @OnClick(2131296383)
    public void click(View view) {//关闭

        // Acts only when the clicked view is the injected back button.
        if (view == back) {
            mPresenter.doBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the default bus no longer holds this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
