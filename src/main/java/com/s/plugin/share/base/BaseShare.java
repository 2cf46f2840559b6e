/*
 * Abstract SIShareFinal base that holds a public selection index starting at -1.
 */
package com.s.plugin.share.base;

import com.core.plugin.share.SIShareFinal;

public abstract class BaseShare implements SIShareFinal {
    public int selectedIndex = -1;

    private final int maxLength = 32;
}
