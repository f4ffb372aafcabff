/*
 * Lets the user pick an entry from an expandable list whose adapter the presenter supplies through
 * setAdapter. Expanding a group passes that group's SourceData to doReqProvinceDistrictTask;
 * clicking a child checks it, reports its positions to the presenter's onChildClick and finishes.
 * Of the two header rows, rellayCity finishes with the default result and rellayBank finishes with
 * result code 505, letting the caller tell them apart.
 */
package com.garnerel.parent.account.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.account.adapter.BankCityExpanAdapter;
import com.garnerel.parent.account.presenter.BankCitySelectionPresenter;
import com.garnerel.parent.account.presenter.BankCitySelectionPresenter$BankCitySelectionPresenterInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnChildClick;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnGroupClick;

/**
 * 
 * 银行城市选择
 *
 */
public class BankCitySelectionActivity extends MobclickAgentActivity implements BankCitySelectionPresenter$BankCitySelectionPresenterInterface{

 
    @ViewInject(R.id.rellay_city)
    private RelativeLayout rellayCity;

    @ViewInject(R.id.rellay_bank)
    private RelativeLayout rellayBank;

    @ViewInject(R.id.elv_bank_city)
    private ExpandableListView elvBankCity;
    
    private BankCitySelectionPresenter bnkCitySelPresenter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_city_slection_layout);
        ViewUtils.inject(this);
        
        bnkCitySelPresenter = new BankCitySelectionPresenter(this, this);
        bnkCitySelPresenter.initData();
     }

    // 控件点击事件
    @OnClick(value = {R.id.rellay_city, R.id.rellay_bank})
    public void onClickView(View v) {
        if (v == rellayCity) {
            finish();
        }

        if (v == rellayBank) {
            this.setResult(505);
            finish();
        }
    }
    
    private CheckedTextView _ctv;
    
    /**
     * Returning true tells ExpandableListView the click is handled, so its own expand and collapse
     * are skipped and this method does both. Only an expand requests data, so reopening a group
     * requests it again.
     */
    @OnGroupClick(R.id.elv_bank_city)
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
                            
    // 判断
    if (!elvBankCity.isGroupExpanded(groupPosition)) {
        // 如果组是收缩的，则展开
        elvBankCity.expandGroup(groupPosition);
        // The adapter's group objects must be SourceData or this cast throws.
        SourceData data = (SourceData)elvBankCity.getExpandableListAdapter().getGroup(groupPosition);
        bnkCitySelPresenter.doReqProvinceDistrictTask(data);
    } else {
        //关闭
        elvBankCity.collapseGroup(groupPosition);
    }

    return true;
    }

    @Override
    public void setAdapter(BankCityExpanAdapter adapter) {
        elvBankCity.setAdapter(adapter);
    }
    
    @OnChildClick(R.id.elv_bank_city)
    public boolean onChildChlick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {

        // _ctv remembers the last checked row so that only one child shows as checked.
        if(_ctv!= null ){
            _ctv.setChecked(false);
        }
        
         // Child views must be CheckedTextView for this cast to hold.
         CheckedTextView ctv = (CheckedTextView) v;
         ctv.setChecked(true);
         _ctv = ctv;
         
         // The presenter gets the positions before finish closes the screen; returning false
         // reports the click as not handled.
         bnkCitySelPresenter.onChildClick(this,groupPosition,childPosition);
    finish();
        return false;
    }
}
