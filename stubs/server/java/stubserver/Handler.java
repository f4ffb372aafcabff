// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers one path: gets the caller's session and the request's "req" map, returns the payload
 * that the server sends as {"res": payload}, or throws an {@link ApiError}.
 */
@FunctionalInterface
public interface Handler {
	JsonElement handle(Session session, JsonObject req);
}
