package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Member paths: sign-in.
 */
final class MemberHandlers {
	static void register() {
		StubServer.route("/rest_member/signin", MemberHandlers::signIn);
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
}
