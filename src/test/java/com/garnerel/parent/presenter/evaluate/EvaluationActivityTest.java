/*
 * Checks that a teacher's remarks list pages ten at a time. The first page holds min(10, all) of
 * teacher 20001's remarks. A click on the footer brings the next page, and afterwards the footer
 * content is hidden.
 */
package com.garnerel.parent.presenter.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.record.pojo.EvaluationInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivityTest extends ServerTestCase {


	@Test
	public void startedItPagesThroughTheTeachersRemarks() throws Exception {
		launch();
		// This is the number of remarks the server holds for the teacher, used to bound each page.
		int all = remarks("20001");
		Activity evaluations = start(new Intent(app, EvaluationActivity.class).putExtra("teacher_id", "20001"));
		ListView lv = evaluations.findViewById(R.id.lvEvaluation);
		await(() -> !rows(lv).isEmpty());
		// For example, with 14 remarks the first page shows 10, and after the footer click it
		// shows all 14.
		assertEquals(Math.min(10, all), rows(lv).size());
		assertTrue(rows(lv).stream().anyMatch(r -> r.evaltext.equals("老师讲题思路清楚，孩子数学进步很大") && r.star.equals("5")));

		ListAdapter adapter = lv.getAdapter();
		View footer = adapter.getView(adapter.getCount() - 1, null, lv);
		footer.performClick();
		await(() -> rows(lv).size() == Math.min(20, all));
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	/**
	 * Only EvaluationInfo items are counted, so the adapter's header and footer entries never
	 * inflate the row count.
	 */
	private static List<EvaluationInfo> rows(ListView lv) {
		List<EvaluationInfo> rows = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof EvaluationInfo)
				rows.add((EvaluationInfo) lv.getAdapter().getItem(i));
		return rows;
	}
}
