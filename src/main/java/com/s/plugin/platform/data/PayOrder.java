package com.s.plugin.platform.data;

/**
 * 支付订单
 */
public class PayOrder {
    /** 游戏订单号 */
    public String serialNumber;
}
