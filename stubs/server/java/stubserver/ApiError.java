// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

/**
 * An error reply {"error": {"code": code, "info": info}}. Codes the app branches on: 403 unknown
 * mobile or wrong password at sign-in (info "text[url]"), 316 not signed in, 1 a reservation with
 * a teacher of another city (the app asks to confirm), 500 other; 402 is
 * the app-wide forced upgrade, which the stand-in never sends.
 */
public class ApiError extends RuntimeException {
	public final String code;

	public ApiError(String code, String info) {
		super(info);
		this.code = code;
	}
}
