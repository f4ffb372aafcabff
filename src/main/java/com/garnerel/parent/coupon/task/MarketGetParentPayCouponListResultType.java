/*
 * Gson TypeToken for BaseResponse<CouponInfo>, used by MarketGetParentPayCouponListTask for its
 * response.
 */
package com.garnerel.parent.coupon.task;

import com.google.gson.reflect.TypeToken;
import com.garnerel.common.BaseResponse;
import com.garnerel.parent.coupon.pojo.CouponInfo;

class MarketGetParentPayCouponListResultType extends TypeToken<BaseResponse<CouponInfo>> {
}
