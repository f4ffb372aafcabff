/*
 * Checks the list of a member's tutoring requests on its two tabs, valid and invalid. Member 12002
 * has eleven valid requests shown ten to a page and one cancelled; member 12003 has none, and only
 * the valid tab shows the empty page. rows counts requests through the adapter that sits under the
 * list's footer.
 */
package com.garnerel.parent.presenter.needorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;

import org.junit.Test;

import java.util.List;

public class MyNeedOrderActivityTest extends ServerTestCase {

	@Test
	public void listsTheValidRequestsPageByPageAndTheInvalidOnesOnTheirTab() throws Exception {
		signIn("13800012002", "need12002");
		launch();
		Activity list = start(new Intent(app, MyNeedOrderActivity.class));
		View root = list.getWindow().getDecorView();
		ListView rows = list.findViewById(R.id.listview);
		await(() -> rows(rows) == 10 && texts(root).contains("金融街11号"));
		assertTrue(texts(root).containsAll(List.of("数学", "100-150元/小时", "2")));
		// The user scrolls to the last of the ten and taps the footer for the next page, the last one.
		rows.setSelection(10);
		tap(root, "查看更多");
		// The second page adds one row, eleven in all, after which the footer is gone.
		await(() -> rows(rows) == 11 && texts(root).contains("金融街1号"));
		assertFalse(texts(root).contains("查看更多"));

		tap(root, "无效需求");
		await(() -> rows(rows) == 1);
		rows.setSelection(0);
		await(() -> texts(root).containsAll(List.of("英语", "金融街12号", "已取消")));
		assertFalse(texts(root).contains("您还没有发布家教需求"));
	}

	@Test
	public void onlyTheValidTabOfAMemberWithoutRequestsShowsTheEmptyPage() throws Exception {
		signIn("13800012003", "need12003");
		launch();
		Activity list = start(new Intent(app, MyNeedOrderActivity.class));
		View root = list.getWindow().getDecorView();
		await(() -> texts(root).contains("您还没有发布家教需求"));
		tap(root, "无效需求");
		// The invalid tab has no empty page, so its text must disappear; the count then shows the
		// tab really holds no rows.
		await(() -> !texts(root).contains("您还没有发布家教需求"));
		assertEquals(0, rows(list.findViewById(R.id.listview)));
	}

	/** The requests the list holds. */
	private static int rows(ListView list) {
		// The list's own count would include the footer; the wrapped adapter counts only the
		// requests.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
