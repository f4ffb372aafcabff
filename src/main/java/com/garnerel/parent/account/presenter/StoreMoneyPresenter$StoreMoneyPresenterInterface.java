package com.garnerel.parent.account.presenter;

/**
 * Callbacks the presenter uses to update the top-up screen's views.
 */
public interface StoreMoneyPresenter$StoreMoneyPresenterInterface {

    public void setTitle(String string);

    public void setTvBalanceText(String string);

    public void setAccountNumText(String string);

    public void setEditMoneyText(String string);
}
