package com.lafonapps.alipaycommon.base;

import android.content.Context;

/**
 * Stand-in for the maker's payment library (billing), which is not served and is not rebuilt:
 * the product is always unpaid.
 */
public class AliPayCommonConfig {

    public static AliPayCommonConfig sharedCommonConfig = new AliPayCommonConfig();

    public boolean shouldNoPay;

    /**
     * Always unpaid.
     */
    public boolean getProductIsValid(Context context) {
        return false;
    }
}
