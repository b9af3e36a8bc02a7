/*
 * Stand-in for ButterKnife 8.0 (com.jakewharton:butterknife 8.0.x) butterknife.internal.Finder:
 * the served 8.8.1 no longer has it, but the app's *$$ViewBinder classes are written against it.
 */
package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Looks views up by id in a binding source: a View, an Activity or a Dialog. Pass the constant
 * matching the source's kind to a ViewBinder's bind(finder, target, source).
 */
public enum Finder {
    VIEW {
        @Override
        View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }

        @Override
        Context getContext(Object source) {
            return ((View) source).getContext();
        }
    },
    ACTIVITY {
        @Override
        View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }

        @Override
        Context getContext(Object source) {
            return (Activity) source;
        }
    },
    DIALOG {
        @Override
        View findView(Object source, int id) {
            return ((Dialog) source).findViewById(id);
        }

        @Override
        Context getContext(Object source) {
            return ((Dialog) source).getContext();
        }
    };

    abstract View findView(Object source, int id);

    abstract Context getContext(Object source);

    /**
     * The view with {@code id} in {@code source}; throws IllegalStateException naming the id and
     * {@code who} (the field or method being bound) if there is none. The result is typed by the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view " + idName(source, id) + "with ID " + id
                    + " for " + who + " was not found.");
        }
        return (T) view;
    }

    /**
     * Returns {@code view} typed as the caller's field. The cast is unchecked here, so a view of
     * the wrong type fails with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }

    /** "'name' " for the id's resource entry name, or "" if the id has no resource. */
    private String idName(Object source, int id) {
        try {
            return "'" + getContext(source).getResources().getResourceEntryName(id) + "' ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
