package com.garnerel.parent.main.view;

/**
 * <p/>
 * 主页面事件实现接口
 */
public interface HomeEvent {
    /**
     * 打开定位界面
     */
    void openSelectLocationActivity();

    /**
     * 打开搜索界面
     */
    void openSearchActivity();

    /**
     * 打开急速下单界面
     */
    void openCreateNeedOrderActivity();

}
