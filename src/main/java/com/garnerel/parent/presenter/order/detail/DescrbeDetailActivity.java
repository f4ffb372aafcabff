/*
 * Shows one reservation's detail and routes the user's actions on it. On init it asks
 * DescrbeDetailModel to load the order named by the "orderId" extra. The reply arrives in the
 * handler, which stores it in the model and then either renders it through DescrbeDetailView or,
 * when "isEdit" is set, jumps straight to editing. View clicks come back through
 * IDescrbeDetailEvent and are forwarded to the model; confirmation dialogs return through
 * onActivityResult, and check results return through the OrderCheckUtil listener callbacks.
 */
package com.garnerel.parent.presenter.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.order.pojo.Result;
import com.garnerel.parent.presenter.order.detail.pojo.DescrbeDetail;
import com.garnerel.parent.presenter.order.detail.pojo.TeacherLesson;
import com.garnerel.presenter.base.BasePresenterActivity;

/**
 * 预约详情
 */
public class DescrbeDetailActivity extends BasePresenterActivity<DescrbeDetailView> implements
		OrderCheckUtil.BuyCourseTimeListener, ParentHandleMsgInterface, IDescrbeDetailEvent {
	
	/**
	 * Used as the context for toasts, dialogs and navigation, including inside the anonymous
	 * handler, where this would mean the handler.
	 */
	final Activity mAct = this;
	/**
	 * Handler message codes: MSG_REFRESH carries the loaded DescrbeDetail in obj, and MSG_BUYORDER
	 * carries the TeacherLesson for a repeat purchase.
	 */
	private final int MSG_REFRESH = 0;
	private final int MSG_BUYORDER = 1;
	
	/**
	 * The model keeps the loaded detail, which every later action on this screen reads.
	 */
	DescrbeDetailModel mModel = new DescrbeDetailModel();
	private LoadingDialog dialog;

	@Override
	protected Class<DescrbeDetailView> getViewClass() {
		return DescrbeDetailView.class;
	}

	@Override
	public void onBindView() {
        // Registers this activity as the view's click receiver; the view casts it to
        // IDescrbeDetailEvent.
        mView.setEvent(this);
	}

	final void dismissDialog() {
		// Dismisses only when showing, so the handler can call this on every reply without
		// checking.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onInitData() {
		// The handler gets its context before the first request goes out.
		handler.setContext(mAct);
		dialog = new LoadingDialog(mAct);
		onRefresh();
	}

	/** 刷新详情 */
	private void onRefresh() {
		// The request carries a message aimed at the handler, so the reply reaches handleMessage
		// under MSG_REFRESH with the detail as obj.
		mModel.sendReqDescrbeDetailTask(handler.obtainMessage(MSG_REFRESH), getIntent().getStringExtra("orderId"));
	}

	@Override
	public void showError(String error) {
		if (error != null)
			HttpHelper.showToast(mAct, error);
	}

    @Override
    public void waitChancelDescrbeClick() {
        // This only opens a confirmation dialog; the real cancel request is sent from
        // onActivityResult.
        mModel.cancelReservation(mAct);
    }

    @Override
    public void waitModifyDescrbeClick() {
        mModel.waitModifyClick(mAct);
    }

    public HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			try {
				dismissDialog();
				switch (msg.what) {
				case MSG_REFRESH: {
					DescrbeDetail obj = (DescrbeDetail) msg.obj;
					// The detail is stored before anything else, because the edit jump and all
					// later button actions read it from the model.
					mModel.setDetail(obj);
					// With "isEdit" the screen skips rendering and opens the modify screen, which
					// finishes this activity; if the detail is null, the model does nothing and
					// the blank view stays.
					if (getIntent().getBooleanExtra("isEdit", false)) {
						mModel.waitModifyClick(mAct);
					} else {
						mView.buildView(obj);
					}
					break;
				}
				/* 取消预约的返回结果 */
				case REQ_DEL_PREORDER_MSG_TYPE: {
					Result obj = (Result) msg.obj;
					// On success, result code 200 goes back to the calling activity before this
					// screen closes.
					if (obj.result) {
						HttpHelper.showToast(mAct, R.string.cancel_reservation_success);
						mAct.setResult(200);
						finish();
					} else
						HttpHelper.showToast(mAct, R.string.cancel_reservation_fail);
					break;
				}	
				case MSG_BUYORDER: {
					try {
					    TeacherLesson lession = (TeacherLesson)msg.obj;
	                    mModel.openCreateOrderActivity(mAct, lession);
	                    
					} catch(Exception e) {
					    ErrorReporter.reportError("" , e);
					}
					break;
				}
				default:
					// Message types not handled here go to the base handler.
					super.handleMessage(msg);
				}

				// After every case, the message bundle is handed to the base error handling.
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				}
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		}
	};

    

    /** 按钮：删除预约  */
    @Override
    public void deleteDescrbeClick() {
        mModel.deleteReservation(mAct);
    }

    //=================== 预约课程时间  ===================
    /** 第1步：检测能不能再次预约  */
    @Override
    public void createNewDescrbeClick() {
        // Step 1 of re-reserving: the model runs an eligibility check with this activity as
        // listener, and step 2 is openRevervationActivity.
        mModel.sendCheckDescrbeTask(mAct, this);
    }
    
    //=================== 点击老师 ===================
    @Override
    public void viewTeacherHomepageClick() {
        mModel.viewTeacherHomepage(mAct);
    }

    //=================== 点击讨论 ===================
    @Override
    public void makeChatClick() {
        mModel.makeChat(mAct);
    }

    //=================== 点击不喜欢  ===================
    @Override
    public void unlikeClick() {
        mModel.unLikeEvalute(mAct);
    }

    //=================== 再次购买订单  ===================
    @Override
    public void buyOrder() {
        // Repeat purchase goes through three steps: the order check, then
        // openBuyCourseTimeActivity fetches the teacher's lessons, then the MSG_BUYORDER reply
        // opens the create-order screen.
        sendCheckOrderTask(); 
    }
    
    //=================== 再次购买订单  ===================
    /** 第1步：检测能不能购买该订单  */
    @Override
    public void sendCheckOrderTask() {
        mModel.sendCheckOrderTask(mAct, this);  /* OrderCheckUtil对其回调 */
    }

    //=================== 再次购买订单  ===================
    /** 第2步：跳入创建订单的Activity */
    @Override
    public void openBuyCourseTimeActivity() {
        mModel.sendReqBuyOrderAgainTask(handler.obtainMessage(MSG_BUYORDER));
    }

    //=================== 取消再次购买订单  ===================
    @Override
    public void cancelBuyCourseTime() {
    }

    //=================== 预约课程时间  ===================
    /** 第2步：跳到预约时间的Activity  */
    @Override
    public void openRevervationActivity() {
        mModel.createNewDescrbe(mAct);
    }

    // =================== 确认对话框的返回结果 ===================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes match the ones the model uses to open the cancel and delete dialogs;
        // only result 202 acts, and any other result leaves the reservation alone.
        if (requestCode == DescrbeDetailModel.REQUEST_CODE_CANNEL_COURSETIME) {
            if (resultCode == 202) {
                // Uses the same "orderId" extra as the refresh; the reply returns as
                // REQ_DEL_PREORDER_MSG_TYPE.
                mModel.waitChancelClick(handler.obtainMessage(REQ_DEL_PREORDER_MSG_TYPE), getIntent().getStringExtra("orderId"));
            }
        } else if (requestCode == DescrbeDetailModel.REQUEST_CODE_DELETE_COURSETIME) {
            if (resultCode == 202) {
                HttpHelper.showToast(mAct, "接口暂时没有提供");
            }
        }
    }


}
