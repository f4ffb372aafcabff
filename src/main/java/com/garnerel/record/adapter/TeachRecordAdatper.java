/*
 * List adapter that shows RecordLesson entries as lesson-record rows. setList swaps the backing
 * list, and getCount and getItem read it with null guards. getView builds a fresh row per
 * position, joining the name and grade name and showing the lesson date and hour count.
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
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.GradeHelper;
import com.garnerel.record.pojo.RecordLesson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TeachRecordAdatper extends BaseAdapter {
	
	private final String TAG = "TeachRecordAdatper";
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private Context context;
	/**
	 * Set to an empty list in the constructor; setList may replace it with null, which yields zero
	 * rows.
	 */
	private List<RecordLesson> orderlist;
	private LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局
	
	public void setList(List<RecordLesson> orderlist) {
		this.orderlist = orderlist;
	}
	public List<RecordLesson> getList() {
		return orderlist;
	}
	public TeachRecordAdatper(Context context) {
		orderlist = new ArrayList<RecordLesson>();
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
		ViewHolder holder=new ViewHolder();
		 // Every call inflates a new row; the holder is attached with setTag but never read back
		 // here.
		 convertView=inflater.inflate(R.layout.home_pager_record_item, null);
		 holder.record_parent_img = (ImageView) convertView.findViewById(R.id.record_parent_img);
		 holder.record_parentname = (TextView) convertView.findViewById(R.id.record_parentname);
		 holder.record_datatime = (TextView) convertView.findViewById(R.id.record_datatime);
		 holder.record_lessonnum = (TextView) convertView.findViewById(R.id.record_lessonnum);
		convertView.setTag(holder);
		if (orderlist != null){
			RecordLesson info2= orderlist.get(position);
		     ImageLoader.getInstance().displayImage(info2.parent_avatar, holder.record_parent_img);
		     // A failed grade lookup is reported under an empty tag and leaves the name line with
		     // its layout text, while the date and hours are still filled.
		     try {
		    	 String gradeName = GradeHelper.getGradeName(info2.grade); //获取年级显示名称
			     holder.record_parentname.setText(info2.name + " " +gradeName);
			} 
		    catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
			 holder.record_datatime.setText(info2.lession_date);
	         // Hours are shown as a bare count followed by 课时, so lession_hour 2 displays as 2课时.
	         holder.record_lessonnum.setText(String.valueOf(info2.lession_hour) + "课时" );
		 }
		return convertView;
	}

	public class ViewHolder {
		ImageView record_parent_img;
		TextView record_parentname;
		TextView record_datatime;
		TextView record_lessonnum;
	}

}
