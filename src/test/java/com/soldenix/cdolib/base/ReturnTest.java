/*
 * Checks that Return survives a CDO round trip and prints as code, reason, message. It also checks
 * that the shared SUCCESS instance rejects changes.
 */
package com.soldenix.cdolib.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReturnTest {
    @Test
    public void cdoRoundTripAndText() {
        Return ret = Return.fromCDO(Return.create(-2, "失败", "原因").toCDO());
        assertEquals("-2:原因:失败", ret.toString());
        assertEquals("0::OK", Return.ok("").toString());
    }

    @Test(expected = RuntimeException.class)
    public void successCannotChange() {
        Return.SUCCESS.setCode(1);
    }
}
