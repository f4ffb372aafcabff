/*
 * Binds the reservation detail layout and maps each button to one IDescrbeDetailEvent call. init
 * inflates the layout, injects the widgets and blanks every text field. buildView later fills them
 * from a DescrbeDetail and uses its status to choose which status panel and action panel to show.
 * All clicks go to the event given through setEvent, so setEvent must be called before the user
 * can tap anything.
 */
package com.garnerel.parent.presenter.order.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.detail.pojo.DescrbeDetail;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 预约详情页面视图
 */
public class DescrbeDetailView implements MvpView {

    /**
     * ViewUtils.inject fills these fields in init; they are null until then.
     */
    @ViewInject(R.id.btn_title_menu_back)
	private Button back;

    @ViewInject(R.id.tv_title)
	public TextView title;

    @ViewInject(R.id.teacher_name)
	TextView teacher_name;
    @ViewInject(R.id.classcount_value)
	TextView classcount_value;
    @ViewInject(R.id.lesson_time_value)
	TextView lesson_time_value;
    @ViewInject(R.id.classaddress_value)
	TextView classaddress_value;
    @ViewInject(R.id.marknote_value)
	TextView marknote_value;

    @ViewInject(R.id.orderno_value)
	TextView orderno_value;
    @ViewInject(R.id.ordertime_value)
	TextView ordertime_value;
    
    @ViewInject(R.id.teacher_subject)
	TextView teacher_subject;
    @ViewInject(R.id.teacher_avatar_img)
	ImageView teacher_avatar_img;
    @ViewInject(R.id.teacher_info_layout)
	RelativeLayout teacher_info_layout;
    
	/**
	 * Action panels, one per reservation state; buildView shows the one matching the status but
	 * never hides the others.
	 */
	@ViewInject(R.id.operpanel_cancel)   /* 已取消操作面板  */
    RelativeLayout operpanel_cancel;
    @ViewInject(R.id.operpanel_wait)     /* 待接受操作面板  */ 
    RelativeLayout operpanel_wait;
    @ViewInject(R.id.cancel_del)       /* 删除预约  */ 
    Button cancel_del;
    @ViewInject(R.id.cancel_retry)   /* 再次预约  */
    Button cancel_retry;
    @ViewInject(R.id.cancel_chat)    /* 已取消处的  讨论  */
    Button cancel_chat;
    @ViewInject(R.id.operpanel_ongoing)   /* 已确认操作面板  */
    RelativeLayout operpanel_ongoing;
   
    @ViewInject(R.id.wait_modify)  /* 修改预约  */
    Button wait_modify;
    @ViewInject(R.id.wait_cancel)  /* 取消预约  */
    Button wait_cancel;
    @ViewInject(R.id.wait_chat)  /* 待接受处的  讨论  */
    Button wait_chat;

    @ViewInject(R.id.operpanel_complete)   /* 已评价操作面板  */
    FrameLayout operpanel_complete;

    /**
     * Status panels; for each of the four known statuses, buildView shows exactly one of these and
     * hides the other three.
     */
    @ViewInject(R.id.subscribe_status_cancel)   /* 已取消的状态面板  */
    RelativeLayout subscribe_status_cancel;
    @ViewInject(R.id.subscribe_status_waitaccept)   /* 待接受的状态面板  */
    RelativeLayout subscribe_status_waitaccept;
    @ViewInject(R.id.subscribe_status_ongonging)   /* 已确认的状态面板  */
    RelativeLayout subscribe_status_ongonging;
    @ViewInject(R.id.subscribe_status_complete)   /* 已评价的状态面板  */
    RelativeLayout subscribe_status_complete;
    
