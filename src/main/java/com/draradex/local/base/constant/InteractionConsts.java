/*
 * Interaction type codes: each kind has a positive base code plus read and write variants derived
 * from it.
 */
package com.draradex.local.base.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class InteractionConsts {

    /**
     * Read is the negated base and write is ten times the negated base, so for TIME (4) read is -4
     * and write is -40; the four base values are distinct, so no two of the twelve codes collide.
     */
    public static final int INPUT = 1;
    public static final int INPUT_READ = -INPUT;
    public static final int INPUT_WRITE = 10 * -INPUT;

    public static final int INDIVIDUAL_CHOICE = 2;
    public static final int INDIVIDUAL_CHOICE_READ = -INDIVIDUAL_CHOICE;
    public static final int INDIVIDUAL_CHOICE_WRITE = 10 * -INDIVIDUAL_CHOICE;

    public static final int MULTIPLE_CHOICE = 3;
    public static final int MULTIPLE_CHOICE_READ = -MULTIPLE_CHOICE;
    public static final int MULTIPLE_CHOICE_WRITE = 10 * -MULTIPLE_CHOICE;

    public static final int TIME = 4;
    public static final int TIME_READ = -TIME;
    public static final int TIME_WRITE = 10 * -TIME;

    /**
     * With source retention the annotation is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InteractionTypes {

    }
}
