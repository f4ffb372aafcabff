package stubserver;

/**
 * A member's student info, avatar and account settings.
 */
final class ProfileHandlers {
	static void register() {
	}
}
