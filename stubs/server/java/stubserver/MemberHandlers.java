package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Member paths: sign-in, and the signed-in member's base info and personal info (316 when nobody
 * is signed in).
 */
final class MemberHandlers {
	static void register() {
		StubServer.route("/rest_member/signin", MemberHandlers::signIn);
		StubServer.route("/rest_member/getbaseinfo", MemberHandlers::baseInfo);
		StubServer.route("/rest_parent/information", MemberHandlers::information);
	}

	/** 402 for an unknown mobile, 403 for a wrong password; else the session belongs to the member. */
	static JsonElement signIn(Session session, JsonObject req) {
		JsonObject member = StubServer.find("members", "mobile", StubServer.str(req, "mobile").trim());
		if (member == null)
			throw new ApiError("402", "该手机号尚未注册");
		if (!StubServer.str(member, "password").equals(StubServer.str(req, "password")))
			throw new ApiError("403", "手机号或密码错误[]");
		String id = StubServer.str(member, "id");
		session.signIn(id);
		JsonObject res = new JsonObject();
		res.addProperty("user_id", id);
		res.addProperty("result", true);
		return res;
	}

	/** UserBaseInfo: id, name (the nickname), real name, mobile, email, sex, address and avatar. */
	static JsonElement baseInfo(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject res = new JsonObject();
		for (String key : new String[] { "id", "real_name", "mobile", "email", "sex", "address" })
			res.addProperty(key, StubServer.str(member, key));
		res.addProperty("name", StubServer.str(member, "nickname"));
		res.addProperty("avatar", StubServer.url(StubServer.str(member, "avatar")));
		return res;
	}

	/** PersonalInfo: name, avatar, the account balance and the number of usable coupons (status "0"). */
	static JsonElement information(Session session, JsonObject req) {
		JsonObject member = session.member();
		int coupons = 0;
		for (JsonElement e : StubServer.array("coupons")) {
			JsonObject coupon = e.getAsJsonObject();
			if (StubServer.str(coupon, "member_id").equals(session.memberId()) && StubServer.str(coupon, "status").equals("0"))
				coupons++;
		}
		JsonObject res = new JsonObject();
		res.addProperty("name", StubServer.str(member, "nickname"));
		res.addProperty("avatar", StubServer.url(StubServer.str(member, "avatar")));
		res.addProperty("account", StubServer.str(member, "balance"));
		res.addProperty("total_coupon", String.valueOf(coupons));
		return res;
	}
}