    @ViewInject(R.id.subscribe_complete_chat)  /* 已评价处的  讨论  */
    Button subscribe_complete_chat;
    @ViewInject(R.id.subscribe_complete_buyorder)  /* 已评价处的  再次购买  */
    Button subscribe_complete_buyorder;
    @ViewInject(R.id.subscribe_unlike)  /* 不喜欢  */
    Button subscribe_unlike;
    @ViewInject(R.id.ongoing_cancel)  /* 已预约的   取消  */
    Button ongoing_cancel;
    @ViewInject(R.id.ongoing_chat)   /* 已预约的  讨论  */
    Button ongoing_chat;
    @ViewInject(R.id.ongoing_buyorder)   /* 已预约的  再次购买  */
    Button ongoing_buyorder;
    
    /**
     * Receives every click; it must be set through setEvent before any click arrives.
     */
    private IDescrbeDetailEvent mEvent;
    private View    mView;
    private final String TAG = "DescrbeDetailView";

    @Override
    public void init(LayoutInflater mInflater, ViewGroup parent) {
         // Because attachToRoot is true, inflate returns parent itself, so mView and getView give
         // the container rather than the inflated layout's root.
         mView = mInflater.inflate(R.layout.activity_descrbe_detail, parent, true );
         // Injection must come before the setText calls below, since it binds the annotated fields
         // and the @OnClick handlers.
         ViewUtils.inject(this, mView);
         title.setText("预约详情");
         // Cleared so no placeholder text shows while the detail is loading.
         teacher_name.setText("");
         teacher_subject.setText("");
         classcount_value.setText("");
         lesson_time_value.setText("");
         classaddress_value.setText("");
         marknote_value.setText("");
         orderno_value.setText("");
         ordertime_value.setText("");
         // The delete button is hidden at start, and buildView never shows it.
         cancel_del.setVisibility(View.GONE);
    }
    
    @Override
    public View getView() {
        return mView;
    }
    
    public <T> void setEvent(T event) {
        // Unchecked cast: an object that is not an IDescrbeDetailEvent fails here with
        // ClassCastException.
        mEvent = (IDescrbeDetailEvent) event;
    }
    
    /** 显示内容  */
    public void buildView(DescrbeDetail detail) {
        // A missing detail or teacher name leaves the blank fields from init in place.
        if (detail != null && detail.teacher_name != null ) {
            try {
                teacher_name.setText(detail.teacher_name);
                teacher_subject.setText(getSubject(detail.subject));
                // The hour count gets the lesson unit as a suffix; for example, try_hour 2 gives
                // "2课时".
                classcount_value.setText(detail.try_hour + "课时");
                lesson_time_value.setText(detail.try_time);
                classaddress_value.setText(detail.address);
                marknote_value.setText(detail.remark);
                orderno_value.setText(detail.order_id);
                ordertime_value.setText( detail.create_time );
                // The re-reserve button shows only when enable_resv is true.
                if (detail.enable_resv) {
                    cancel_retry.setVisibility(View.VISIBLE);
                } else {
                    cancel_retry.setVisibility(View.GONE);
                }
                
                ImageLoader.getInstance().displayImage(detail.teacher_pic_add, teacher_avatar_img);
                // 状态：已取消，待接受，已评价，已确认
                OrderStatusUtil.DESCRBE_STATUS status = OrderStatusUtil.getDescrbeStatus(detail.status);
                // A status that matches none of the four branches changes no panel.
                if (status == OrderStatusUtil.DESCRBE_STATUS.CANCEL) {
                    operpanel_cancel.setVisibility(View.VISIBLE);
                    subscribe_status_cancel.setVisibility(View.VISIBLE);
                    subscribe_status_waitaccept.setVisibility(View.GONE);
                    subscribe_status_ongonging.setVisibility(View.GONE);
                    subscribe_status_complete.setVisibility(View.GONE);
                    
                } else if (status == OrderStatusUtil.DESCRBE_STATUS.WAIT) {
                    operpanel_wait.setVisibility(View.VISIBLE);
                    subscribe_status_waitaccept.setVisibility(View.VISIBLE);
                    subscribe_status_cancel.setVisibility(View.GONE);
                    subscribe_status_ongonging.setVisibility(View.GONE);
                    subscribe_status_complete.setVisibility(View.GONE);
                    
                } else if( status == OrderStatusUtil.DESCRBE_STATUS.COMPLETE ) {
                    operpanel_complete.setVisibility(View.VISIBLE);
                    subscribe_status_complete.setVisibility(View.VISIBLE);
                    subscribe_status_cancel.setVisibility(View.GONE);
                    subscribe_status_ongonging.setVisibility(View.GONE);
                    subscribe_status_waitaccept.setVisibility(View.GONE);
                    
                } else if (status == OrderStatusUtil.DESCRBE_STATUS.ONGOING) {
                    operpanel_ongoing.setVisibility(View.VISIBLE);
                    subscribe_status_ongonging.setVisibility(View.VISIBLE);
                    subscribe_status_cancel.setVisibility(View.GONE);
                    subscribe_status_complete.setVisibility(View.GONE);
                    subscribe_status_waitaccept.setVisibility(View.GONE);
                }
                
            } catch (Exception e) {
                // Any failure while filling the view is reported and shown to the user as a load
                // error, so it does not end the screen.
                ErrorReporter.reportError("", e);
                mEvent.showError("数据加载错误");
            }
        }
    }
    /** 数据ID转化为显示文字 */
    private String getSubject(String subject) {
        String result = "";
        // Reads the "subject" list from the "base_data" source on every call; nothing is cached
        // here.
        List<SourceData> list = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
        for (SourceData item : list ) {
            // A null subject never matches, so the result stays "".
            if (item.id.equals(subject)) {
                result = item.name;
                break;
            }
        }
        // Returns an empty string when no id matches, so an unknown subject shows as blank.
        return result;
    }
    
