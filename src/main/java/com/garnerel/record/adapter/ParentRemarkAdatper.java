/*
 * List adapter that turns EvaluationInfo entries into review rows. The caller supplies data
 * through setEvalList, and getCount and getItem read that same list. getView inflates one row per
 * position, fills its text from the entry and hands the avatar URL to ImageLoader for display.
 */
package com.garnerel.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.hebg3lib.R;
import com.garnerel.record.pojo.EvaluationInfo;

import java.util.ArrayList;
import java.util.List;

public class ParentRemarkAdatper extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局
	
	/**
	 * Starts empty so getCount is 0 before data arrives; setEvalList may replace it with null,
	 * which the null checks below turn into zero rows.
	 */
	List<EvaluationInfo> orderlist = new ArrayList<EvaluationInfo>();

	public void setEvalList(List<EvaluationInfo> orderlist) {
		this.orderlist = orderlist;
	}
	public List<EvaluationInfo> getEvalList() {
		return orderlist;
	}
	public ParentRemarkAdatper(Context context) {
		this.context = context;
		this.inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orderlist == null ? 0 : orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist == null ? null : orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so convertView is not reused and the holder only
		// groups the view lookups for this call.
		ViewHolder holder=new ViewHolder();
		 convertView=inflater.inflate(R.layout.home_pager_remark_item, null);
		 holder.teacher_info_remark_img = (ImageView) convertView.findViewById(R.id.teacher_info_remark_img);
		 holder.teacher_info_remarkname = (TextView) convertView.findViewById(R.id.teacher_info_remarkname);
		 holder.teacher_info_remarktime = (TextView) convertView.findViewById(R.id.teacher_info_remarktime);
		 holder.teacher_info_remarkmsg = (TextView) convertView.findViewById(R.id.teacher_info_remarkmsg);
   	     holder.evalute_start1 = (TextView) convertView.findViewById(R.id.evalute_start1);
   	     holder.evalute_start2 = (TextView) convertView.findViewById(R.id.evalute_start2);
   	     holder.evalute_start3 = (TextView) convertView.findViewById(R.id.evalute_start3);
    
		 if (orderlist != null){
			 EvaluationInfo info = orderlist.get(position);
			 // Without a picture URL no load starts, and the image view keeps what the layout set.
			 if (info.pic != null) {
				 ImageLoader.getInstance().displayImage(info.pic, holder.teacher_info_remark_img);
		     }
			 holder.teacher_info_remarkname.setText(info.studentname);
	         holder.teacher_info_remarktime.setText(info.evaldate);
	         holder.teacher_info_remarkmsg.setText(info.evaltext);
	         // All three score lines print the same star value; for star "4" they read 专业水平:4分,
	         // 教学态度:4分 and 教学技巧:4分.
	         holder.evalute_start1.setText("专业水平:" +info.star + "分");
	         holder.evalute_start2.setText("教学态度:" +info.star + "分");
	         holder.evalute_start3.setText("教学技巧:" +info.star + "分");
		 }
		 
		return convertView;
	}

	public static class ViewHolder {
		ImageView teacher_info_remark_img;
		TextView teacher_info_remarkname;
		TextView teacher_info_remarktime;
		TextView teacher_info_remarkmsg;
	    TextView evalute_start1;
	    TextView evalute_start2;
	    TextView evalute_start3;
	}
	
}
