/*
 * Builds a three-wheel picker for a latitude or longitude in degrees, minutes and seconds, and
 * hands the chosen value back as text. The constructor fills the wheel lists, converts the
 * starting decimal value with PlantGeoUtil to preselect the wheels, and wires the custom layout's
 * finish and cancel buttons. show() then displays the picker. Tapping finish calls returnData,
 * which delivers the current selection to onOptionsSelect; that method formats it and passes it to
 * the ValueChoosedListener.
 */
package com.draradex.solarmanpro.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.util.PlantGeoUtil;

import java.util.ArrayList;

/**
 * desp : 纬度、经度选择器
 */
public class LocationPicker {

    public interface ValueChoosedListener {
        void onValueChooseed(Type type, String value);
    }

    public enum Type {
        LAT,LON
    }

    //度
    private ArrayList<String> dus = new ArrayList<>();
    //分
    private ArrayList<Integer> fens = new ArrayList<>();
    //秒
    private ArrayList<Integer> miaos = new ArrayList<>();
    private OptionsPickerView optionsPickerView;

    private Activity ctx;
    private ValueChoosedListener listener;

    /**
     * value is a decimal degree, split into degrees, minutes and seconds to preselect the wheels.
     * LAT gives 182 degree entries (-90..-0, 0..90) and LON gives 362 (-180..-0, 0..180); "-0"
     * keeps the sign of a value between 0 and -1 degree.
     */
    public LocationPicker(final Activity ctx, final Type type, double value, final ValueChoosedListener listener) {
        switch (type) {
            case LAT:
                for (int i = -90; i <= 90; i++) {
                    dus.add(String.valueOf(i));
                }
                break;
            case LON:
                for (int i = -180; i <= 180; i++) {
                    dus.add(String.valueOf(i));
                }
                break;
            default:
                break;
        }
        // Example for LAT: before this line the list holds 181 entries, so index 90 is "0".
        // Inserting "-0" there leaves -1 at 89, "-0" at 90, "0" at 91 and 90 at 181.
        dus.add(dus.size() / 2, "-0");
        for (int i = 0; i <= 59; i++) {
            fens.add(i);
            miaos.add(i);
        }
        this.ctx = ctx;
        // The converted parts preselect the wheels below. The degree index adds 90 or 180, plus 1
        // for a non-negative value to step over "-0". For LAT, a degree of 30 gives 30+90+1 = 121,
        // which is "30", and a degree of -30 with a negative value gives 60, which is "-30".
        // Minutes and seconds index their 0..59 wheels directly.
        PlantGeoUtil.SexagesimalEntity tempEntity = PlantGeoUtil.convertSexagesimalEntity(value);
        optionsPickerView = new OptionsPickerView.Builder(this.ctx, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // parseInt turns "-0" into 0, so the sign survives only because the result text is
                // built from the wheel string; for example "-0", 15 and 30 give -0°15'30".
                int d = Integer.parseInt(dus.get(options1));
                int f = fens.get(options2);
                int m = miaos.get(options3);
                // At ±90 latitude or ±180 longitude, minutes and seconds are forced to 0 because
                // no larger value is in range.
                if (type == Type.LAT && (d == 90 || d == -90)) {
                    f = 0;
                    m = 0;
                }
                if (type == Type.LON && (d == 180 || d == -180)) {
                    f = 0;
                    m = 0;
                }

                listener.onValueChooseed(type,dus.get(options1) + "°" + f + "'" + m + "\"");
            }
        }).setLayoutRes(R.layout.location_picker_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView finishTv = v.findViewById(R.id.tv_finish);
                TextView cancelTv = v.findViewById(R.id.tv_cancel);
                TextView typeTv = v.findViewById(R.id.tvType);
                typeTv.setText((type == Type.LAT ?
                        MyApplication.getAppContext().getResources().getString(R.string.location_picker_view_3)
                        :MyApplication.getAppContext().getResources().getString(R.string.location_picker_view_4)));
                finishTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        optionsPickerView.returnData();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        })
        .setSelectOptions(dus.size() / 2,0,0)
        .setSelectOptions((type == Type.LAT ? tempEntity.getD() + 90 : tempEntity.getD() + 180) + (value < 0 ? 0 : 1),tempEntity.getM(),tempEntity.getS())
        .build();
        // The three lists become unlinked wheels, so every minute and second stays selectable at
        // any degree. This is why the extremes are clamped in onOptionsSelect.
        optionsPickerView.setNPicker(dus,fens,miaos);
    }

    public void show() {
        optionsPickerView.show();
    }

}
