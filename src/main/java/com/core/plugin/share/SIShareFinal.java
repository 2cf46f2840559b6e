package com.core.plugin.share;

/**
 * 分享插件的标记接口
 */
public interface SIShareFinal {
}