    @OnClick(R.id.btn_title_menu_back)
    public void txtMenuClick(View v) {
        // Back closes the screen through the event's finish.
        mEvent.finish();
    }
    
    @OnClick(R.id.wait_modify)
    public void waitModifyClick(View v) {
        mEvent.waitModifyDescrbeClick();
    }
    
    /** 点击：取消预约  */
    @OnClick({R.id.wait_cancel, R.id.ongoing_cancel})
    public void waitChancelClick(View v) {
        // The waiting cancel button and the ongoing cancel button both run the same
        // confirm-then-cancel flow.
        mEvent.waitChancelDescrbeClick();
    }
    
    /** 点击：删除预约  */
    @OnClick(R.id.cancel_del)
    public void deleteClick(View v) {
        mEvent.deleteDescrbeClick();
    }
    
    /** 点击：再次预约  */
    @OnClick(R.id.cancel_retry)
    public void createNewClick(View v) {
        mEvent.createNewDescrbeClick();
    }
    
    
    /** 点击老师，查看老师资料  */
    @OnClick(R.id.teacher_info_layout)
    public void viewTeacherHomepageClick(View v) {
        mEvent.viewTeacherHomepageClick();
    }
    
    @OnClick({R.id.ongoing_buyorder, R.id.subscribe_complete_buyorder})
    public void ongoning_buyorderClick(View v) {
        // Both buttons registered for this method pass the check, so either one starts the repeat
        // purchase.
        if (v == subscribe_complete_buyorder || v == ongoing_buyorder) {
            mEvent.buyOrder();
        }
    }
    
    @OnClick({R.id.cancel_chat, R.id.wait_chat, R.id.ongoing_chat, R.id.subscribe_complete_chat})
    public void makechat(View v) {
        // All four chat buttons open the same chat with the reservation's teacher.
        mEvent.makeChatClick();
    }
    
    @OnClick(R.id.subscribe_unlike)
    public void subscrbeUnlike(View v) {
        // Opens the evaluation screen for the reservation's teacher.
        mEvent.unlikeClick();
    }

}
