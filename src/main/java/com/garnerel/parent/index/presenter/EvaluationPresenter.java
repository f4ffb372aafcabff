/*
 * Shows a teacher's evaluations page by page in a pull-to-refresh list on EvaluationActivity.
 * initData must run before any load because it creates evalAdapter. doOnResume and doOnRefresh
 * reset pageNo to 1 and fetch records 1 to 10 with message 1, while doOnLoadMore fetches the page
 * at pageNo with message 2. The handler replaces (case 1) or extends (case 2) the adapter's list
 * through appendListData. appendListData advances pageNo and switches load-more on or off against
 * the server's count.
 */
package com.garnerel.parent.index.presenter;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsHandleMsgInterface;
import com.garnerel.parent.index.view.EvaluationActivity;
import com.garnerel.record.pojo.EvaluationInfo;
import com.garnerel.record.pojo.EvaluationList;
import com.garnerel.teacherhomepage.adapter.EvaluationListAdapter;
import com.garnerel.teacherhomepage.task.GetCommentListTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class EvaluationPresenter implements HlsHandleMsgInterface{

	private EvaluationActivity mAct;
	WeakReference<EvaluationActivity> mActivity;
	
	/**
	 * Static, so the count is shared by every presenter instance, and each response overwrites it.
	 */
	static int totalCount;
	private int pageNo = 1;
	private final int PAGE_SIZE = 10;
	EvaluationListAdapter evalAdapter;
	
	public EvaluationPresenter(EvaluationActivity act){
		this.mAct = act;
		addActivity(mAct);
		handler.setContext(mAct);
	}
	
	public void addActivity(EvaluationActivity act) {
		mActivity = new WeakReference<EvaluationActivity>(act);
	}
	
	/**
	 * With totalCount 23, the first page leaves 10 items and pageNo 2 with load-more on. The third
	 * page brings the list to 23, so load-more turns off.
	 */
	final void appendListData(List<EvaluationInfo> list){
		// pageNo names the next page to fetch, so after a refresh it is 2.
		pageNo ++;
		List<EvaluationInfo> tempList = evalAdapter.getEvalList();
		tempList.addAll(list);
		if(tempList.size() >= totalCount){
			mAct.lvEvaluation.setPullLoadEnable(false);  
		}else{
			mAct.lvEvaluation.setPullLoadEnable(true);  
		}
	}
	
	public void initData(){
		mAct.tvTitle.setText("全部评价");
		mAct.lvEvaluation.setOnRefreshListViewListener(mAct);
		evalAdapter = new EvaluationListAdapter(mAct);
    	View view = LayoutInflater.from(mAct).inflate(2130903185, null);
    	mAct.lvEvaluation.addCustomHeaderView(view);
    	mAct.lvEvaluation.setAdapter(evalAdapter);
	}
	
	public void doOnResume(){
		pageNo = 1;
		getCommentList(true);
	}
	
	private void getCommentList(boolean isRefresh){
		BaseRequestParam mRequestParam = new BaseRequestParam();
		mRequestParam.req = new HashMap<String, Object>();
		mRequestParam.req.put("teacher_id", mAct.getIntent().getStringExtra("teacher_id"));
		// A refresh ignores pageNo and always asks for records 1 to PAGE_SIZE.
		if(isRefresh){
			mRequestParam.req.put("start_record", 1);
			mRequestParam.req.put("end_record", PAGE_SIZE);
			mRequestParam.req.put("total_need", true);
			new GetCommentListTask().execute(handler.obtainMessage(1), mRequestParam);
		}else{
			// When pageNo is 2, this requests records 11 to 20, counted from one with both ends
			// included.
			mRequestParam.req.put("start_record", (pageNo-1)*PAGE_SIZE + 1);
			mRequestParam.req.put("end_record", pageNo*PAGE_SIZE);
			mRequestParam.req.put("total_need", true);
			new GetCommentListTask().execute(handler.obtainMessage(2), mRequestParam);
		}
	}
	
	public void doOnLoadMore(){
		getCommentList(false);
	}
	
	public void doOnRefresh(){
		pageNo = 1;
		getCommentList(true);
	}
	
	 public HlsHandle handler=new HlsHandle(){  

         @Override
         public void handleMessage(Message msg) {
        	 // Once the activity has been collected, the message is dropped, error handling
        	 // included.
        	 EvaluationActivity activity = mActivity.get();
        	 if (activity == null) {
        		 return;
        	 }
        	 switch (msg.what) {
        	 case 1:
        	 {
        		 EvaluationList evals = (EvaluationList) msg.obj;
        		 totalCount = evals.count;
        		 List<EvaluationInfo> list = evals.eval_list;
        		 // An empty first page turns off both pulls and leaves any earlier items in the
        		 // adapter.
        		 if(null == list || list.isEmpty()){
        			 activity.lvEvaluation.setPullLoadEnable(false);
        			 activity.lvEvaluation.setPullRefreshEnable(false);
        		 }else{
        			 // Clearing first makes a refresh replace the items instead of duplicating
        			 // them.
        			 evalAdapter.getEvalList().clear();
        			 appendListData(list);
        			 evalAdapter.notifyDataSetChanged();
        		 }
 				activity.lvEvaluation.stopRefresh();
 				break;
        	 }
         	case 2:
         	{
         		EvaluationList evals = (EvaluationList) msg.obj;
         		totalCount = evals.count;
         		List<EvaluationInfo> list = evals.eval_list;
 				// An empty load-more page leaves pageNo and the load-more state unchanged, and
 				// only the footer is stopped.
 				if (null != list &&!list.isEmpty()) {
 					appendListData(list);
 					evalAdapter.notifyDataSetChanged();
 				}
 				activity.lvEvaluation.stopLoadMore();
 				break;
         	}
 			default:
 				super.handleMessage(msg);
 				break;
         	}
             
             // As in the comment screen, this runs after every case, so success messages with data
             // also reach the error handling.
             if (msg.getData()!=null) {
				super.doHandleErrorMessage(msg.getData());
			}
             
         }
         
 };

}
