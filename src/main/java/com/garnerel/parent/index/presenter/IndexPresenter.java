/*
 * Runs the parent home screen for an IndexFragment: loadData starts three background tasks, and
 * their replies come back as Messages to the shared handler. The handler routes each reply by its
 * what code to a method that fills the reservation, order and teacher adapters, the side menu or
 * the notice views. Actions started from the list open screens for a result, and onActvityResult
 * turns each request and result code pair into a follow-up task or a reload. Some fields carry
 * state from a start call to its reply: reser, ct, and name, url and teacherId. initData must run
 * before loadData, and EventBus events arrive only between doOnResume and doOnPause.
 */
package com.garnerel.parent.index.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.DialogActivity;
import com.garnerel.a.a_2;
import com.garnerel.a.e;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.ad.AdManager;
import com.garnerel.common.lbs.LbsManager;
import com.garnerel.parent.R;
import com.garnerel.parent.index.ResvationNotifyListener;
import com.garnerel.parent.index.adapter.IndexOrderAdapter;
import com.garnerel.parent.index.adapter.IndexReserAdapter;
import com.garnerel.parent.index.adapter.IndexTeacherAdapter;
import com.garnerel.parent.index.eventbus.ResvationEvent;
import com.garnerel.parent.index.pojo.ConfirmTime;
import com.garnerel.parent.index.pojo.IndexResult;
import com.garnerel.parent.index.pojo.NoticeList;
import com.garnerel.parent.index.pojo.NotificationInfo;
import com.garnerel.parent.index.pojo.Order;
import com.garnerel.parent.index.pojo.Reservation;
import com.garnerel.parent.index.task.CheckNeedOrderChangedTask;
import com.garnerel.parent.index.task.GetProfileTask;
import com.garnerel.parent.index.task.IndexListTask;
import com.garnerel.parent.index.task.LessionConfirmOrderTimeTask;
import com.garnerel.parent.index.view.CancelTimeDialogActivity;
import com.garnerel.parent.index.view.CommentActivity;
import com.garnerel.parent.index.view.EvaluateActivity;
import com.garnerel.parent.index.view.HomePagerActivity;
import com.garnerel.parent.index.view.IndexFragment;
import com.garnerel.parent.main.view.MainActivity;
import com.garnerel.parent.order.pojo.OrderPay;
import com.garnerel.parent.order.pojo.Result;
import com.garnerel.parent.order.task.BeforeOrderPayTask;
import com.garnerel.parent.order.task.DeleteReservationTask;
import com.garnerel.parent.order.view.BuyCourseTimeActivity;
import com.garnerel.parent.order.view.OrderInfoHavingActivity;
import com.garnerel.parent.order.view.OrderInfoNoPayActivity;
import com.garnerel.parent.order.view.OrderInfoSuccessActivity;
import com.garnerel.parent.order.view.OrderPayEnoughActivity;
import com.garnerel.parent.order.view.OrderPayNotEnoughActivity;
import com.garnerel.parent.order.view.RevervationTimeActivity;
import com.garnerel.receiver.task.SetBaiduAccountTask;
import com.garnerel.teacherhomepage.pojo.Profile;
import com.garnerel.teacherhomepage.pojo.Teacher;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Extends LbsManager so the ad banner can be loaded once a city id is known. Listens for
 * reservation events to reload the home data.
 */
