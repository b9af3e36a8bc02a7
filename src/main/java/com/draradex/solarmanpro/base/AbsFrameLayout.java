package com.draradex.solarmanpro.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import butterknife.ButterKnife;

/**
 * A composite view of the main app: given a layout it inflates it into itself and binds its views
 * through ButterKnife; given -1 the subclass inflates its own content. It keeps the host activity,
 * typed {@code A}, and the application context.
 *
 * @param <A> the host activity type
 */
public abstract class AbsFrameLayout<A extends Activity> extends FrameLayout {

    /** The host activity; null when the view's context is not an activity. */
    protected A mPActivity;
    /**
     * The application context outlives the activity, for work not tied to the screen.
     */
    protected Context mAppContext;

    @SuppressWarnings("unchecked")
    public AbsFrameLayout(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        // A view inflated from XML may get a wrapped context rather than the activity.
        if (context instanceof Activity) {
            mPActivity = (A) context;
        }
        mAppContext = context.getApplicationContext();
        // With -1 nothing is inflated or bound here; a subclass doing its own inflation binds its
        // own views.
        if (layoutId != -1) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
            // Binding must follow the inflate, or the views are not there to find.
            ButterKnife.bind(this);
        }
    }

    /**
     * Creates a view of {@code cls} through its (Context) constructor, which the subclasses declare with
     * any access.
     */
    public static <V extends AbsFrameLayout> V build(Context context, Class<V> cls) {
        try {
            // getDeclaredConstructor also finds non-public constructors; setAccessible lets them
            // be called.
            Constructor<V> constructor = cls.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } catch (InvocationTargetException e) {
            // Rethrow what the constructor itself threw, e.g. a missing view in the binding.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            // Checked exceptions and Errors from the constructor are wrapped with the class name.
            throw new IllegalStateException("Cannot create view " + cls.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            // This also covers a class without a (Context) constructor or one that cannot be
            // instantiated.
            throw new IllegalStateException("Cannot create view " + cls.getName(), e);
        }
    }
}
