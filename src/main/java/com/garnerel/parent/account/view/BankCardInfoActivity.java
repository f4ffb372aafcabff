/*
 * Shows the bound bank card. onCreate injects the views and builds BankCardInfoPresenter with this
 * activity as both context and listener, and the presenter fills the screen by calling
 * initComponseValue. The title back button finishes the activity, and the rebind button hands off
 * to the presenter's rebindCardClick.
 */
package com.garnerel.parent.account.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.presenter.BankCardInfoPresenter;
import com.garnerel.parent.account.presenter.BankCardInfoPresenter$BankCardInfoPresenterListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * 银行账号信息
 *
 */
public class BankCardInfoActivity extends MobclickAgentActivity implements BankCardInfoPresenter$BankCardInfoPresenterListener {

    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.btn_title_menu_back)
    private Button back;

    /**
     * Both ids share this listener; the clicked view is compared by identity with the injected
     * fields, so each branch depends on its field having been injected.
     */
    @OnClick(value = {R.id.btn_title_menu_back, R.id.btn_rebind_card})
    public void ClickListener(View v) {
        if (v == back) {
            finish();
        }

        if (v == btnRebindCard) {
            bnkCardInfPresenter.rebindCardClick();
        }
    }

    //姓名
    @ViewInject(R.id.user_name)
    private TextView userName;

    //银行卡号 
    @ViewInject(R.id.card_id)
    private TextView cardId;

    //银行名称 
    @ViewInject(R.id.add)
    public TextView add;

    @ViewInject(R.id.bank_add)
    private TextView bankAdd;

    @ViewInject(R.id.iv_bank)
    private ImageView ivBank;

    @ViewInject(R.id.btn_rebind_card)
    private Button btnRebindCard;

    private BankCardInfoPresenter bnkCardInfPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info_layout);
        ViewUtils.inject(this);

        // The views must be injected first, so that initComponseValue has fields to fill when the
        // presenter calls it.
        bnkCardInfPresenter = new BankCardInfoPresenter(this, this);
        bnkCardInfPresenter.initData(title);

    }

    @Override
    public void initComponseValue(Account account, String accNum, int bankIcon) {
        this.userName.setText(account.account_name);
        this.cardId.setText(accNum);
        this.ivBank.setImageResource(bankIcon);
        this.bankAdd.setText(account.bank_detail);

    }
}
