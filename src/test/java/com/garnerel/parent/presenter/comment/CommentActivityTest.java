/*
 * Posts a lesson rating through CommentActivity, started directly with a confirm id and a teacher
 * id. It then checks the rated lesson and the newest evaluation in the server's state.
 */
package com.garnerel.parent.presenter.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.OrderTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class CommentActivityTest extends OrderTestCase {

	/** The orphan rating screen, started for member 17008's lesson 5130201 with 陈静, posts the rating once the text fits. */
	@Test
	public void aLessonsRatingIsPostedWhenStarted() throws Exception {
		signIn("13800017008", "ord17008");
		Activity comment = start(new Intent(app, CommentActivity.class).putExtra("confirm_id", "5130201").putExtra("teacher_id", "20003"));
		((RatingBar) comment.findViewById(R.id.rb_comment)).setRating(4);
		EditText text = comment.findViewById(R.id.et_comment);
		// 141 characters, one over the limit, must raise the toast and keep the screen open.
		text.setText("好".repeat(141));
		comment.findViewById(R.id.btn_submit).performClick();
		assertEquals("评价内容不能超过140个字符", toast());
		assertFalse(comment.isFinishing());

		text.setText("发音纠正得很仔细");
		comment.findViewById(R.id.btn_submit).performClick();
		await(comment::isFinishing);
		assertEquals(300, shadowOf(comment).getResultCode());
		JsonObject lesson = null;
		// The loop keeps the last sub_order of order 51302 as the lesson that was rated.
		for (JsonElement e : order("51302").getAsJsonArray("sub_order"))
			lesson = e.getAsJsonObject();
		assertEquals(List.of("已评价", "4", "发音纠正得很仔细"), List.of(StubServer.str(lesson, "status"), StubServer.str(lesson, "evaluate_star"),
				StubServer.str(lesson, "evaluate_content")));
		JsonArray all = StubServer.state().getAsJsonArray("evaluations");
		// The newest evaluation is taken as the last element of the array; its teacher, parent,
		// order and star are compared.
		JsonObject e = all.get(all.size() - 1).getAsJsonObject();
		assertEquals(List.of("20003", "17008", "51302", "4"), List.of(StubServer.str(e, "teacher_id"), StubServer.str(e, "parent_id"),
				StubServer.str(e, "order_id"), StubServer.str(e, "star")));
	}
}
