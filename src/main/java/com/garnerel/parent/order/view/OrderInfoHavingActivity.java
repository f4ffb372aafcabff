/*
 * Order detail screen where fillData copies an Order's teacher, price, time and status fields into
 * the injected views, parsing several values from strings along the way. Per-lesson buttons send
 * their row's NeedConfirmTimes to OrderInfoHavingPresenter through onClick. Two stacked text views
 * switch between a clipped and a full view of the target text. The presenter is created in
 * onCreate and refreshed in every onResume.
 */
package com.garnerel.parent.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.parent.order.pojo.NeedConfirmTimes;
import com.garnerel.parent.order.pojo.Order;
import com.garnerel.parent.order.presenter.OrderInfoHavingPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OrderInfoHavingActivity extends MobclickAgentActivity implements View.OnClickListener {

	@ViewInject(2131296396) private CircleImageView civHeader;
	@ViewInject(2131296718) private TextView tvName;
	@ViewInject(2131296588) private TextView tvSubject;
	@ViewInject(2131296678) private TextView tvInfo1;
	@ViewInject(2131296679) private TextView tvInfo2;
	@ViewInject(2131296720) private TextView tvCoursePrice;
	@ViewInject(2131296719) private RatingBar rbCommentStar;

	@ViewInject(2131296716) private ProgressBar pbCourseProgress;

	@ViewInject(2131296458) private TextView tvStatus;
	@ViewInject(2131296460) public CustomAdapterView cavApplyTime;
	@ViewInject(2131296459) private TextView tvNoApplyTime;
	@ViewInject(2131296533) private TextView tvTotalTime;
	@ViewInject(2131297247) private TextView tvTotalPrice;
	@ViewInject(2131296534) private TextView tvCompleteTime;
	@ViewInject(2131296535) private TextView tvLeftTime;
	@ViewInject(2131297248) private TextView tvLeftPrice;

	@ViewInject(2131296383) private Button btnTitleBack;
	@ViewInject(2131296384) private TextView tvTitle;

	private OrderInfoHavingPresenter mPresenter = null;

	/**
	 * 填充页面数据
	 * 
	 * @param order
	 */
	public void fillData(Order order) {
		// Sums lession_time of entries whose lession_status is "1": statuses 1, 1, 0 with times 2,
		// 3, 4 give 5. A null list or status, or a non-numeric time, throws.
		int applyTimes = 0;
		for (NeedConfirmTimes needConfirmTimes : order.need_confirm_times) {
			if (needConfirmTimes.lession_status.equals("1")) {
				applyTimes += Integer.parseInt(needConfirmTimes.lession_time);
			}
		}
		tvTotalTime.setText(order.total_time);
		tvNoApplyTime.setText(String.valueOf(applyTimes));

		f_2.a().a(order.teacher_pic_add, civHeader);
		tvName.setText(b_2.a(order.teacher_name, 8));
		rbCommentStar.setRating(Float.valueOf(order.teacher_star_num));
		tvSubject.setText("");
		tvCoursePrice.setText(String.format(getString(2131493131), order.price));
		// Both info views get the same text; the placeholder is used when b_2.b(order.target) is
		// true.
		if (!b_2.b(order.target)) {
			tvInfo1.setText(order.target);
			tvInfo2.setText(order.target);
		} else {
			tvInfo1.setText("\"暂无内容\"");
			tvInfo2.setText("\"暂无内容\"");
		}

		float fLeftTime = Float.valueOf(order.left_time);
		float fPrice = Float.valueOf(order.price);
		// Remaining value is left_time times price as floats: "3" and "120.5" show "361.5".
		tvLeftPrice.setText(String.valueOf(fLeftTime * fPrice));
		tvTotalPrice.setText(order.amount);
		tvCompleteTime.setText(order.complete_time);
		// Status text is looked up in the order_state table of the base_data source, and its
		// parentState is shown.
		tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("order_state", order.status).parentState);
		tvTitle.setText(String.format(getString(2131493293), order.order_id));
		tvLeftTime.setText(order.left_time);

		// Integer.valueOf needs whole-number strings here; a value like "1.5" throws
		// NumberFormatException.
		pbCourseProgress.setMax(Integer.valueOf(order.total_time));
		pbCourseProgress.setProgress(Integer.valueOf(order.complete_time));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.mPresenter.doOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Each routed view must carry its NeedConfirmTimes as tag; the three ids pick apply,
		// cancel or comment.
		switch (v.getId()) {
		case 2131296532:
			NeedConfirmTimes needConfirmTimes = (NeedConfirmTimes) v.getTag();
			mPresenter.doTimeApply(needConfirmTimes);
			break;
		case 2131296531:
			NeedConfirmTimes needConfirmTimes1 = (NeedConfirmTimes) v.getTag();
			mPresenter.doTimeCancel(needConfirmTimes1);
			break;
		case 2131296972:
			NeedConfirmTimes needConfirmTimes2 = (NeedConfirmTimes) v.getTag();
			mPresenter.doComment(needConfirmTimes2);
			break;
		}
	}

	@OnClick({ 2131296678, 2131296679, 2131296383 })
	public void onClickView(View view) {
		if (view == tvInfo1) {
			// 文本被省略时展开显示全部内容
			Layout layout = tvInfo1.getLayout();
			int count = layout.getLineCount();
			if (count > 0) {
				// Expands only when the last visible line has ellipsized characters; otherwise the
				// tap does nothing.
				if (layout.getEllipsisCount(count - 1) > 0) {
					tvInfo1.setVisibility(View.GONE);
					tvInfo2.setVisibility(View.VISIBLE);
				}
			}
		} else if (view == tvInfo2) {
			// Tapping the full text collapses back to the clipped view.
			tvInfo1.setVisibility(View.VISIBLE);
			tvInfo2.setVisibility(View.GONE);
		} else if (view == btnTitleBack) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903073);
		ViewUtils.inject(this);
		this.mPresenter = new OrderInfoHavingPresenter(this);
		this.mPresenter.initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The presenter is created in onCreate, which always runs before onResume, so it is
		// non-null here.
		this.mPresenter.doOnResume();
	}
}
