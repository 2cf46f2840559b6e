package com.seltetro.zjlzmv.guopan;

/** 自动生成 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
