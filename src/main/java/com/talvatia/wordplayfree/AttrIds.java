package com.talvatia.wordplayfree;

/**
 * Two fixed int tables, of two and three entries; keep entry order.
 */
public final class AttrIds {
    public static final int[] attrsPair = new int[] {
            0x7f010003,
            0x7f010004
    };

    public static final int[] attrsTriple = new int[] {
            0x7f010000,
            0x7f010001,
            0x7f010002
    };
}
