/*
 * Tests the reason picker started on its own. A submit with nothing chosen gives a toast and
 * leaves the activity open. Choosing the fourth row reveals a free-text field, and whatever is
 * typed there becomes the returned reason. A second instance, given the first row, returns that
 * row's name.
 */
package com.garnerel.parent.presenter.courseorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.OrderTestCase;

import org.junit.Test;

public class CancelTimeDialogActivityTest extends OrderTestCase {

	/** The orphan reason picker lists the base data's deny reasons and "其他"; it returns the chosen one (303). */
	@Test
	public void theChosenReasonIsReturnedWhenStarted() throws Exception {
		Activity picker = start(new Intent(app, CancelTimeDialogActivity.class));
		picker.findViewById(R.id.submit).performClick();
		assertEquals("请选择或填写一个拒绝理由", toast());
		assertFalse(picker.isFinishing());

		ListView reasons = picker.findViewById(R.id.lv_cancel_info);
		// Per the javadoc, the count includes 其他 as the last row, which is the row opened next.
		assertEquals(4, reasons.getCount());
		View other = reasons.getAdapter().getView(3, null, reasons);
		// The row's clickable view carries an id equal to its position, so row 3 uses id 3 and row
		// 0 uses id 0.
		other.findViewById(3).performClick();
		// The reason field shows only after the 其他 row is chosen, so typing waits for it.
		await(() -> picker.findViewById(R.id.cancel_reason).isShown());
		type(picker, R.id.cancel_reason, "老师临时有事");
		picker.findViewById(R.id.submit).performClick();
		assertEquals(303, shadowOf(picker).getResultCode());
		assertEquals("老师临时有事", ((SourceData) shadowOf(picker).getResultIntent().getSerializableExtra("reason_source_data")).name);

		// A fresh instance is used so the reason typed above cannot carry over into the second
		// choice.
		Activity again = start(new Intent(app, CancelTimeDialogActivity.class));
		ListView list = again.findViewById(R.id.lv_cancel_info);
		list.getAdapter().getView(0, null, list).findViewById(0).performClick();
		again.findViewById(R.id.submit).performClick();
		assertEquals("上课时间不对", ((SourceData) shadowOf(again).getResultIntent().getSerializableExtra("reason_source_data")).name);
	}
}
