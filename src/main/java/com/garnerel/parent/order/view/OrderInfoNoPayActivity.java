/*
 * Shows the detail of an unpaid order and lets the parent cancel it. onCreate injects the views,
 * builds an OrderInfoNoPayPresenter and calls its initData. fillData then writes an Order into the
 * views and passes the same Order to the presenter, so it can only run after onCreate has created
 * the presenter. Lifecycle callbacks and activity results are forwarded to the presenter.
 * Cancelling starts at the cancel button, opens a CancelOrderView popup, and passes the chosen
 * reason to reqCancelOrderTask, which sends the order id and that reason through an
 * OrderDeleteTask.
 */
package com.garnerel.parent.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.ordercancel.task.OrderDeleteTask;
import com.garnerel.common.ordercancel.view.CancelOrderView;
import com.garnerel.parent.order.pojo.Order;
import com.garnerel.parent.order.presenter.OrderInfoNoPayPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 *
 * 未支付的订单详情界面
 *
 */
public class OrderInfoNoPayActivity extends MobclickAgentActivity {

    /**
     * Created in onCreate and null until then; fillData, reqCancelOrderTask and the forwarding
     * callbacks all dereference it.
     */
    private OrderInfoNoPayPresenter mPresenter = null;

    @ViewInject(2131296384)
    private TextView tvTitle;

    /**
     * Help overlay shown on the first visit only; it is also in the click list, so tapping it
     * hides it.
     */
    @ViewInject(2131296469)
    private RelativeLayout help_view;

    // 返回button
    @ViewInject(2131296722)
    private Button btnTitleBack;

    // 预约时间
    @ViewInject(2131296468)
    public Button btnOrderBuyTime;
    /**
     * Opens the cancel-reason popup in onClickView.
     */
    @ViewInject(2131296727)
    private Button btn_cancel_menu;

    @ViewInject(2131296396)
    private CircleImageView civHeader;
    @ViewInject(2131296718)
    private TextView tvName;
    @ViewInject(2131296719)
    private RatingBar rbCommentStar;
    @ViewInject(2131296588)
    private TextView tvSubject;
    @ViewInject(2131296720)
    private TextView tvCoursePrice;
    @ViewInject(2131296533)
    private TextView tvTotalTime;

    /**
     * tvInfo1 and tvInfo2 always get the same target text; tvInfo1 is the collapsed form and
     * tvInfo2 the expanded one, and onClickView switches which of the two is visible.
     */
    @ViewInject(2131296678)
    private TextView tvInfo1;
    @ViewInject(2131296679)
    private TextView tvInfo2;

    @ViewInject(2131296458)
    private TextView tvStatus;

    /**
     * These three amounts are formatted from order fields in fillData with string templates.
     */
    @ViewInject(2131296463)
    private TextView tvCourseAmount; // 应付款
    @ViewInject(2131296464)
    private TextView tvPrice;        // 预留款
    @ViewInject(2131296465)
    private TextView tvDiscountPrice; // 优惠款

    /**
     * Its maximum is total_time and its progress is complete_time, both set in fillData.
     */
    @ViewInject(2131296716)
    private ProgressBar pbCourseProgress;

    // 发送取消订单的异步请求
    final void reqCancelOrderTask(String reason) {
        //新建体类对象
        BaseRequestParam param = new BaseRequestParam();
        // The request map starts empty and gets exactly two keys, id and reason.
        param.req = new HashMap<>();

        // Requires the launching Intent to carry an order_id extra; the order's own id field is
        // not used here.
        String orderId = getIntent().getExtras().getString("order_id");
        param.req.put("id", orderId);

        param.req.put("reason", reason);

        OrderDeleteTask orderCourseCancelTask = new OrderDeleteTask();
        // The task receives a message taken from the presenter's handler with what = 2, together
        // with the request, which ties this cancel request to the handler's case 2.
        orderCourseCancelTask.execute(mPresenter.handler.obtainMessage(2), param);
    }

    /**
     * Holds the latest cancel popup; each tap on the cancel button replaces it with a new one.
     */
    private PopWindowUtil orderPopWindow;

