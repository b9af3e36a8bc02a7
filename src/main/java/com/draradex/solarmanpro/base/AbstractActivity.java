package com.draradex.solarmanpro.base;

/**
 * Base of the main app's screens; everything, including bindUntilEvent for both rxlifecycle event
 * enums, comes from {@link com.draradex.basecomponent.activity.AbstractActivity}, so these activities
 * can be passed wherever services and helpers take that type.
 */
public abstract class AbstractActivity extends com.draradex.basecomponent.activity.AbstractActivity {
}
