/*
 * Shows one order's details and turns the user's taps on that screen into requests and navigation.
 * OrderDetailView draws the screen, OrderDetailModel sends requests and starts other screens, and
 * this activity links the two. Each onStart asks for the order named by the "orderId" extra. The
 * reply comes back through the handler as MSG_REFRESH and is stored in mModel.detail. With the
 * "isEdit" extra, the screen is never drawn and the order goes straight to payment or re-purchase.
 * Re-purchase runs an OrderCheckUtil check. Separately, openBuyCourseTimeActivity fetches the
 * teacher's lessons (MSG_BUYORDER) and opens the create-order screen.
 */
package com.garnerel.parent.presenter.order.detail;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.parent.presenter.order.create.CreateOrderModel;
import com.garnerel.parent.presenter.order.detail.adatper.SuborderAdapter;
import com.garnerel.parent.presenter.order.detail.pojo.OrderDetail;
import com.garnerel.parent.presenter.order.detail.pojo.SubOrder;
import com.garnerel.parent.presenter.order.detail.pojo.TeacherLesson;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;

import java.util.List;

public class OrderDetailActivity extends BasePresenterActivity<OrderDetailView> implements OrderCheckUtil.BuyCourseTimeListener, IOrderDetailEvent {
    final Activity mAct = this;
    private LoadingDialog dialog;
    /**
     * The handler switches on msg.what, so the two request codes must stay distinct; any other
     * code falls through to the base handler.
     */
    private final int MSG_REFRESH = 0;
    private final int MSG_BUYORDER = 1;

    OrderDetailModel mModel = new OrderDetailModel();
    /**
     * Set to true only in the "isEdit" flow without "directPay". While it is true, opening the
     * create-order screen or cancelling the purchase finishes this activity, because its view was
     * never filled.
     */
    boolean isEdit = false;

    @Override
    public void onBindView(){
        mView.setEvent(this);
    }

    @Override
    protected Class<OrderDetailView> getViewClass(){
        return OrderDetailView.class;
    }

    /**
     * Does nothing when the dialog has not been created or is not showing. The handler calls it
     * first for every message.
     */
    final void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onInitData(){
        // The handler gets its context here, before onStart sends the first request through it.
        handler.setContext(mAct);
        dialog = new LoadingDialog(mAct);
    }
    @Override
    public void onStart(){
        // Runs on every onStart, so coming back from another screen reloads the order. The request
        // is sent before super.onStart.
        onRefresh();
        super.onStart();
    }

    private void onRefresh() {
        mModel.sendReqOrderTask(handler.obtainMessage(MSG_REFRESH),getIntent().getStringExtra("orderId"));
    }

