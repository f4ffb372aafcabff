package stubserver;

/**
 * A member's tutoring requests.
 */
final class NeedOrderHandlers {
	static void register() {
	}
}
