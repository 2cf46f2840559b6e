/*
 * Mutable payment item details that PlatformSdkBase parses from the doPay map.
 */
package com.s.plugin.platform.data;

/**
 * 支付商品信息
 */
public class ProductInfo {
    public String itemId;
    public String itemName;
    public float itemPrice;
    public int itemCount;
    /** 兑换比例 */
    public float rate;
}
