package com.seltetro.zjlzmv;

/**
 * 自动生成
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
