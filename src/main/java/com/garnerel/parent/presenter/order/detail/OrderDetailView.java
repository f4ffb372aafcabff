/*
 * Draws the order detail screen and sends its taps to an IOrderDetailEvent. init inflates the
 * layout and binds the annotated fields with xUtils. setEvent must then be called, and after that
 * buildView fills the fields from an OrderDetail. The order status from OrderStatusUtil picks
 * which status banner, button panel and price rows are shown. The sub-order list itself is built
 * by the event through buildSubOrderListview. Click methods are bound by @OnClick and turn each
 * button into one event call.
 */
package com.garnerel.parent.presenter.order.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.parent.presenter.order.detail.pojo.OrderDetail;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil.ORDER_STATUS;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class OrderDetailView implements MvpView {
    private final String TAG = "OrderDetailView";
    private LayoutInflater mLayoutInflater = null;
    private View mView;
    /**
     * Used with no null check by buildView's sub-order and error paths and by every click method,
     * so setEvent must run before any of them.
     */
    private IOrderDetailEvent mEvent;
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.tv_title)
    public TextView title;

    @ViewInject(R.id.status_waitaccept)
    RelativeLayout status_waitaccept;
    @ViewInject(R.id.status_ongonging)
    RelativeLayout status_ongonging;
    @ViewInject(R.id.status_complete)
    RelativeLayout status_complete;
    @ViewInject(R.id.status_cancel)
    RelativeLayout status_cancel;

    @ViewInject(R.id.teacher_info)
    RelativeLayout teacher_info;

    @ViewInject(R.id.teacher_avatar_img)
    ImageView teacher_avatar_img;
    @ViewInject(R.id.teacher_name)
    TextView teacher_name;
    @ViewInject(R.id.teacher_subject)
    TextView teacher_subject;
    @ViewInject(R.id.course_price)
    TextView course_price;
    @ViewInject(R.id.course_num)
    TextView course_num;
    @ViewInject(R.id.suborder_layout)
    RelativeLayout suborder_layout;
    /**
     * The activity sets this list's adapter and item-click listener, which is why it is not
     * private.
     */
    @ViewInject(R.id.suborder_lv)
    CustomAdapterView suborder_lv;

    @ViewInject(R.id.classaddress_value)
    TextView classaddress_value;
    @ViewInject(R.id.marknote_value)
    TextView marknote_value;
    @ViewInject(R.id.orderno_value)
    TextView orderno_value;
    @ViewInject(R.id.ordertime_value)
    TextView ordertime_value;
    @ViewInject(R.id.lesson_remain_value)
    TextView lesson_remain_value;

    @ViewInject(R.id.wait_chat)
    Button wait_chat;
    @ViewInject(R.id.wait_buyorder)
    Button wait_buyorder;
    @ViewInject(R.id.cancel_chat)
    Button cancel_chat;
    @ViewInject(R.id.cancel_buy)
    Button cancel_buy;
    @ViewInject(R.id.cancel_del)
    Button cancel_del;
    @ViewInject(R.id.ongoing_chat)
    Button ongoing_chat;
    @ViewInject(R.id.ongoing_buyorder)
    Button ongoing_buyorder;
    @ViewInject(R.id.complete_chat)
    Button complete_chat;
    @ViewInject(R.id.complete_buy)
    Button complete_buy;
    @ViewInject(R.id.complete_del)
    Button complete_del;
    @ViewInject(R.id.operpanel_wait)
    RelativeLayout operpanel_wait;
    @ViewInject(R.id.operpanel_cancel)
    RelativeLayout operpanel_cancel;
    /**
     * Bound to the same id as suborder_layout, so both fields hold the same view.
     */
    @ViewInject(R.id.suborder_layout)
    RelativeLayout suborderLayout;
    @ViewInject(R.id.operpanel_complete)
    FrameLayout operpanel_complete;
    @ViewInject(R.id.operpanel_ongoing)
    RelativeLayout operpanel_ongoing;

    @ViewInject(R.id.layout_total)
    LinearLayout layout_total;
    @ViewInject(R.id.orderprice_total)
    TextView orderprice_total;
    @ViewInject(R.id.layout_coupon)
    LinearLayout layout_coupon;
    @ViewInject(R.id.orderprice_coupon)
    TextView orderprice_coupon;
    @ViewInject(R.id.layout_remain)
    LinearLayout layout_remain;
    @ViewInject(R.id.orderprice_remain)
    TextView orderprice_remain;
    @ViewInject(R.id.layout_pay)
    LinearLayout layout_pay;
    @ViewInject(R.id.orderprice_pay_key)
    TextView orderprice_pay_key;
    @ViewInject(R.id.orderprice_pay_value)
    TextView orderprice_pay_value;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        mLayoutInflater = inflater;
        // With attachToRoot true, the layout is added straight into container.
        mView = mLayoutInflater.inflate(R.layout.orderdetail_activity, container, true);
        // Every @ViewInject field is null until this call, so the text resets below must come
        // after it.
        ViewUtils.inject(this, mView);

        // Text fields start empty, so nothing shows before buildView runs or when it returns
        // early.
        title.setText("订单详情");
        teacher_name.setText("");
        teacher_subject.setText("");
        classaddress_value.setText("");
        marknote_value.setText("");
        orderno_value.setText("");
        ordertime_value.setText("");
        course_num.setText("");
        course_price.setText("");

        // The delete buttons are hidden here and buildView never shows them.
        complete_del.setVisibility(View.GONE);
        cancel_del.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * The cast fails with ClassCastException if event is not an IOrderDetailEvent.
     */
    public <T> void setEvent(T event) {
        this.mEvent = (IOrderDetailEvent) event;
    }

    public void buildView(OrderDetail detail) {
        // A null detail, or one with no teacher_name, returns early and leaves the screen as it
        // was.
        if (detail == null) { return; }
        if (detail.teacher_name == null) { return; }
        try {
            teacher_name.setText(detail.teacher_name);
            // The subject id is turned into a display name; an unknown id shows an empty string.
            teacher_subject.setText(getSubject(detail.subject));
            classaddress_value.setText(detail.address);
            marknote_value.setText(detail.remark);
            orderno_value.setText(detail.order_id);
            ordertime_value.setText(detail.create_time);
            course_num.setText(detail.total_hour);
            // For example, price "100" is shown as "100元 /课时".
            course_price.setText(detail.price + "元 " + "/课时");
            ImageLoader.getInstance().displayImage(detail.teacher_pic_add, teacher_avatar_img);

            // Price texts are cleared first, so values from an earlier call don't stay on screen
            // for a status that leaves some rows unset.
            orderprice_total.setText("");
            orderprice_coupon.setText("");
            orderprice_remain.setText("");
            orderprice_pay_value.setText("");
            // Every operation panel is hidden first, then each branch shows its own operation panel
            // and status banner. A status matching no branch shows no operation panel.
            ORDER_STATUS status = OrderStatusUtil.getOrderStatus(detail.status);
            operpanel_cancel.setVisibility(View.GONE);
            operpanel_wait.setVisibility(View.GONE);
            operpanel_complete.setVisibility(View.GONE);
            operpanel_ongoing.setVisibility(View.GONE);
            // For a cancelled order all four price rows are shown. For example, total_price 200,
            // coupon_price 20 and account_payment 30 give "+￥200元", "-￥20元" and "-￥30元", while the
            // pay row shows "200元".
            if (status == ORDER_STATUS.CANCEL) {
                operpanel_cancel.setVisibility(View.VISIBLE);
                status_cancel.setVisibility(View.VISIBLE);
                status_complete.setVisibility(View.GONE);
                status_ongonging.setVisibility(View.GONE);
                status_waitaccept.setVisibility(View.GONE);

                layout_total.setVisibility(View.VISIBLE);
                layout_coupon.setVisibility(View.VISIBLE);
                layout_remain.setVisibility(View.VISIBLE);
                layout_pay.setVisibility(View.VISIBLE);
                orderprice_pay_key.setText("需支付");

                orderprice_total.setText("+￥" + detail.total_price + "元");
                orderprice_coupon.setText("-￥" + detail.coupon_price + "元");
                orderprice_remain.setText("-￥" + detail.account_payment + "元");
                orderprice_pay_value.setText(detail.total_price + "元");
            } else if (status == ORDER_STATUS.WAIT) {
                operpanel_wait.setVisibility(View.VISIBLE);
                status_cancel.setVisibility(View.GONE);
                status_complete.setVisibility(View.GONE);
                status_ongonging.setVisibility(View.GONE);
                status_waitaccept.setVisibility(View.VISIBLE);

                layout_total.setVisibility(View.GONE);
                layout_coupon.setVisibility(View.GONE);
                layout_remain.setVisibility(View.GONE);
                layout_pay.setVisibility(View.VISIBLE);
                orderprice_pay_key.setText("需支付");
                orderprice_pay_value.setText(detail.total_price + "元");
            } else if (status == ORDER_STATUS.COMPLETE) {
                operpanel_complete.setVisibility(View.VISIBLE);
                status_cancel.setVisibility(View.GONE);
                status_complete.setVisibility(View.VISIBLE);
                status_ongonging.setVisibility(View.GONE);
                status_waitaccept.setVisibility(View.GONE);

                layout_total.setVisibility(View.GONE);
                layout_coupon.setVisibility(View.GONE);
                layout_remain.setVisibility(View.GONE);
                layout_pay.setVisibility(View.VISIBLE);
                orderprice_pay_key.setText("实付款");
                orderprice_pay_value.setText(detail.parent_pay + "元");
            } else if (status == ORDER_STATUS.ONGOING) {
                operpanel_ongoing.setVisibility(View.VISIBLE);
                status_cancel.setVisibility(View.GONE);
                status_complete.setVisibility(View.GONE);
                status_ongonging.setVisibility(View.VISIBLE);
                status_waitaccept.setVisibility(View.GONE);

                layout_total.setVisibility(View.GONE);
                layout_coupon.setVisibility(View.GONE);
                layout_remain.setVisibility(View.GONE);
                layout_pay.setVisibility(View.VISIBLE);
                orderprice_pay_key.setText("实付款");
                orderprice_pay_value.setText(detail.parent_pay + "元");
            }

             // A null or empty sub_order hides the whole section. Otherwise the remaining hours
             // are shown (left_hour "3" becomes "3课时") and the event builds the list.
             if (detail.sub_order == null || detail.sub_order.size() == 0) {
                 if (suborder_layout != null) {
                     suborder_layout.setVisibility(View.GONE);
                 }
             } else {
                 if (suborder_layout != null) {
                     suborder_layout.setVisibility(View.VISIBLE);
                 }
                 lesson_remain_value.setText(detail.left_hour + "课时");
                 mEvent.buildSubOrderListview(detail.sub_order);
             }
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
            mEvent.showError("数据加载错误");
        }
    }

    /**
     * Sets the data root to "base_data" on every call, then scans the "subject" list in order. It
     * returns the name of the first entry whose id equals subject, or "" when none match.
     */
    private String getSubject(String subject){
        SourceDataHelper.getInstance().setRootSourceName("base_data");
        List<SourceData> data =  SourceDataHelper.getInstance().getSourceDataList("subject");
        for(SourceData sourceData: data){
            if(sourceData.id.equals(subject)){
                return sourceData.name;
            }
        }
        return "";
    }

    @OnClick({R.id.back})
    public void txtMenuClick(View v){
        // finish comes from the event; the activity has it as an Activity.
        mEvent.finish();
    }

    @OnClick({R.id.teacher_info})
    public void teacherInfoClick(View v){
        mEvent.openTeacherHomepage();
    }

    @OnClick({R.id.ongoing_buyorder, R.id.wait_buyorder, R.id.complete_buy, R.id.cancel_buy,
        R.id.complete_del, R.id.cancel_del})
    public void buyorderAgain(View v){
        // Re-purchase is reached from the ongoing, completed and cancelled panels. The waiting
        // panel's button pays the existing order instead, and the two delete buttons go to
        // deleteOrder.
        if (v == ongoing_buyorder
                    || v == complete_buy
                    || v == cancel_buy) {
            mEvent.buyorderAgain();
        } else if (v == wait_buyorder) {
            mEvent.payOrder();
        } else if (v == complete_del
                    || v == cancel_del) {
            mEvent.deleteOrder();
        }
    }

    @OnClick({R.id.wait_chat, R.id.cancel_chat, R.id.complete_chat, R.id.ongoing_chat})
    public void chatTeacher(View v){
        // All four panels' chat buttons trigger the same chat event, whatever the order's status.
        if (v == wait_chat
            || v == cancel_chat
            || v == ongoing_chat
            || v == complete_chat
        ) {
            mEvent.makeChatClick();
        }
    }

}
