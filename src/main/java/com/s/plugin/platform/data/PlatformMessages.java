/*
 * Fixed user-facing texts. getMessage returns its argument unchanged, and the other three return
 * constant strings used for failed login, cancelled payment and failed payment.
 */
package com.s.plugin.platform.data;

/**
 * 渠道提示文字
 */
public final class PlatformMessages {

    public static String getMessage(String text) {
        return text;
    }

    public static String getLoginFailMessage() {
        return "登录失败";
    }

    public static String getPayCancelMessage() {
        return "支付取消";
    }

    public static String getPayFailMessage() {
        return "支付失败";
    }
}
