package com.draradex.local.base.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Parser rules: integer widths in bits, where a negative value marks the signed form, plus two
 * data encodings.
 */
public final class ParserConsts {

    /**
     * Each width doubles the previous one, so 8, 16, 32 and 64 give unsigned sizes and S8 to S64
     * are -8 to -64.
     */
    public static final int U8 = 8;
    public static final int S8 = -U8;

    public static final int U16 = U8 * 2;
    public static final int S16 = -U16;

    public static final int U32 = U8 * 4;
    public static final int S32 = -U32;

    public static final int U64 = U8 * 8;
    public static final int S64 = -U64;

    /**
     * Encoding codes, kept apart from the width codes, which are all at least 8 in absolute value.
     */
    public static final int ASCII = 1;
    public static final int BINARY = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ParserRules {

    }
}
