// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

/**
 * Member paths: sign-in and sign-out, verification codes (kept in verify_codes), registering,
 * retrieving and changing the password, changing the mobile, the user agreement, and the
 * signed-in member's base info (blank for a visitor) and personal info (316 when nobody is
 * signed in).
 */
final class MemberHandlers {
	private static final SecureRandom CODES = new SecureRandom();

	static void register() {
		StubServer.route("/rest_member/signin", MemberHandlers::signIn);
		StubServer.route("/rest_member/verifymobile", MemberHandlers::verifyMobile);
		StubServer.route("/rest_member/requestverifycode", MemberHandlers::registerCode);
		StubServer.route("/rest_message/requestverifycode", MemberHandlers::retrieveCode);
		StubServer.route("/rest_message/requestverifyvoicecode", MemberHandlers::voiceCode);
		StubServer.route("/rest_member/register", MemberHandlers::signUp);
		StubServer.route("/rest_member/initpassword", MemberHandlers::initPassword);
		StubServer.route("/rest_member/reviewcontract_parent", MemberHandlers::agreement);
		StubServer.route("/rest_member/signout", MemberHandlers::signOut);
		StubServer.route("/rest_member/changepwd", MemberHandlers::changePassword);
		StubServer.route("/rest_member/changemobile", MemberHandlers::changeMobile);
		StubServer.route("/rest_member/getbaseinfo", MemberHandlers::baseInfo);
		StubServer.route("/rest_parent/information", MemberHandlers::information);
	}

	/** 403 for an unknown mobile or a wrong password; else the session belongs to the member. */
	static JsonElement signIn(Session session, JsonObject req) {
		JsonObject member = StubServer.find("members", "mobile", StubServer.str(req, "mobile").trim());
		if (member == null)
			throw new ApiError("403", "该手机号尚未注册[]");
		if (!StubServer.str(member, "password").equals(StubServer.str(req, "password")))
			throw new ApiError("403", "手机号或密码错误[]");
		String id = StubServer.str(member, "id");
		session.signIn(id);
		JsonObject res = StubServer.result(true);
		res.addProperty("user_id", id);
		return res;
	}

	/** CheckMoblieExistResult: whether a member has this mobile. */
	static JsonElement verifyMobile(Session session, JsonObject req) {
		JsonObject res = new JsonObject();
		res.addProperty("existed", StubServer.find("members", "mobile", StubServer.str(req, "mobile").trim()) != null);
		return res;
	}

	/** A code by SMS for a mobile that no member has yet (registering, or changing to it). */
	static JsonElement registerCode(Session session, JsonObject req) {
		if (StubServer.find("members", "mobile", StubServer.str(req, "mobile").trim()) != null)
			throw new ApiError("500", "此手机号已被使用");
		return issueCode(req);
	}

	/** A code by SMS for a member's mobile (retrieving the password): 500 for an unknown mobile. */
	static JsonElement retrieveCode(Session session, JsonObject req) {
		if (StubServer.find("members", "mobile", StubServer.str(req, "mobile").trim()) == null)
			throw new ApiError("500", "该手机号尚未注册");
		return issueCode(req);
	}

	/** A code by voice call, for any mobile. */
	static JsonElement voiceCode(Session session, JsonObject req) {
		return issueCode(req);
	}

