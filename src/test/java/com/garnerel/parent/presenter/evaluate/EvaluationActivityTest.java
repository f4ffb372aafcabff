package com.garnerel.parent.presenter.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.comment.CommentActivity;
import com.garnerel.record.pojo.EvaluationInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivityTest extends ServerTestCase {


	@Test
	public void startedItPagesThroughTheTeachersRemarks() throws Exception {
		launch();
		int all = remarks("20001");
		Activity evaluations = start(new Intent(app, EvaluationActivity.class).putExtra("teacher_id", "20001"));
		ListView lv = evaluations.findViewById(R.id.lvEvaluation);
		await(() -> !rows(lv).isEmpty());
		assertEquals(Math.min(10, all), rows(lv).size());
		assertTrue(rows(lv).stream().anyMatch(r -> r.evaltext.equals("老师讲题思路清楚，孩子数学进步很大") && r.star.equals("5")));

		ListAdapter adapter = lv.getAdapter();
		View footer = adapter.getView(adapter.getCount() - 1, null, lv);
		footer.performClick();
		await(() -> rows(lv).size() == Math.min(20, all));
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	@Test
	public void aParentsNewRatingLeadsTheTeachersRemarks() throws Exception {
		launch();
		signIn("13800016002", "teach16002");
		Activity comment = start(new Intent(app, CommentActivity.class).putExtra("confirm_id", "6160101").putExtra("teacher_id", "20003"));
		((RatingBar) comment.findViewById(R.id.rb_comment)).setRating(4);
		type(comment, R.id.et_comment, "口语进步明显");
		comment.findViewById(R.id.btn_submit).performClick();
		await(comment::isFinishing);

		Activity evaluations = start(new Intent(app, EvaluationActivity.class).putExtra("teacher_id", "20003"));
		ListView lv = evaluations.findViewById(R.id.lvEvaluation);
		await(() -> !rows(lv).isEmpty());
		assertEquals(List.of("口语进步明显", "4", "杨爸爸"), List.of(rows(lv).get(0).evaltext, rows(lv).get(0).star, rows(lv).get(0).studentname));
	}

	private static List<EvaluationInfo> rows(ListView lv) {
		List<EvaluationInfo> rows = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof EvaluationInfo)
				rows.add((EvaluationInfo) lv.getAdapter().getItem(i));
		return rows;
	}
}
