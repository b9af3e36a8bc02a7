/*
 * Stand-in for ButterKnife 8.0 (com.jakewharton:butterknife 8.0.x) butterknife.internal.ViewBinder:
 * the interface the app's *$$ViewBinder classes implement; the served 8.8.1 no longer has it.
 */
package butterknife.internal;

import butterknife.Unbinder;

/**
 * Binds the views of {@code target}, found in {@code source} through {@code finder}, and returns
 * the Unbinder that clears them again.
 */
public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
