/*
 * Builds the view half of the booking course chooser. It inflates the layout, binds the annotated
 * widgets and click handlers through xUtils, and forwards back and next clicks to whichever event
 * handler setEvent received. init must run before any widget field is touched, and setEvent must
 * run before any click arrives.
 */
package com.garnerel.parent.presenter.order.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CreateDescrbeView implements MvpView {

    private ICreateDescrbeEvent mEvent;
    /*********************
     * 二级页面必需属性
     *********/
    private View mView;
    // 标题
    @ViewInject(R.id.title_name)
    public TextView title;
    // 返回按钮
    @ViewInject(R.id.back)
    private Button back;
    // 下一步按钮
    @ViewInject(R.id.btn_create_next)
    Button btn_create_next;
    // 选择科目listview
    @ViewInject(R.id.choose_course)
    ListView choose_course;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // 获取View
        mView = inflater.inflate(R.layout.activity_create_descrbe, container, true);
        // 注入
        ViewUtils.inject(this, mView);
        // 设置标题
        title.setText("预约");
    }

    @Override
    public View getView() {
        return mView;
    }

    public <T> void setEvent(T event) {
        // The cast is unchecked, so an event object that is not an ICreateDescrbeEvent fails here
        // with ClassCastException rather than at click time.
        mEvent = (ICreateDescrbeEvent) event;
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    public void txtMenuClick(View v) {
        mEvent.finish();
    }

    /**
     * 下一步
     */
    @OnClick(R.id.btn_create_next)
    public void createOrderClick(View v) {
        mEvent.createOrder();
    }

}
