/*
 * Shows a list of SourceData names as rows with an optional radio button and tracks one chosen
 * row. The selection lives in the states map keyed by position text. getView reads it to check
 * each button, a click rewrites it and redraws the list, and getCheckPosition reports the chosen
 * position. A click also calls the optional CancelItemClickListener with that position.
 */
package com.garnerel.common.ordercancel.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.garnerel.application.pojo.SourceData;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

public class CancelInfoAdapter extends BaseAdapter {

	private LayoutInflater inflate;
	private List<SourceData> cityData;
	private boolean isShowChecked;
	private int align;
	private Activity mAct;
	
	/**
	 * Keys are positions as strings; with rows 0 to 2 drawn and row 1 clicked, the map holds
	 * "0"=false, "1"=true, "2"=false.
	 */
	HashMap<String, Boolean> states=new HashMap<String, Boolean>();
	CancelItemClickListener watchListner;
	
	public void setWatchListner(CancelItemClickListener watchListner) {
		this.watchListner = watchListner;
	}

	public CancelInfoAdapter(Activity act,List<SourceData> data,boolean isShowChecked	,int align) {
		this.inflate = LayoutInflater.from(act);
		this.cityData = data;
		this.isShowChecked = isShowChecked;
		this.align = align;
		this.mAct = act;
	}
	@Override
	public int getCount() {
		return cityData.size();
	}

	@Override
	public Object getItem(int i) {
		return cityData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View convertView,ViewGroup parent) {
		
		// A new row is inflated on every call; convertView is not reused.
		convertView = inflate.inflate(R.layout.adapter_cancel_info, parent, false);
		final TextView txt = (TextView) convertView.findViewById(R.id.text);
		
		RelativeLayout.LayoutParams lp = null ;
		// LEFT centers the text vertically with a 6 pixel left margin; CENTER centers it in the
		// parent.
		switch(align){
		case Gravity.LEFT:
			//左对齐
			lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT) ;
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.setMargins(6, 0, 0, 0);
			break ;
		case Gravity.CENTER:
			//居中对齐
			lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT) ;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			break ;
		default:
			break ;
		}
		txt.setLayoutParams(lp);
		convertView.setTag(cityData.get(i).name);
		txt.setText(cityData.get(i).name);
		
		try {
			// Only the last row hides its divider layout.
			if (i == cityData.size() - 1) {
				convertView.findViewById(R.id.line_layout).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		RadioButton checkedTxt = (RadioButton) convertView.findViewById(R.id.checked);
		if(isShowChecked){
			checkedTxt.setVisibility(View.VISIBLE);
		}else{
			checkedTxt.setVisibility(View.GONE);
		}
		
		checkedTxt.setId(i);
		//默认选中
		checkedTxt.setChecked(!checkedTxt.isChecked());
		checkedTxt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Clearing every key first keeps at most one position true; notifyDataSetChanged
				// then redraws all rows from the map.
				for (String key: states.keySet()) {
					states.put(key, false);
				} 
				states.put(String.valueOf(i), true);  
				notifyDataSetChanged();
				
				if(watchListner!=null){
					watchListner.notifyClick(i);
				}
			}
		});
		
		//Checkbox way
		boolean res=false;
		// Rows seen for the first time get a false entry, so an unclicked list draws every button
		// unchecked.
		if(states.get(String.valueOf(i))==null||states.get(String.valueOf(i))== false){
			states.put(String.valueOf(i), false);  
		}
		else{
			res = true;
		}
		checkedTxt.setChecked(res);
		// Replaces the name tag set above, so the row's final tag is the SourceData item itself.
		convertView.setTag(cityData.get(i));
		return convertView;
		
	}

	/**
	 * Returns the row position whose value is true; returns -1 when no value is true.
	 */
	public int getCheckPosition() {
		// Because onClick leaves at most one true entry, the first true entry found is the only
		// one; the result stays -1 until a row is clicked.
		int res=-1;
		for(Map.Entry<String, Boolean> entry:states.entrySet()){
			if(entry.getValue()){
				res=Integer.parseInt(entry.getKey());
				break;
			}
		}
		return res;
	}
	
	

	public interface CancelItemClickListener{
		void notifyClick(int position);
	}

	static class ViewHolder {
		TextView text;
	}
}
