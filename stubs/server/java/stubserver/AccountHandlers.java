package stubserver;

/**
 * A member's wallet: balance, records, bound bank card, withdrawal and top-up.
 */
final class AccountHandlers {
	static void register() {
	}
}
