/*
 * Holds the reservation detail for the detail screen and turns it into server requests and screen
 * jumps. Each request is built as a BaseRequestParam map and handed to a task together with a
 * caller-supplied Message, so the reply returns to the caller's handler. setDetail must run first:
 * the navigation methods skip when the detail is null, while the re-order and check methods read
 * it directly. Cancel and delete only open a confirmation dialog under the request codes below,
 * and the caller acts on the dialog's result.
 */
package com.garnerel.parent.presenter.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.DialogActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.order.task.DeleteReservationTask;
import com.garnerel.parent.presenter.evaluate.EvaluateActivity;
import com.garnerel.parent.presenter.order.CreateRevervationActivity;
import com.garnerel.parent.presenter.order.create.CreateOrderActivity;
import com.garnerel.parent.presenter.order.detail.pojo.DescrbeDetail;
import com.garnerel.parent.presenter.order.detail.pojo.TeacherLesson;
import com.garnerel.parent.presenter.order.detail.task.DecrbeDetailTask;
import com.garnerel.parent.presenter.order.detail.task.GetTeacherSubjectTask;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.garnerel.teacherhomepage.pojo.TeacherInfo;

import java.util.HashMap;

/**
 * model
 */
public class DescrbeDetailModel {

    /**
     * The activity matches these codes in onActivityResult to tell the cancel confirmation from
     * the delete confirmation.
     */
    public static final int REQUEST_CODE_CANNEL_COURSETIME = 100;
    public static final int REQUEST_CODE_DELETE_COURSETIME = 101;
    
    /**
     * Null until the refresh reply is stored through setDetail.
     */
    private DescrbeDetail detail;
    /**
     * Created on the first check and reused afterwards, keeping the listener and activity from
     * that first call.
     */
    private OrderCheckUtil ordercheck;
    
    public void setDetail(DescrbeDetail detail) {
        this.detail = detail;
    }
    /** 发送请求：刷新预约详情 */
    public void sendReqDescrbeDetailTask(Message msg, String descrbeId) {
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        // The detail lookup sends the id under "order_id", while the cancel request sends it under
        // "id".
        parm.req.put("order_id", descrbeId);
        new DecrbeDetailTask().execute(msg, parm);
    }
    /** 跳转：修改预约 */
    public void waitModifyClick(Activity aty) {
        // With no detail loaded, nothing opens and the current screen stays.
        if (detail != null) {
            Intent i = new Intent(aty, CreateRevervationActivity.class);
            i.putExtra("detail", detail);
            // Passes the full detail with the "isModify" flag; finishing removes this detail
            // screen from the back stack.
            i.putExtra("isModify", true);
            aty.startActivity(i);
            aty.finish();
        }
    }
    /** 发送请求：取消预约 */
    public void waitChancelClick(Message msg, String descrbeId) {
        // A null or blank id returns without sending, so in that case no reply message ever
        // reaches the handler.
        if (descrbeId == null || HttpHelper.isBlank(descrbeId)) {
            return;
        }
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        parm.req.put("id", descrbeId);
        new DeleteReservationTask().execute(msg, parm);
    }

    /** 取消预约课程时间：弹出确认框  */
    public void cancelReservation(Activity aty) {
        Intent i = new Intent(aty, DialogActivity.class);
        i.putExtra("message", aty.getResources().getString(R.string.cancel_reservation_confirm) );
        // The dialog's result arrives in the caller's onActivityResult with request code 100.
        aty.startActivityForResult(i, REQUEST_CODE_CANNEL_COURSETIME);
    }
    /** 删除预约：弹出确认框  */
    public void deleteReservation(Activity aty) {
        Intent i = new Intent(aty, DialogActivity.class);
        i.putExtra("message", aty.getResources().getString(R.string.delete_reservation_confirm) );
        aty.startActivityForResult(i, REQUEST_CODE_DELETE_COURSETIME);
    }

