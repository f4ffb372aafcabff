package stubserver;

/**
 * Reservations, orders, their lessons and evaluations, the pre-checks and the checkout.
 */
final class OrderHandlers {
	static void register() {
	}
}
