/*
 * Gson TypeToken that keeps the BaseResponse<CouponResult> type at runtime, so the generic parse
 * works despite erasure.
 */
package com.garnerel.parent.coupon.task;

import com.google.gson.reflect.TypeToken;
import com.garnerel.common.BaseResponse;
import com.garnerel.parent.coupon.pojo.CouponResult;

class Activitycode2couponResultType extends TypeToken<BaseResponse<CouponResult>> {
}
