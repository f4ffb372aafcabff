package com.garnerel.parent.presenter.order.detail;

import com.garnerel.parent.presenter.order.detail.pojo.SubOrder;

import java.util.List;

/**
 * 用户操作本页面的事件
 *
 */
public interface IOrderDetailEvent  {

    /** 关闭本页面  */
    public void finish();
    
    /** 显示错误提示  */
    public void showError(String message);
    
    /** 构造列表展示  */
    public void buildSubOrderListview(List<SubOrder> array);
    
    /** 进行支付  */
    public void payOrder();
    
    /** 打开老师信息  */
    public void openTeacherHomepage();
    
    /** 讨论  */
    public void makeChatClick();
    
    /** 再次购买   */
    public void buyorderAgain();
    
    /** 删除订单  */
    public void deleteOrder();

    
    
}
