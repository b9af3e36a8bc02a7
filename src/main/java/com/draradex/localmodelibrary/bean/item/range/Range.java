package com.draradex.localmodelibrary.bean.item.range;

/**
 * What an item's value may be: an {@link InputRange} for typed numbers, an {@link OptionRange}
 * for choices.
 */
public abstract class Range {
}
