// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Chat partners' user info, push registration and the message history. A chat user name is a
 * member's or a teacher's id, or one of the seed's im_accounts[] {id, name, avatar} (the system
 * notices' sender). The history is the seed's chat_messages[] {msg_id, from, to, type ("txt" or
 * "audio"), content, msg_time (ms)}: the chat itself runs in the app's process (the Easemob
 * replacement), so what is sent there does not reach this list.
 */
final class ChatHandlers {
	static void register() {
		StubServer.route("/rest_member/getuserbaseinfo", ChatHandlers::userBaseInfo);
		StubServer.route("/rest_message/setbaiduaccount", ChatHandlers::setBaiduAccount);
		StubServer.route("/rest_message/getmsglist", ChatHandlers::messageList);
	}

	/**
	 * UserBaseInfoList: {"friend_list": [{user_id, user_name, user_pic}]}, one entry for each known
	 * id of the request's friend_list, in its order; unknown ids are left out.
	 */
	static JsonElement userBaseInfo(Session session, JsonObject req) {
		session.member();
		JsonArray list = new JsonArray();
		JsonElement ids = req.get("friend_list");
		for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
			String userId = id.getAsString();
			JsonObject user = StubServer.memberById(userId);
			String name = StubServer.str(user, "nickname");
			if (user == null) {
				user = StubServer.find("teachers", "id", userId);
				if (user == null)
					user = StubServer.find("im_accounts", "id", userId);
				name = StubServer.str(user, "name");
			}
			if (user == null)
				continue;
			JsonObject info = new JsonObject();
			info.addProperty("user_id", userId);
			info.addProperty("user_name", name);
			info.addProperty("user_pic", StubServer.url(StubServer.str(user, "avatar")));
			list.add(info);
		}
		JsonObject res = new JsonObject();
		res.add("friend_list", list);
		return res;
	}

	/** Stores the push service's ids on the signed-in member as baidu_id and channel_id. */
	static JsonElement setBaiduAccount(Session session, JsonObject req) {
		JsonObject member = session.member();
		member.addProperty("baidu_id", StubServer.str(req, "baidu_id"));
		member.addProperty("channel_id", StubServer.str(req, "channel_id"));
		return new JsonObject();
	}

	/**
	 * ChatHistoryRecord: {"msgcount", "msglist"}, the messages between the signed-in member and
	 * friend_id, newest first, records start_record to end_record (from 1); msgcount is the number
	 * of all of them when total_need is true, else 0.
	 */
	static JsonElement messageList(Session session, JsonObject req) {
		String me = StubServer.str(session.member(), "id");
		String friend = StubServer.str(req, "friend_id");
		List<JsonObject> messages = new ArrayList<>();
		for (JsonElement e : StubServer.array("chat_messages")) {
			JsonObject m = e.getAsJsonObject();
			String from = StubServer.str(m, "from"), to = StubServer.str(m, "to");
			if (from.equals(me) && to.equals(friend) || from.equals(friend) && to.equals(me))
				messages.add(m);
		}
		messages.sort(Comparator.comparing((JsonObject m) -> m.get("msg_time").getAsLong()).reversed());
		JsonObject res = new JsonObject();
		res.addProperty("msgcount", StubServer.count(req, messages.size()));
		res.add("msglist", StubServer.page(messages, req, 10));
		return res;
	}
}
