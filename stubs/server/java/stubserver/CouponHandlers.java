package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

/**
 * A member's coupons, activity codes and the coupon rules page. Coupons are the state's coupons
 * (coupon_id, member_id, name, des, amount, end_date, status "0" usable, "1" used, "2" expired);
 * activity_codes {code, name, des, amount, days, used_by} are each good once: exchanging one
 * gives its coupon, valid for `days` days, and marks it used by the member.
 */
final class CouponHandlers {
	static void register() {
		StubServer.route("/rest_market/getparentcouponlist/version/2.0", CouponHandlers::coupons);
		StubServer.route("/rest_market/activitycode2coupon", CouponHandlers::exchange);
		StubServer.route("/rest_market/reviewcontract_coupon", CouponHandlers::rules);
	}

	/**
	 * CouponInfo: {"coupon": [...], "count"}, the member's coupons, newest first, records
	 * start_record to end_record (from 1; 50 when not given); a usable coupon past its end_date
	 * shows as expired. count is the number of all of them when total_need is true, else 0.
	 */
	static JsonElement coupons(Session session, JsonObject req) {
		session.member();
		JsonArray all = StubServer.array("coupons");
		JsonArray mine = new JsonArray();
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject c = all.get(i).getAsJsonObject();
			if (StubServer.str(c, "member_id").equals(session.memberId()))
				mine.add(c);
		}
		int start = Math.max(1, StubServer.integer(req, "start_record", 1));
		int end = Math.max(start - 1, StubServer.integer(req, "end_record", start + 49));
		String today = LocalDate.now().toString();
		JsonArray list = new JsonArray();
		for (int i = start - 1; i < Math.min(end, mine.size()); i++) {
			JsonObject c = mine.get(i).getAsJsonObject();
			JsonObject item = new JsonObject();
			for (String key : new String[] { "coupon_id", "name", "des", "amount", "end_date", "status" })
				item.addProperty(key, StubServer.str(c, key));
			if (StubServer.str(c, "status").equals("0") && StubServer.str(c, "end_date").compareTo(today) < 0)
				item.addProperty("status", "2");
			list.add(item);
		}
		JsonObject res = new JsonObject();
		res.add("coupon", list);
		res.addProperty("count", "true".equals(StubServer.str(req, "total_need")) ? mine.size() : 0);
		return res;
	}

	/** CouponResult: the code's coupon goes to the member; an unknown or already used code is refused. */
	static JsonElement exchange(Session session, JsonObject req) {
		session.member();
		String value = StubServer.str(req, "exchange_value").trim();
		if (value.isEmpty())
			throw new ApiError("500", "请输入兑换码");
		JsonObject code = null;
		for (JsonElement e : StubServer.array("activity_codes"))
			if (StubServer.str(e.getAsJsonObject(), "code").equalsIgnoreCase(value))
				code = e.getAsJsonObject();
		if (code == null)
			throw new ApiError("500", "兑换码不存在");
		if (!StubServer.str(code, "used_by").isEmpty())
			throw new ApiError("500", "兑换码已被使用");
		JsonArray coupons = StubServer.array("coupons");
		int id = 30000;
		for (JsonElement e : coupons)
			id = Math.max(id, StubServer.integer(e.getAsJsonObject(), "coupon_id", 0));
		JsonObject coupon = new JsonObject();
		coupon.addProperty("coupon_id", String.valueOf(id + 1));
		coupon.addProperty("member_id", session.memberId());
		for (String key : new String[] { "name", "des", "amount" })
			coupon.addProperty(key, StubServer.str(code, key));
		coupon.addProperty("end_date", LocalDate.now().plusDays(StubServer.integer(code, "days", 30)).toString());
		coupon.addProperty("status", "0");
		coupons.add(coupon);
		code.addProperty("used_by", session.memberId());
		JsonObject res = new JsonObject();
		res.addProperty("result", true);
		return res;
	}

	/** The rules page (the WebView's GET), built from the state's coupon_rules. */
	static JsonElement rules(Session session, JsonObject req) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>优惠券使用规则</title></head><body><ol>");
		for (JsonElement rule : StubServer.array("coupon_rules"))
			html.append("<li>").append(rule.getAsString()).append("</li>");
		return new JsonPrimitive(html.append("</ol></body></html>").toString());
	}
}
