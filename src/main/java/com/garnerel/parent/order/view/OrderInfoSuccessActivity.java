/*
 * Shows the detail of a paid order, including completed and remaining lesson time and the
 * remaining money, and forwards lesson actions to an OrderInfoSuccessPresenter. onCreate injects
 * the views, creates the presenter and calls initData, and fillData writes an Order into the
 * views. There are two click paths. Views bound with @OnClick go to onClickView. The
 * View.OnClickListener method onClick handles lesson-row views that carry a NeedConfirmTimes as
 * their tag, and passes it to the presenter to apply, cancel or comment on that lesson.
 */
package com.garnerel.parent.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.parent.order.pojo.NeedConfirmTimes;
import com.garnerel.parent.order.pojo.Order;
import com.garnerel.parent.order.presenter.OrderInfoSuccessPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 *
 * 订单详情界面
 */
public class OrderInfoSuccessActivity extends MobclickAgentActivity implements View.OnClickListener {

    /**
     * Created in onCreate; every forwarding method dereferences it.
     */
    private OrderInfoSuccessPresenter mPresenter = null;

    @ViewInject(2131296384)
    private TextView tvTitle;

    // 返回button
    @ViewInject(2131296383)
    private Button btnTitleBack;

    // 预约时间
    @ViewInject(2131296468)
    public Button btnOrderBuyTime;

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
     * Collapsed and expanded forms of the same target text, swapped in onClickView.
     */
    @ViewInject(2131296678)
    private TextView tvInfo1;
    @ViewInject(2131296679)
    private TextView tvInfo2;

    @ViewInject(2131296458)
    private TextView tvStatus;

    @ViewInject(2131296716)
    private ProgressBar pbCourseProgress;

    @ViewInject(2131296470)
    public CustomAdapterView cavApplyTime;
    @ViewInject(2131296459)
    private TextView tvNoApplyTime;

    /**
     * These four show the remaining time, the remaining money, the order total and the completed
     * time.
     */
    @ViewInject(2131296535)
    private TextView tvLeftTime;
    @ViewInject(2131297248)
    private TextView tvLeftPrice;
    @ViewInject(2131297247)
    private TextView tvTotalPrice;
    @ViewInject(2131296534)
    private TextView tvCompleteTime;

    /**
     * Expects need_confirm_times to be non-null, and every string it parses to be numeric. A
     * NumberFormatException partway through leaves the views after that point unset.
     */
    public void fillData(Order orderDetail) {
        for (NeedConfirmTimes times : orderDetail.need_confirm_times) {
            if (times.lession_status.equals("1")) {
                Integer.parseInt(times.lession_time);
            }
        }

        f_2.a().a(orderDetail.teacher_pic_add, civHeader);
        tvName.setText(b_2.a(orderDetail.teacher_name, 8));
        rbCommentStar.setRating(Float.valueOf(orderDetail.teacher_star_num));
        tvSubject.setText("");

        tvCoursePrice.setText(String.format(getString(2131493131), orderDetail.price)); //课时费
        tvTotalTime.setText(orderDetail.total_time);

        // When b_2.b(target) is false, both info views show the target; otherwise both show the
        // placeholder.
        if (!b_2.b(orderDetail.target)) {
            tvInfo1.setText(orderDetail.target);
            tvInfo2.setText(orderDetail.target);
        } else {
            tvInfo1.setText("\"暂无内容\"");
            tvInfo2.setText("\"暂无内容\"");
        }

        // The remaining money is computed here as left_time times price rather than read from the
        // order. For example, left_time "3.5" and price "80" display "280.0", because
        // String.valueOf on a float always keeps a decimal part.
        float leftTimeFloat = Float.valueOf(orderDetail.left_time);
        float priceFloat = Float.valueOf(orderDetail.price);
        tvLeftPrice.setText(String.valueOf(leftTimeFloat * priceFloat));
        // The total is shown as the raw amount string, without a format template.
        tvTotalPrice.setText(orderDetail.amount); //总额
        tvCompleteTime.setText(orderDetail.complete_time);

        // Status wording comes from the order_state table under base_data, using parentState for
        // the order's status code.
        tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("order_state", orderDetail.status).parentState);

        tvTitle.setText(String.format(getString(2131493293), orderDetail.order_id));

        tvLeftTime.setText(orderDetail.left_time);
        // The bar runs from 0 to total_time and is filled up to complete_time; both must parse as
        // integers.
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
        this.setContentView(2130903075);
        ViewUtils.inject(this);
        mPresenter = new OrderInfoSuccessPresenter(this);
        mPresenter.initData();
    }

    @OnClick({2131296678, 2131296679, 2131296383, 2131296468})
    public void onClickView(View v) {

        // Expands only when the last laid-out line of tvInfo1 is ellipsized; the line > 0 check
        // guards the line - 1 index.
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
            this.tvInfo1.setVisibility(View.VISIBLE);
            this.tvInfo2.setVisibility(View.GONE);
        } else if (v == this.btnTitleBack) { // 左边返回键
            finish();
        } else if (v == this.btnOrderBuyTime) { // 预约时间
            // On this screen the booking button asks the presenter to check the order, whereas the
            // unpaid screen calls doOrderBuyTime directly.
            mPresenter.sendCheckOrderTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.doOnResume();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == 2131296532) {//上课

            NeedConfirmTimes teacherTimeArrange = (NeedConfirmTimes) v.getTag();
            mPresenter.timeApply(teacherTimeArrange);

        } else if (id == 2131296531) {//取消

            NeedConfirmTimes teacherTimeArrange = (NeedConfirmTimes) v.getTag();
            mPresenter.timeCancel(teacherTimeArrange);

        } else if (id == 2131296972) {//评论

            NeedConfirmTimes teacherTimeArrange = (NeedConfirmTimes) v.getTag();
            mPresenter.comment(teacherTimeArrange);

        }
    }
}
