package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A member's student info, avatar and account settings. The student info lives in the member:
 * name = nickname, sex, grade, city_id, address (316 when nobody is signed in).
 */
final class ProfileHandlers {
	static void register() {
		StubServer.route("/rest_parent/getstudent", ProfileHandlers::student);
		StubServer.route("/rest_parent/student/version/2.0", ProfileHandlers::saveStudent);
		StubServer.route("/fileUpload/uploadavatar", ProfileHandlers::avatar);
	}

	/** Student: the signed-in member's student info (no coordinates are kept: "0"). */
	static JsonElement student(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject res = new JsonObject();
		res.addProperty("parent_id", StubServer.str(member, "id"));
		res.addProperty("student_name", StubServer.str(member, "nickname"));
		res.addProperty("student_gender", StubServer.str(member, "sex"));
		res.addProperty("student_grade", StubServer.str(member, "grade"));
		res.addProperty("student_school", StubServer.str(member, "school"));
		res.addProperty("home_add", StubServer.str(member, "address"));
		res.addProperty("add_lat", "0");
		res.addProperty("add_lon", "0");
		res.addProperty("city", StubServer.str(member, "city_id"));
		res.add("req_subject", new JsonArray());
		return res;
	}

	/** Result: stores name, grade, city_id, sex and address of the request in the signed-in member. */
	static JsonElement saveStudent(Session session, JsonObject req) {
		JsonObject member = session.member();
		if (StubServer.str(req, "name").trim().isEmpty())
			throw new ApiError("500", "昵称不能为空");
		member.addProperty("nickname", StubServer.str(req, "name").trim());
		member.addProperty("grade", StubServer.str(req, "grade"));
		member.addProperty("city_id", StubServer.str(req, "city_id"));
		member.addProperty("sex", StubServer.str(req, "sex"));
		member.addProperty("address", StubServer.str(req, "address"));
		JsonObject res = new JsonObject();
		res.addProperty("result", true);
		return res;
	}

	/**
	 * The avatar upload (a raw image POST): the signed-in member's avatar becomes its upload path,
	 * numbered per upload. Handlers get no raw body, so the image itself is not kept.
	 */
	static JsonElement avatar(Session session, JsonObject req) {
		JsonObject member = session.member();
		String old = StubServer.str(member, "avatar");
		int n = old.matches(".*_\\d+\\.png") ? Integer.parseInt(old.replaceAll(".*_(\\d+)\\.png", "$1")) + 1 : 1;
		member.addProperty("avatar", "/upload/avatar/" + StubServer.str(member, "id") + "_" + n + ".png");
		JsonObject res = new JsonObject();
		res.addProperty("result", true);
		return res;
	}
}