public class IndexPresenter extends LbsManager implements ParentHandleMsgInterface,
        ResvationNotifyListener {

    private final String TAG = "IndexPresenter";

    /**
     * Created in initData. Package-visible so the same instance is shown, cleared and reattached
     * by the handler and buildIndexView.
     */
    IndexReserAdapter indexReserAdapter;
    private IndexTeacherAdapter indexTeacherAdapter;
    IndexOrderAdapter indexOrderAdapter;
    /**
     * Created on the first coupon prompt and kept for later prompts, so the close listeners can
     * reach it.
     */
    PopWindowUtil popWindow;
    /** 通知预约、支付后刷新界面时的requestCode。 */
    public static final int REQUEST_CODE_CANNEL_COURSETIME = 100;
    /**
     * Request code for the modify-reservation screen. A result code of 100 from that screen
     * triggers a full reload.
     */
    public static final int REQUEST_CODE_MODIFY_REVERVATION = 2000;
    /**
     * Request code for both pay screens. Only a result equal to RESULT_CODE_PAY_SUCCESS (102)
     * reloads the home page.
     */
    public static final int REQUEST_CODE_PAY = 3000;
    public static final int RESULT_CODE_PAY_SUCCESS = 102;
    /**
     * Receives every task reply. The message's what code picks the branch, and each request method
     * obtains its Message with the code its reply should use.
     */
    public HlsHandle handler = new HlsHandle() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Called for every message before the switch, whatever the code.
                mPresenter.onHandleComplete();
                switch (msg.what) {
                // Code 0 is the reply to the push-account registration in initData, and nothing
                // more is done with it.
                case 0:
                    break;
                case 3:
                    // Code 3 swaps the order adapter into the appointment view instead of the
                    // reservation adapter.
                    mPresenter.cavAppointment.setAdapter(indexOrderAdapter);
                    break;
                // 5004 carries the Profile from loadDataGetProfileTask.
                case 5004:
                    handleReqGetProfileView(msg);
                    break;
                // 5005 is the reply to sendLessionConfirm and depends on ct having been set there.
                case 5005:
                    handleReqConfirmLessionView(msg, mAct.getActivity());
                    break;
                case 5001:
                    buildIndexView(msg);

                    break;
                // 5006 is the reply to cancelling a confirmed lesson time from onActvityResult.
                // Only success reloads the page.
                case 5006:
                    if (((Result) msg.obj).result) {
                        loadData();
                        b_2.a(mAct.getActivity(), R.string.reservation_change_status_succeed);
                    } else {
                        b_2.a(mAct.getActivity(), R.string.reservation_change_status_fail);
                    }
                    break;
                case 5008: {
                    // 订单是否有变化
                    if (((Result) msg.obj).result) {
                        mPresenter.needorder_seek_shape.setVisibility(View.VISIBLE);
                    } else {
                        mPresenter.needorder_seek_shape.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                // 5002 is the reply to DeleteReservationTask, sent when the cancel dialog returns
                // result 202.
                case 5002:
                    // 通知刷新
                    if (((Result) msg.obj).result) {
                        loadData();
                        b_2.a(mAct.getActivity(), R.string.reservation_cannel_succeed);
                    } else {
                        b_2.a(mAct.getActivity(), R.string.reservation_cannel_fail);
                    }
                    break;
                // 5007 is the reply to BeforeOrderPayTask from doOrderPayTask.
                case 5007: {
                    handleReqOrderBuyUnpay(msg);
                    break;
                }
                // 316 is passed to the application handler before the hosting activity is
                // finished. 402 below is passed on without finishing.
                case 316: {
                    ((HlsApplication) mAct.getActivity().getApplication()).handler
                            .sendEmptyMessage(msg.what);
                    mAct.getActivity().finish();
                }
                    break;
                case 402: {
                    ((HlsApplication) mAct.getActivity().getApplication()).handler
                            .sendEmptyMessage(msg.what);
                }
                    break;
                case 8: {
                    handleReqGetNewNoticeRingMsg(msg);
                }
                    break;
                case 9: {
                    handleReqGetNoticeNumber(msg);
                }
                    break;
                // 5009 is the code of the Message handed to IndexReserAdapter in initData. When it
                // arrives, the reservation list is redrawn and reattached.
                case 5009: {
                    indexReserAdapter.notifyDataSetChanged();
                    mPresenter.cavAppointment.setAdapter(indexReserAdapter);
                }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
                }
                // Runs after every handled branch, so a reply carrying a data bundle is also
                // checked for error content.
                if (msg.getData() != null) {
                    super.doHandleErrorMessage(msg.getData());
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Reservation picked in cancelReservation. It is read when the cancel dialog returns 202, so
     * it must be set before that result arrives.
     */
    public Reservation reser;
    /**
     * Created in initData. Each use checks for null, so pause, resume and banner loading do
     * nothing before initData runs.
     */
    private AdManager admanager;

    /**
     * mAct and mPresenter always point to the same fragment, set once in the constructor.
     */
    IndexFragment mAct;
    IndexFragment mPresenter;

    /**
     * Binds the handler to the fragment's activity. This assumes the fragment is already attached
     * when the presenter is built.
     */
    public IndexPresenter(IndexFragment mAct) {
        this.mAct = mAct;
        this.mPresenter = mAct;
        handler.setContext(mAct.getActivity());
    }

    // 取消加载动画dialog
    private void dismissDialog() {
        if (mPresenter.dialog != null && mPresenter.dialog.isShowing()) {
            mPresenter.dialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    final void handleReqGetNewNoticeRingMsg(Message msg) {
        List<NotificationInfo> list = ((NoticeList) msg.obj).messages;
        ArrayList<NotificationInfo> messages = (ArrayList<NotificationInfo>) list;
        mPresenter.showGetNotice(messages);
    }

    /**
     * 获取未读消息通知条数
     * */
    @SuppressWarnings("unchecked")
    final void handleReqGetNoticeNumber(Message msg) {
        List<NotificationInfo> list = ((NoticeList) msg.obj).messages;
        List<NotificationInfo> listNumber = new ArrayList<NotificationInfo>();
        ArrayList<NotificationInfo> messages = (ArrayList<NotificationInfo>) list;
        for (NotificationInfo mess : messages) {
            // 筛选message_readprop等于0的未读消息
            if (mess.message_readprop == 0) {
                listNumber.add(mess);
            }
        }
        int number = listNumber.size();
        mPresenter.handleReqGetNoticeNumber(number);
    }

    /**
     * Fills the header of the sliding menu with the user's name and picture, passes teacher_count
     * to the fragment, and stores profile fields under fixed keys.
     */
    final void handleReqGetProfileView(Message msg) {
        Profile res = (Profile) msg.obj;
        SlidingFragmentActivity act = (SlidingFragmentActivity) mAct.getActivity();
        // Returns early when the fragment is detached or the activity has no sliding menu. In
        // those cases no fields are stored and no coupon prompt is shown.
        if (act == null) {
            return;
        }
        SlidingMenu sm = act.getSlidingMenu();
        if (sm == null) {
            return;
        }
        // The menu's first child is the slider layout that holds the user_name and user_picture
        // views.
        View sliderView = sm.getChildAt(0);
        TextView userName = (TextView) sliderView.findViewById(R.id.user_name);

        mPresenter.setTeacherCount(res.teacher_count);
        // 圆形头像
        CircleImageView circle = (CircleImageView) sliderView
                .findViewById(R.id.user_picture);
        userName.setText(res.user_name);
        f_2.a().a(res.user_pic, circle);

        // 把数据存入缓存
        f.a("student_name", res.student_name);
        f.a("user_name", res.user_name);
        f.a("user_pic", res.user_pic);
        f.a("student_school", res.student_school);
        f.a("student_gender", res.student_gender);
        f.a("student_grade", res.student_grade);
        f.a("msg_noread", res.msg_noread);
        f.a("reqorderstatus", res.reqorderstatus);

        // 优惠券提示
        if (res.coupon_msg != null) {
            f.a("student_title", res.coupon_msg.title);
            f.a("student_content", res.coupon_msg.content);
            this.showPopupWindow(new View(mAct.getActivity()), res.coupon_msg.title,
                    res.coupon_msg.content);
            // 显示app首页窗口
            Intent intent = new Intent(mAct.getActivity(), MainActivity.class);
            mAct.startActivity(intent);
        }

    }

    private View popView;
    private TextView tv_message;
    private TextView tv_message1;

    /**
     * Inflates a fresh layout on every call, but popWindow is built only from the first one.
     * openView is then given the current layout, so each prompt shows the latest texts.
     */
    private void showPopupWindow(View floatView, String message, String message1) {
        popView = LayoutInflater.from(mAct.getActivity())
                .inflate(R.layout.coupon_prompt, null, true);

        tv_message = (TextView) popView.findViewById(R.id.tv_message);
        tv_message1 = (TextView) popView.findViewById(R.id.tv_message1);
        Button blindingPhone = (Button) popView.findViewById(R.id.btnClosePopwindow);
        blindingPhone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.closePopupWindow();
            }
        });
        // This button toggles the sliding menu before it closes the prompt. It relies on the host
        // activity being a SlidingFragmentActivity.
        Button closeBindPhone = (Button) popView.findViewById(R.id.coupones);
        closeBindPhone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SlidingFragmentActivity act = (SlidingFragmentActivity) mAct.getActivity();
                SlidingMenu sm = act.getSlidingMenu();
                sm.toggle();
                popWindow.closePopupWindow();
            }
        });

        // 初始化popWindow
        if (popWindow == null) {
            popWindow = new PopWindowUtil(mAct.getActivity(), popView);
        }

        tv_message.setText(message);
        tv_message1.setText(message1);

        // 显示popWindow
        popWindow.openView(popView, Gravity.CENTER_VERTICAL);
    }

    /**
     * Handles the 5001 reply. A null result leaves the lists and the loading dialog as they are.
     */
    public void buildIndexView(Message msg) {
        IndexResult result = (IndexResult) msg.obj;
        if (result != null) {
            new StringBuilder("list.size:").append(result.order.size());
            // 填充控件

            indexReserAdapter.setList(result.reservation);
            indexReserAdapter.notifyDataSetChanged();

            indexTeacherAdapter.setList(result.teacher_list);
            indexTeacherAdapter.notifyDataSetChanged();

            indexOrderAdapter.setList(result.order);
            indexOrderAdapter.notifyDataSetChanged();
            mPresenter.cavAppointment.setAdapter(indexReserAdapter);
            mPresenter.cavOrder.setAdapter(indexOrderAdapter);
            mPresenter.cavTeacher.setAdapter(indexTeacherAdapter);

            // 显示 课程预约 推荐老师 购买中的课程 分割线
            mPresenter.showCutLine(indexReserAdapter.getCount(), indexOrderAdapter.getCount(),
                    indexTeacherAdapter.getCount());

            // Dismissed only here on success. The event callbacks dismiss it when loading fails.
            mPresenter.dialog.dismiss();
        }
    }

    // teacher_id, teacher_name, teacher_price, teacher_pic_add,
    // teacher_subject, order_id
    public void buyLessionTimeForTeacherIndex(Order order) {
        Intent intent = new Intent(mAct.getActivity(), BuyCourseTimeActivity.class);
        intent.putExtra("order_id", order.order_id);
        intent.putExtra("teacher_id", order.teacher_id);
        intent.putExtra("price", order.teacher_price);
        intent.putExtra("subject", order.teacher_subject);
        intent.putExtra("pic",
                order.teacher_pic_add);
        intent.putExtra("name", order.teacher_name);
        mAct.startActivity(intent);
    }

    // teacher_id, teacher_name, teacher_price, teacher_pic_add,
    // teacher_subject, order_id
    public void buyLessonTime(Reservation reservation) {
        Intent intent = new Intent(mAct.getActivity(), BuyCourseTimeActivity.class);
        intent.putExtra("isReser", true);
        intent.putExtra("order_id", reservation.reservation_id);
        intent.putExtra("teacher_id", reservation.teacher_id);
        intent.putExtra("price", reservation.teacher_price);
        intent.putExtra("subject", reservation.teacher_subject);
        intent.putExtra("pic",
                reservation.teacher_pic_add);
        intent.putExtra("name", reservation.teacher_name);
        intent.putExtra("remark",reservation.remark);
        mAct.startActivity(intent);
    }

    /**
     * Keeps the reservation for onActvityResult. It shares request code 100 with
     * cancleLessonConfirm, and the result code (202 or 303) decides which follow-up runs.
     */
    public void cancelReservation(Reservation reser, Fragment fragment) {
        this.reser = reser;
        Intent intent = new Intent(fragment.getActivity(), DialogActivity.class);
        intent.putExtra("message", fragment.getResources().getString(
                R.string.msg_cannel_reservation));
        fragment.startActivityForResult(intent, REQUEST_CODE_CANNEL_COURSETIME);
    }

    /**
     * Keeps ct so that a 303 result from the dialog can build the cancel request with the lesson's
     * order, date and times.
     */
    public void cancleLessonConfirm(ConfirmTime ct, Fragment fragment) {
        this.ct = ct;
        fragment.startActivityForResult(
                new Intent(fragment.getActivity(), CancelTimeDialogActivity.class),
                REQUEST_CODE_CANNEL_COURSETIME);
    }

    /**
     * Sets the application's isclick flag, then shows the content if the menu is open and the menu
     * otherwise. Errors, such as a host that is not a SlidingFragmentActivity, are dropped.
     */
    public void doBtnTitleMenu() {
        try {
            HlsApplication.getInstance().isclick = true;
            SlidingFragmentActivity activity = (SlidingFragmentActivity) mAct.getActivity();
            // 获取侧滑栏
            SlidingMenu sm = activity.getSlidingMenu();
            // 判断侧滑栏是否显示
            if (sm.isMenuShowing()) {
                sm.showContent();
            } else {
                sm.showMenu();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unregistering here pairs with the registration in doOnResume. While paused, none of the
     * onEvent methods are delivered.
     */
    public void doOnPause() {
        EventBus.getDefault().unregister(this);
        if (admanager != null) {
            admanager.stop();
        }
        // The countdowns start again when onResume's refresh shows the reservations.
        if (indexReserAdapter != null) {
            indexReserAdapter.cancelTimers();
        }
    }

    /**
     * Registers this presenter for the onEvent callbacks. It must be balanced by doOnPause.
     */
    public void doOnResume() {
        EventBus.getDefault().register(this);
        if (admanager != null) {
            admanager.reStart();
        }
    }

    /**
     * Status "7", "12" and "8" each open their own detail screen with the order id. Any other
     * status opens nothing.
     */
    public void doOrderClick(Order order) {
        String status = order.status;
        if (status.equals("7")) {// 未支付
            Intent intent = new Intent(mAct.getActivity(),
                    OrderInfoNoPayActivity.class);
            intent.putExtra("order_id", order.order_id);
            mAct.startActivity(intent);
        } else if (status.equals("12")) {// 正在进行
            Intent intent = new Intent(mAct.getActivity(),
                    OrderInfoHavingActivity.class);
            intent.putExtra("order_id", order.order_id);
            mAct.startActivity(intent);
        } else if (status.equals("8")) {// 订单成功
            Intent intent = new Intent(mAct.getActivity(),
                    OrderInfoSuccessActivity.class);
            intent.putExtra("order_id", order.order_id);
            mAct.startActivity(intent);
        }

    }

    /**
     * Set by doOrderPayTask and read when the 5007 reply arrives. If a second pay request starts
     * before the first reply, the later values are used.
     */
    private String name;
    private String url;
    private String teacherId;

    /**
     * Saves the teacher's display data for the pay screen, then asks the server about the order.
     * The reply comes back as 5007 to handleReqOrderBuyUnpay.
     */
    public void doOrderPayTask(Order order) {
        name = order.teacher_name;
        url = order.teacher_pic_add;
        teacherId = order.teacher_id;

        // 提交后台处理
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        parm.req.put("order_id", order.order_id);

        new BeforeOrderPayTask().execute(this.handler.obtainMessage(5007),
                parm);
    }

    /**
     * On success it opens the comment screen with the confirm id and teacher id from ct. A failed
     * result shows nothing.
     */
    public void handleReqConfirmLessionView(Message msg, Activity act) {
        Result res = (Result) msg.obj;
        if (res.result) {
            b_2.a(act, R.string.msg_reskonwbooktime);
            Intent intent = new Intent(act, CommentActivity.class);
            intent.putExtra("confirm_id", ct.confirm_id);
            intent.putExtra("teacher_id", ct.order.teacher_id);
            act.startActivity(intent);
        }
    }

    public void handleReqOrderBuyUnpay(Message msg) {

        // The whole OrderPay object is passed on to whichever pay screen opens.
        OrderPay order = (OrderPay) msg.obj;
        // 验证返回参数
        // 当未支付时 "need_pay":"需要支付的钱"
        int need_pay = -1;
        try {
            // Float.parseFloat is rounded up before the int cast: "12.5" gives 13 and "0.99" gives
            // 1, and both go to the not-enough screen. A parse
            // failure, a null result or a null need_pay leaves -1 and shows the toast. Any other
            // negative value, such as "-3", starts nothing.
            need_pay = (int) Math.ceil(Float.parseFloat(order.result.need_pay));
        } catch (Exception e) {
        }

        // 待支付
        if (need_pay > 0) {
            // 余额不足
            Intent intent = new Intent(mAct.getActivity(),
                    OrderPayNotEnoughActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            intent.putExtra("teacherId", teacherId);
            intent.putExtra("info", order);
            // Started for a result, so that on return onActvityResult reloads when the result code
            // is 102.
            mAct.startActivityForResult(intent, REQUEST_CODE_PAY);

        }
        else if (need_pay == 0) {
            // 余额充足
            Intent intent = new Intent(mAct.getActivity(),
                    OrderPayEnoughActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            intent.putExtra("teacherId", teacherId);
            intent.putExtra("info", order);
            mAct.startActivityForResult(intent, REQUEST_CODE_PAY);
        }
        // 解析异常
        else if (need_pay == -1) {
            b_2.a(mAct.getActivity(), "数据解析异常", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Opens the teacher's home page from a reservation row. openTeacherIndexPage and
     * suggestTeacherDeatil do the same from an order and a recommended teacher.
     */
    public void handleTeacherClick(Reservation reservation) {
        Intent intent = new Intent(mAct.getActivity(), HomePagerActivity.class);
        intent.putExtra("teacher_id", reservation.teacher_id);
        mAct.startActivity(intent);
    }

    /**
     * Must run before loadData and before any reply reaches buildIndexView, because it creates all
     * three adapters and the ad manager.
     */
    public void initData(OnClickListener listener, View view) {

        /**
         * 初始化控制器
         */
        indexOrderAdapter = new IndexOrderAdapter(mAct.getActivity(), listener);
        // The reservation adapter holds this message. When a 5009 message reaches the handler, the
        // list is redrawn and reattached.
        Message msg = handler.obtainMessage(5009);
        indexReserAdapter = new IndexReserAdapter(mAct.getActivity(), listener, msg);
        indexTeacherAdapter = new IndexTeacherAdapter(mAct.getActivity());

        mPresenter.cavAppointment.setAdapter(indexReserAdapter);
        mPresenter.cavTeacher.setAdapter(indexTeacherAdapter);
        mPresenter.cavOrder.setAdapter(indexOrderAdapter);

        // 初始化ad
        this.admanager = new AdManager(mAct.getActivity(), view);

        // 初始化无网络提示
        mPresenter.no_network_tip.setVisibility(View.GONE);

        // 配置BaiduPushService
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        parm.req.put("user_id", f.a("user_id"));
        parm.req.put("baidu_id", f.a("baidu_id"));
        parm.req.put("channel_id", f.a("channel_id"));
        new SetBaiduAccountTask().execute(handler.obtainMessage(0),
                parm);
        f.a("baidu_id");
        f.a("channel_id");
    }

    /**
     * Left empty, so this presenter takes no action when the location city is set up.
     */
    @Override
    public void initLbsCity() {

    }

    @Override
    public void initLoadAdBanner(String cityId) {
        // 加载广告
        if (admanager != null) {
            admanager.reqLoadBannerTask(cityId);
        }
    }

    /**
     * Clears the old orders and shows the loading dialog before it starts the three requests.
     * Their replies arrive as 5001, 5004 and 5008, in whatever order the tasks finish.
     */
    public void loadData() {
        mPresenter.hideCutLine();
        mPresenter.no_network_tip.setVisibility(View.GONE);
        if (indexOrderAdapter != null) {
            indexOrderAdapter.clear();
            indexOrderAdapter.notifyDataSetChanged();
        }
        // A failure to show the dialog is ignored so that the requests still start.
        try {
            mPresenter.dialog.show();
        } catch (Exception e) {

        }
        loadDataIndexListTask(handler.obtainMessage(5001));
        loadDataGetProfileTask(handler.obtainMessage(5004));
        loadDataNeedOrderChangedTask(handler.obtainMessage(5008));
    }

    public void loadDataGetProfileTask(Message msg) {
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        parm.req.put("parent_id", f.a("user_id"));
        new GetProfileTask().execute(msg, parm);
    }

    public void loadDataIndexListTask(Message msg) {
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        // This task sends the user id under the key "parenteid". The profile and order-change
        // tasks send it under "parent_id".
        parm.req.put("parenteid", f.a("user_id"));
        new IndexListTask().execute(msg, parm);
    }

    public void loadDataNeedOrderChangedTask(Message msg) {
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        parm.req.put("parent_id", f.a("user_id"));
        new CheckNeedOrderChangedTask().execute(msg, parm);
    }

    /**
     * Opens the reservation time screen in modify mode with the reservation attached. Result code
     * 100 reloads the page.
     */
    public void modifyResuervaton(Reservation reservation, Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), RevervationTimeActivity.class);
        intent.putExtra("isModify", true);
        intent.putExtra("reservation", reservation);
        fragment.startActivityForResult(intent, REQUEST_CODE_MODIFY_REVERVATION);
    }

    /**
     * Request code 100 is shared by cancelReservation and cancleLessonConfirm. Result 202 deletes
     * this.reser, and 303 cancels the lesson time in ct. Result 404, and any other result, does
     * nothing.
     */
    public void onActvityResult(int requestCode, int resultCode, Intent data) {
        // 删除预约
        if (requestCode == REQUEST_CODE_CANNEL_COURSETIME) {
            if (resultCode == 202) {
                BaseRequestParam parm = new BaseRequestParam();
                parm.req = new HashMap<String, String>();
                parm.req.put("id", this.reser.reservation_id);
                new DeleteReservationTask().execute(this.handler.obtainMessage(5002),
                        parm);
            } else if (resultCode == 404) {

            } else if (resultCode == 303) {
                // 获取理由
                Bundle sourceData = data.getExtras();
                SourceData s = (SourceData) sourceData.get("reason_source_data");
                BaseRequestParam parm = new BaseRequestParam();
                parm.req = new HashMap<String, String>();
                parm.req.put("order_id", ct.order.order_id);
                parm.req.put("confirm_id", ct.confirm_id);
                parm.req.put("lession_date", ct.lession_date);
                parm.req.put("lession_starttime", ct.lession_starttime);
                parm.req.put("lession_endtime", ct.lession_endtime);
                // Status "2" marks a cancel. sendLessionConfirm uses the same task with status
                // "0", and its reply comes back as 5005 instead of 5006.
                parm.req.put("status", "2"); // 取消
                parm.req.put("deny_reason", s.id);
                new LessionConfirmOrderTimeTask().execute(this.handler.obtainMessage(5006),
                        parm);
            }
        }
        // 修改预约
        else if (requestCode == REQUEST_CODE_MODIFY_REVERVATION) {
            if (resultCode == 100) {
                // 重新刷新预约
                loadData();
            }
        }
        // 支付后刷新主页
        else if (requestCode == REQUEST_CODE_PAY) {
            if (resultCode == IndexPresenter.RESULT_CODE_PAY_SUCCESS) {
                loadData();
            }
        }

    }

    /**
     * Dismisses the loading dialog and shows the no_network_tip view. While dlg_is_show still has
     * a count of 1, it also makes the a_2 call once and counts the latch down to 0.
     */
    public void onEvent(e msg) {
        this.dismissDialog();
        new StringBuilder("=========IndexPresenter"+"count:").append(this.dlg_is_show.getCount());
        // 只在第一次时处理
        if (this.dlg_is_show.getCount() > 0) {
            a_2.a().a(this.mPresenter.getActivity());
            this.dlg_is_show.countDown();
        }
        // 显示无网络提示
        this.mPresenter.no_network_tip.setVisibility(View.VISIBLE);

        this.mPresenter.retry_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A fresh latch lets the next occurrence of this event make the one-time call
                // again after a retry.
                dlg_is_show = new CountDownLatch(1);
                loadData();
            }
        });

    }

    /**
     * Text is shown only when it is longer than one character. toast_is_show is never replaced, so
     * this happens at most once per presenter instance.
     */
    public void onEvent(com.garnerel.a.f msg) {
        this.dismissDialog();
        // 只提示一次
        if (this.toast_is_show.getCount() > 0) {
            if (msg.a().length() > 1) {
                b_2.b(this.mAct.getActivity(), msg.a());
            }
            this.toast_is_show.countDown();
        }
    }

    /**
     * Package-visible and replaced on each retry, unlike toast_is_show, which stays at 0 after its
     * first use.
     */
    CountDownLatch dlg_is_show = new CountDownLatch(1);
    private CountDownLatch toast_is_show = new CountDownLatch(1);

    @Override
    public void onEvent(ResvationEvent evet) {
        this.loadData();
    }

    public void openTeacherIndexPage(Order order) {
        Intent intent = new Intent(mAct.getActivity(), HomePagerActivity.class);
        intent.putExtra("teacher_id", order.teacher_id);
        mAct.startActivity(intent);
    }

    /**
     * Shared by sendLessionConfirm, cancleLessonConfirm, the 303 result path and the 5005 reply.
     * The latest call that sets it decides which lesson those follow-ups use.
     */
    private ConfirmTime ct;

    /**
     * Sends status "0" with an empty deny reason for the lesson time in ct. On success, the 5005
     * reply opens the comment screen.
     */
    public void sendLessionConfirm(ConfirmTime ct) {

        this.ct = ct;
        BaseRequestParam parm = new BaseRequestParam();
        parm.req = new HashMap<String, String>();
        parm.req.put("order_id", ct.order.order_id);
        parm.req.put("confirm_id", ct.confirm_id);
        parm.req.put("lession_date", ct.lession_date);
        parm.req.put("lession_starttime", ct.lession_starttime);
        parm.req.put("lession_endtime", ct.lession_endtime);
        parm.req.put("status", "0"); // 0：确定老师的预约时间
        parm.req.put("deny_reason", "");
        new LessionConfirmOrderTimeTask().execute(this.handler.obtainMessage(5005),
                parm);
    }

    public void suggestTeacherDeatil(Teacher teacher) {
        // 点击推荐老师 -> 老师主页
        Intent intent = new Intent(mAct.getActivity(), HomePagerActivity.class);
        intent.putExtra("teacher_id", teacher.id);
        mAct.startActivity(intent);
    }

    /**
     * Opens the evaluation screen with only the reservation's teacher id.
     */
    public void writeEvaluate(Reservation reservation) {
        Intent intent = new Intent(mAct.getActivity(), EvaluateActivity.class);
        intent.putExtra("teacher_id", reservation.teacher_id);
        mAct.startActivity(intent);
    }

}