    /**
     * Stores the order in the presenter first, so that later presenter actions work on it, then
     * fills each view. Numeric fields arrive as strings: teacher_star_num goes through
     * Float.valueOf, and total_time and complete_time go through Integer.valueOf, so a non-numeric
     * value throws here. For example, total_time "10" and complete_time "4" give a bar filled to 4
     * of 10.
     */
    public void fillData(Order orderDetail) {
        mPresenter.setOrder(orderDetail);
        f_2.a().a(orderDetail.teacher_pic_add, civHeader);
        tvName.setText(b_2.a(orderDetail.teacher_name, 8));
        rbCommentStar.setRating(Float.valueOf(orderDetail.teacher_star_num));
        tvSubject.setText("");

        tvCourseAmount.setText(String.format(getString(2131493306), orderDetail.amount)); // 应付款
        tvCoursePrice.setText(String.format(getString(2131493131), orderDetail.price)); //课时费
        // The deposit line puts price and total_time into one template.
        tvPrice.setText(String.format(getString(2131493384), orderDetail.price, orderDetail.total_time)); //预留款

        // When b_2.b(target) is false, both info views show the target; otherwise both show the
        // quoted placeholder. Either way the two views never differ.
        if (!b_2.b(orderDetail.target)) {
            tvInfo1.setText(orderDetail.target);
            tvInfo2.setText(orderDetail.target);
        } else {
            tvInfo1.setText("\"暂无内容\"");
            tvInfo2.setText("\"暂无内容\"");
        }
        tvTotalTime.setText(orderDetail.total_time);

        // Status text is looked up in the order_state table under the base_data root, keyed by the
        // order's status code, and uses the parentState wording.
        tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("order_state", orderDetail.status).parentState);

        tvTitle.setText(String.format(getString(2131493293), orderDetail.order_id)); //订单号

        tvDiscountPrice.setText(String.format(getString(2131493144), orderDetail.discount)); //优惠款
        pbCourseProgress.setMax(Integer.valueOf(orderDetail.total_time));
        pbCourseProgress.setProgress(Integer.valueOf(orderDetail.complete_time));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.doOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903074);
        ViewUtils.inject(this);
        mPresenter = new OrderInfoNoPayPresenter(this);
        mPresenter.initData();
        // 首次进入时显示取消订单的帮助遮罩层
        boolean my_order_state = f.b("order_cancel");
        // The overlay appears when the "order_cancel" flag is false, and the flag is then set to
        // true under the same key.
        if (!my_order_state) {
            help_view.setVisibility(View.VISIBLE);
            f.a("order_cancel", true);
        } else {
            help_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.doOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.doOnResume();
    }

    // 点击事件：将文本折叠起来/展开起来等
    @OnClick({2131296678, 2131296679, 2131296722, 2131296468,
            2131296727, 2131296469})
    public void onClickView(View v) {

        // tvInfo1 expands only if its last laid-out line is ellipsized, meaning the text was cut
        // off; text that fits stays collapsed. The line > 0 check guards the line - 1 index.
        if (v == this.tvInfo1) {
            Layout layout = this.tvInfo1.getLayout();
            int line = layout.getLineCount();
            if (line > 0) {
                if (layout.getEllipsisCount(line - 1) > 0) {
                    this.tvInfo1.setVisibility(View.GONE);
                    this.tvInfo2.setVisibility(View.VISIBLE);
                }
            }
        } else if (v == this.tvInfo2) {
            // Tapping the expanded view always collapses it again.
            this.tvInfo1.setVisibility(View.VISIBLE);
            this.tvInfo2.setVisibility(View.GONE);
        } else if (v == this.btnOrderBuyTime) { // 预约时间
            mPresenter.doOrderBuyTime();
        } else if (v == this.btnTitleBack) { // 左边返回键
            finish();
        } else if (v == this.btn_cancel_menu) { //取消订单
            // The name of the chosen SourceData becomes the reason string sent with the cancel
            // request.
            View cancelLayout = new CancelOrderView().buildView(this, new CancelOrderView.OnCancelReasonListener() {
                @Override
                public void getReason(SourceData reason) {
                    reqCancelOrderTask(reason.name);
                }
            }, 2);
            orderPopWindow = new PopWindowUtil(this, cancelLayout);
            // The popup is anchored to the window's decor view and centred vertically.
            orderPopWindow.openView(getWindow().getDecorView(), Gravity.CENTER_VERTICAL);
        } else if (v == help_view) { // 帮助遮罩层
            // Hides the overlay for the rest of this visit only; whether it shows on the next
            // launch depends on the flag set in onCreate.
            help_view.setVisibility(View.GONE);
        }
    }

}