    /** 预约时间 */
    public void createNewDescrbe(Activity aty) {
        // Rebuilds a TeacherInfo from the reservation: avatar, id and name, plus a one-element
        // course array holding its price, subject and grade.
        TeacherInfo info = new TeacherInfo();
        if (detail != null) {
            info.tea_avatar = detail.teacher_pic_add;
            info.teacher_id = detail.teacher_id;
            info.name = detail.teacher_name;
            GradeSubjectPrice course = new GradeSubjectPrice();
            course.price = detail.price;
            course.subject = detail.subject;
            course.grade = detail.grade;
            info.course = new GradeSubjectPrice[]{ course };
            
            Intent i = new Intent(aty, CreateRevervationActivity.class);
            // The same info is stored on the application singleton and passed as an extra; the
            // single course also goes separately as "teacher_price".
            HlsApplication.getInstance().teacher_info = info;
            i.putExtra("teacher_info", info);
            i.putExtra("teacher_price", course);
            aty.startActivity(i);
            aty.finish();
        }
    } 

    /** 查看老师资料: 跳入老师主页 */
    public void viewTeacherHomepage(Activity aty) {
        if (detail != null) {
            Intent i = new Intent(aty, TeacherHomePageActivity.class);
            i.putExtra( "teacher_id", detail.teacher_id);
            aty.startActivity(i);
        }
    }
    
    public void makeChat(Activity aty) {
        if (detail != null) {
            aty.startActivity( new Intent(aty, ChatActivity.class).putExtra("userId", detail.teacher_id).putExtra("userName", detail.teacher_name).putExtra("selfPic", LocalDataUtil.getUserPic()).putExtra("chatUserPic", detail.teacher_pic_add));
        }
    }
    
    public void unLikeEvalute(Activity aty) {
        if (detail != null) {
            Intent i = new Intent(aty, EvaluateActivity.class);
            i.putExtra( "teacher_id", detail.teacher_id );
            aty.startActivity(i);
        }
    }

   //=======================发送请求：再次创建订单===================/
    public void sendReqBuyOrderAgainTask(Message msg) {
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        // Expects the detail to be set; only the teacher id is sent, to fetch that teacher's
        // lessons.
        parm.req.put("teacher_id", detail.teacher_id );
        new GetTeacherSubjectTask().execute( msg , parm);
    }

    /**
     * 打开创建订单Activity
     */
    public void openCreateOrderActivity(Context context , TeacherLesson lesson) {
        Intent i = new Intent(context, CreateOrderActivity.class);
        // Order id, teacher, subject and avatar come from the stored detail, so the refresh must
        // have succeeded before a repeat purchase.
        i.putExtra("order_id", detail.order_id );
        i.putExtra("teacher_id", detail.teacher_id );
        // lesson.lession goes both into the intent and onto the application singleton's
        // priceArray.
        i.putExtra("pricels", lesson.lession);
        HlsApplication.getInstance().priceArray = lesson.lession;
        
        i.putExtra("subject", detail.subject);
        i.putExtra("teacher_avatar", detail.teacher_pic_add );
        i.putExtra("teacher_name", detail.teacher_name);
        context.startActivity(i);
    }
    
    /** 检测是否可以预约  */
    public void sendCheckDescrbeTask(Activity aty, OrderCheckUtil.BuyCourseTimeListener listener) {
        if (ordercheck == null) {
            // The listener and activity are bound only here; a later call with a different
            // listener still reports to the first one.
            ordercheck = new OrderCheckUtil(listener, aty, 2);
        }
        // Checks eligibility for this teacher, the current user key and the subject; the result
        // returns through the listener.
        ordercheck.sendCheckReservationTask(detail.teacher_id, LocalDataUtil.getUserKey(), detail.subject);
    }

    /** 检测是否可以购买 */
    public void sendCheckOrderTask(Activity aty, OrderCheckUtil.BuyCourseTimeListener listener) {
        if (ordercheck == null) {
            ordercheck = new OrderCheckUtil(listener, aty, 2);
        }
        // Two arguments are passed as empty strings; only the teacher, user key and subject come
        // from the detail and local user data.
        ordercheck.sendCheckOrderTask(detail.teacher_id, LocalDataUtil.getUserKey(), "", detail.subject, "");
    }
    
}