    public HlsHandle handler = new HlsHandle() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or error, ends any loading dialog.
            dismissDialog();
            switch (msg.what) {
            case MSG_REFRESH: /*刷新订单*/
                try {
                    // Stored before any branch, because payOrder, sendCheckOrderTask and
                    // openCreateOrderActivity all read mModel.detail.
                    mModel.detail = (OrderDetail) msg.obj;
                    // In the edit flow buildView is skipped: "directPay" goes straight to payment,
                    // and otherwise the re-purchase check runs. Without "isEdit" the screen is
                    // drawn normally.
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        if (getIntent().getBooleanExtra("directPay", false)) {
                            payOrder();
                        } else {
                            buyorderAgain();
                            isEdit = true;
                        }
                    } else {
                        mView.buildView(mModel.detail);
                    }
                } catch (Exception e) {
                    // A failed cast or an error in the called steps is reported instead of
                    // crashing the handler; the message then still reaches the error check below.
                    ErrorReporter.reportError("", e);
                }
                break;
            case MSG_BUYORDER: /*重新购买*/
                try {
                    TeacherLesson priceArray = (TeacherLesson) msg.obj;
                    mModel.openCreateOrderActivity(mAct, priceArray);
                    // In the edit flow this activity closes once the create-order screen is open,
                    // so going back skips the unfilled detail screen.
                    if (isEdit) {
                        finish();
                    }
                } catch (Exception e) {
                    ErrorReporter.reportError("", e);
                }
                break;
            default:
                super.handleMessage(msg);
                break;
            }
            // This runs after the switch for every message whose data Bundle is non-null, letting
            // the base handler process any error it carries.
            if (msg.getData() != null) {
                super.doHandleErrorMessage(msg.getData());
            }
        }
    };

    @Override
    public void showError(String error) {
        if (error != null) {
            HttpHelper.showToast(mAct, error);
        }
    }

    @Override
    public void buildSubOrderListview(List<SubOrder> subOrdersList) {
        // A new adapter is built on each call. Tapping a row opens that sub-order, passing the
        // parent order id from the intent and the row's suborder_id.
        SuborderAdapter adapter = new SuborderAdapter(mAct, subOrdersList);
        mView.suborder_lv.setAdapter(adapter);
        mView.suborder_lv.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                SubOrder suborder = (SubOrder) item;
                mModel.openSubOrderDetailActivtiy(mAct,getIntent().getStringExtra("orderId"),suborder.suborder_id);
            }
        });
    }

    @Override
    public void buyorderAgain() {
        sendCheckOrderTask();
    }

    @Override
    public void payOrder() {
        // A tap before the first reply arrives finds detail still null, so the user gets a toast
        // instead of an order.
        if (mModel.detail == null) {
            HttpHelper.showToast(mAct, "参数错误"); 
            return;
        }
        try {
            CreateOrderModel orderModel = new CreateOrderModel();
            GradeSubjectPrice price = new GradeSubjectPrice();
            price.price = mModel.detail.price;
            price.grade = mModel.detail.grade;
            price.subject = mModel.detail.subject;

            // total_hour comes as text, for example "12" gives 12. Text that is not a number
            // throws NumberFormatException, which is reported below, and then no order is created.
            int count = Integer.parseInt(mModel.detail.total_hour);
            // The current order_id and the whole detail are passed, so the purchase builds on this
            // order rather than starting from nothing.
            orderModel.createOrder(mAct, price, count, mModel.detail.order_id, mModel.detail);
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
    }

    @Override
    public void openTeacherHomepage() {
        mModel.openTeacherHomepage(mAct);
    }

    @Override
    public void makeChatClick() {
        mModel.makeChat(mAct);
    }

    @Override
    public void deleteOrder() {
        // Delete only shows a toast here; no request is sent.
        HttpHelper.showToast(mAct, "服务端接口没有提供");
    }

    @Override
    public void openBuyCourseTimeActivity() {
        if (mModel.detail == null) {
            HttpHelper.showToast(mAct, "参数错误"); 
            return;
        }
        // Asks for the teacher's lessons for this order; the reply comes back as MSG_BUYORDER and
        // opens the create-order screen.
        mModel.sendReqBuyOrderAgainTask(handler.obtainMessage(MSG_BUYORDER),mModel.detail.teacher_id,mModel.detail.order_id);
    }

    private OrderCheckUtil ordercheck;
    @Override
    public void sendCheckOrderTask() {
        if (mModel.detail == null) {
            HttpHelper.showToast(mAct, "参数错误"); 
            return;
        }

        // Created lazily on the first check and then reused, with this activity as its
        // BuyCourseTimeListener.
        if (ordercheck == null) {
            ordercheck = new OrderCheckUtil(this, mAct, 2);
        }
        // The subject and teacher come from the loaded order, and the user key from local storage;
        // the other arguments are passed as empty strings.
        ordercheck.sendCheckOrderTask(mModel.detail.teacher_id, LocalDataUtil.getUserKey(), "", mModel.detail.subject, "");
    }

    @Override
    public void onStop() {
        // Closes any window the check opened before the activity stops; nothing happens if no
        // check has run yet.
        if (ordercheck != null) {
            ordercheck.closeWindow();
        }
        super.onStop();
    }

    @Override
    public void cancelBuyCourseTime() {
        // Outside the edit flow a cancel leaves the detail screen open.
        if (isEdit) {
            finish();
        }
    }

    @Override
    public void openRevervationActivity() {
    }

}
