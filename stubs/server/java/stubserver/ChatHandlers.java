package stubserver;

/**
 * Chat partners' user info, push registration and the message history.
 */
final class ChatHandlers {
	static void register() {
	}
}
