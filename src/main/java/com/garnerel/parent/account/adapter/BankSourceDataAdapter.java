package com.garnerel.parent.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.bankcard.BankCardInfoUtil;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;

/**
 * Rows of the supported banks (base data "support_bank") for the single-choice bank picker: the
 * bank's logo, looked up by its id, and its name.
 */
public class BankSourceDataAdapter extends IndexSourceDataAdapter {
	private BankCardInfoUtil bankUtil = new BankCardInfoUtil();

	public BankSourceDataAdapter(Activity act) {
		super(act);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CheckedTextView tvBankName = (CheckedTextView) super.getView(position, view, parent);
		// An unknown bank id gives 0, which shows no logo.
		tvBankName.setCompoundDrawablesWithIntrinsicBounds(bankUtil.getBankResID(((SourceData) getItem(position)).id), 0, 0, 0);
		return tvBankName;
	}
}
