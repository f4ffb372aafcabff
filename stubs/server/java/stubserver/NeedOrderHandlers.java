package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A member's tutoring requests, kept in the state's reqorders[] as {reqorder_id, parent_id, name,
 * mobile, grade, subject, price, address, demand, city, status, interest_num, cancel_reason};
 * status is an id of reqorder_status ("1" looking for a teacher, "2" teacher found: valid; "3"
 * cancelled, "4" expired: invalid).
 */
final class NeedOrderHandlers {
	/** The keys a request must have, as the create screen sends them. */
	private static final String[] KEYS = { "name", "mobile", "grade", "subject", "price", "address", "demand", "city" };

	static void register() {
		StubServer.route("/rest_reqorder/insertorupdate/version/2.0/", NeedOrderHandlers::insertOrUpdate);
		StubServer.route("/rest_reqorder/getparentreqorderlist", NeedOrderHandlers::list);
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
			int max = 0;
			for (JsonElement e : StubServer.array("reqorders"))
				max = Math.max(max, StubServer.integer(e.getAsJsonObject(), "reqorder_id", 0));
			order = new JsonObject();
			order.addProperty("reqorder_id", String.valueOf(max + 1));
			order.addProperty("parent_id", memberId);
			order.addProperty("status", "1");
			order.addProperty("interest_num", "0");
			order.addProperty("cancel_reason", "");
			StubServer.array("reqorders").add(order);
		} else {
			order = StubServer.find("reqorders", "reqorder_id", id);
			if (order == null || !StubServer.str(order, "parent_id").equals(memberId))
				throw new ApiError("500", "需求单不存在");
		}
		for (String key : KEYS)
			order.addProperty(key, StubServer.str(req, key).trim());
		JsonObject res = new JsonObject();
		res.addProperty("result", true);
		return res;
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
			String status = StubServer.str(o, "status");
			if (StubServer.str(o, "parent_id").equals(memberId) && valid == (status.equals("1") || status.equals("2")))
				orders.add(o);
		}
		orders.sort(Comparator.comparing((JsonObject o) -> StubServer.integer(o, "reqorder_id", 0)).reversed());
		int start = Math.max(1, StubServer.integer(req, "start_record", 1));
		int end = Math.max(start - 1, StubServer.integer(req, "end_record", start + 9));
		JsonArray list = new JsonArray();
		for (int i = start - 1; i < Math.min(end, orders.size()); i++) {
			JsonObject o = orders.get(i);
			JsonObject item = new JsonObject();
			for (String key : new String[] { "reqorder_id", "parent_id", "city", "price", "status", "interest_num", "cancel_reason" })
				item.addProperty(key, StubServer.str(o, key));
			item.addProperty("student_name", StubServer.str(o, "name"));
			item.addProperty("student_grade", StubServer.str(o, "grade"));
			item.addProperty("req_subject", StubServer.str(o, "subject"));
			item.addProperty("expected_add", StubServer.str(o, "address"));
			item.addProperty("remark", StubServer.str(o, "demand"));
			item.addProperty("reqorder_hasnewinfo", "false");
			list.add(item);
		}
		JsonObject result = new JsonObject();
		result.addProperty("parent_id", memberId);
		result.addProperty("count", "true".equals(StubServer.str(req, "total_need")) ? orders.size() : 0);
		result.add("reqorder", list);
		JsonObject res = new JsonObject();
		res.add("result", result);
		return res;
	}
}
