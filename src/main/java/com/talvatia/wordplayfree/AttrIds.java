package com.talvatia.wordplayfree;

/**
 * The attribute ids that the range preferences read, in the order that res/values/attrs.xml
 * declares them; keep entry order.
 */
public final class AttrIds {
    public static final int[] constrainedRangePreference = new int[] {
            0x7f010003,
            0x7f010004
    };

    public static final int[] rangePreference = new int[] {
            0x7f010000,
            0x7f010001,
            0x7f010002
    };
}
