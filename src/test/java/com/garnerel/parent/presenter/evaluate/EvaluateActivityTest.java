/*
 * Follows an evaluation from a trial order's detail screen into the StubServer's evaluations
 * array, the teacher's remarks tab and the count shown in search results. It also checks the
 * evaluate screen's validation and its 140-character limit. The second test starts
 * EvaluateActivity directly with only a teacher_id.
 */
package com.garnerel.parent.presenter.evaluate;

import static com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.OrderTestCase;
import com.garnerel.parent.presenter.order.detail.DescrbeDetailActivity;
import com.garnerel.parent.presenter.search.SearchActivity;
import com.garnerel.parent.presenter.search.SearchActivityTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class EvaluateActivityTest extends OrderTestCase {

	/**
	 * Member 17007 tried 王建国 (51201): from the trial's detail she gives her reasons, which show
	 * among his remarks and count in his figures (3 stars: not good).
	 */
	@Test
	public void theTrialsEvaluationShowsOnTheTeachersPageAndInHisFigures() throws Exception {
		signIn("13800017007", "ord17007");
		Activity detail = start(new Intent(app, DescrbeDetailActivity.class).putExtra("orderId", "51201"));
		// The unlike button shows only once the order detail has loaded, so the click waits for
		// it.
		await(() -> detail.findViewById(R.id.subscribe_unlike).isShown());
		detail.findViewById(R.id.subscribe_unlike).performClick();
		Intent next = nextStarted(detail);
		assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
		Activity evaluate = start(next);
		// The tag view is looked up by the numeric id the screen gives it, not by a layout
		// resource.
		TextView tag = evaluate.findViewById(20001);
		tag.performClick();
		type(evaluate, R.id.evaluate_remark, "讲题太快，孩子跟不上");
		evaluate.findViewById(R.id.btn_phone).performClick();
		// The screen finishes after a successful submit, which marks the evaluation as sent.
		await(evaluate::isFinishing);

		JsonArray all = StubServer.state().getAsJsonArray("evaluations");
		// The record just written is taken to be the last element of the array.
		JsonObject e = all.get(all.size() - 1).getAsJsonObject();
		// The tapped tag is stored as custom_tag ["5"] while its label reads 讲解不清 (checked below),
		// and the star stored is 3.
		assertEquals(List.of("20002", "17007", "51201", "3", "讲题太快，孩子跟不上", "[\"5\"]"), List.of(StubServer.str(e, "teacher_id"),
				StubServer.str(e, "parent_id"), StubServer.str(e, "order_id"), StubServer.str(e, "star"), StubServer.str(e, "evaltext"),
				StubServer.str(e, "custom_tag")));
		assertEquals("讲解不清", tag.getText().toString());

		Activity page = teacherPage("20002");
		tab(page, R.id.fix_btn_remark);
		awaitText(page, "讲题太快，孩子跟不上");

		// Seeded: 52 evaluations, 96% good; each one written counts.
		int count = 52 + (int) all.asList().stream().filter(r -> StubServer.str(r.getAsJsonObject(), "teacher_id").equals("20002")).count();
		// The expected count is the 52 seeded evaluations plus every one for teacher 20002 now in
		// the state, including this test's own. With only this one written, the search row shows "
		// 53人".
		Activity search = start(new Intent(app, SearchActivity.class));
		// The search must return exactly one teacher, so the count text below belongs to 王建国.
		assertEquals(List.of("王建国"), SearchActivityTest.search(search, "王建国", false));
		awaitText(search, " " + count + "人");
	}

	/** Nothing chosen and nothing written is refused; text past 140 characters is cut back. */
	@Test
	public void anEmptyOrTooLongEvaluationIsHandled() throws Exception {
		signIn("13800017007", "ord17007");
		Activity evaluate = start(new Intent(app, EvaluateActivity.class).putExtra("teacher_id", "20002"));
		// The size is taken before the refused submit, to prove it writes nothing to the server.
		int evaluations = StubServer.state().getAsJsonArray("evaluations").size();
		evaluate.findViewById(R.id.btn_phone).performClick();
		assertEquals("需要填写原因或者选择原因标签", toast());
		assertFalse(evaluate.isFinishing());
		assertEquals(evaluations, StubServer.state().getAsJsonArray("evaluations").size());

		EditText remark = evaluate.findViewById(R.id.evaluate_remark);
		remark.setText("好".repeat(140));
		// At exactly 140 characters the tip already reads 0 left.
		assertEquals("还能输入0个字符", ((TextView) evaluate.findViewById(R.id.evaluate_tip)).getText().toString());
		remark.setSelection(140);
		// A character inserted at the end past 140 is dropped by the field. The text stays at 140
		// and the tip still reads 0.
		remark.getText().insert(140, "多");
		assertEquals("好".repeat(140), remark.getText().toString());
		assertEquals("还能输入0个字符", ((TextView) evaluate.findViewById(R.id.evaluate_tip)).getText().toString());
	}
}
