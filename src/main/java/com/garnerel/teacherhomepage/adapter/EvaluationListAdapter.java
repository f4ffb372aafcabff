/*
 * Turns a list of evaluation records into list rows, each showing a star rating, score, comment
 * text, author with grade name, and date. The constructor loads the grade lookup list once from
 * the shared SourceDataHelper, and getView uses it to turn each record's studentgrade id into a
 * grade name. setEvalList replaces the backing list, and getCount and getItem treat a null list as
 * empty.
 */
package com.garnerel.teacherhomepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.record.pojo.EvaluationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EvaluationListAdapter extends BaseAdapter {
	
	private Context context;
    private LayoutInflater inflater;
    List<EvaluationInfo> evalList = new ArrayList<EvaluationInfo>();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SourceDataHelper helper;
	private LinkedList<SourceData> gradeInfo;
    
	
	public EvaluationListAdapter(Context context) {
		super();
		this.context = context;
        inflater = LayoutInflater.from(context);
        // Grade names come from the "grade" list under the "base_data" root, and gradeInfo must be
        // non-null before getView runs because the author loop calls size() on it unchecked.
        helper = SourceDataHelper.getInstance()
				.setRootSourceName("base_data");
        

				gradeInfo = helper.getSourceDataList("grade");
		
	}

	public void setEvalList(List<EvaluationInfo> evalList) {
		this.evalList = evalList;
	}

	public List<EvaluationInfo> getEvalList() {
		return evalList;
	}

	@Override
	public int getCount() {
		return evalList == null ? 0 : evalList.size();
	}

	@Override
	public Object getItem(int position) {
		return evalList == null ? null : evalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = new ViewHolder();

		// A new row is inflated on every call and the incoming convertView is not reused, so each
		// holder lives only for this call.
		convertView = inflater.inflate(R.layout.adapter_evaluation_list, null);
		viewHolder.rbLevel = (RatingBar) convertView.findViewById(R.id.aeval_ratingBar); // 评价的星级
		viewHolder.tvValue = (TextView) convertView.findViewById(R.id.aeval_tv_value); // 评分
		viewHolder.tvContent = (TextView) convertView.findViewById(R.id.aeval_tv_content); // 评分内容
		viewHolder.tvAuthor = (TextView) convertView.findViewById(R.id.aeval_tv_author); // 评价人和年级
		viewHolder.tvDate = (TextView) convertView.findViewById(R.id.aeval_tv_datetime); // 评价日期
				
		
		if (evalList != null) {
			
			EvaluationInfo evalInfo = evalList.get(position);
			
			if (viewHolder.rbLevel != null) {
				String mark = evalInfo.star;
				int starNum = 0;
				// A missing or non-numeric star string leaves starNum at 0, so "4" shows four
				// stars while "4.5" or null shows none.
				try {
					starNum = Integer.parseInt(mark);
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewHolder.rbLevel.setRating(starNum);
			}
			
			if(viewHolder.tvValue !=null){
				// A blank score is shown as "0分"; otherwise the raw string gets the 分 suffix, so
				// "95" becomes "95分".
				if (HttpHelper.isBlank(evalInfo.evaluate)) {
					viewHolder.tvValue.setText("0分");
				}else {
					viewHolder.tvValue.setText(evalInfo.evaluate + "分");
				}
			}
			
			if(viewHolder.tvContent != null ){
				viewHolder.tvContent.setText(evalInfo.evaltext);
			}
			
			
			if(viewHolder.tvAuthor != null){
				String title = null;
				// Linear scan for the first grade entry whose id equals studentgrade; each entry's
				// id must be non-null because equals is called on it.
				for(int i=0; i< gradeInfo.size(); i++){
					if(gradeInfo.get(i).id.equals(evalInfo.studentgrade)){
						title = gradeInfo.get(i).name;
						break;
					}
				}
				
				// With no match, title stays null and is replaced by an empty string, so the row
				// shows the student name followed by two spaces.
				if(HttpHelper.isBlank(title)){
					title = "";
				}
				viewHolder.tvAuthor.setText(evalInfo.studentname + "  "+ title);
			}
			
			if(viewHolder.tvDate != null){
				viewHolder.tvDate.setText(evalInfo.evaldate);
			}
		}
		
		return convertView;
	}

	/**
	 * Holds one row's child views; getView builds a new one on every call and does not attach it
	 * to the view.
	 */
	public static class ViewHolder {
		
		RatingBar rbLevel; // 评价的星级
		TextView tvValue; // 评分
		TextView tvContent; // 评分内容
		TextView tvAuthor; // 评价人和年级
		TextView tvDate; // 评价日期

	}

}
