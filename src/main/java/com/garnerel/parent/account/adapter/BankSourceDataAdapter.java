package com.garnerel.parent.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.bankcard.BankCardInfoUtil;
import com.garnerel.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the supported banks (base data "support_bank") for the single-choice bank picker: the
 * bank's logo, looked up by its id, and its name. Each row is a CheckedTextView, so the ListView's
 * checked position shows on it.
 */
public class BankSourceDataAdapter extends BaseAdapter {
	private Activity mAct;
	private List<SourceData> list = new ArrayList<SourceData>();
	private BankCardInfoUtil bankUtil = new BankCardInfoUtil();

	public BankSourceDataAdapter(Activity act) {
		this.mAct = act;
	}

	public void setList(List<SourceData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mAct).inflate(R.layout.bank_source_data_item, parent, false);
		}
		SourceData sd = list.get(position);
		CheckedTextView tvBankName = (CheckedTextView) view;
		tvBankName.setText(sd.name);
		// An unknown bank id gives 0, which shows no logo.
		tvBankName.setCompoundDrawablesWithIntrinsicBounds(bankUtil.getBankResID(sd.id), 0, 0, 0);
		return view;
	}
}
