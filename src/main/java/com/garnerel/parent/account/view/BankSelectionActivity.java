/*
 * Shows a list of banks whose contents the presenter sets up from the ListView passed to initData.
 * The two header rows and each list item are forwarded to BankSelectionPresenter, the item by its
 * position.
 */
package com.garnerel.parent.account.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.account.presenter.BankSelectionPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/**
 * 
 * 选择银行
 *
 */
public class BankSelectionActivity extends MobclickAgentActivity{

    @ViewInject(R.id.rellay_bank)
    private RelativeLayout rellayBank;
    
    @ViewInject(R.id.rellay_sub_bank)
    private RelativeLayout rellaySubBank;
    
    @ViewInject(R.id.lv_bank)
    private ListView lvBank;
    
    private BankSelectionPresenter mPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_selection_layout);
        ViewUtils.inject(this);
        
        mPresenter = new BankSelectionPresenter(this);
        mPresenter.initData(lvBank);
    }
    
    // 控件点击事件
    @OnClick(value = {R.id.rellay_bank , R.id.rellay_sub_bank})
    public void onClickView(View v) {
        // Both rows share this listener and are told apart by identity against the injected
        // fields.
        if (v == rellayBank) {
            mPresenter.doRellayBank();
        }
        
        if (v == rellaySubBank) {
           mPresenter.doRellaySubBank();
        }
    }

    @OnItemClick(R.id.lv_bank)
    public void onItemClickListView(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's position goes to the presenter unchanged; the view and id are not used.
        mPresenter.doItemClickListView(position);
    }
}
