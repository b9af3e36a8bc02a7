/*
 * Links a group of spinner items to the tilt values 0, 30, 60 and 90, in both directions. A choice
 * made in the group is turned into its number and sent to the listener. setDip selects the item
 * that matches a number.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.yingzhen.mutilspinner.SpinnerGroup;

public class StatoinDipIndicatorView extends FrameLayout {
    SpinnerGroup mSpGroup;

    public interface OnValueChoosedListener{
        void onValueChoosed(int value);
    }

    private OnValueChoosedListener listener;
    public void setOnValueChoosedListener(OnValueChoosedListener listener){
        this.listener = listener;
    }

    public StatoinDipIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.station_dip_indicator_view, this);
        mSpGroup = (SpinnerGroup) ButterKnife.findById(this, R.id.mSpGroup);
        mSpGroup.setOnChoosedChangeListener(new SpinnerGroup.OnChoosedChangeListener() {
            @Override
            public void onChoosedChanged(SpinnerGroup spinnerGroup, int chooseId) {
                // With no listener set, choices are dropped. An id other than the four handled
                // items reports nothing.
                if(listener != null){
                    switch (chooseId){
                        case R.id.item1:
                            listener.onValueChoosed(0);
                            break;
                        case R.id.item3:
                            listener.onValueChoosed(30);
                            break;
                        case R.id.item4:
                            listener.onValueChoosed(60);
                            break;
                        case R.id.item5:
                            listener.onValueChoosed(90);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Selects the item for a known value. Any other value, such as 45, passes -1 to the group
     * instead of an item id.
     */
    public void setDip(int dip){
        switch (dip){
            case 0:
                mSpGroup.setChoosedIdBySet(R.id.item1);
                break;
            case 30:
                mSpGroup.setChoosedIdBySet(R.id.item3);
                break;
            case 60:
                mSpGroup.setChoosedIdBySet(R.id.item4);
                break;
            case 90:
                mSpGroup.setChoosedIdBySet(R.id.item5);
                break;
            default:
                mSpGroup.setChoosedIdBySet(-1);
        }
    }
}