	/**
	 * Issues a new 6-digit code for the request's mobile into verify_codes (the one that mobile's
	 * next register, initpassword or changemobile must give) and prints it as the SMS gateway
	 * would send it. The request's sign (the app's AES of the mobile) must be present.
	 */
	static JsonElement issueCode(JsonObject req) {
		String mobile = StubServer.str(req, "mobile").trim();
		if (mobile.length() != 11 || StubServer.str(req, "sign").isEmpty())
			throw new ApiError("500", "手机号或签名错误");
		String code = String.format("%06d", CODES.nextInt(1000000));
		StubServer.obj("verify_codes").addProperty(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return StubServer.result(true);
	}

	/** Takes the code issued for the mobile if the request's verifycode is it, else 500. */
	static void useCode(String mobile, JsonObject req) {
		JsonObject codes = StubServer.obj("verify_codes");
		if (!codes.has(mobile) || !StubServer.str(codes, mobile).equals(StubServer.str(req, "verifycode").trim()))
			throw new ApiError("500", "验证码错误");
		codes.remove(mobile);
	}

	/**
	 * RegisterResult: stores a new member with the mobile, password and city (city id) once the
	 * code is right, and signs the session in, so that the student info can be saved next.
	 */
	static JsonElement signUp(Session session, JsonObject req) {
		String mobile = StubServer.str(req, "mobile").trim();
		if (StubServer.find("members", "mobile", mobile) != null)
			throw new ApiError("500", "此手机号已被使用");
		if (StubServer.str(req, "password").length() < 6)
			throw new ApiError("500", "密码不能少于6位");
		useCode(mobile, req);
		JsonObject member = new JsonObject();
		member.addProperty("id", StubServer.nextId("members", "id", 0));
		member.addProperty("mobile", mobile);
		member.addProperty("password", StubServer.str(req, "password"));
		for (String key : new String[] { "nickname", "real_name", "sex", "email", "avatar", "address", "grade" })
			member.addProperty(key, "");
		member.addProperty("city_id", StubServer.str(req, "city"));
		member.addProperty("balance", "0.00");
		StubServer.array("members").add(member);
		session.signIn(StubServer.str(member, "id"));
		JsonObject res = new JsonObject();
		res.addProperty("user_registered", true);
		res.addProperty("user_id", StubServer.str(member, "id"));
		return res;
	}

	/** LoginResult: a new password for the member with the mobile, once the code is right; 500 for an unknown mobile. */
	static JsonElement initPassword(Session session, JsonObject req) {
		String mobile = StubServer.str(req, "mobile").trim();
		JsonObject member = StubServer.find("members", "mobile", mobile);
		if (member == null)
			throw new ApiError("500", "该手机号尚未注册");
		if (StubServer.str(req, "password").length() < 6)
			throw new ApiError("500", "密码不能少于6位");
		useCode(mobile, req);
		member.addProperty("password", StubServer.str(req, "password"));
		JsonObject res = StubServer.result(true);
		res.addProperty("user_id", StubServer.str(member, "id"));
		return res;
	}

	/** The parents' user agreement (HTML). */
	static JsonElement agreement(Session session, JsonObject req) {
		return new JsonPrimitive(StubServer.str(StubServer.obj("agreements"), "parent"));
	}

	/** Result: ends the session (whether or not anybody was signed in). */
	static JsonElement signOut(Session session, JsonObject req) {
		session.signOut();
		return StubServer.result(true);
	}

	/** ResetPwdResult: the signed-in member's new password, when oldpwd is the stored one. */
	static JsonElement changePassword(Session session, JsonObject req) {
		JsonObject member = session.member();
		if (!StubServer.str(member, "password").equals(StubServer.str(req, "oldpwd")))
			throw new ApiError("500", "原密码错误");
		if (StubServer.str(req, "newpwd").length() < 6)
			throw new ApiError("500", "新密码不能少于6位");
		member.addProperty("password", StubServer.str(req, "newpwd"));
		JsonObject res = StubServer.result(true);
		res.addProperty("user_id", StubServer.str(member, "id"));
		return res;
	}

	/**
	 * Result: the signed-in member's mobile becomes newmobile, when mobile and pwd are the stored
	 * ones, no member has newmobile yet and verifycode is the code issued for it.
	 */
	static JsonElement changeMobile(Session session, JsonObject req) {
		JsonObject member = session.member();
		String mobile = StubServer.str(req, "newmobile").trim();
		if (!StubServer.str(member, "mobile").equals(StubServer.str(req, "mobile").trim())
				|| !StubServer.str(member, "password").equals(StubServer.str(req, "pwd")))
			throw new ApiError("500", "原手机号或密码不正确");
		if (StubServer.find("members", "mobile", mobile) != null)
			throw new ApiError("500", "此手机号已被使用");
		useCode(mobile, req);
		member.addProperty("mobile", mobile);
		return StubServer.result(true);
	}

	/** UserBaseInfo: id, name (the nickname), real name, mobile, email, sex, address and avatar. */
	static JsonElement baseInfo(Session session, JsonObject req) {
		// The home tab asks for it on every visit, a visitor's too: he gets an empty object, no error.
		JsonObject res = new JsonObject();
		if (session.memberId() == null)
			return res;
		JsonObject member = session.member();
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
