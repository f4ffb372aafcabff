/*
 * Gson TypeToken that keeps BaseResponse<ShareCouponInfo> at runtime so the share-coupon response
 * parses into the right generic type.
 */
package com.garnerel.parent.coupon.task;

import com.google.gson.reflect.TypeToken;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.coupon.pojo.ShareCouponInfo;

class MarketGetParentShareCouponResultType extends TypeToken<BaseResponse<ShareCouponInfo>> {
}
