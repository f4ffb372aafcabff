// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonObject;

/**
 * One client's session, found by its PHPSESSID cookie. A request without a known cookie gets a
 * fresh anonymous session, kept only once it signs in.
 */
public final class Session {
	String token;
	String memberId;
	boolean renewed;

	/** The signed-in member's id, or null. */
	public String memberId() {
		return memberId;
	}

	/** The signed-in member (live state), or error 316 when nobody is signed in. */
	public JsonObject member() {
		JsonObject m = memberId == null ? null : StubServer.memberById(memberId);
		if (m == null)
			throw new ApiError("316", "登录超时，请重新登录");
		return m;
	}

	/** Binds this session to the member under a new token, sent back as a cookie. */
	public void signIn(String memberId) {
		this.memberId = memberId;
		token = StubServer.newToken();
		renewed = true;
	}

	public void signOut() {
		memberId = null;
	}
}
