package com.garnerel.parent.presenter.order.detail;

/**
 * 用户操作本页面的事件
 *
 */
public interface IDescrbeDetailEvent  {

    /** 关闭本页面  */
    public void finish();
    
    
    /** 显示错误提示  */
    public void showError(String message);
    
    
    /** 点击：修改预约  */
    public void waitModifyDescrbeClick();
    
    /** 点击：取消预约   */
    public void waitChancelDescrbeClick();
    
    /** 点击：删除预约  */
    public void deleteDescrbeClick();
    
    /** 点击：创建新的预约   */
    public void createNewDescrbeClick();


    /** 点击老师，查看老师资料  */
    public void viewTeacherHomepageClick();
    
    /** 点击讨论  */
    public void makeChatClick();
    
    /** 点击不喜欢   */
    public void unlikeClick();
    
    /** 点击再次购买订单   */
    public void buyOrder();

    
}
