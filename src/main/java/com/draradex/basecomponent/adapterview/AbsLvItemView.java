package com.draradex.basecomponent.adapterview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A list row view: inflates its layout into itself, binds its views through ButterKnife, and on
 * {@link #updateUi(int, List)} keeps the row's position, the whole list and the row's {@link #entity}
 * for the subclass to show.
 *
 * @param <T> the row data type
 * @param <A> the host activity type
 */
public abstract class AbsLvItemView<T, A extends Activity> extends FrameLayout {

    protected A mPActivity;
    protected Context mAppContext;
    /** The data of the row shown now; set by {@link #updateUi(int, List)}. */
    protected T entity;
    protected int position;
    protected List<? extends T> datas;

    @SuppressWarnings("unchecked")
    public AbsLvItemView(Context context, int layoutId) {
        super(context);
        // Type A is erased to Activity here, so a context that is not an Activity throws
        // ClassCastException.
        mPActivity = (A) context;
        mAppContext = context.getApplicationContext();
        // Inflated into this view before binding, so that ButterKnife can find the layout's views.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Shows row {@code position} of {@code datas}; subclasses call this first, then read {@link #entity}.
     */
    public void updateUi(int position, List<? extends T> datas) {
        this.position = position;
        this.datas = datas;
        // position must be within datas, or get throws IndexOutOfBoundsException.
        this.entity = datas.get(position);
    }

    /**
     * Creates an item view of {@code cls} through its (Context, int) constructor, which item classes
     * declare with any access.
     */
    public static <V extends AbsLvItemView> V build(Context context, Class<V> cls, int layoutId) {
        try {
            // Only a constructor declared by cls itself is found, not an inherited one.
            Constructor<V> constructor = cls.getDeclaredConstructor(Context.class, int.class);
            // Allows private and package-private constructors.
            constructor.setAccessible(true);
            return constructor.newInstance(context, layoutId);
        } catch (InvocationTargetException e) {
            // Rethrow what the constructor itself threw, e.g. a missing view in the binding.
            if (e.getCause() instanceof RuntimeException) {
                // Unchecked exceptions from the constructor reach the caller unwrapped.
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("Cannot create item view " + cls.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create item view " + cls.getName(), e);
        }
    }
}
