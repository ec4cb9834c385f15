/*
 * Callback through which Alipay delivers each parsed payment result.
 */
package com.fenrero.sdk.ui.pay.alipay;

public interface AlipayListener {
    void payResult(PayResult result);
}
