/*
 * Connects the five text views of a PlantComsumeView to the views in its inflated layout, and
 * later releases them. bind looks up each required view by id in the source through the Finder,
 * casts it to TextView and stores it in the target's field. It then returns an unbinder that holds
 * the target. Calling unbind on that unbinder clears the same five fields and drops its reference,
 * so it can run only once per bind.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;

public class PlantComsumeView$$ViewBinder<T extends PlantComsumeView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is missing from the source, and the quoted string names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.tvTotalConsumePower, "field 'tvTotalConsumePower'");
        target.tvTotalConsumePower = (TextView) finder.castView(view, R.id.tvTotalConsumePower, "field 'tvTotalConsumePower'");
        view = finder.findRequiredView(source, R.id.tvTotalComsumeEnergy, "field 'tvTotalComsumeEnergy'");
        target.tvTotalComsumeEnergy = (TextView) finder.castView(view, R.id.tvTotalComsumeEnergy, "field 'tvTotalComsumeEnergy'");
        view = finder.findRequiredView(source, R.id.tvTodayComsumeEnergy, "field 'tvTodayComsumeEnergy'");
        target.tvTodayComsumeEnergy = (TextView) finder.castView(view, R.id.tvTodayComsumeEnergy, "field 'tvTodayComsumeEnergy'");
        view = finder.findRequiredView(source, R.id.tvMonthComsumeEnergy, "field 'tvMonthComsumeEnergy'");
        target.tvMonthComsumeEnergy = (TextView) finder.castView(view, R.id.tvMonthComsumeEnergy, "field 'tvMonthComsumeEnergy'");
        view = finder.findRequiredView(source, R.id.tvYearComsumeEnergy, "field 'tvYearComsumeEnergy'");
        target.tvYearComsumeEnergy = (TextView) finder.castView(view, R.id.tvYearComsumeEnergy, "field 'tvYearComsumeEnergy'");
        return unbinder;
    }

    /**
     * This is a protected hook, so a subclass binder can return its own InnerUnbinder that also
     * clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PlantComsumeView> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so a second call throws
            // instead of clearing the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvTotalConsumePower = null;
            target.tvTotalComsumeEnergy = null;
            target.tvTodayComsumeEnergy = null;
            target.tvMonthComsumeEnergy = null;
            target.tvYearComsumeEnergy = null;
        }
    }
}
