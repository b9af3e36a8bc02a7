package com.draradex.solarmanpro.base;

import com.draradex.basecomponent.activity.AbstractActivity;

/**
 * Base of the main app's fragments, typed by their host activity; see
 * {@link com.draradex.basecomponent.fragment.AbstractFragment}.
 *
 * @param <A> the host activity type
 */
public abstract class AbstractFragment<A extends AbstractActivity>
        extends com.draradex.basecomponent.fragment.AbstractFragment<A> {
}
