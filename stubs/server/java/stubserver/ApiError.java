package stubserver;

/**
 * An error reply {"error": {"code": code, "info": info}}. Codes the app branches on: 402 mobile
 * not registered, 403 wrong password (info "text[url]"), 316 not signed in, 500 other.
 */
public class ApiError extends RuntimeException {
	public final String code;

	public ApiError(String code, String info) {
		super(info);
		this.code = code;
	}
}
