package com.garnerel.parent.presenter.coupon;

import static com.garnerel.parent.presenter.accountinfo.MyTabSteps.openMyTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.common.URLConst;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class CouponListActivityTest extends ServerTestCase {

	@Test
	public void myCouponsShowWithTheirValueTermAndState() throws Exception {
		Activity list = openCoupons("13800011101", "coupon111");
		for (JsonObject c : coupons("11101"))
			await(() -> texts(list).containsAll(List.of("￥" + c.get("amount").getAsString(), c.get("name").getAsString(), c.get("end_date").getAsString() + " 过期")));
		// An expired coupon (past its term) shows greyed, a usable one does not.
		assertEquals(list.getColor(R.color.coupon_list_item_date_bg_color_2), color(list, "推荐好友券", R.id.tv_coupon_list_item_amount));
		assertEquals(list.getColor(R.color.coupon_list_item_amout_bg), color(list, "新用户课时券", R.id.tv_coupon_list_item_amount));
	}

	@Test
	public void aValidCodeGivesItsCouponOnce() throws Exception {
		Activity list = openCoupons("13800011101", "coupon111");
		awaitText(list, "新用户课时券");
		int before = coupons("11101").size();
		exchange(list, "HLS2099A", "兑换成功");
		await(() -> texts(list).containsAll(List.of("活动课时券", "￥25")));
		// The new coupon takes the expired one's row, in the usable colours.
		assertEquals(list.getColor(R.color.coupon_list_item_date_bg), color(list, "活动课时券", R.id.tv_coupon_list_item_name));
		assertEquals(before + 1, coupons("11101").size());
		assertEquals("活动课时券", coupons("11101").get(before).get("name").getAsString());
		exchange(list, "HLS2099A", "兑换码已被使用");
		assertEquals(before + 1, coupons("11101").size());
	}

	@Test
	public void anEmptyOrUnknownCodeIsRefused() throws Exception {
		Activity list = openCoupons("13800011102", "coupon112");
		awaitText(list, "暂无优惠券");
		exchange(list, "", "请输入兑换码");
		exchange(list, "NOSUCHCODE", "兑换码不存在");
		assertTrue(coupons("11102").isEmpty());
	}

	/** Fifty coupons fill the first page; the footer's 查看更多 brings the rest. */
	@Test
	public void theFooterLoadsTheNextPageOfCoupons() throws Exception {
		Activity list = openCoupons("13800011103", "coupon113");
		ListView rows = list.findViewById(R.id.lv_coupon);
		await(() -> rowCount(rows) == 50);
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
		await(() -> rowCount(rows) == 51);
	}

	@Test
	public void theRulesOpenFromTheCouponList() throws Exception {
		Activity list = openCoupons("13800011101", "coupon111");
		list.findViewById(R.id.tv_rule_title).performClick();
		Activity rules = start(nextStarted(list));
		WebView web = rules.findViewById(R.id.mWebView);
		assertEquals(URLConst.WEBSERVICE_URL + "/rest_market/reviewcontract_coupon", shadowOf(web).getLastLoadedUrl());
		String page = page(web);
		for (JsonElement rule : StubServer.state().getAsJsonArray("coupon_rules"))
			assertTrue(page, page.contains(rule.getAsString()));
	}

	/** The coupon list from the "My" tab. */
	private static Activity openCoupons(String mobile, String password) throws Exception {
		Activity my = openMyTab(mobile, password);
		my.findViewById(R.id.account_coupon_layout).performClick();
		return start(nextStarted(my));
	}

	/** The coupon rows of the list, without its header and footer. */
	private static int rowCount(ListView rows) {
		return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/** The colour of the view with this id in the row of the coupon with this name. */
	private static int color(Activity list, String name, int id) {
		ViewGroup rows = list.findViewById(R.id.lv_coupon);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (texts(rows.getChildAt(i)).contains(name))
				return ((TextView) rows.getChildAt(i).findViewById(id)).getCurrentTextColor();
		throw new AssertionError(name + " not shown");
	}

	/** Types the code, taps 兑换 and waits for the toast. */
	private static void exchange(Activity list, String code, String message) {
		type(list, R.id.txt_coupon_code, code);
		list.findViewById(R.id.btn_exchange).performClick();
		await(() -> message.equals(toast()));
	}

	/** The member's coupons in the stand-in, in the order they were given. */
	public static List<JsonObject> coupons(String memberId) {
		List<JsonObject> mine = new ArrayList<>();
		for (JsonElement e : StubServer.state().getAsJsonArray("coupons"))
			if (e.getAsJsonObject().get("member_id").getAsString().equals(memberId))
				mine.add(e.getAsJsonObject());
		return mine;
	}
}
