package com.garnerel.parent.presenter.order.detail;

/**
 * 用户操作本页面的事件
 *
 */
public interface ISubOrderDetailEvent  {

    /** 关闭本页面  */
    public void finish();
    
    /** 显示错误提示  */
    public void showError(String message);
    
    /** 确认完成课程  */
    public void waitConfirm_lesson();
    
    /** 拒绝确认  */
    public void waitConfirm_refuse();
    
    /** 评论  */
    public void waitRemark();
    
    /** 打开自定义面板  */
    public void openCustomPanel();

}
