// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A member's coupons, activity codes, invite codes and the coupon rules page. Coupons are the
 * state's coupons (coupon_id, member_id, name, des, amount, end_date, status "0" usable, "1"
 * used, "2" expired); activity_codes {code, name, des, amount, days, used_by} are each good once:
 * exchanging one gives its coupon, valid for `days` days, and marks it used by the member. Each
 * member gets an invite code (invite_code) when first asked for it; a member who enters another's
 * code on the invite pages gets the coupon of invite.coupon, once (invited_by).
 */
final class CouponHandlers {
	static void register() {
		StubServer.route("/rest_market/getparentcouponlist/version/2.0", CouponHandlers::coupons);
		StubServer.route("/rest_market/activitycode2coupon", CouponHandlers::exchange);
		StubServer.route("/rest_market/reviewcontract_coupon", CouponHandlers::rules);
		StubServer.route("/rest_market/getparentsharecoupon", CouponHandlers::shareInfo);
		StubServer.route("/activity/getinvitecode", CouponHandlers::invitePage);
		StubServer.raw("/activity/exchangecoupon", CouponHandlers::exchangeInvite);
	}

	/**
	 * CouponInfo: {"coupon": [...], "count"}, the member's coupons, newest first, records
	 * start_record to end_record (from 1; 50 when not given); a usable coupon past its end_date
	 * shows as expired. count is the number of all of them when total_need is true, else 0.
	 */
	static JsonElement coupons(Session session, JsonObject req) {
		session.member();
		JsonArray all = StubServer.array("coupons");
		String today = LocalDate.now().toString();
		List<JsonObject> mine = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject c = all.get(i).getAsJsonObject();
			if (!StubServer.str(c, "member_id").equals(session.memberId()))
				continue;
			JsonObject item = new JsonObject();
			for (String key : new String[] { "coupon_id", "name", "des", "amount", "end_date", "status" })
				item.addProperty(key, StubServer.str(c, key));
			if (StubServer.str(c, "status").equals("0") && StubServer.str(c, "end_date").compareTo(today) < 0)
				item.addProperty("status", "2");
			mine.add(item);
		}
		JsonObject res = new JsonObject();
		res.add("coupon", StubServer.page(mine, req, 50));
		res.addProperty("count", StubServer.count(req, mine.size()));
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
		give(session.memberId(), code);
		code.addProperty("used_by", session.memberId());
		return StubServer.result(true);
	}

	/** Gives the member a usable coupon of the name, des and amount of `from`, valid for its `days` days. */
	private static void give(String memberId, JsonObject from) {
		JsonObject coupon = new JsonObject();
		coupon.addProperty("coupon_id", StubServer.nextId("coupons", "coupon_id", 30000));
		coupon.addProperty("member_id", memberId);
		for (String key : new String[] { "name", "des", "amount" })
			coupon.addProperty(key, StubServer.str(from, key));
		coupon.addProperty("end_date", LocalDate.now().plusDays(StubServer.integer(from, "days", 30)).toString());
		coupon.addProperty("status", "0");
		StubServer.array("coupons").add(coupon);
	}

	/** ShareCouponInfo: what the signed-in member shares, with the member's invite code and the link to its page. */
	static JsonElement shareInfo(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject share = StubServer.obj("invite").getAsJsonObject("share");
		JsonObject res = new JsonObject();
		res.addProperty("pic_url", StubServer.url(StubServer.str(share, "pic")));
		res.add("subject", share.get("subject"));
		res.addProperty("content", String.format(StubServer.str(share, "content"), inviteCode(member)));
		res.addProperty("forword_url", StubServer.baseUrl() + "/activity/getinvitecode?user_id=" + StubServer.str(member, "id"));
		return res;
	}

	/** The invite page (GET ?user_id=): that member's invite code and what a friend gets with it. */
	static JsonElement invitePage(Session session, JsonObject req) {
		JsonObject member = StubServer.memberById(StubServer.str(req, "user_id"));
		if (member == null)
			throw new ApiError("500", "用户不存在");
		JsonObject coupon = StubServer.obj("invite").getAsJsonObject("coupon");
		return new JsonPrimitive(StubServer.page("邀请有礼", "<p>我的邀请码</p><h2>" + inviteCode(member) + "</h2><p>好友在“输入邀请码”中填写此码，即可获得"
				+ StubServer.str(coupon, "amount") + "元" + StubServer.str(coupon, "name") + "。</p>"));
	}

	/**
	 * The invite code exchange: without "code" the form to enter one (GET); with it, the signed-in
	 * member gets the invite coupon unless the code is blank, unknown or the member's own, or the
	 * member has used one already. Either way it ends in a redirect to /activity/exchangeresult
	 * with the outcome's text as des, which the app shows.
	 */
	static StubServer.Raw exchangeInvite(Session session, String path, JsonObject req, byte[] body) {
		if (!req.has("code"))
			return StubServer.Raw.html(StubServer.page("输入邀请码", "<form action=\"/activity/exchangecoupon\" method=\"get\">"
					+ "<input name=\"code\" placeholder=\"请输入邀请码\"><button type=\"submit\">兑换</button></form>"));
		String code = StubServer.str(req, "code").trim();
		JsonObject member = session.memberId() == null ? null : session.member();
		// Codes are made in capitals (inviteCode); a member without one has none to match.
		JsonObject inviter = code.isEmpty() ? null : StubServer.find("members", "invite_code", code.toUpperCase());
		JsonObject coupon = StubServer.obj("invite").getAsJsonObject("coupon");
		String des;
		if (member == null)
			des = "请先登录";
		else if (code.isEmpty())
			des = "请输入邀请码";
		else if (inviter == null)
			des = "邀请码不存在";
		else if (inviter == member)
			des = "不能使用自己的邀请码";
		else if (!StubServer.str(member, "invited_by").isEmpty())
			des = "您已使用过邀请码";
		else {
			give(session.memberId(), coupon);
			member.add("invited_by", inviter.get("id"));
			des = "兑换成功，获得" + StubServer.str(coupon, "amount") + "元" + StubServer.str(coupon, "name");
		}
		return StubServer.Raw.redirect(StubServer.baseUrl() + "/activity/exchangeresult?des=" + URLEncoder.encode(des, UTF_8));
	}

	/** The member's invite code, made when first asked for. */
	private static String inviteCode(JsonObject member) {
		if (StubServer.str(member, "invite_code").isEmpty())
			member.addProperty("invite_code", StubServer.newToken().substring(0, 6).toUpperCase());
		return StubServer.str(member, "invite_code");
	}

	/** The rules page (the WebView's GET), built from the state's coupon_rules. */
	static JsonElement rules(Session session, JsonObject req) {
		StringBuilder list = new StringBuilder("<ol>");
		for (JsonElement rule : StubServer.array("coupon_rules"))
			list.append("<li>").append(rule.getAsString()).append("</li>");
		return new JsonPrimitive(StubServer.page("优惠券使用规则", list.append("</ol>").toString()));
	}
}
