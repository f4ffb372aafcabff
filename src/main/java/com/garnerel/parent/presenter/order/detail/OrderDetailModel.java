/*
 * Holds the order that was last loaded, and builds the requests and screen changes that the detail
 * activity asks for. Each request method puts its arguments into a HashMap inside a
 * BaseRequestParam. It then runs a task with the caller's Message, and the activity reads the
 * result from that message. The other methods start screens using values read from detail, which
 * the activity sets after each load.
 */
package com.garnerel.parent.presenter.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.parent.presenter.order.create.CreateOrderActivity;
import com.garnerel.parent.presenter.order.detail.pojo.OrderDetail;
import com.garnerel.parent.presenter.order.detail.pojo.TeacherLesson;
import com.garnerel.parent.presenter.order.detail.task.GetTeacherSubjectTask;
import com.garnerel.parent.presenter.order.detail.task.OrderDetailTask;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import java.util.HashMap;

public class OrderDetailModel {
    /**
     * Null until the activity stores the first reply. openTeacherHomepage and makeChat check for
     * null; openCreateOrderActivity reads it without a check.
     */
    public OrderDetail detail;

    public void sendReqOrderTask(Message message,String orderId){
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.req = new HashMap<String, Object>();
        // The only request parameter is "order_id"; the Message carries the handler and the
        // MSG_REFRESH code back to the activity.
        baseRequestParam.req.put("order_id", orderId);
        new OrderDetailTask().execute(message,baseRequestParam);
    }

    public void openSubOrderDetailActivtiy(Activity act,String orderId,String subOrderId) {
        Intent intent = new Intent();
        // The target screen needs both ids: the parent order's id and the chosen sub-order's id.
        intent.setClass(act, SubOrderDetailActivity.class);
        intent.putExtra("subOrderId", subOrderId);
        intent.putExtra("orderId", orderId);
        act.startActivity(intent);
    }
    public void sendReqBuyOrderAgainTask(Message message, String teacherId, String orderId){
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        baseRequestParam.req = new HashMap<String, Object>();
        baseRequestParam.req.put("teacher_id", teacherId);
        baseRequestParam.req.put("order_id", orderId);
        new GetTeacherSubjectTask().execute(message,baseRequestParam);
    }
    /**
     * Needs detail to be loaded and a non-null teacherLesson; both are read without checks.
     */
    public  void openCreateOrderActivity(Context mAct, TeacherLesson teacherLesson) {
        Intent intent = new Intent(mAct, CreateOrderActivity.class);
        // An empty "order_id" sends the create-order screen a new order, not this one.
        intent.putExtra("order_id", "");
        intent.putExtra("teacher_id", detail.teacher_id);
        intent.putExtra("pricels", teacherLesson.lession);
        // The lesson list is also stored on the application instance, next to the "pricels" extra,
        // so the create-order screen can read it from either place.
        HlsApplication.getInstance().priceArray = teacherLesson.lession;
        intent.putExtra("subject", detail.subject);
        intent.putExtra("teacher_avatar", detail.teacher_pic_add);
        intent.putExtra("teacher_name", detail.teacher_name);
        mAct.startActivity(intent);
    }
    public void openTeacherHomepage(Activity act) {
        // Before the order has loaded, a tap does nothing.
        if (detail != null) {
            Intent intent = new Intent(act, TeacherHomePageActivity.class);
            intent.putExtra("teacher_id", detail.teacher_id);
            act.startActivity(intent);
        }
    }
    public void makeChat(Activity act){
        if(detail != null){
            Intent intent = new Intent(act, ChatActivity.class);
            String teacherImg = detail.teacher_pic_add;
            // The chat screen gets the teacher's id, name and picture, plus the current user's
            // picture from local storage.
            intent.putExtra("userId", detail.teacher_id)
                    .putExtra("userName", detail.teacher_name)
                    .putExtra("selfPic", LocalDataUtil.getUserPic())
                    .putExtra("chatUserPic", teacherImg);
            act.startActivity(intent);
        }
    }
}
