// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A member's tutoring requests, kept in the state's reqorders[] as {reqorder_id, parent_id, name,
 * mobile, grade, subject, price, address, demand, city, status, interest_teachers, cancel_reason};
 * status is an id of reqorder_status ("1" looking for a teacher, "2" teacher found: valid; "3"
 * cancelled, "4" expired: invalid), interest_teachers the ids of the teachers interested in it.
 */
final class NeedOrderHandlers {
	/** The keys a request must have, as the create screen sends them. */
	private static final String[] KEYS = { "name", "mobile", "grade", "subject", "price", "address", "demand", "city" };

	static void register() {
		StubServer.route("/rest_reqorder/insertorupdate/version/2.0/", NeedOrderHandlers::insertOrUpdate);
		StubServer.route("/rest_reqorder/getparentreqorderlist", NeedOrderHandlers::list);
		StubServer.route("/rest_reqorder/getreqorderdetail", NeedOrderHandlers::detail);
		StubServer.route("/rest_reqorder/setvalidstatus", NeedOrderHandlers::setValidStatus);
	}

	/**
	 * {"result": true}: stores a new request of the signed-in member, or changes the member's own
	 * request reqorder_id; 500 when a key is blank or the request is not the member's.
	 */
	static JsonElement insertOrUpdate(Session session, JsonObject req) {
		String memberId = StubServer.str(session.member(), "id");
		for (String key : KEYS)
			if (StubServer.str(req, key).trim().isEmpty())
				throw new ApiError("500", "缺少参数" + key);
		String id = StubServer.str(req, "reqorder_id");
		JsonObject order;
		if (id.isEmpty()) {
			order = new JsonObject();
			order.addProperty("reqorder_id", StubServer.nextId("reqorders", "reqorder_id", 0));
			order.addProperty("parent_id", memberId);
			order.addProperty("status", "1");
			order.add("interest_teachers", new JsonArray());
			order.addProperty("cancel_reason", "");
			StubServer.array("reqorders").add(order);
		} else {
			order = own(session, id);
		}
		for (String key : KEYS)
			order.addProperty(key, StubServer.str(req, key).trim());
		return StubServer.result(true);
	}

	/**
	 * NeedOrderResult: {"result": {"parent_id", "count", "reqorder"}}, the signed-in member's valid
	 * (show_ordergroup "1") or invalid ("2") requests, newest first, records start_record to
	 * end_record (from 1); count is the number of all of them when total_need is true, else 0.
	 */
	static JsonElement list(Session session, JsonObject req) {
		String memberId = StubServer.str(session.member(), "id");
		boolean valid = !"2".equals(StubServer.str(req, "show_ordergroup"));
		List<JsonObject> orders = new ArrayList<>();
		for (JsonElement e : StubServer.array("reqorders")) {
			JsonObject o = e.getAsJsonObject();
			if (StubServer.str(o, "parent_id").equals(memberId) && valid == isValid(o))
				orders.add(o);
		}
		orders.sort(Comparator.comparing((JsonObject o) -> StubServer.integer(o, "reqorder_id", 0)).reversed());
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : orders)
			list.add(item(o));
		JsonObject result = new JsonObject();
		result.addProperty("parent_id", memberId);
		result.addProperty("count", StubServer.count(req, orders.size()));
		result.add("reqorder", StubServer.page(list, req, 10));
		JsonObject res = new JsonObject();
		res.add("result", result);
		return res;
	}

	/**
	 * {"result": NeedOrderDetails}: the signed-in member's request reqorder_id with the teachers
	 * interested in it (interest_teacher: teacher_id, teacher_name, teacher_pic).
	 */
	static JsonElement detail(Session session, JsonObject req) {
		JsonObject order = own(session, StubServer.str(req, "reqorder_id"));
		JsonObject details = item(order);
		JsonArray teachers = new JsonArray();
		for (JsonElement id : order.getAsJsonArray("interest_teachers")) {
			JsonObject t = StubServer.teacher(id.getAsString());
			JsonObject teacher = new JsonObject();
			teacher.add("teacher_id", t.get("id"));
			teacher.add("teacher_name", t.get("name"));
			teacher.addProperty("teacher_pic", StubServer.url(StubServer.str(t, "avatar")));
			teachers.add(teacher);
		}
		details.add("interest_teacher", teachers);
		JsonObject res = new JsonObject();
		res.add("result", details);
		return res;
	}

	/**
	 * {"result": true}: the signed-in member's valid request reqorder_id takes the status (an id of
	 * reqorder_status; the parent cancels with "3") and the reason (an id of reqorder_cancel) as
	 * cancel_reason; false when the request is no longer valid.
	 */
	static JsonElement setValidStatus(Session session, JsonObject req) {
		JsonObject order = own(session, StubServer.str(req, "reqorder_id"));
		String status = StubServer.str(req, "status");
		if (!StubServer.obj("const").getAsJsonObject("reqorder_status").has(status))
			throw new ApiError("500", "需求单状态有误");
		boolean valid = isValid(order);
		if (valid) {
			order.addProperty("status", status);
			order.addProperty("cancel_reason", StubServer.str(req, "reason"));
		}
		return StubServer.result(valid);
	}

	/** A request is valid while its status is 1 or 2. */
	private static boolean isValid(JsonObject order) {
		return StubServer.str(order, "status").matches("[12]");
	}

	/** The request as the app reads it (NeedOrder), with interest_num the number of interested teachers. */
	private static JsonObject item(JsonObject o) {
		JsonObject item = new JsonObject();
		for (String key : new String[] { "reqorder_id", "parent_id", "city", "price", "status", "cancel_reason" })
			item.addProperty(key, StubServer.str(o, key));
		item.addProperty("interest_num", String.valueOf(o.getAsJsonArray("interest_teachers").size()));
		item.addProperty("student_name", StubServer.str(o, "name"));
		item.addProperty("student_grade", StubServer.str(o, "grade"));
		item.addProperty("req_subject", StubServer.str(o, "subject"));
		item.addProperty("expected_add", StubServer.str(o, "address"));
		item.addProperty("remark", StubServer.str(o, "demand"));
		item.addProperty("reqorder_hasnewinfo", "false");
		return item;
	}

	/** The signed-in member's request of this id; 500 when it is not theirs. */
	private static JsonObject own(Session session, String id) {
		JsonObject order = StubServer.find("reqorders", "reqorder_id", id);
		if (order == null || !StubServer.str(order, "parent_id").equals(StubServer.str(session.member(), "id")))
			throw new ApiError("500", "需求单不存在");
		return order;
	}
}
