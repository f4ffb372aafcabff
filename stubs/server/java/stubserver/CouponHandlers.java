package stubserver;

/**
 * A member's coupons, activity codes and the coupon rules page.
 */
final class CouponHandlers {
	static void register() {
	}
}
